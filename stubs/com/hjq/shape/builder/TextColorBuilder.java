// Stand-in for ShapeView (com.hjq.shape): TextColorBuilder, a Shape* text view's text colour and
// its selected variant, from shape_textColor / shape_textSelectedColor and the setters, applied by
// intoTextColor.
package com.hjq.shape.builder;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.widget.TextView;

import com.renrivan.tallflix.R;

public final class TextColorBuilder {
    private final TextView view;
    private final boolean fromAttributes;
    private int textColor;
    private Integer textSelectedColor;

    public TextColorBuilder(TextView view, TypedArray a) {
        this.view = view;
        textColor = a.getColor(R.styleable.ShapeView_shape_textColor, view.getTextColors().getDefaultColor());
        textSelectedColor = a.hasValue(R.styleable.ShapeView_shape_textSelectedColor)
                ? a.getColor(R.styleable.ShapeView_shape_textSelectedColor, 0) : null;
        fromAttributes = a.hasValue(R.styleable.ShapeView_shape_textColor) || textSelectedColor != null;
    }

    public boolean isFromAttributes() {
        return fromAttributes;
    }

    public TextColorBuilder setTextColor(int color) {
        textColor = color;
        return this;
    }

    public TextColorBuilder setTextSelectedColor(int color) {
        textSelectedColor = color;
        return this;
    }

    public void intoTextColor() {
        if (textSelectedColor == null) {
            view.setTextColor(textColor);
            return;
        }
        // This stub builds only a selected and a normal text colour, while ShapeView's own builder
        // also takes text colours for states such as pressed, disabled and focused.
        view.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{textSelectedColor, textColor}));
    }
}
