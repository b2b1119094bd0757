package com.dorrobex.rongyunui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrobex.rongyunui.RongYunUI;
import com.dorrobex.rongyunui.TitleConfig;
import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.utils.AndroidBug5497Workaround;
import com.dorrobex.rongyunui.utils.NavigationBar;
import com.dorrobex.rongyunui123.R;
import com.uzmap.pkg.uzkit.UZUtility;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;

/**
 * 会话页面：导航栏和副标题，融云会话界面；开启 typingStatus 时输入中发送输入状态
 */
public class ConversationTestActivity extends FragmentActivity {
    private Conversation.ConversationType mConversationType;
    private String mTargetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversation);
        AndroidBug5497Workaround.assistActivity(this);
        RongYunUI.mConverActivity = this;
        Uri uri = getIntent().getData();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(uri.getLastPathSegment())) {
                mConversationType = type;
            }
        }
        mTargetId = uri.getQueryParameter("targetId");
        String title = uri.getQueryParameter("title");
        NavigationBar.init(this, TextUtils.isEmpty(title) ? MyConfig.title : title);
        initSubTitle();
        getSupportFragmentManager().beginTransaction().add(R.id.rong_content, new ConversationFragment())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (MyConfig.typingStatus) {
            EditText input = (EditText) findViewById(R.id.rc_edit_text);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:TxtMsg");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    private void initSubTitle() {
        TitleConfig config = TitleConfig.getInstance();
        Map<String, String> titles = config.getTitlesMap();
        if (titles == null || !titles.containsKey(mTargetId)) {
            return;
        }
        TextView subTitle = (TextView) findViewById(R.id.tv_sub_title);
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setText(titles.get(mTargetId));
        subTitle.setTextSize(config.getSubTitleSize());
        subTitle.setTextColor(UZUtility.parseCssColor(config.getSubTitleColor()));
        subTitle.setBackgroundColor(UZUtility.parseCssColor(config.getBgColor()));
        subTitle.getLayoutParams().height = UZUtility.dipToPix(config.getBgHeight());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (RongYunUI.mConverActivity == this) {
            RongYunUI.mConverActivity = null;
        }
    }
}
