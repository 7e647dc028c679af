// Stand-in for XPopup (com.lxj.xpopup): BasePopupView, a popup laid over the activity's content
// (android.R.id.content). show() adds it with its getImplLayoutId() layout, calls onCreate() the
// first time and onShow(); dismiss() removes it, calls beforeDismiss()/onDismiss() and the
// callback. It is a LifecycleOwner: created on first show, started while shown, destroyed on a
// dismiss with isDestroyOnDismiss or when its activity is destroyed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    int contentGravity = Gravity.CENTER;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;
    private View popupImplView;
    private boolean created;
    private boolean dismissed = true;
    private OnBackPressedCallback backPressedCallback;
    private Lifecycle activityLifecycle;
    private final LifecycleEventObserver activityObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss();
            destroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public boolean isDismiss() {
        return dismissed;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public BasePopupView show() {
        if (!dismissed) return this;
        Activity activity = findActivity(getContext());
        if (activity == null || lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            Log.w("XPopup", "Popup not shown: no activity, or the popup was destroyed");
            return this;
        }
        if (popupInfo == null) popupInfo = new PopupInfo();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dismissed = false;
        // This stub sets the shadow at once; XPopup fades it in, and the popup content, with its
        // show animation.
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        if (!created) {
            created = true;
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                popupImplView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                LayoutParams params = (LayoutParams) popupImplView.getLayoutParams();
                params.gravity = contentGravity;
                addView(popupImplView, params);
            }
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            if (activity instanceof LifecycleOwner) {
                activityLifecycle = ((LifecycleOwner) activity).getLifecycle();
                activityLifecycle.addObserver(activityObserver);
            }
            onCreate();
        }
        if (activity instanceof ComponentActivity) {
            backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // In this stub a back press goes straight to dismiss; XPopup first lets the
                    // callback's onBackPressed take the press.
                    if (popupInfo.isDismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backPressedCallback);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    /**
     * In this stub the dismiss is immediate: the view is removed and onDismiss and the callback
     * run within this call, while XPopup plays its dismiss animation first and calls them after it
     * ends.
     */
    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        handler.removeCallbacks(dismissTask);
        beforeDismiss();
        if (backPressedCallback != null) {
            backPressedCallback.remove();
            backPressedCallback = null;
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    public void delayDismiss(long delay) {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, delay);
    }

    private void destroy() {
        if (lifecycleRegistry.getCurrentState() != Lifecycle.State.DESTROYED && created) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            if (activityLifecycle != null) activityLifecycle.removeObserver(activityObserver);
        }
    }

    /**
     * A touch outside the content reaches the callback and dismisses the popup if allowed; with
     * isTouchThrough it also goes on to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !insideContent(event)) {
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
            if (popupInfo.isDismissOnTouchOutside) dismiss();
        }
        return !popupInfo.isTouchThrough;
    }

    private boolean insideContent(MotionEvent event) {
        View content = popupImplView;
        return content != null && event.getX() >= content.getLeft() && event.getX() < content.getRight()
                && event.getY() >= content.getTop() && event.getY() < content.getBottom();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
