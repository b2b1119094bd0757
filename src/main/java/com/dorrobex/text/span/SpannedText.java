/*
 * Holds text plus an optional size and colour, and build turns them into a SpannableString where
 * each span that was set covers the whole text. Setters can run in any order before build, and
 * calling one again replaces the earlier span.
 */
package com.dorrobex.text.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannedText {
    private CharSequence     text;
    private ForegroundColorSpan textColor;
    private AbsoluteSizeSpan   textSize;

    public SpannedText(CharSequence text){
        this.text = text;
    }

    public SpannableString build(){
        SpannableString ss = new SpannableString(text);
        if (textSize!=null)
            ss.setSpan(textSize, 0, text!=null ? text.length() : 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textColor!=null)
            ss.setSpan(textColor, 0, text!=null ? text.length() : 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    public void setTextSize(int size){
        // The size is in density-independent pixels because the span is made with dip set to true.
        textSize = new AbsoluteSizeSpan(size, true);
    }

    public void setText(CharSequence text){
        this.text = text;
    }

    public void setTextColor(int color){
        textColor = new ForegroundColorSpan(color);
    }
}
