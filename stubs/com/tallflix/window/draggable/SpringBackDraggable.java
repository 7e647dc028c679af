// Stand-in for the floating-window fork (com.tallflix.window): SpringBackDraggable lets the floating
// view be dragged; on release it springs back to the nearer side edge (ORIENTATION_HORIZONTAL).
// Unless allowed, it stays out of the top inset (status bar / display cutout). A touch that does
// not move stays a click on the view.
package com.tallflix.window.draggable;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.tallflix.window.EasyWindow;

public class SpringBackDraggable implements View.OnTouchListener {
    public static final int ORIENTATION_HORIZONTAL = 0;

    private final int orientation;
    private boolean allowMoveToScreenNotch = true;
    private EasyWindow<?> window;
    private int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public SpringBackDraggable(int orientation) {
        this.orientation = orientation;
    }

    public void setAllowMoveToScreenNotch(boolean allow) {
        allowMoveToScreenNotch = allow;
    }

    public void start(EasyWindow<?> window) {
        this.window = window;
        View view = window.getContentView();
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                dragging = false;
                view.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    view.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    moveBy(view, event.getRawX() - lastX, event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else {
                    view.onTouchEvent(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (orientation == ORIENTATION_HORIZONTAL) springBack(view);
                } else {
                    view.onTouchEvent(event);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean anchoredRight() {
        return (window.gravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }

    private void moveBy(View view, float dx, float dy) {
        View parent = (View) view.getParent();
        float top = view.getTop() + view.getTranslationY() + dy;
        float minTop = 0;
        if (!allowMoveToScreenNotch) {
            WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
            if (insets != null) {
                minTop = insets.getInsets(WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout()).top;
            }
        }
        float maxTop = parent.getHeight() - view.getHeight();
        dy += Math.max(minTop, Math.min(maxTop, top)) - top;
        WindowManager.LayoutParams params = window.getWindowParams();
        boolean bottom = (window.gravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
        params.x += (int) (anchoredRight() ? -dx : dx);
        params.y += (int) (bottom ? -dy : dy);
        window.update();
    }

    private void springBack(View view) {
        View parent = (View) view.getParent();
        float center = view.getLeft() + view.getTranslationX() + view.getWidth() / 2f;
        float translation = center < parent.getWidth() / 2f ? -view.getLeft() : parent.getWidth() - view.getRight();
        int target = (int) (anchoredRight() ? -translation : translation);
        WindowManager.LayoutParams params = window.getWindowParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.x, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            params.x = (int) animation.getAnimatedValue();
            window.update();
        });
        animator.start();
    }
}
