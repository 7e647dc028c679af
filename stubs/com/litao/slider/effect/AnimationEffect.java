// Stand-in for NiftySlider (com.litao.slider): AnimationEffect, a slider's track and thumb sizes and
// colours at rest (src*) and while held (target*); it animates between them when a touch starts
// and ends, and tells its listener when an animation ends.
package com.litao.slider.effect;

import android.animation.ArgbEvaluator;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.litao.slider.NiftySlider;

public class AnimationEffect {
    public interface OnAnimationChangeListener {
        void onEnd(NiftySlider slider);
    }

    private final NiftySlider slider;
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private ValueAnimator animator;
    private Interpolator interpolator;
    private OnAnimationChangeListener animationListener;
    private float fraction;

    private int srcTrackHeight, srcThumbHeight, srcThumbWidth, srcThumbRadius;
    private int srcThumbColor, srcTrackColor, srcInactiveTrackColor;
    private int targetTrackHeight, targetThumbHeight, targetThumbWidth, targetThumbRadius;
    private int targetThumbColor, targetTrackColor, targetInactiveTrackColor;

    public AnimationEffect(NiftySlider slider) {
        this.slider = slider;
    }

    public void setAnimationListener(OnAnimationChangeListener listener) {
        animationListener = listener;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 0 at rest (src values), 1 while held (target values).
     */
    public float getFraction() {
        return fraction;
    }

    public float lerp(int src, int target) {
        return src + (target - src) * fraction;
    }

    public int blend(int src, int target) {
        return (Integer) argb.evaluate(fraction, src, target);
    }

    public void start() {
        animateTo(1f);
    }

    public void end() {
        animateTo(0f);
    }

    private void animateTo(float to) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(fraction, to);
        animator.setDuration(200);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            slider.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animationListener != null) animationListener.onEnd(slider);
            }
        });
        animator.start();
    }

    public int getSrcTrackHeight() { return srcTrackHeight; }
    public void setSrcTrackHeight(int v) { srcTrackHeight = v; }
    public int getSrcThumbHeight() { return srcThumbHeight; }
    public void setSrcThumbHeight(int v) { srcThumbHeight = v; }
    public int getSrcThumbWidth() { return srcThumbWidth; }
    public void setSrcThumbWidth(int v) { srcThumbWidth = v; }
    public int getSrcThumbRadius() { return srcThumbRadius; }
    public void setSrcThumbRadius(int v) { srcThumbRadius = v; }
    public int getSrcThumbColor() { return srcThumbColor; }
    public void setSrcThumbColor(int v) { srcThumbColor = v; }
    public int getSrcTrackColor() { return srcTrackColor; }
    public void setSrcTrackColor(int v) { srcTrackColor = v; }
    public int getSrcInactiveTrackColor() { return srcInactiveTrackColor; }
    public void setSrcInactiveTrackColor(int v) { srcInactiveTrackColor = v; }
    public int getTargetTrackHeight() { return targetTrackHeight; }
    public void setTargetTrackHeight(int v) { targetTrackHeight = v; }
    public int getTargetThumbHeight() { return targetThumbHeight; }
    public void setTargetThumbHeight(int v) { targetThumbHeight = v; }
    public int getTargetThumbWidth() { return targetThumbWidth; }
    public void setTargetThumbWidth(int v) { targetThumbWidth = v; }
    public int getTargetThumbRadius() { return targetThumbRadius; }
    public void setTargetThumbRadius(int v) { targetThumbRadius = v; }
    public int getTargetThumbColor() { return targetThumbColor; }
    public void setTargetThumbColor(int v) { targetThumbColor = v; }
    public int getTargetTrackColor() { return targetTrackColor; }
    public void setTargetTrackColor(int v) { targetTrackColor = v; }
    public int getTargetInactiveTrackColor() { return targetInactiveTrackColor; }
    public void setTargetInactiveTrackColor(int v) { targetInactiveTrackColor = v; }
}
