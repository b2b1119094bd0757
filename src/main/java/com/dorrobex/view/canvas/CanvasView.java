/*
 * Keeps an offscreen ARGB_8888 bitmap the size of the view, paints canvas actions into it, and
 * copies it to the screen in onDraw. draw must run after layout because it needs a non-zero size.
 * The bitmap and its Canvas are created together, and recycleBitmap drops both.
 */
package com.dorrobex.view.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.core.ui.widget.base.BaseView;

import java.util.List;

public class CanvasView extends BaseView {

    private Canvas canvas;

    private Rect rect;

    private final Paint paint = new Paint();

    private Bitmap bitmap;

    public CanvasView(AppContext context) {
        super(context);

        setWillNotDraw(false);
        // CLEAR mode makes clearRect turn the covered pixels fully transparent instead of painting
        // a color.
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

    /**
     * 按 actions 画到与视图同大的位图上：setFillStyle、fillRect，以及用 CLEAR 画笔的 clearRect
     */
    public void draw(List<ComponentJson> actions) {
        // Before layout the size is 0 and no bitmap can be made, so the actions are dropped rather
        // than queued.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // On a size change the old content is copied at the top-left corner: growing from 100x100
        // to 200x100 leaves the new right half blank, and shrinking crops it.
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            Bitmap old = bitmap;
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            if (old != null) {
                canvas.drawBitmap(old, 0, 0, null);
                old.recycle();
            }
        }
        // A fresh paint is made for each call, so a setFillStyle color does not carry into the
        // next draw call.
        Paint fill = new Paint();
        for (ComponentJson action : actions) {
            List<Object> data = action.getList("data", Object.class);
            switch (action.getString("method")) {
                case "setFillStyle":
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    fill.setColor(Color.parseColor((String) data.get(0)));
                    break;
                case "fillRect":
                    canvas.drawRect(toRect(data), fill);
                    break;
                case "clearRect":
                    canvas.drawRect(toRect(data), paint);
                    break;
                default:
                    break;
            }
        }
        invalidate();
    }

    /**
     * Reads data as x, y, width and height: [10, 20, 30, 40] gives left 10, top 20, right 40 and
     * bottom 60.
     */
    private static RectF toRect(List<Object> data) {
        float x = ((Number) data.get(0)).floatValue();
        float y = ((Number) data.get(1)).floatValue();
        return new RectF(x, y, x + ((Number) data.get(2)).floatValue(), y + ((Number) data.get(3)).floatValue());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            try {
                // rect keeps left and top at 0, so the bitmap is scaled to fill the current view
                // bounds.
                rect.right = getWidth();
                rect.bottom = getHeight();
                canvas.drawBitmap(bitmap, null, rect, null);
            } catch (Exception e) {
            }
        }
    }
}
