/*
 * Inflates a title-bar layout into this LinearLayout and styles its background, title text and
 * left icon from the ActionBarView XML attributes. Callers can later change the title and colour,
 * or reach the back icon through getIvBack to attach their own handling.
 */
package com.velnetor.rylib.rp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;

public class ActionBarView extends LinearLayout {
    private ImageView iv_back;
    private TextView tv_content;
    private FrameLayout layout;
    private Context context;
    /**
     * Set only when the isBackFinish attribute appears in XML, so it stays false when the
     * attribute is absent.
     */
    private boolean isBackFinish;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout._layout_actionbar, this);
        layout = (FrameLayout) view.findViewById(R.id.layout);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ActionBarView, defStyle, 0
        );
        // getIndexCount covers only the attributes actually set, so any view whose attribute is
        // absent keeps its layout default.
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.ActionBarView_content) {
                tv_content.setText(array.getString(attr));
            } else if (attr == R.styleable.ActionBarView_bankground) {
                layout.setBackgroundColor(array.getColor(attr, 0));
            } else if (attr == R.styleable.ActionBarView_isBackFinish) {
                isBackFinish = array.getBoolean(attr, true);
            } else if (attr == R.styleable.ActionBarView_leftIcon) {
                iv_back.setBackgroundDrawable(array.getDrawable(attr));
            }
        }
        // The TypedArray goes back to the pool here, so it must not be read after this line.
        array.recycle();
    }

    /**
     * A missing leading '#' is added, so "ff0000" becomes "#ff0000". Null or empty input leaves
     * the colour unchanged. An unparseable string makes Color.parseColor throw
     * IllegalArgumentException.
     */
    public void setBarColor(String color) {
        if (color != null && color.length() > 0) {
            if (!color.startsWith("#"))
                color = "#" + color;
            layout.setBackgroundColor(Color.parseColor(color));
        }
    }

    public ImageView getIvBack() {
        return this.iv_back;
    }

    public void setTitle(String title) {
        tv_content.setText(title);
    }


}
