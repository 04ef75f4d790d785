/*
 * Tests DragTouchListener, which receives touch sequences for a view and reports through onTouch's
 * return value whether the touch was a drag. A drag released on the right half of the screen, with
 * DragHelper.snapToEdge on, is followed through its snap animation to the position stored in the
 * static DragHelper.lastPosition. A move of a few pixels must come back unconsumed, as a tap.
 */
package ui.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DragTouchListenerTest {

    /**
     * Down time and event time are equal and the meta state is 0; only the action and position
     * matter to these tests.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void dragReleasedOnTheRightHalfSnapsToTheRightEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(activity);
        ImageView icon = new ImageView(activity);
        root.addView(icon);
        activity.setContentView(root);
        DragHelper helper = new DragHelper(activity);
        helper.snapToEdge = true;
        // Laying the icon out from the helper's own screen width puts it on the right half,
        // whatever display size Robolectric uses.
        int screenWidth = helper.getScreenSize(activity).x;
        // A 50 by 50 icon whose left edge is 110 pixels in from the screen's right side.
        icon.layout(screenWidth - 110, 100, screenWidth - 60, 150);
        DragTouchListener listener = new DragTouchListener(helper);

        // Down is not consumed, so the view's own touch handling still receives it.
        assertFalse(listener.onTouch(icon, event(MotionEvent.ACTION_DOWN, 100, 120)));
        listener.onTouch(icon, event(MotionEvent.ACTION_MOVE, 110, 130));
        // After a move of 10 pixels on each axis, the release counts as a drag and is consumed.
        assertTrue(listener.onTouch(icon, event(MotionEvent.ACTION_UP, 110, 130)));

        Animation snap = icon.getAnimation();
        // Animation keeps its listener in the private field mListener. The test reads it by
        // reflection and calls its end directly instead of advancing the animation clock.
        Animation.AnimationListener end = ReflectionHelpers.getField(snap, "mListener");
        end.onAnimationEnd(snap);
        // The expected left is the screen width minus the icon's 50-pixel width, flush with the
        // right edge. The expected top is the starting top of 100 plus the 10-pixel drag.
        assertEquals(screenWidth - 50, DragHelper.lastPosition[0]);
        assertEquals(110, DragHelper.lastPosition[1]);
    }

    @Test
    public void smallWobbleIsATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(activity);
        // The icon is never added to the layout; the tap check needs no layout.
        activity.setContentView(new RelativeLayout(activity));
        DragHelper helper = new DragHelper(activity);
        DragTouchListener listener = new DragTouchListener(helper);
        listener.onTouch(icon, event(MotionEvent.ACTION_DOWN, 100, 100));
        // A move of 4 by 3 pixels, with no ACTION_MOVE in between, is not consumed, so the view's
        // own click handling still receives it.
        assertFalse(listener.onTouch(icon, event(MotionEvent.ACTION_UP, 104, 103)));
    }
}
