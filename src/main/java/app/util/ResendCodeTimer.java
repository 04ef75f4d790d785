/*
 * A countdown for a resend control. While it runs it keeps the container disabled and shows the
 * remaining seconds followed by fixed text. When it finishes it clears the count, shows resendText
 * and enables the container again. It is started with CountDownTimer.start(), and onTick runs once
 * per countDownInterval.
 */
package app.util;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.MApplication;

/**
 * 重发倒计时器
 */

public class ResendCodeTimer extends CountDownTimer {
  public TextView resendView;
  public TextView countdownView;
  public String resendText;
  public LinearLayout container;

  public ResendCodeTimer(long millisInFuture, long countDownInterval, LinearLayout container, TextView countdownView, TextView resendView, String resendText) {
    super(millisInFuture, countDownInterval);
    this.container = container;
    this.resendText = resendText;
    this.resendView = resendView;
    this.countdownView = countdownView;
  }

  @Override
  public void onFinish() {
    countdownView.setText("");
    resendView.setVisibility(View.VISIBLE);
    resendView.setText(resendText);
    resendView.setTextColor(MApplication.appContext.getResources().getColor(R.color.t20));
    // Enabling is done only here, so the container stays unclickable for the whole countdown.
    container.setEnabled(true);
  }

  @Override
  public void onTick(long milli) {
    container.setEnabled(false);
    // Integer division truncates; for example, 59500 ms shows as 59S.
    long seconds = milli / 1000;
    countdownView.setVisibility(View.VISIBLE);
    countdownView.setText(seconds + "S");
    resendView.setText("后重发");
    resendView.setTextColor(MApplication.appContext.getResources().getColor(R.color.t20));
  }
}
