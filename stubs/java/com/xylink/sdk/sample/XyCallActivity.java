// Stand-in for the XYLink sample call screen: a plain screen with a hang-up button that reports the call to the listener found in its intent.
package com.xylink.sdk.sample;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class XyCallActivity extends Activity {

    /** Call events: onCallStart() screen up, onCallSuccess() connected, requestRecordCount() connected (ask for the record count), onHangUp() hung up with the duration "HH:mm:ss", onScreenClosed() screen gone. */
    public interface CallEventListener {
        void onCallStart();

        void onHangUp(int reason, String duration);

        void onScreenClosed();

        void requestRecordCount();

        void onCallSuccess();
    }

    private CallEventListener listener;
    private long connectedAt;
    private boolean hungUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof CallEventListener) {
                    listener = (CallEventListener) extras.get(key);
                }
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView room = new TextView(this);
        room.setText(getIntent().getStringExtra("extra.room.number"));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });
        layout.addView(room);
        layout.addView(hangUp);
        setContentView(layout);

        connectedAt = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onCallStart();
            listener.onCallSuccess();
            listener.requestRecordCount();
        }
    }

    /** Ends the call: the listener gets its duration, then the screen closes. */
    public void hangUp() {
        if (!hungUp) {
            hungUp = true;
            long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
            if (listener != null) {
                listener.onHangUp(0, String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onScreenClosed();
        }
    }
}
