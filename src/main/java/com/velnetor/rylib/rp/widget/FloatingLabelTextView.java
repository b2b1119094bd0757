package com.velnetor.rylib.rp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;

/**
 * 输入框，提示文字显示在上方
 */
public class FloatingLabelTextView extends LinearLayout {
    private final EditText inputView;

    public FloatingLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout._floating_label_text_view, this);
        TextView hintView = (TextView) findViewById(R.id.textViewHintTop);
        inputView = (EditText) findViewById(R.id.inputView);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FloatingLabelTextView);
        String hint = array.getString(R.styleable.FloatingLabelTextView_hint);
        array.recycle();
        hintView.setText(hint);
        inputView.setHint(hint);
    }

    public Editable getText() {
        return inputView.getText();
    }
}
