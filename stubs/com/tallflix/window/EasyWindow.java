// Stand-in for the floating-window fork (com.tallflix.window, EasyWindow): a small view floating
// over an activity's content (added to android.R.id.content), placed by gravity and x/y offsets as
// a window would be, optionally draggable; it tells its lifecycle listener when it shows, moves, is
// cancelled, and is recycled with its activity.
package com.tallflix.window;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tallflix.window.draggable.SpringBackDraggable;

public class EasyWindow<X extends EasyWindow<?>> {
    public interface OnWindowLifecycle {
        default void onWindowShow(EasyWindow<?> easyWindow) {
        }

        default void onWindowCancel(EasyWindow<?> easyWindow) {
        }

        default void onWindowRecycle(EasyWindow<?> easyWindow) {
        }

        default void onWindowUpdate(EasyWindow<?> easyWindow) {
        }
    }

    private final Activity activity;
    private final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private View contentView;
    private SpringBackDraggable draggable;
    private OnWindowLifecycle windowLifecycle;
    private boolean showing;
    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed != activity) return;
            cancel();
            if (windowLifecycle != null) windowLifecycle.onWindowRecycle(EasyWindow.this);
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    };

    public static EasyWindow<?> with(Activity activity) {
        return new EasyWindow<>(activity);
    }

    public EasyWindow(Activity activity) {
        this.activity = activity;
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
    }

    @SuppressWarnings("unchecked")
    private X self() {
        return (X) this;
    }

    public X setContentView(View view) {
        contentView = view;
        return self();
    }

    public X setGravity(int gravity) {
        windowParams.gravity = gravity;
        return self();
    }

    public X setYOffset(int y) {
        windowParams.y = y;
        return self();
    }

    public X setDraggable(SpringBackDraggable draggable) {
        this.draggable = draggable;
        return self();
    }

    public X setOnWindowLifecycle(OnWindowLifecycle lifecycle) {
        windowLifecycle = lifecycle;
        return self();
    }

    public View getContentView() {
        return contentView;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    public void show() {
        if (showing || contentView == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(contentView, new FrameLayout.LayoutParams(windowParams.width, windowParams.height, gravity()));
        showing = true;
        activity.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
        place();
        if (draggable != null) draggable.start(this);
        if (windowLifecycle != null) windowLifecycle.onWindowShow(this);
    }

    public void cancel() {
        if (!showing) return;
        showing = false;
        activity.getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
        if (contentView.getParent() instanceof ViewGroup) ((ViewGroup) contentView.getParent()).removeView(contentView);
        if (windowLifecycle != null) windowLifecycle.onWindowCancel(this);
    }

    /**
     * Moves the view to the window's current x/y and tells the lifecycle listener.
     */
    public void update() {
        if (!showing) return;
        place();
        if (windowLifecycle != null) windowLifecycle.onWindowUpdate(this);
    }

    /**
     * The gravity with the vertical centre a window takes when none is given, made absolute.
     */
    public int gravity() {
        int gravity = Gravity.getAbsoluteGravity(windowParams.gravity, activity.getWindow().getDecorView().getLayoutDirection());
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) gravity |= Gravity.CENTER_VERTICAL;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) gravity |= Gravity.CENTER_HORIZONTAL;
        return gravity;
    }

    private void place() {
        int gravity = gravity();
        // as for a window, x and y count from the edge the gravity names
        boolean right = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        boolean bottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        contentView.setTranslationX(right ? -windowParams.x : windowParams.x);
        contentView.setTranslationY(bottom ? -windowParams.y : windowParams.y);
    }
}
