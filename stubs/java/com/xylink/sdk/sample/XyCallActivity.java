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

    /** Call events: a() screen up, onCallSuccess() connected, d() connected (ask for the record count), b() hung up with the duration "HH:mm:ss", c() screen gone. */
    public interface k_2 {
        void a();

        void b(int reason, String duration);

        void c();

        void d();

        void onCallSuccess();
    }

    private k_2 listener;
    private long connectedAt;
    private boolean hungUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof k_2) {
                    listener = (k_2) extras.get(key);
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
            listener.a();
            listener.onCallSuccess();
            listener.d();
        }
    }

    /** Ends the call: the listener gets its duration, then the screen closes. */
    public void hangUp() {
        if (!hungUp) {
            hungUp = true;
            long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
            if (listener != null) {
                listener.b(0, String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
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
            listener.c();
        }
    }
}
