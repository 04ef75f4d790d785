package app.im.session;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import app.chat.message.listener.OfflineHandler;

import java.util.List;

/**
 * 即时通信单例
 */
public class ImSessionManager {

    /**
     * Created at class load. context and offlineHandler start null and must be set before
     * callbacks use them.
     */
    public static ImSessionManager instance = new ImSessionManager();

    /**
     * 上下文
     */
    public Context context;

    /**
     * 注销事件处理
     */
    public OfflineHandler offlineHandler;

    /**
     * 判断activity是否在栈顶
     *
     * @param context    上下文
     * @param className 顶部activity名
     * @return true在栈顶，否则false
     */
    public static boolean isActivityOnTop(Context context, String className) {
        boolean isOnTop = false;
        // A null context or empty name returns false without asking the system.
        if (context != null && !TextUtils.isEmpty(className)) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is read. Its top activity's class name must equal className
            // exactly.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ComponentName componentName = runningTaskInfos.get(0).topActivity;
                isOnTop = className.equals(componentName.getClassName());
            }
        }
        return isOnTop;
    }
}
