package com.velnetor.rylib.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下拖动，松手停在最近的一项，两条线之间为选中项；循环时首尾相接
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<String> data = new ArrayList<String>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private boolean circle;
    private int centerIndex;
    private float offset; // 拖动的距离，向上为正
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.GRAY);
    }

    public void addData(String item) {
        data.add(item);
        invalidate();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setCenterItem(int index) {
        centerIndex = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public Object getCenterItem() {
        return data.isEmpty() ? null : data.get(centerIndex);
    }

    public int getCenterIndex() {
        return centerIndex;
    }

    public int getDataSize() {
        return data.size();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }

    /** 第index项，超出范围时循环取，或为空 */
    private String itemAt(int index) {
        if (circle && !data.isEmpty()) {
            index = ((index % data.size()) + data.size()) % data.size();
        }
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float center = getHeight() / 2f;
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
        int shift = Math.round(offset / h);
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            String item = itemAt(centerIndex + shift + i);
            if (item != null) {
                float y = center + (i + shift) * h - offset;
                textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
                canvas.drawText(item, getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int index = centerIndex + Math.round(offset / itemHeight());
                if (circle && !data.isEmpty()) {
                    index = ((index % data.size()) + data.size()) % data.size();
                }
                setCenterItem(index);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
