package com.velnetor.rylib.wallet.widget.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.rylib.R;
import com.velnetor.rylib.wallet.listener.SimpleTextWatcher;

/**
 * 六位数字密码框：一个隐藏文字的输入框，上面六个格子显示圆点（或明文）
 */
public class GridPasswordView extends FrameLayout {
    private static final int LENGTH = 6;
    private final EditText editText;
    private final TextView[] cells = new TextView[LENGTH];
    private boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setId(R.id.inputView);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setBackgroundColor(Color.TRANSPARENT);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout grid = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(20);
            grid.addView(cells[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        grid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
        addView(grid, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showCells();
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                    if (s.length() == LENGTH) {
                        listener.onInputFinish(s.toString());
                    }
                }
            }
        });
    }

    private void showCells() {
        String password = getPassWord();
        for (int i = 0; i < LENGTH; i++) {
            cells[i].setText(i >= password.length() ? "" : visible ? String.valueOf(password.charAt(i)) : "●");
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public String getPassWord() {
        return editText.getText().toString();
    }

    public void clearPassword() {
        editText.setText("");
    }

    /**
     * 明文显示（如验证码）
     */
    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        showCells();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
