/*
 * Moves a view with the finger while keeping it inside the screen bounds held in DragHelper. It
 * tells taps from drags by the distance from the touch-down point. On release it pins the view
 * with layout margins and, when snapToEdge is set, animates it to the nearer side edge.
 */
package ui.drag;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import app.util.ScreenUtils;

public class DragTouchListener implements View.OnTouchListener {

	public final DragHelper dragHelper;

	public DragTouchListener(DragHelper dragHelper) {
		this.dragHelper = dragHelper;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragHelper.moved = false;
				dragHelper.downX = (int) event.getRawX();
				dragHelper.downY = (int) event.getRawY();

				dragHelper.lastX = (int) event.getRawX();
				dragHelper.lastY = (int) event.getRawY();

				break;
			case MotionEvent.ACTION_MOVE:
				// Raw screen coordinates keep the deltas correct while the view itself moves under
				// the finger.
				int dx = (int) event.getRawX() - dragHelper.lastX;
				int dy = (int) event.getRawY() - dragHelper.lastY;

				int left = v.getLeft() + dx;
				int top = v.getTop() + dy;
				int right = v.getRight() + dx;
				int bottom = v.getBottom() + dy;
				// Each edge is clamped and the opposite edge rebuilt from the view size, so the
				// view keeps its size; with screenWidth 1080 and width 150, a right edge of 1100
				// becomes right 1080, left 930.
				if (left < 0) {
					left = 0;
					right = left + v.getWidth();
				}
				if (right > DragHelper.screenWidth) {
					right = DragHelper.screenWidth;
					left = right - v.getWidth();
				}
				if (top < 0) {
					top = 0;
					bottom = top + v.getHeight();
				}
				if (bottom > DragHelper.screenHeight) {
					bottom = DragHelper.screenHeight;
					top = bottom - v.getHeight();
				}
				v.layout(left, top, right, bottom);

				dragHelper.lastX = (int) event.getRawX();
				dragHelper.lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:

				int distanceX = Math.abs((int) event.getRawX() - dragHelper.downX);
				int distanceY = Math.abs((int) event.getRawY() - dragHelper.downY);
				// Movement of at most 5 pixels on both axes counts as a tap.
				if (distanceX <= 5 && distanceY <= 5) {
					dragHelper.moved = false;
				} else {
					dragHelper.moved = true;
				}

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(50.0F),
						ScreenUtils.dpToPx(50.0F));
				// Margins record where layout() placed the view, so the next layout pass keeps it
				// there instead of resetting it.
				lp.setMargins(v.getLeft(), v.getTop(), 0, 0);
				v.setLayoutParams(lp);


				if (dragHelper.snapToEdge) {
					// A left edge in the left half snaps to x 0; otherwise the view slides until
					// its right edge meets the screen edge, e.g. width 1080, left 700, view 150
					// gives a shift of 230.
					if (v.getLeft() < dragHelper.getScreenSize(dragHelper.activity).x / 2) {
						TranslateAnimation tAnimation = new TranslateAnimation(0, -v.getLeft(), 0, 0);
						tAnimation.setDuration(300);
						tAnimation.setRepeatCount(0);
						tAnimation.setFillAfter(true);
						tAnimation.setRepeatMode(0);
						tAnimation.setAnimationListener(new LeftSnapAnimationListener(dragHelper, v));
						v.startAnimation(tAnimation);

					} else {
						TranslateAnimation tAnimation = new TranslateAnimation(0,
								dragHelper.getScreenSize(dragHelper.activity).x - v.getLeft() - v.getWidth(), 0, 0);
						tAnimation.setDuration(300);
						tAnimation.setRepeatCount(0);
						tAnimation.setRepeatMode(0);
						tAnimation.setFillAfter(true);
						tAnimation.setAnimationListener(new RightSnapAnimationListener(dragHelper, v));
						v.startAnimation(tAnimation);

					}
				}
				break;
		}
		// Returning true after a drag consumes ACTION_UP so the view's own click handling does not
		// run; a tap returns false and lets it through.
		return dragHelper.moved;
	}
}
