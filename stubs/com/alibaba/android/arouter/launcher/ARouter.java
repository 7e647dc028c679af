// Stand-in for ARouter (com.alibaba.android.arouter): routes are read at init from the @Route
// annotation of each activity the manifest declares; a Postcard starts the activity of its path
// with startActivity (for result with a request code); inject(target) runs the
// <Target>$$ARouter$$Autowired injector found by name.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, Class<?>> routes = new HashMap<>();
    private Application application;

    private ARouter() {
    }

    /**
     * Returns the instance even before init, where ARouter proper throws; a navigation made then
     * finds no route and returns null.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application application) {
        INSTANCE.application = application;
        INSTANCE.routes.clear();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) return;
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> cls = Class.forName(activity.name, false, application.getClassLoader());
                    Route route = cls.getAnnotation(Route.class);
                    if (route != null) INSTANCE.routes.put(route.path(), cls);
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "Activity class not found: " + activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot read the activities of " + application.getPackageName(), e);
        }
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * The provider registered for the service type, or null: this app registers none.
     */
    public <T> T navigation(Class<? extends T> service) {
        Log.w(TAG, "No provider for " + service.getName());
        return null;
    }

    public Object navigation(Context context, Postcard postcard, int requestCode) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route matched! Path = " + postcard.getPath());
            return null;
        }
        Context from = context != null ? context : application;
        if (from == null) {
            Log.e(TAG, "No context: call ARouter.init(Application) first");
            return null;
        }
        Intent intent = new Intent(from, target);
        intent.putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Runnable start = () -> {
            if (requestCode >= 0 && from instanceof Activity) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
            if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && from instanceof Activity) {
                ((Activity) from).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
        return null;
    }

    /**
     * Runs the injector class generated for the target's class. Where a class has @Autowired
     * fields but no injector, the fields are filled from the intent extras (activity) or the
     * arguments (fragment) the same way.
     */
    public void inject(Object target) {
        String name = target.getClass().getName() + "$$ARouter$$Autowired";
        try {
            // Where no injector class exists, ARouter proper fills nothing; here that case falls
            // through to filling the fields from the extras.
            Class<?> injector = Class.forName(name, true, target.getClass().getClassLoader());
            ((ISyringe) injector.getDeclaredConstructor().newInstance()).inject(target);
            return;
        } catch (ClassNotFoundException e) {
            // no injector: the annotated fields are read below
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Cannot run " + name, e);
            return;
        }
        Bundle extras = null;
        if (target instanceof Activity) {
            extras = ((Activity) target).getIntent().getExtras();
        } else if (target instanceof Fragment) {
            extras = ((Fragment) target).getArguments();
        }
        if (extras == null) return;
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired == null) continue;
                String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
                Object value = extras.get(key);
                if (value == null) continue;
                try {
                    field.setAccessible(true);
                    field.set(target, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.w(TAG, "Cannot set " + c.getName() + "." + field.getName() + " from extra " + key);
                }
            }
        }
    }
}
