/*
 * Shows a fixed logo by inflating cloud_code_view_logo into this LinearLayout. Every constructor
 * does the same, so attributes only style the LinearLayout itself.
 */
package com.alibaba.sdk.android.cloudcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.cloudcode.R;

public class CloudCodeLogo extends LinearLayout {

    public CloudCodeLogo(Context context) {
        super(context);
        inflateLayout(context);
    }

    public CloudCodeLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public CloudCodeLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // Passing this as the root attaches the inflated views directly as children.
        View.inflate(context, R.layout.cloud_code_view_logo, this);
    }

}
