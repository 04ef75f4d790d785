/*
 * Finishes a left-edge snap by replacing the translate animation with a real left margin of 0 and
 * recording that position in DragHelper.lastPosition.
 */
package ui.drag;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.util.ScreenUtils;

/**
 * 左吸附动画
 */
public class LeftSnapAnimationListener implements Animation.AnimationListener {

	public final View view;

	public LeftSnapAnimationListener(DragHelper dragHelper, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The filled-after animation is cleared before the margins change so the view is not
		// shifted twice.
		view.clearAnimation();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(50.0F),
				ScreenUtils.dpToPx(50.0F));
		lp.setMargins(0, view.getTop(), 0, 0);
		view.setLayoutParams(lp);
		view.postInvalidateOnAnimation();

		DragHelper.lastPosition[0] = 0;
		DragHelper.lastPosition[1] = view.getTop();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
