/*
 * Stand-in for the app engine's CheckBackground (com.dorrobex.core.ui.drawable.shape): a checkbox drawn in
 * code: a grey frame, filled blue with a white tick when checked.
 */
package com.dorrobex.core.ui.drawable.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CheckBackground extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean now = false;
        for (int s : state) {
            now |= s == android.R.attr.state_checked;
        }
        if (now == checked) {
            return false;
        }
        checked = now;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        paint.setStrokeWidth(Math.max(2, w / 10));
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? 0xff2196f3 : Color.GRAY);
        canvas.drawRect(b.left + 1, b.top + 1, b.right - 1, b.bottom - 1, paint);
        if (checked) {
            paint.setColor(Color.WHITE);
            canvas.drawLine(b.left + w * .2f, b.top + h * .5f, b.left + w * .42f, b.top + h * .72f, paint);
            canvas.drawLine(b.left + w * .42f, b.top + h * .72f, b.left + w * .8f, b.top + h * .3f, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
