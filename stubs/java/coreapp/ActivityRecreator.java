// Stand-in for androidx.core's ActivityRecreator: the ActivityThread members it reaches by
// reflection to relaunch an activity below API 28. A member the platform lacks stays null.
package coreapp;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRecreator {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = findClass("android.app.ActivityThread");
    public static final Field mainThreadField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    public static final Method stopActivityMethod =
            findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method stopActivityMethodLegacy =
            findMethod("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up on every API level here, whereas androidx looks it up only on API 26 and 27, where
     * it needs the relaunch call, and leaves it null elsewhere.
     */
    public static final Method requestRelaunchMethod = findMethod("requestRelaunchActivity", IBinder.class,
            List.class, List.class, int.class, boolean.class, Configuration.class, Configuration.class,
            boolean.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... parameterTypes) {
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
