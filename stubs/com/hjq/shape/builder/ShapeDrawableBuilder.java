// Stand-in for ShapeView (com.hjq.shape): ShapeDrawableBuilder, the background of a Shape* view
// (solid colour or gradient, corner radii, stroke; pressed and selected variants), from the
// view's shape_* attributes (res/values/attrs_stubs.xml) and the setters, applied by intoBackground.
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.renrivan.tallflix.R;

public final class ShapeDrawableBuilder {
    private final View view;
    private final boolean fromAttributes;
    private int shape;
    private int solidColor;
    private Integer solidPressedColor;
    private Integer solidSelectedColor;
    private int[] gradientColors;
    private int strokeColor;
    private Integer strokeSelectedColor;
    private int strokeWidth;
    private float topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;

    public ShapeDrawableBuilder(View view, TypedArray a) {
        this.view = view;
        // shape_type 1 gives an oval and any other value a rectangle in this stub, while
        // ShapeView's own builder can also draw line and ring shapes.
        shape = a.getInt(R.styleable.ShapeView_shape_type, 0) == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE;
        solidColor = a.getColor(R.styleable.ShapeView_shape_solidColor, 0);
        solidPressedColor = color(a, R.styleable.ShapeView_shape_solidPressedColor);
        solidSelectedColor = color(a, R.styleable.ShapeView_shape_solidSelectedColor);
        if (a.hasValue(R.styleable.ShapeView_shape_solidGradientStartColor)
                && a.hasValue(R.styleable.ShapeView_shape_solidGradientEndColor)) {
            gradientColors = new int[]{a.getColor(R.styleable.ShapeView_shape_solidGradientStartColor, 0),
                    a.getColor(R.styleable.ShapeView_shape_solidGradientEndColor, 0)};
        }
        strokeColor = a.getColor(R.styleable.ShapeView_shape_strokeColor, 0);
        strokeSelectedColor = color(a, R.styleable.ShapeView_shape_strokeSelectedColor);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        float radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0);
        topLeftRadius = a.getDimension(R.styleable.ShapeView_shape_radiusInTopLeft, radius);
        topRightRadius = a.getDimension(R.styleable.ShapeView_shape_radiusInTopRight, radius);
        bottomLeftRadius = a.getDimension(R.styleable.ShapeView_shape_radiusInBottomLeft, radius);
        bottomRightRadius = a.getDimension(R.styleable.ShapeView_shape_radiusInBottomRight, radius);
        boolean any = false;
        for (int index : new int[]{R.styleable.ShapeView_shape_solidColor, R.styleable.ShapeView_shape_solidPressedColor,
                R.styleable.ShapeView_shape_solidSelectedColor, R.styleable.ShapeView_shape_solidGradientStartColor,
                R.styleable.ShapeView_shape_strokeColor, R.styleable.ShapeView_shape_strokeSelectedColor}) {
            any |= a.hasValue(index);
        }
        fromAttributes = any;
    }

    private static Integer color(TypedArray a, int index) {
        return a.hasValue(index) ? a.getColor(index, 0) : null;
    }

    /**
     * Whether the layout gave the view a shape colour, so the view draws its background at once.
     */
    public boolean isFromAttributes() {
        return fromAttributes;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        gradientColors = null;
        return this;
    }

    public ShapeDrawableBuilder setSolidSelectedColor(int color) {
        solidSelectedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidGradientColors(int startColor, int endColor) {
        gradientColors = new int[]{startColor, endColor};
        return this;
    }

    public ShapeDrawableBuilder setStrokeSelectedColor(int color) {
        strokeSelectedColor = color;
        return this;
    }

    public ShapeDrawableBuilder setTopRightRadius(float radius) {
        topRightRadius = radius;
        return this;
    }

    public ShapeDrawableBuilder setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        return this;
    }

    public void intoBackground() {
        // This stub builds only pressed, selected and normal states, while ShapeView's own builder
        // also takes colours for states such as checked, disabled and focused.
        StateListDrawable states = new StateListDrawable();
        if (solidPressedColor != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, layer(solidPressedColor, strokeColor));
        }
        if (solidSelectedColor != null || strokeSelectedColor != null) {
            states.addState(new int[]{android.R.attr.state_selected}, layer(
                    solidSelectedColor != null ? solidSelectedColor : null,
                    strokeSelectedColor != null ? strokeSelectedColor : strokeColor));
        }
        states.addState(new int[]{}, layer(null, strokeColor));
        view.setBackground(states);
    }

    /**
     * One state's shape; a null solid colour means the normal fill (gradient or solid colour).
     */
    private Drawable layer(Integer solid, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (solid == null && gradientColors != null) {
            // This stub always runs the gradient left to right, while ShapeView's own builder lets
            // the layout choose the gradient's direction.
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(gradientColors);
        } else {
            drawable.setColor(solid != null ? solid : solidColor);
        }
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, stroke);
        return drawable;
    }
}
