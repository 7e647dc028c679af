// Stand-in for ShapeView (com.hjq.shape): ShapeEditText, an EditText whose background (and text colour) come
// from its shape_* attributes and its builders.
package com.hjq.shape.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.hjq.shape.builder.ShapeDrawableBuilder;
import com.hjq.shape.builder.TextColorBuilder;
import com.renrivan.tallflix.R;

public class ShapeEditText extends EditText {
    private final ShapeDrawableBuilder shapeDrawableBuilder;
    private final TextColorBuilder textColorBuilder;

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        shapeDrawableBuilder = new ShapeDrawableBuilder(this, a);
        textColorBuilder = new TextColorBuilder(this, a);
        a.recycle();
        if (shapeDrawableBuilder.isFromAttributes()) shapeDrawableBuilder.intoBackground();
        if (textColorBuilder.isFromAttributes()) textColorBuilder.intoTextColor();
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return shapeDrawableBuilder;
    }

    public TextColorBuilder getTextColorBuilder() {
        return textColorBuilder;
    }
}
