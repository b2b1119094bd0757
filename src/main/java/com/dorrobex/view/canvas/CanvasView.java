package com.dorrobex.view.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.dorrobex.core.AppContext;
import com.dorrobex.core.ui.widget.base.BaseView;

public class CanvasView extends BaseView {

    private Canvas canvas;

    private Rect rect;

    private final Paint paint = new Paint();

    private Bitmap bitmap;

    public CanvasView(AppContext context) {
        super(context);

        setWillNotDraw(false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        rect = new Rect();
    }

    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            canvas = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            try {
                rect.right = canvas.getWidth();
                rect.bottom = canvas.getHeight();
                canvas.drawBitmap(bitmap, null, rect, null);
            } catch (Exception e) {
            }
        }
    }
}
