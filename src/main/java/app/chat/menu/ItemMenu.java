/*
 * Holds the look and state of a message bubble menu. The constructor converts dp and sp sizes with
 * the display density and builds the dark rounded background. It also builds three pressed-state
 * item backgrounds, whose rounded corners depend on where the item sits. The opening code fills in
 * popupWindow, anchorView and the touch point, and show() reuses them to place the popup again.
 */
package app.chat.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A horizontal bubble menu over a message: items side by side on a dark rounded background.
 * The holder that opens it builds the popup from these settings.
 */
public class ItemMenu {
    public Context context;
    public View anchorView, targetView, indicatorView;
    public List<String> items;
    public ItemMenuListener listener;
    public PopupWindow popupWindow;
    /**
     * Touch point relative to the anchor. show() centres the popup on it horizontally and ends the
     * popup's bottom edge there.
     */
    public float touchX, touchY;
    public Drawable background, leftItemBackground, rightItemBackground, singleItemBackground;
    public int itemHeight, textColor, pressedColor, dividerWidth, dividerColor;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * Size of the built popup, which show() uses for the offset from the touch point.
     */
    public int popupWidth, popupHeight, indicatorWidth, indicatorHeight;
    public float textSize, cornerRadius;

    public ItemMenu(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        textColor = 0xFFFFFFFF;
        textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        pressedColor = 0xE7777777;
        dividerColor = 0x9AFFFFFF;
        // Half a dp, but never below one pixel. At density 1.5 this gives 0.75, which truncates to
        // 0 and is then raised to 1.
        dividerWidth = Math.max(1, (int) (0.5F * density));
        itemHeight = (int) (40 * density);
        paddingLeft = paddingRight = (int) (16 * density);
        cornerRadius = 8 * density;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(cornerRadius);
        background = bg;
        float r = cornerRadius;
        // GradientDrawable takes radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. So the left item rounds only its outer corners, and the right item mirrors
        // it.
        leftItemBackground = itemBackground(new float[]{r, r, 0, 0, 0, 0, r, r});
        rightItemBackground = itemBackground(new float[]{0, 0, r, r, r, r, 0, 0});
        singleItemBackground = itemBackground(new float[]{r, r, r, r, r, r, r, r});
    }

    /**
     * Reads pressedColor at call time, so the constructor sets that colour before building these.
     * The empty default state is added last because StateListDrawable uses the first state that
     * matches.
     */
    Drawable itemBackground(float[] radii) {
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        pressed.setCornerRadii(radii);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], new GradientDrawable());
        return states;
    }

    /** Shows the popup built before over its anchor again. */
    public void show() {
        // Skips when no popup was built yet or when it is already showing, so repeated calls never
        // open a second window.
        if (popupWindow != null && anchorView != null && !popupWindow.isShowing()) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Example: anchor at screen x=100, touchX=50 and popupWidth=200 give x=50, which
            // centres the popup over the touch point. y subtracts the full height.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) (location[0] + touchX - popupWidth / 2.0F),
                    (int) (location[1] + touchY - popupHeight));
        }
    }

    public interface ItemMenuListener {
        /**
         * index is the tapped item's place in items.
         */
        void onItemClick(View view, int position, int index);

        /** Called before the menu shows; false keeps it closed. */
        boolean onItemLongClick(View view, View content, int position);
    }

    /** A listener that also supplies the text of each item. */
    public interface ItemTextProvider {
        CharSequence getItemText(Object menu, View target, int position, int index, String title);
    }
}
