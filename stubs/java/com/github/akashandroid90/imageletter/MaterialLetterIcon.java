// Stand-in for the imageletter library's MaterialLetterIcon (com.github.akashandroid90.imageletter): a view that
// draws a letter in white on a filled shape (shape type 1 = circle, any other = rectangle). No XML attributes.
package com.github.akashandroid90.imageletter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MaterialLetterIcon extends View {
    private static final int SHAPE_CIRCLE = 1;

    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shapeType = SHAPE_CIRCLE;
    private String letter = "";

    public MaterialLetterIcon(Context context) {
        this(context, null);
    }

    public MaterialLetterIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        shapePaint.setColor(Color.GRAY);
        letterPaint.setColor(Color.WHITE);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        setLetterSize(26);
    }

    public void setShapeColor(int color) {
        shapePaint.setColor(color);
        invalidate();
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /** The letter's text size, in sp. */
    public void setLetterSize(int sizeSp) {
        letterPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setLetter(String letter) {
        this.letter = letter == null ? "" : letter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (shapeType == SHAPE_CIRCLE) {
            canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, shapePaint);
        } else {
            canvas.drawRect(0, 0, width, height, shapePaint);
        }
        // Centre the text vertically on the middle of its ascent and descent.
        float baseline = height / 2 - (letterPaint.descent() + letterPaint.ascent()) / 2;
        canvas.drawText(letter, width / 2, baseline, letterPaint);
    }
}
