package com.velnetor.rylib.wallet.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的界面，供后面的界面找到并刷新或关闭前面的界面
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 最近打开的该类界面
     */
    public <T extends Activity> T getActivity(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                return cls.cast(activities.get(i));
            }
        }
        return null;
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }
}
