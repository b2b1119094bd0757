/*
 * Shows one user's profile, with a portrait, a display name and buttons to start a chat, voice
 * call or video call. onCreate must call initView before initWindows, because initWindows reads
 * the navigationBar field that initView assigns. It must also call setImageOption before initData,
 * because initData passes the options it builds to ImageLoader. The user id, nickname, portrait
 * URI, conversation type and source all come from the launching Intent's extras. Each of the three
 * button handlers does nothing when the shown user is the signed-in user.
 */
package com.dorrobex.rongyunui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.utils.Config;
import com.dorrobex.rongyunui.widget.SelectableRoundedImageView;
import com.dorrobex.rongyunui123.R;
import com.uzmap.pkg.uzkit.UZUtility;

import io.rong.imageloader.core.DisplayImageOptions;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.display.FadeInBitmapDisplayer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.json.JSONObject;

/**
 * 用户详情页面，带有头像，带有打开聊天页面按钮
 */

public class UserDetailActivity extends Activity {
    private SelectableRoundedImageView iv_avatarImage;
    private TextView tv_contact;
    private DisplayImageOptions options;
    /**
     * Assigned only in initData, from the Intent extras "userid", "nickname" and "portraitUri".
     */
    private String mUserId, mNickname, mPortraitUri;//用户id,名称,头像地址
    /**
     * startChat compares this with "private" to decide whether to just close the page or to open a
     * conversation.
     */
    private String mConversationType;//会话类型
    /**
     * The value "groupList" makes startChat send a second close broadcast before opening the
     * conversation.
     */
    private String mFrom;
    /**
     * Assigned in initView and never null afterwards, because an empty JSONObject replaces a null
     * Config value; the optString calls then fall back to their defaults.
     */
    private JSONObject navigationBar;//导航栏设置(未设置时用默认颜色)

    /**
     * Created lazily in registerMessageReceiver, so repeated registrations reuse the same
     * instance.
     */
    private MessageReceiver receiver;
    public static final String MESSAGE_ACTION = "com.apicloudhelper.updateMessage";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        initView();
        // Status bar colouring is applied only when MyConfig.statusBarAppearance is set.
        if (MyConfig.statusBarAppearance) {
            initWindows();
        }
        setImageOption();
        initData();
    }

    private void initWindows() {
        Window window = getWindow();
        // The same "bgColor" value, with the same "#d1d1d1" default, colours the header in
        // initView, so the status bar matches it.
        int color = UZUtility.parseCssColor(navigationBar.optString("bgColor", "#d1d1d1"));
        // From Lollipop on, translucency is cleared and the window paints the status bar itself
        // with setStatusBarColor. Marking the first content child as fitting system windows keeps
        // the layout below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
            View contentChild = contentView.getChildAt(0);
            if (contentChild != null) {
                contentChild.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
            View contentChild = contentView.getChildAt(0);
            if (contentChild != null) {
                contentChild.setFitsSystemWindows(true);
            }
            View statusView = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(this));
            statusView.setLayoutParams(params);
            statusView.setBackgroundColor(color);
            contentView.addView(statusView);
        }
    	
    	/*让状态栏字体变成深灰色*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * getIdentifier returns 0 when the system dimen is missing, and getDimensionPixelSize then
     * throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Uses the same lookup as getStatusBarHeight, but for the system "navigation_bar_height"
     * dimen.
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Each call registers the receiver again for MESSAGE_ACTION only.
     */
    private void registerMessageReceiver() {
        if (receiver == null) {
            receiver = new MessageReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_ACTION);
        registerReceiver(receiver, filter);
    }

    private class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only broadcasts whose action equals MESSAGE_ACTION produce the toast.
            if (TextUtils.equals(action, MESSAGE_ACTION)) {
                Toast.makeText(context, "我收到消息啦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initView() {
        RelativeLayout layout_head = (RelativeLayout) findViewById(R.id.layout_head);
        LinearLayout ll_start_chat = (LinearLayout) findViewById(R.id.ll_start_chat);
        // Config.navigationBarJson can be null, so an empty object stands in and every lookup
        // below uses its default.
        navigationBar = Config.navigationBarJson != null ? Config.navigationBarJson : new JSONObject();
        layout_head.setBackgroundColor(UZUtility.parseCssColor
                (navigationBar.optString("bgColor", "#d1d1d1")));
        ll_start_chat.setBackgroundColor(UZUtility.parseCssColor
                (navigationBar.optString("bgColor", "#d1d1d1")));
        iv_avatarImage = (SelectableRoundedImageView) findViewById(R.id.ac_iv_user_portrait);
        tv_contact = (TextView) findViewById(R.id.contact_top);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("用户详情");
        tv_title.setTextColor(UZUtility.parseCssColor(navigationBar.optString("titleColor", "#fff")));
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        // optString returns "" when "backImage" is absent, so the layout's own back icon stays.
        // When a path is given, the bitmap loaded from it replaces the icon, with a 10dp left
        // margin and vertical centring.
        String path = navigationBar.optString("backImage");
        if (!TextUtils.isEmpty(path)) {
            Bitmap bitmap = UZUtility.getLocalImage(path);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UZUtility.dipToPix(10);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            iv_back.setLayoutParams(params);
            iv_back.setImageBitmap(bitmap);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //查看的是自己时隐藏聊天按钮组
        LinearLayout chat_button = (LinearLayout) findViewById(R.id.ac_ll_chat_button_group);
        // TextUtils.equals is also true when both ids are null, which hides the buttons in that
        // case too.
        if (TextUtils.equals(this.getIntent().getStringExtra("userid"), RongIMClient.getInstance().getCurrentUserId())) {
            chat_button.setVisibility(View.GONE);
        }
    }

    private void setImageOption() {
        // The default portrait covers three cases: an empty URI, a failed load and a load in
        // progress. Loaded images fade in over 300 ms and are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.de_default_portrait)
                .showImageOnFail(R.drawable.de_default_portrait)
                .showImageOnLoading(R.drawable.de_default_portrait)
                .displayer(new FadeInBitmapDisplayer(300))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    private void initData() {
        this.mUserId = this.getIntent().getStringExtra("userid");
        this.mNickname = this.getIntent().getStringExtra("nickname");
        this.mPortraitUri = this.getIntent().getStringExtra("portraitUri");
        this.mConversationType = this.getIntent().getStringExtra("conversationType");
        this.mFrom = getIntent().getStringExtra("from");
        ImageLoader.getInstance().displayImage(this.mPortraitUri, this.iv_avatarImage, this.options);
        // When the nickname is null or empty, the user id is shown instead.
        tv_contact.setText(TextUtils.isEmpty(this.mNickname) ? this.mUserId : this.mNickname);
    }

    /**
     * There are three outcomes. With from = "groupList", two close broadcasts are sent and a
     * conversation opens whatever the type. Otherwise, a type of "private" only finishes this
     * page. Any other type, null included, sends one close broadcast and then opens a
     * conversation.
     */
    public void startChat(View v) {
        if (TextUtils.equals(RongIMClient.getInstance().getCurrentUserId(), this.mUserId)) {
            return;
        }
        if (!TextUtils.isEmpty(mFrom) && TextUtils.equals(mFrom, "groupList")) {
            Intent intent = new Intent();
            intent.setAction("com.apicloudhelper.close");
            sendBroadcast(intent);
            Intent groupListIntent = new Intent();
            groupListIntent.setAction("com.dorrobex.close.groupList");
            sendBroadcast(groupListIntent);
            startConversation();
            return;
        }
        if (TextUtils.equals(mConversationType, "private")) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.setAction("com.apicloudhelper.close");
            sendBroadcast(intent);
            startConversation();
        }
    }

    private void startConversation() {
        // The title falls back in order: nickname, then MyConfig.title, then user id. For example,
        // an empty nickname with MyConfig.title = "Chat" gives "Chat".
        String title = null;
        if (!TextUtils.isEmpty(this.mNickname)) {title = this.mNickname;}
        else if(!TextUtils.isEmpty(MyConfig.title)){title = MyConfig.title;}
        else {title = this.mUserId;}
        Bundle bundle = new Bundle();
        bundle.putBoolean("hideIcon", true);
        // The conversation is always PRIVATE, targets mUserId and carries hideIcon = true. The
        // page then finishes so it is not left under the chat.
        RongIM.getInstance().startConversation(this,
                Conversation.ConversationType.PRIVATE, this.mUserId, title, bundle);
        finish();
    }

    /**
     * Returns without a toast when the shown user is the signed-in user.
     */
    public void startVoice(View v) {
        if (TextUtils.equals(RongIMClient.getInstance().getCurrentUserId(), this.mUserId)) {
            return;
        }
        Toast.makeText(this, "功能正在开发中...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same self-check as startVoice before showing the toast.
     */
    public void startVideo(View v) {
        if (TextUtils.equals(RongIMClient.getInstance().getCurrentUserId(), this.mUserId)) {
            return;
        }
        Toast.makeText(this, "功能正在开发中...", Toast.LENGTH_SHORT).show();
    }
}
