/*
 * Full-screen capture screen that shows a camera preview on a SurfaceView, takes a photo through
 * pictureCallback, crops a centred strip and writes it as a JPEG into the directory named by the
 * take.path extra. onResume builds a new CameraController and starts the preview at once if a
 * surface already exists, or leaves it to surfaceCreated; onPause stops the preview and releases
 * the camera. surfaceReady is shared by these callbacks and decides which path is taken. After a
 * shot the capture controls are hidden and retake is shown, plus OK when the file was written; the
 * button listeners each receive this activity.
 */
package com.rallefen.ihdoctor.szca.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallefen.eydoctor.R;

import app.doctor.BaseActivity;
import app.camera.CameraController;
import app.certification.ui.CloseClickListener;
import app.core.doctor.certification.ui.ConfirmClickListener;
import app.certification.ui.FlashToggleListener;
import app.certification.ui.RetakeClickListener;
import app.certification.ui.TakePictureClickListener;

import java.io.File;
import java.io.FileOutputStream;

public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Also serves as the log tag when decoding, cropping or saving the picture fails.
     */
    public static final String TAG = CameraActivity.class.getSimpleName();
    /**
     * camera操作
     */
    public CameraController cameraManager;
    /**
     * 开光灯
     */
    public ImageView lightButton;
    /**
     * 拍照
     */
    public TextView takeButton;
    /**
     * 提示文字
     */
    public TextView topTipText;
    /**
     * 照片提示
     */
    public TextView bottomTipText;
    /**
     * 确定按钮
     */
    public TextView okButton;
    /**
     * 重新拍摄
     */
    public TextView restartButton;
    /**
     * 加载动画
     */
    public RelativeLayout loadingLayout;

    public Intent intent;
    /**
     * 图片路径
     */
    public String savePath, filePrefix, fileName;

    /**
     * 保存图片
     */
    public String savedPicturePath;
    /**
     * 长宽比
     */
    public int cropDivisor = 8, cropRatio = 5;
    /**
     * 是否有surface
     */
    public boolean surfaceReady;
    public boolean torchOn;

    /**
     * 生命周期
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        intent = getIntent();
        // The take.path extra names the directory the photo is written into, and /sdcard/ is used
        // when the extra is absent.
        savePath = intent.getStringExtra("take.path");
        if (savePath == null) {
            savePath = "/sdcard/";
        }

        // File name and prefix fall back to defaults only while still unset; the saved file is
        // named from filePrefix, a timestamp and .jpg.
        if (fileName == null) {
            fileName = "default.jpg";
        }
        if (filePrefix == null) {
            filePrefix = "pic";
        }
        Log.e("TAG", savePath + "/" + fileName + "_" + filePrefix);
        loadingLayout = findViewById(R.id.rl_loading);
        topTipText = findViewById(R.id.tv_tip_camera);
        bottomTipText = findViewById(R.id.tv_tip_bottom_camera);
        takeButton = findViewById(R.id.take);
        lightButton = findViewById(R.id.light);
        okButton = findViewById(R.id.btn_ok_camera);
        restartButton = findViewById(R.id.btn_restart_camera);
        // 拍照
        takeButton.setOnClickListener(new TakePictureClickListener(this));
        // 闪光灯
        lightButton.setOnClickListener(new FlashToggleListener(this));
        // 完成
        okButton.setOnClickListener(new ConfirmClickListener(this));
        // 重拍
        restartButton.setOnClickListener(new RetakeClickListener(this));
        // 取消，返回
        findViewById(R.id.iv_back_camera).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onPause() {
        // The camera must be released here because onResume builds a fresh CameraController, so
        // the old controller would otherwise keep holding its camera.
        cameraManager.stopPreview();
        CameraController controller = cameraManager;
        // 关闭相机
        synchronized (controller) {
            Log.e(CameraController.TAG, "closeDriver");
            Camera camera = controller.camera;
            if (camera != null) {
                camera.release();
                // Clearing the field under the same lock lets the open check in startPreview see
                // the camera as closed.
                controller.camera = null;
            }
        }
        // While no surface exists, the callback registered in onResume is removed, so the next
        // onResume can add it again without registering it twice.
        if (!surfaceReady) {
            ((SurfaceView) findViewById(R.id.surfaceview)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Each resume creates a new controller sized to the screen in pixels, for example 1080 by
        // 2340.
        cameraManager = new CameraController(width, height);
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.surfaceview)).getHolder();
        // surfaceReady is true only between surfaceCreated and surfaceDestroyed; if the surface
        // survived the pause the preview starts now, otherwise surfaceCreated starts it.
        if (surfaceReady) {
            startPreview(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * 预览图片
     *
     * @param surfaceHolder
     */
    public final void startPreview(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        CameraController controller = cameraManager;
        boolean isOpen;
        // Reading camera under the controller's lock makes a repeated call, such as from both
        // onResume and surfaceCreated, return without opening the camera a second time.
        synchronized (controller) {
            isOpen = controller.camera != null;
        }
        if (isOpen) {
            return;
        }

        // A camera that cannot be opened is reported and the screen closes, so no capture control
        // is left on a blank preview.
        try {
            cameraManager.openDriver(surfaceHolder);
            cameraManager.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "相机打开失败", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * surfaceholder callback method
     *
     * @param surfaceHolder
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag keeps one surface from starting the preview twice and marks the surface as
        // usable on later resumes.
        if (!surfaceReady) {
            surfaceReady = true;
            startPreview(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that the next onResume waits for a new surface instead of previewing on a
        // destroyed one.
        surfaceReady = false;
    }

    /**
     * take photo
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // savedPicturePath is set only once the JPEG is written. If decoding, cropping or
            // writing fails it stays null, and the finally block offers retake but not OK.
            savedPicturePath = null;
            try {
                // decodeByteArray returns null for data it cannot decode; the following getHeight
                // then throws into the outer catch, leaving savedPicturePath null.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                // The crop keeps the middle three fifths of the width and a centred height of wr
                // times cropRatio over cropDivisor. For a 1000 by 1600 picture, x is 200 and wr is
                // 600; 600*5/8 is 375, so y is (1600-375)/2 = 612 with integer division and hr is
                // 1600-1224 = 376, giving a 600 by 376 strip.
                int x = width * 1 / 5;
                int wr = width - x * 2;
                int y = (height - wr * cropRatio / cropDivisor) * 1 / 2;
                int hr = height - y * 2;
                // If the wanted height exceeds the picture, y turns negative and createBitmap
                // throws into the outer catch.
                bitmap = Bitmap.createBitmap(bitmap, x, y, wr, hr);
                Log.e("TAG", "width:" + width + " height:" + height);
                FileOutputStream fos;
                File f = new File(savePath);
                // Missing directories are created first; if that fails, opening the stream throws
                // and the inner catch leaves savedPicturePath null.
                if (!f.exists()) {
                    f.mkdirs();
                }
                File file = new File(f, filePrefix + "_" + System.currentTimeMillis() + ".jpg");
                try {
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    // Set only after the stream has been closed, so a non-null path means the
                    // quality-100 JPEG was written without an exception.
                    savedPicturePath = file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                // Runs on success and on failure alike: the UI shows retake and hides the capture
                // controls; OK only when the picture was saved, else the failure is shown.
                if (savedPicturePath == null) {
                    Toast.makeText(getApplicationContext(), "照片保存失败，请重新拍摄", Toast.LENGTH_SHORT).show();
                }
                topTipText.setText(R.string.topTipOk);
                bottomTipText.setVisibility(View.GONE);
                takeButton.setVisibility(View.GONE);
                okButton.setVisibility(savedPicturePath != null ? View.VISIBLE : View.GONE);
                restartButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                lightButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }
}
