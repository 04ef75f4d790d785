/*
 * Renders a text chat message into the left or right bubble, makes web addresses in it tappable so
 * they open an in-app browser, and builds a long-press popup menu by hand. bind inflates the text
 * view and runs autolinking and then linkify. It refills menuItems with the copy item (plus
 * pullbackItem for sent messages) and installs a long-click handler. That handler fills a fresh
 * ItemMenu's fields, builds its row of item views, measures them, positions the arrow and shows
 * the window above the bubble, then schedules DismissMenuRunnable. The copy action reads customMsg
 * when it runs, not when it is built.
 */
package app.chat.message;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import app.util.AppHelper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.bean.ChatMesRec;
import com.rallefen.ihdoctor.common.activity.WebBrowserActivity;

import app.chat.menu.ItemActionListener;
import app.chat.menu.ItemMenu;
import app.chat.menu.ItemViewClickListener;
import app.chat.menu.MenuItem;
import app.util.Logger;

import java.util.ArrayList;

/**
 * 文本消息
 */
public class TextChatHolder extends ChatMessageHolder {
    /**
     * Built once per holder in the constructor and reused across binds; bind adds it to menuItems
     * for both message directions.
     */
    public MenuItem copyItem;

    /**
     * The context passed in is captured by the copy action, both for the clipboard service and for
     * the toast.
     */
    public TextChatHolder(final Context context, View view) {
        super(context, view);
        copyItem = new MenuItem();
        copyItem.listener = new ItemActionListener() {
            @Override
            public void onAction(int position, Object extras) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is read from customMsg when the item is tapped, so it copies whatever
                // message the holder was last bound to.
                ClipData clip = ClipData.newPlainText("simple text", customMsg.getD().get("text").toString());
                clipboardManager.setPrimaryClip(clip);

                AppHelper.showToast(context, R.string.chat_is_copy);
            }
        };
        // The title is what the popup shows; the long-press handler collects titles in menuItems
        // order.
        copyItem.title = context.getResources().getString(R.string.chat_copy);
    }

    @Override
    public void bind(final ChatMesRec message, boolean timeVisible) {
        super.bind(message, timeVisible);

        try {
            // With no custom payload nothing is inflated and no long-press handler is set.
            if (customMsg == null) return;

            // A new text view is inflated on every bind with no parent, then added to whichever
            // bubble matches the direction.
            View chatView = LayoutInflater.from(context).inflate(R.layout.chat_text_layout, null);
            TextView textView = (TextView) chatView.findViewById(R.id.tv_text_chatmessage);
            // Emoticon codes in the raw text are converted first, so the later link pass works on
            // the converted text.
            textView.setText(AppHelper.toEmoticonText(customMsg.getD().get("text").toString(), context));

            // 解析地址
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(textView.getText());
            // The autolink mask only takes effect on the next setText, which is why the same text
            // is set again right after; that call wraps web addresses in the URLSpans that linkify
            // looks for.
            textView.setAutoLinkMask(Linkify.WEB_URLS);
            textView.setText(stringBuilder);
            // Must run after the setText above, since it reads back the spans that autolinking
            // produced.
            linkify(textView,context);

            // menuItems is holder state kept across binds; clearing it before adding keeps a
            // rebound holder from piling up duplicate entries.
            menuItems.clear();

            // Sent messages (msgFrom 0) get copy plus pullbackItem, received ones only copy; both
            // open them in the long-press popup below.
            if (message.getMsgFrom() == 0) {  // 发送
                rightBubble.addView(chatView);
                menuItems.add(copyItem);
                menuItems.add(pullbackItem);
            } else {  // 接收
                leftBubble.addView(chatView);
                menuItems.add(copyItem);
            }
            {
                // Set on the text view itself, so a long press anywhere on the text opens the
                // menu.
                textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 在气泡上方弹出菜单
                        TextChatHolder holder = TextChatHolder.this;
                        // Uses the same direction test as the bubble choice above, so the popup is
                        // anchored to the bubble that holds this text.
                        View anchor = message.getMsgFrom() == 0 ? holder.rightBubble : holder.leftBubble;
                        ItemMenu itemMenu = new ItemMenu(holder.context);
                        ArrayList<String> titles = new ArrayList<>();
                        // Titles are collected in menuItems order, so the index i later handed to
                        // ItemViewClickListener lines up with position i in menuItems.
                        for (MenuItem item : holder.menuItems) {
                            titles.add(item.title);
                        }
                        // The listener is created here, so the null check below never holds and
                        // onItemLongClick alone decides whether the popup is shown.
                        MenuClickListener clickListener = new MenuClickListener(holder, 1, message);
                        itemMenu.anchorView = anchor;
                        itemMenu.items = titles;
                        itemMenu.listener = clickListener;
                        // Cleared so the build branch below always runs and each long press gets a
                        // newly built window.
                        itemMenu.popupWindow = null;
                        // Point the popup is centred on: the bubble's horizontal middle and its
                        // top edge, in the bubble's own coordinates (its screen location is added
                        // below).
                        itemMenu.touchX = anchor.getWidth() / 2;
                        itemMenu.touchY = 0;
                        ItemMenu.ItemMenuListener listener = itemMenu.listener;
                        // When onItemLongClick returns false, nothing is built or shown, but the
                        // delayed dismiss task is still posted.
                        if (listener == null || listener.onItemLongClick(anchor, anchor, 0)) {
                            itemMenu.targetView = anchor;
                            // x and y are offsets from the anchor's top-left corner; they are
                            // added to the anchor's screen position when placing the popup and the
                            // arrow.
                            float x = itemMenu.touchX;
                            float y = itemMenu.touchY;
                            Context popupContext = itemMenu.context;
                            // Showing is skipped when the context is an activity that is
                            // finishing, since the popup would attach a window to an activity
                            // being torn down; a non-activity context always passes.
                            if (!(popupContext instanceof Activity) || !((Activity) popupContext).isFinishing()) {
                                if (itemMenu.popupWindow == null || itemMenu.listener instanceof ItemMenu.ItemTextProvider) {
                                    // Vertical container holding the row of items first and the
                                    // indicator view below it, so the arrow sits under the menu,
                                    // pointing at the bubble.
                                    LinearLayout container = new LinearLayout(itemMenu.context);
                                    container.setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                                    container.setOrientation(LinearLayout.VERTICAL);
                                    LinearLayout itemsLayout = new LinearLayout(itemMenu.context);
                                    itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                                    itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    itemsLayout.setBackgroundDrawable(itemMenu.background);
                                    container.addView(itemsLayout);
                                    View indicator = itemMenu.indicatorView;
                                    if (indicator != null) {
                                        LinearLayout.LayoutParams params;
                                        // Any LinearLayout params the indicator already has are
                                        // kept (the cast expects that type); only their gravity is
                                        // forced to centre.
                                        if (indicator.getLayoutParams() == null) {
                                            params = new LinearLayout.LayoutParams(
                                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                        } else {
                                            params = (LinearLayout.LayoutParams) itemMenu.indicatorView.getLayoutParams();
                                        }
                                        params.gravity = Gravity.CENTER;
                                        itemMenu.indicatorView.setLayoutParams(params);
                                        ViewParent parent = itemMenu.indicatorView.getParent();
                                        // A view may have only one parent, and addView throws on a
                                        // view that still has one, so the indicator is first
                                        // detached from any earlier container.
                                        if (parent instanceof ViewGroup) {
                                            ((ViewGroup) parent).removeView(itemMenu.indicatorView);
                                        }
                                        container.addView(itemMenu.indicatorView);
                                    }
                                    for (int i = 0; i < itemMenu.items.size(); i++) {
                                        TextView itemView = new TextView(itemMenu.context);
                                        // Every item has the configured height and is as wide as
                                        // its text.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT, itemMenu.itemHeight);
                                        params.gravity = Gravity.CENTER;
                                        itemView.setLayoutParams(params);
                                        itemView.setTextColor(itemMenu.textColor);
                                        itemView.setGravity(Gravity.CENTER_VERTICAL);
                                        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemMenu.textSize);
                                        itemView.setPadding(itemMenu.paddingLeft, itemMenu.paddingTop,
                                                itemMenu.paddingRight, itemMenu.paddingBottom);
                                        itemView.setClickable(true);
                                        // The click listener gets index i, the same position the
                                        // title had in menuItems.
                                        itemView.setOnClickListener(new ItemViewClickListener(itemMenu, i));
                                        ItemMenu.ItemMenuListener itemListener = itemMenu.listener;
                                        // A listener that also implements ItemTextProvider can
                                        // supply each item's text; otherwise the title string is
                                        // shown as is.
                                        if (itemListener instanceof ItemMenu.ItemTextProvider) {
                                            itemView.setText(((ItemMenu.ItemTextProvider) itemListener)
                                                    .getItemText(null, itemMenu.targetView, 0, i, itemMenu.items.get(i)));
                                        } else {
                                            itemView.setText(itemMenu.items.get(i));
                                        }
                                        // 首尾及单个菜单项使用各自的背景
                                        if (itemMenu.items.size() > 1 && i == 0) {
                                            itemView.setBackgroundDrawable(itemMenu.leftItemBackground);
                                        } else if (itemMenu.items.size() > 1 && i == itemMenu.items.size() - 1) {
                                            itemView.setBackgroundDrawable(itemMenu.rightItemBackground);
                                        } else if (itemMenu.items.size() == 1) {
                                            itemView.setBackgroundDrawable(itemMenu.singleItemBackground);
                                        } else {
                                            StateListDrawable stateDrawable = new StateListDrawable();
                                            GradientDrawable pressedDrawable = new GradientDrawable();
                                            pressedDrawable.setColor(itemMenu.pressedColor);
                                            GradientDrawable normalDrawable = new GradientDrawable();
                                            normalDrawable.setColor(0);
                                            // The pressed entry is added first because a
                                            // StateListDrawable uses the first matching entry, and
                                            // the empty state set on the next line matches every
                                            // state; color 0 leaves the item transparent when not
                                            // pressed.
                                            stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                                            stateDrawable.addState(new int[0], normalDrawable);
                                            itemView.setBackgroundDrawable(stateDrawable);
                                        }
                                        itemsLayout.addView(itemView);
                                        // A divider follows every item except the last, so n items
                                        // get n - 1 dividers, each as tall as an item.
                                        if (itemMenu.items.size() > 1 && i != itemMenu.items.size() - 1) {
                                            View divider = new View(itemMenu.context);
                                            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                                                    itemMenu.dividerWidth, itemMenu.itemHeight);
                                            dividerParams.gravity = Gravity.CENTER;
                                            divider.setLayoutParams(dividerParams);
                                            divider.setBackgroundColor(itemMenu.dividerColor);
                                            itemsLayout.addView(divider);
                                        }
                                    }
                                    // A zero width means unset; makeMeasureSpec(0, 0) is an
                                    // UNSPECIFIED spec, so the row is measured at its natural
                                    // size.
                                    if (itemMenu.popupWidth == 0) {
                                        itemsLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                                                View.MeasureSpec.makeMeasureSpec(0, 0));
                                        itemMenu.popupWidth = itemsLayout.getMeasuredWidth();
                                    }
                                    View widthIndicator = itemMenu.indicatorView;
                                    if (widthIndicator != null && itemMenu.indicatorWidth == 0) {
                                        // An explicit positive layout width is used directly;
                                        // WRAP_CONTENT and MATCH_PARENT are negative constants, so
                                        // they fall through to measuring the view. The params are
                                        // non-null here because they were set when the indicator
                                        // was added.
                                        if (widthIndicator.getLayoutParams().width > 0) {
                                            itemMenu.indicatorWidth = itemMenu.indicatorView.getLayoutParams().width;
                                        } else {
                                            View measured = itemMenu.indicatorView;
                                            measured.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                                                    View.MeasureSpec.makeMeasureSpec(0, 0));
                                            itemMenu.indicatorWidth = measured.getMeasuredWidth();
                                        }
                                    }
                                    View heightIndicator = itemMenu.indicatorView;
                                    if (heightIndicator != null && itemMenu.indicatorHeight == 0) {
                                        // Same rule as for the width: an explicit positive height
                                        // if there is one, otherwise the measured height.
                                        if (heightIndicator.getLayoutParams().height > 0) {
                                            itemMenu.indicatorHeight = itemMenu.indicatorView.getLayoutParams().height;
                                        } else {
                                            View measured = itemMenu.indicatorView;
                                            measured.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                                                    View.MeasureSpec.makeMeasureSpec(0, 0));
                                            itemMenu.indicatorHeight = measured.getMeasuredHeight();
                                        }
                                    }
                                    if (itemMenu.popupHeight == 0) {
                                        itemsLayout.measure(View.MeasureSpec.makeMeasureSpec(0, 0),
                                                View.MeasureSpec.makeMeasureSpec(0, 0));
                                        // The popup height covers the item row plus the arrow; for
                                        // example, a 120 px row and a 24 px indicator give 144.
                                        itemMenu.popupHeight = itemsLayout.getMeasuredHeight() + itemMenu.indicatorHeight;
                                    }
                                    // The true argument makes the window focusable; its size comes
                                    // from popupWidth and popupHeight rather than from measuring
                                    // the container.
                                    itemMenu.popupWindow = new PopupWindow(container, itemMenu.popupWidth, itemMenu.popupHeight, true);
                                    itemMenu.popupWindow.setTouchable(true);
                                    itemMenu.popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                }
                                int[] location = new int[2];
                                // Screen position of the anchor's top-left corner, which x and y
                                // are measured from.
                                itemMenu.anchorView.getLocationOnScreen(location);
                                // 箭头水平偏移，避免菜单超出屏幕
                                if (itemMenu.indicatorView != null) {
                                    // The arrow's horizontal shift is kept between minTranslation
                                    // and maxTranslation, so it never slides into the popup's
                                    // rounded corners. Example: popupWidth 300, indicatorWidth 20
                                    // and cornerRadius 8 give halfPopup 150 and a range of -132 to
                                    // 132.
                                    float halfIndicator = itemMenu.indicatorWidth / 2.0F;
                                    float cornerRadius = itemMenu.cornerRadius;
                                    float halfPopup = itemMenu.popupWidth / 2.0F;
                                    float minTranslation = halfIndicator + cornerRadius - halfPopup;
                                    float maxTranslation = halfPopup - halfIndicator - cornerRadius;
                                    float screenWidth = itemMenu.context.getResources().getDisplayMetrics().widthPixels;
                                    float left = location[0] + x;
                                    float half = itemMenu.popupWidth / 2.0F;
                                    // When the centring point is closer than half a popup to the
                                    // left screen edge, the arrow moves left by the overhang: a
                                    // point at screen x 100 gives max(100 - 150, -132) = -50.
                                    if (left < half) {
                                        itemMenu.indicatorView.setTranslationX(Math.max(location[0] + x - half, minTranslation));
                                    } else if (location[0] + x + half > screenWidth) {
                                        itemMenu.indicatorView.setTranslationX(Math.min(location[0] + x + half - screenWidth, maxTranslation));
                                    } else {
                                        // Otherwise the centred popup fits on screen and the arrow
                                        // stays in the middle.
                                        itemMenu.indicatorView.setTranslationX(0.0F);
                                    }
                                }
                                if (!itemMenu.popupWindow.isShowing()) {
                                    // Centres the popup horizontally on the point and puts its
                                    // bottom edge at the point; adding 0.5 before the int cast
                                    // rounds. Example: an anchor at (200, 800) with x 150,
                                    // popupWidth 300 and popupHeight 144 gives popupX 200 and
                                    // popupY 656.
                                    int popupX = (int) (location[0] + x - itemMenu.popupWidth / 2.0F + 0.5F);
                                    int popupY = (int) (location[1] + y - itemMenu.popupHeight + 0.5F);
                                    itemMenu.popupWindow.showAtLocation(itemMenu.anchorView, Gravity.NO_GRAVITY, popupX, popupY);
                                }
                            }
                        }
                        // 10秒后自动关闭菜单
                        anchor.postDelayed(new DismissMenuRunnable(holder, itemMenu), 10000L);
                        // Returning true marks the long press as handled, so the view does not go
                        // on to treat it as a click.
                        return true;
                    }
                });
            }

        } catch (Exception e) {
            // Any exception while binding, such as a failed cast or a missing text value, is only
            // logged; views added before the failure stay in the bubble.
            Logger.print("error:" + e.getMessage());
        }
    }

    /**
     * Expects text that autolinking has already turned into a Spannable carrying URLSpans; plain
     * text, or text with no URLSpans, leaves the view unchanged apart from its movement method.
     */
    public final void linkify(TextView textView, final Context context){

        // LinkMovementMethod is what makes ClickableSpans respond to taps; it is set even when no
        // links are found.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();

            URLSpan[] stringSpans = sp.getSpans(0, end, URLSpan.class);
            if (stringSpans.length == 0)
                return;

            // The builder copies the text together with its existing spans, so the URLSpans remain
            // and the LinkSpans are layered over the same ranges.
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);

            for (URLSpan span : stringSpans) {
                String urlString = span.getURL();
                // indexOf(...) == 0 is a starts-with test, so only http and https addresses get a
                // LinkSpan; other URLSpans are left as they are.
                if (urlString.indexOf("http://") == 0 || urlString.indexOf("https://") == 0) {
                    LinkSpan clickSpan = new LinkSpan(context,urlString);
                    ssb.setSpan(clickSpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            textView.setText(ssb);

        }
    }

    /**
     * A non-static inner class, so each span also holds a reference to the enclosing holder; it
     * keeps the context it is given so it can start the browser activity.
     */
    public class LinkSpan extends ClickableSpan {
        public String url;
        public Context context;

        public LinkSpan(Context context,String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(final View textView) {
            // The tap on the link starts the browser, with the address under "extra.url".
            Intent intent = new Intent(context, WebBrowserActivity.class);
            intent.putExtra("extra.url", url);
            context.startActivity(intent);
        }
    }
}
