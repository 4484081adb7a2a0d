package hik.common.hi.framework.manager;

import android.app.Application;

/**
 * Stand-in for the framework's Application: only the running instance that the app asks for.
 */
public class HiFrameworkApplication extends Application {

    private static HiFrameworkApplication instance;

    public static HiFrameworkApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
