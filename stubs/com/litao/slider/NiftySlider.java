// Stand-in for NiftySlider (com.litao.slider): a horizontal slider between valueFrom and valueTo
// drawn as an inactive track, an active track up to the value and a rounded thumb; dragging sets
// the value and reports touch start/stop and value changes. An AnimationEffect, when set, gives the
// sizes and colours and animates them while the thumb is held.
package com.litao.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.litao.slider.effect.AnimationEffect;

import java.util.ArrayList;
import java.util.List;

public class NiftySlider extends View {
    public interface OnValueChangeListener {
        void onValueChange(NiftySlider slider, float value, boolean fromUser);
    }

    public interface OnSliderTouchListener {
        void onTouch(NiftySlider slider);
    }

    private final List<OnValueChangeListener> valueListeners = new ArrayList<>();
    private final List<OnSliderTouchListener> touchStartListeners = new ArrayList<>();
    private final List<OnSliderTouchListener> touchStopListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private float valueFrom = 0f;
    private float valueTo = 100f;
    private float value = 0f;
    private ColorStateList trackTintList = ColorStateList.valueOf(Color.WHITE);
    private ColorStateList trackInactiveTintList = ColorStateList.valueOf(Color.GRAY);
    private ColorStateList thumbTintList = ColorStateList.valueOf(Color.WHITE);
    private int thumbShadowColor = Color.TRANSPARENT;
    private AnimationEffect effect;

    public NiftySlider(Context context) {
        this(context, null);
    }

    /**
     * This stub hands attrs only to View and ignores the slider's own layout attributes, such as
     * its range and colours, which the real NiftySlider reads. Each value here comes from the
     * field defaults or the setters.
     */
    public NiftySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setEffect(AnimationEffect effect) {
        this.effect = effect;
        requestLayout();
        invalidate();
    }

    public void addOnValueChangeListener(OnValueChangeListener listener) {
        valueListeners.add(listener);
    }

    public void addOnSliderTouchStartListener(OnSliderTouchListener listener) {
        touchStartListeners.add(listener);
    }

    public void addOnSliderTouchStopListener(OnSliderTouchListener listener) {
        touchStopListeners.add(listener);
    }

    public float getValueFrom() {
        return valueFrom;
    }

    public void setValueFrom(float valueFrom) {
        this.valueFrom = valueFrom;
        setValue(value);
    }

    public float getValueTo() {
        return valueTo;
    }

    public void setValueTo(float valueTo) {
        this.valueTo = valueTo;
        setValue(value);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        update(value, false);
    }

    private void update(float newValue, boolean fromUser) {
        float clamped = Math.max(valueFrom, Math.min(valueTo, newValue));
        if (clamped == value) return;
        value = clamped;
        invalidate();
        for (OnValueChangeListener listener : new ArrayList<>(valueListeners)) {
            listener.onValueChange(this, value, fromUser);
        }
    }

    public ColorStateList getTrackTintList() {
        return trackTintList;
    }

    public void setTrackTintList(ColorStateList trackTintList) {
        this.trackTintList = trackTintList;
        invalidate();
    }

    public ColorStateList getTrackInactiveTintList() {
        return trackInactiveTintList;
    }

    public void setTrackInactiveTintList(ColorStateList trackInactiveTintList) {
        this.trackInactiveTintList = trackInactiveTintList;
        invalidate();
    }

    public ColorStateList getThumbTintList() {
        return thumbTintList;
    }

    public void setThumbTintList(ColorStateList thumbTintList) {
        this.thumbTintList = thumbTintList;
        invalidate();
    }

    public int getThumbShadowColor() {
        return thumbShadowColor;
    }

    public void setThumbShadowColor(int thumbShadowColor) {
        this.thumbShadowColor = thumbShadowColor;
        invalidate();
    }

    /**
     * Room kept at each end for the largest thumb.
     */
    private float edge() {
        float thumbWidth = effect != null ? Math.max(effect.getSrcThumbWidth(), effect.getTargetThumbWidth()) : 12 * density;
        return thumbWidth / 2f;
    }

    private float trackLeft() {
        return getPaddingLeft() + edge();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - edge();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float thumbHeight = effect != null ? Math.max(effect.getSrcThumbHeight(), effect.getTargetThumbHeight()) : 12 * density;
        int height = (int) Math.ceil(thumbHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fraction = effect != null ? effect.getFraction() : 0f;
        float trackHeight = effect != null ? effect.lerp(effect.getSrcTrackHeight(), effect.getTargetTrackHeight()) : 4 * density;
        float thumbWidth = effect != null ? effect.lerp(effect.getSrcThumbWidth(), effect.getTargetThumbWidth()) : 12 * density;
        float thumbHeight = effect != null ? effect.lerp(effect.getSrcThumbHeight(), effect.getTargetThumbHeight()) : 12 * density;
        float thumbRadius = effect != null ? effect.lerp(effect.getSrcThumbRadius(), effect.getTargetThumbRadius()) : 6 * density;
        int[] state = getDrawableState();
        int activeColor = effect != null ? effect.blend(effect.getSrcTrackColor(), effect.getTargetTrackColor())
                : trackTintList.getColorForState(state, trackTintList.getDefaultColor());
        int inactiveColor = effect != null ? effect.blend(effect.getSrcInactiveTrackColor(), effect.getTargetInactiveTrackColor())
                : trackInactiveTintList.getColorForState(state, trackInactiveTintList.getDefaultColor());
        int thumbColor = effect != null ? effect.blend(effect.getSrcThumbColor(), effect.getTargetThumbColor())
                : thumbTintList.getColorForState(state, thumbTintList.getDefaultColor());

        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = trackRight();
        float range = valueTo - valueFrom;
        float thumbX = left + (range > 0 ? (value - valueFrom) / range : 0f) * (right - left);

        paint.clearShadowLayer();
        paint.setColor(inactiveColor);
        rect.set(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2);
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, paint);
        paint.setColor(activeColor);
        rect.right = thumbX;
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, paint);

        if (thumbShadowColor != Color.TRANSPARENT) paint.setShadowLayer(2 * density + 2 * density * fraction, 0, 0, thumbShadowColor);
        paint.setColor(thumbColor);
        rect.set(thumbX - thumbWidth / 2, centerY - thumbHeight / 2, thumbX + thumbWidth / 2, centerY + thumbHeight / 2);
        canvas.drawRoundRect(rect, thumbRadius, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                for (OnSliderTouchListener listener : new ArrayList<>(touchStartListeners)) listener.onTouch(this);
                if (effect != null) effect.start();
                update(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                update(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) update(valueAt(event.getX()), true);
                for (OnSliderTouchListener listener : new ArrayList<>(touchStopListeners)) listener.onTouch(this);
                if (effect != null) effect.end();
                return true;
            default:
                return true;
        }
    }

    private float valueAt(float x) {
        float left = trackLeft();
        float width = trackRight() - left;
        float fraction = width > 0 ? Math.max(0f, Math.min(1f, (x - left) / width)) : 0f;
        return valueFrom + fraction * (valueTo - valueFrom);
    }
}
