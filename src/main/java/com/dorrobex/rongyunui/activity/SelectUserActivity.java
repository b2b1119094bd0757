package com.dorrobex.rongyunui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dorrobex.rongyunui.utils.GroupUtils;
import com.dorrobex.rongyunui.utils.NavigationBar;
import com.dorrobex.rongyunui123.R;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 @ 的群成员：列出 configGroupChat 设置的成员（自己除外），选中后交给输入框
 */
public class SelectUserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.conversationlist);
        NavigationBar.init(this, "选择提醒的人");
        final List<UserInfo> members = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (GroupUtils.getInstance().getGroupList() != null) {
            for (UserInfo userInfo : GroupUtils.getInstance().getGroupList()) {
                if (!TextUtils.equals(userInfo.getUserId(), RongIMClient.getInstance().getCurrentUserId())) {
                    members.add(userInfo);
                    names.add(userInfo.getName());
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongMentionManager.getInstance().mentionMember(members.get(position));
                finish();
            }
        });
        ((FrameLayout) findViewById(R.id.rong_content)).addView(listView);
    }
}
