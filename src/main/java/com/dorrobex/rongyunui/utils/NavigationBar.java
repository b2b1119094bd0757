package com.dorrobex.rongyunui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui123.R;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

/**
 * 页面导航栏：标题，按 navigationBar 设置的颜色和返回图标，点返回关闭页面
 */
public class NavigationBar {

    public static void init(final Activity activity, String title) {
        JSONObject navigationBar = Config.navigationBarJson != null
                ? Config.navigationBarJson : new JSONObject();
        int bgColor = UZUtility.parseCssColor(navigationBar.optString("bgColor", "#d1d1d1"));
        activity.findViewById(R.id.layout_head).setBackgroundColor(bgColor);
        if (MyConfig.statusBarAppearance) {
            activity.getWindow().setStatusBarColor(bgColor);
        }
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(UZUtility.parseCssColor(navigationBar.optString("titleColor", "#fff")));
        ImageView backImage = (ImageView) activity.findViewById(R.id.iv_back);
        String path = navigationBar.optString("backImage");
        if (!TextUtils.isEmpty(path)) {
            backImage.setImageBitmap(UZUtility.getLocalImage(path));
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
