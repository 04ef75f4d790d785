/*
 * Handles the consultation record info response for ChatActivity. onSuccess builds the items for
 * the chat input's more panel from the activity's serviceType, its resultViewEnabled flag and the
 * server's read status. It shows them as one grid, or as two pager pages when there are more than
 * eight. When resultViewEnabled is set, a success also reschedules message 1000 on pollHandler
 * 5000 ms ahead. On the first successful response only, it sets up the countdown tip for the
 * automatic end of the consultation. Every success then clears firstLoad.
 */
package app.chat.async;

import android.content.Context;
import app.util.AppHelper;
import android.text.TextUtils;
import android.view.View;

import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.bean.ChatInputMoreItem;
import com.rallefen.ihdoctor.chat.bean.OcRecInfo;
import com.rallefen.ihdoctor.chat.view.ChatInput;
import com.rallefen.ihdoctor.common.httpsutil.RequestUtils;

import app.im.session.DateTimeUtils;
import app.util.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChatRecordInfoCallback extends RequestUtils.CallBack {
    public final ChatActivity activity;

    public ChatRecordInfoCallback(ChatActivity activity, Class clz, Context ctx) {
        super(clz, ctx);
        this.activity = activity;
    }

    /**
     * Both failure paths make the same rescheduleMessage call that onSuccess makes only when a result service
     * exists.
     */
    @Override
    public void onError(String errorMsg) {
        AppHelper.rescheduleMessage(activity.pollHandler, 1000, 5000L);
    }

    @Override
    public void onFinish() {
        // Runs after every outcome and closes the dialog that onStart opened on the first load.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNoNetwork() {
        AppHelper.rescheduleMessage(activity.pollHandler, 1000, 5000L);
    }

    @Override
    public void onStart() {
        //第一次会加载
        if (activity.firstLoad) {
            // firstLoad is cleared only at the end of onSuccess, so after an error or no-network
            // response the next request shows the dialog again.
            activity.showLoadingDialog();
        }
    }

    @Override
    public void onSuccess(Object model) {
        OcRecInfo info = (OcRecInfo) model;
        ChatInput input = activity.input;
        int serviceType = activity.serviceType;
        boolean hasResultService = activity.resultViewEnabled;
        // A readStatus of 0 gives item type 5 a count of 1, and any other value gives 0; the same
        // field later decides tvNumResultView's visibility.
        int readStatus = info.getData().getReadStatus();
        // Expert or Chinese-medicine chats add item type 10 in every service type.
        boolean showExtraItem = activity.isExpert || activity.isChineseMedicine;
        ArrayList<ChatInputMoreItem> itemList = new ArrayList<>();
        // Service type 1 yields types 1, 2 and 3, then 4 and 5 when a result service exists, then
        // 10 when showExtraItem is set, then 7, 8 and 6. That is 6 items with neither flag and 9
        // with both.
        if (serviceType == 1) {
            ChatInputMoreItem item1 = new ChatInputMoreItem();
            item1.setItemType(1);
            itemList.add(item1);
            ChatInputMoreItem item2 = new ChatInputMoreItem();
            item2.setItemType(2);
            itemList.add(item2);
            ChatInputMoreItem item3 = new ChatInputMoreItem();
            item3.setItemType(3);
            itemList.add(item3);
            if (hasResultService) {
                ChatInputMoreItem item4 = new ChatInputMoreItem();
                item4.setItemType(4);
                itemList.add(item4);
                ChatInputMoreItem item5 = new ChatInputMoreItem();
                item5.setItemType(5);
                if (readStatus == 0) {
                    item5.setNum(1);
                } else {
                    item5.setNum(0);
                }
                itemList.add(item5);
            }
            if (showExtraItem) {
                ChatInputMoreItem item10 = new ChatInputMoreItem();
                item10.setItemType(10);
                itemList.add(item10);
            }
            ChatInputMoreItem item7 = new ChatInputMoreItem();
            item7.setItemType(7);
            itemList.add(item7);
            ChatInputMoreItem item8 = new ChatInputMoreItem();
            item8.setItemType(8);
            itemList.add(item8);
            ChatInputMoreItem item6 = new ChatInputMoreItem();
            item6.setItemType(6);
            itemList.add(item6);
        } else if (serviceType == 2) {
            ChatInputMoreItem item8 = new ChatInputMoreItem();
            item8.setItemType(8);
            itemList.add(item8);
            ChatInputMoreItem item9 = new ChatInputMoreItem();
            item9.setItemType(9);
            itemList.add(item9);
            if (hasResultService) {
                ChatInputMoreItem item4 = new ChatInputMoreItem();
                item4.setItemType(4);
                itemList.add(item4);
                ChatInputMoreItem item5 = new ChatInputMoreItem();
                item5.setItemType(5);
                if (readStatus == 0) {
                    item5.setNum(1);
                } else {
                    item5.setNum(0);
                }
                itemList.add(item5);
            }
            ChatInputMoreItem item2 = new ChatInputMoreItem();
            item2.setItemType(2);
            itemList.add(item2);
            if (showExtraItem) {
                ChatInputMoreItem item10 = new ChatInputMoreItem();
                item10.setItemType(10);
                itemList.add(item10);
            }
        } else if (serviceType == 3) {
            new ChatInputMoreItem();
            if (hasResultService) {
                ChatInputMoreItem item4 = new ChatInputMoreItem();
                item4.setItemType(4);
                itemList.add(item4);
                ChatInputMoreItem item5 = new ChatInputMoreItem();
                item5.setItemType(5);
                if (readStatus == 0) {
                    item5.setNum(1);
                } else {
                    item5.setNum(0);
                }
                itemList.add(item5);
            }
            ChatInputMoreItem item2 = new ChatInputMoreItem();
            item2.setItemType(2);
            itemList.add(item2);
            ChatInputMoreItem item7 = new ChatInputMoreItem();
            item7.setItemType(7);
            itemList.add(item7);
            if (showExtraItem) {
                ChatInputMoreItem item10 = new ChatInputMoreItem();
                item10.setItemType(10);
                itemList.add(item10);
            }
        }
        int serviceTypeNow = activity.serviceType;
        // more than 8 items are split over two pages
        if (itemList.size() > 8) {
            // Clearing first keeps a repeated success from adding a second set of pages.
            input.moreItemPages.clear();
            input.moreGrid.setVisibility(View.GONE);
            input.viewPager.setVisibility(View.VISIBLE);
            // subList returns views backed by itemList, which is not changed after this point.
            input.moreItemPages.add(itemList.subList(0, 8));
            input.moreItemPages.add(itemList.subList(8, itemList.size()));
            input.pagerAdapter.notifyDataSetChanged();
        } else {
            input.moreItems.clear();
            input.moreItems.addAll(itemList);
            input.moreGrid.setVisibility(View.VISIBLE);
            input.viewPager.setVisibility(View.GONE);
            input.moreAdapter.notifyDataSetChanged();
        }
        // Every service type other than 1 switches the input to the plain bar and hides both
        // service bars; for type 1 the bars are left as they were.
        if (serviceTypeNow != 1) {
            input.plainBar.setVisibility(View.VISIBLE);
            input.serviceBar.setVisibility(View.GONE);
            input.serviceExtraBar.setVisibility(View.GONE);
        }
        if (activity.resultViewEnabled) {
            AppHelper.rescheduleMessage(activity.pollHandler, 1000, 5000L);
            // The badge follows the same readStatus as item type 5: 0 shows tvNumResultView, and
            // anything else hides it.
            if (info.getData().getReadStatus() == 0) {
                activity.tvNumResultView.setVisibility(View.VISIBLE);
            } else {
                activity.tvNumResultView.setVisibility(View.GONE);
            }

        }
        if (activity.firstLoad) {
            //如果第一次进来，判断提醒接听时间
            try {
                Logger.trace("getChatRecInfo:" + info.toString());
                // timerFormat holds a single %s slot that the countdown fills with the remaining
                // time.
                activity.timerFormat = "当前问诊将于 %s后自动结束，您也可以填写专家指导结束问诊";
                activity.videoTime = info.getData().getVideoTime();
                int overtimeMinutes;
                // With overtime type 2 the value is multiplied by 60 to give minutes, so 2 becomes
                // 120; any other type is used as minutes directly.
                if (info.getData().getOcOvertimeType() == 2) {
                    overtimeMinutes = info.getData().getOcOvertime() * 60;
                } else {
                    overtimeMinutes = info.getData().getOcOvertime();
                }
                // ocOvertime and createTime are kept on the activity because
                // AcceptTimePermissionCallback sends them to SetAcceptTimeActivity.
                activity.ocOvertime = overtimeMinutes;
                activity.createTime = info.getData().getCreateTime();
                String endTime = "";
                // The end time is createTime plus overtimeMinutes, written back in the same format
                // it is parsed with. For example, a start 10 minutes past an hour with 120
                // overtime minutes ends two hours later, again 10 minutes past.
                if (info.getData().getCreateTime() != null && !TextUtils.isEmpty(info.getData().getCreateTime())) {
                    Calendar calendar = Calendar.getInstance();
                    Date startDate = null;
                    try {
                        startDate = DateTimeUtils.dateTimeFormat.parse(info.getData().getCreateTime());
                    } catch (ParseException e) {
                        Logger.print(e.getMessage());
                    }
                    calendar.setTime(startDate);
                    // Setting MINUTE beyond 59 relies on the lenient Calendar carrying the excess
                    // into hours and days.
                    calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + overtimeMinutes);

                    endTime = DateTimeUtils.dateTimeFormat.format(calendar.getTime());
                }
                Date now = new Date();
                Date end = null;
                try {
                    end = DateTimeUtils.dateTimeFormat.parse(endTime);
                } catch (ParseException e) {
                    Logger.print(e.getMessage());
                }
                // Both instants are cut to whole minutes before subtracting. An end 90 seconds
                // away therefore counts as 1 or 2 minutes depending on the seconds of each, and
                // only a positive result shows the tip.
                long mins = (end.getTime() / 1000 / 60) - (now.getTime() / 1000 / 60);
                if (mins > 0) {
                    activity.llTip.setVisibility(View.VISIBLE);
                    Logger.trace("getChatRecInfo:" + mins);
                    // The countdown runs mins minutes, so 45 becomes 2,700,000 ms, and ticks every
                    // 60000 ms. TipCountDownTimer is an inner class of ChatActivity, hence
                    // activity.new.
                    activity.tipTimer = activity.new TipCountDownTimer(mins * 60 * 1000,
                            60000);
                    activity.tipTimer.start();
                } else {
                    activity.llTip.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any exception while setting up the tip is only logged, and llTip keeps its
                // earlier visibility.
                Logger.print(new StringBuilder("error:").append(e.getMessage()).toString());
            }
        }
        // Cleared after every success whichever branch ran, so the tip is only set up on the first
        // successful response.
        activity.firstLoad = false;
    }

}
