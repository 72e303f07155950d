/*
 * ImageView that clips drawing to a centred circle whose diameter is the shorter side. For
 * example, a 200x100 view shows a circle of radius 50 centred at (100, 50).
 */
package com.slh.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image itself is drawn inside the circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
