// 替身：代替未能获取的 weiying customlib 库中的 ActivityManager（存活界面的栈）。
package weiying.customlib.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * 存活的界面，后创建的在后
     */
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getAppInstance() {
        return INSTANCE;
    }

    /**
     * 界面创建时入栈
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 界面销毁时出栈
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前（最后创建且未销毁的）界面，没有时返回 null
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 结束该类的所有界面
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }
}
