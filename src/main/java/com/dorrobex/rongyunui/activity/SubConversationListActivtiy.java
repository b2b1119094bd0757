package com.dorrobex.rongyunui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.dorrobex.rongyunui.TitleConfig;
import com.dorrobex.rongyunui.adapter.ConversationListAdapterEx;
import com.dorrobex.rongyunui.utils.NavigationBar;
import com.dorrobex.rongyunui123.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.SubConversationListFragment;

/**
 * 聚合会话列表：某一类型的全部会话
 */
public class SubConversationListActivtiy extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversationlist);
        NavigationBar.init(this, TitleConfig.TITLE);
        SubConversationListFragment fragment = new SubConversationListFragment();
        fragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        fragment.setUri(getIntent().getData());
        getSupportFragmentManager().beginTransaction().add(R.id.rong_content, fragment).commitAllowingStateLoss();
    }
}
