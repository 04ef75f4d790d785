/*
 * Holds shared state for dragging a floating view. The usable screen bounds live in static fields
 * that the first instance measures once. Per-gesture touch coordinates and the moved flag are
 * written and read by DragTouchListener. The snap listeners store the view's final position in the
 * static lastPosition array, which each new instance resets to 0,0.
 */
package ui.drag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class DragHelper {

	public static int[] lastPosition;
	public static int screenWidth = -1;
	public static int screenHeight = -1;

	public int lastY;
	public int lastX;
	public int downY;
	public int downX;
	public boolean moved = false;
	public int statusBarHeight = 0;// 状态栏高度
	public boolean snapToEdge;
	public int viewHeight;
	public int viewWidth;
	public ImageView iconView;

	public Activity activity;
	public Point screenSize = new Point();

	public DragHelper(Activity activity) {

		// Measurement runs only while screenHeight is still -1, so later instances reuse the first
		// instance's bounds.
		if (screenHeight < 0) {

			Point screenSize = getScreenSize(activity);
			screenWidth = screenSize.x;

			//重新定义状态栏的高度,获取状态栏高度的方法
			if (statusBarHeight <= 0) {
				//1.获取Rect对象
				Rect rect = new Rect();
				//2.获取Activity的顶层视图的可视区域
				activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				//3.取出rect的top属性,就是状态栏的高度
				statusBarHeight = rect.top;
			}

			// Fallback when the visible frame gives no top inset: reads the framework's
			// status_bar_height resource id by reflection and resolves it to pixels; failures are
			// only logged, leaving the height at 0.
			if (statusBarHeight <= 0) {
				try {
					Class<?> aClass = Class.forName("com.android.internal.R$dimen");
					Object o = aClass.newInstance();
					String height = aClass.getField("status_bar_height").get(o).toString();
					statusBarHeight = activity.getResources().getDimensionPixelSize(Integer.parseInt(height));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// For example, a 2340-pixel-tall display with a 66-pixel status bar gives a drag area
			// 2274 pixels tall.
			screenHeight = screenSize.y - statusBarHeight;
		}

		this.activity = activity;

		lastPosition = new int[]{0, 0};
	}


	/**
	 * 获取屏幕的大小:宽度、高度
	 */
	public Point getScreenSize(Activity context) {
		if (context == null) {
			return screenSize;
		}

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			DisplayMetrics displayMetrics = new DisplayMetrics();

			Display display = windowManager.getDefaultDisplay();
			if (display != null) {
				display.getMetrics(displayMetrics);
			} else {
				return screenSize;
			}

			int widthPixels = displayMetrics.widthPixels;
			int heightPixels = displayMetrics.heightPixels;
			// Only a positive area counts, and the stored size only grows, so a smaller reading
			// never overwrites a larger one.
			if (widthPixels * heightPixels > 0) {
				if (widthPixels > screenSize.x || heightPixels > screenSize.y) {
					screenSize.set(widthPixels, heightPixels);
				}
			}
		}

		return screenSize;
	}
}
