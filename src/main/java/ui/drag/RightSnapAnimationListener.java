/*
 * Finishes a right-edge snap by replacing the translate animation with a left margin that puts the
 * view's right edge on the screen edge, and stores that position in DragHelper.lastPosition.
 */
package ui.drag;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.util.ScreenUtils;

/**
 * 右吸附动画
 */
public class RightSnapAnimationListener implements Animation.AnimationListener {

	public final DragHelper helper;
	public final View view;

	public RightSnapAnimationListener(DragHelper dragHelper, View view) {
		this.helper = dragHelper;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// The filled-after animation is cleared first so its offset is not added on top of the new
		// margin.
		view.clearAnimation();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(50.0F),
				ScreenUtils.dpToPx(50.0F));
		// The left margin is screen width minus view width; with 1080 and 150 that is 930, the
		// same x saved below.
		lp.setMargins(helper.getScreenSize(helper.activity).x - view.getWidth(), view.getTop(),
				0, 0);
		view.setLayoutParams(lp);
		view.postInvalidateOnAnimation();
		DragHelper.lastPosition[0] = helper.getScreenSize(helper.activity).x - view.getWidth();
		DragHelper.lastPosition[1] = view.getTop();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
