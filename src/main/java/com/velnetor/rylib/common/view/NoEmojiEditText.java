package com.velnetor.rylib.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velnetor.rylib.R;
import com.velnetor.rylib.common.util.ToastUtil;

import java.util.Arrays;

/**
 * 不能输入表情的输入框
 */
public class NoEmojiEditText extends EditText {

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.jrmf_not_support_emoji));
                        return "";
                    }
                }
                return null;
            }
        };
        setFilters(filters);
    }
}
