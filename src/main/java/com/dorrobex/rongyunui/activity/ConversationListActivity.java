/*
 * Shows the IM kit's conversation list under a styled header. onCreate optionally tints the status
 * bar, reads two lists of type names from the launching intent, styles the header from TitleConfig
 * and Config.navigationBarJson, and then adds a ConversationListFragment. The fragment is
 * configured only through a URI whose query parameters name each conversation type to list and
 * whether it is shown aggregated, so the two intent lists decide which types appear and how.
 */
package com.dorrobex.rongyunui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.rongyunui.TitleConfig;
import com.dorrobex.rongyunui.adapter.ConversationListAdapterEx;
import com.dorrobex.rongyunui.listener.MyConfig;
import com.dorrobex.rongyunui.utils.Config;
import com.dorrobex.rongyunui123.R;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class ConversationListActivity extends FragmentActivity {
	private String mTitle;
	private ConversationListFragment mConversationListFragment = null;
	private boolean isDebug = true;
	private Conversation.ConversationType[] mConversationsTypes = null;
	/**
	 * Type names such as "PRIVATE" or "GROUP" from the intent. The first list picks which types
	 * are listed, and the second picks which of them are shown aggregated. Either is null when its
	 * extra is absent.
	 */
	private ArrayList<String> mConversationTypes, mCollectionTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.conversationlist);
		// Must follow setContentView, because initWindows marks the inflated root as fitting
		// system windows and on 4.4 appends a view to the content frame.
		if (MyConfig.statusBarAppearance)
			initWindows();
		// With no intent the lists stay null, and initConversationList falls back to listing all
		// six types unaggregated.
		Intent intent = getIntent();
		if (intent != null) {
			mTitle = intent.getStringExtra("title");
			mConversationTypes = intent.getStringArrayListExtra("conversationTypes");
			mCollectionTypes = intent.getStringArrayListExtra("collectionTypes");
		}
			
		initView();
		enterFragment();
	}
	
	private void initWindows() {
		Window window = getWindow();
		int bgColor;
		// The status bar takes the navigation bar's bgColor. A missing key hands optString's empty
		// string to parseCssColor, while a missing JSON object uses the grey default.
		if (Config.navigationBarJson != null) {
			bgColor = UZUtility.parseCssColor(Config.navigationBarJson.optString("bgColor"));
		} else {
			bgColor = UZUtility.parseCssColor("#d1d1d1");
		}

		// On 5.0+ translucency is dropped and the status bar is painted directly. The layout flags
		// let content extend under the bars, so the root view is then told to fit system windows
		// to keep the header below the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 5.0及以上
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(bgColor);

			ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
			View childView = contentView.getChildAt(0);
			if (childView != null) {
				childView.setFitsSystemWindows(true);
			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 4.4
			//全透明实现
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// On 4.4 the bar can only be made translucent, so its colour comes from a placeholder
			// view of status-bar height appended to the content frame.
			ViewGroup contentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
			View childView = contentView.getChildAt(0);
			if (childView != null) {
				childView.setFitsSystemWindows(true);
			}

			//自定义一个view 占位View的可见高度
			View statusBarView = new View(this);
			//获取状态栏的高度。
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this));
			statusBarView.setLayoutParams(lp);
			statusBarView.setBackgroundColor(bgColor);//设置状态栏的颜色
			contentView.addView(statusBarView);
		}

		// android6.0以后可以对状态栏文字颜色和图标进行修改
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// On 6.0+ the light-status-bar flag is ORed into the current flags, so icons are drawn
			// dark without undoing the layout flags set above.
			getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	/**
	 * Reads the platform's status_bar_height dimension in pixels, which sizes the 4.4 placeholder.
	 */
	private static int getStatusBarHeight(Context context) {
		// 获得状态栏高度
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return context.getResources().getDimensionPixelSize(resourceId);
	}

	private void initView() {
		// tv_title is found through the platform resource finder, while the other header views use
		// R ids. All three must exist in conversationlist, or the calls below throw
		// NullPointerException.
		TextView title = (TextView) findViewById(UZResourcesIDFinder.getResIdID("tv_title"));
		RelativeLayout headLayout = (RelativeLayout) findViewById(R.id.layout_head);
		ImageView backImage = (ImageView) findViewById(R.id.iv_back);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The header text comes from the static TitleConfig.TITLE, not from the title extra. An
		// empty value leaves the layout's text, and its colour is set only when navigation JSON is
		// present, defaulting to white.
		if (!TextUtils.isEmpty(TitleConfig.TITLE)) {
			title.setText(TitleConfig.TITLE);
			if (Config.navigationBarJson != null) {
				title.setTextColor(UZUtility.parseCssColor((Config.navigationBarJson.optString("titleColor", "#fff"))));
			}
		}
		
		// Without navigation JSON the header keeps its layout background and back icon.
		if (Config.navigationBarJson != null) {
			headLayout.setBackgroundColor(UZUtility.parseCssColor((Config.navigationBarJson.optString("bgColor", "#d1d1d1"))));
			String backImagePath = Config.navigationBarJson.optString("backImage");
			// A custom back image replaces the view's layout params entirely: wrap content, a 10
			// dp left margin converted to pixels, and vertical centring. Any rules set in the XML
			// are dropped.
			if (!TextUtils.isEmpty(backImagePath)) {
				backImage.setImageBitmap(UZUtility.getLocalImage(backImagePath));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = UZUtility.dipToPix(10);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				backImage.setLayoutParams(layoutParams);
			}
		} 
	}

	private void enterFragment() {
		Fragment fragment = initConversationList();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// rong_content is the fragment container in conversationlist, resolved the same way as
		// tv_title.
		transaction.add(UZResourcesIDFinder.getResIdID("rong_content"),
				fragment);
		// Allows the add even after the activity state was saved, at the cost of the transaction
		// not being restored.
		transaction.commitAllowingStateLoss();
	}

	private Fragment initConversationList() {
		if (mConversationListFragment == null) {
			ConversationListFragment listFragment = new ConversationListFragment();
			listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
			Uri uri;
			boolean privateCol;
			boolean groupCol;
			boolean chatroomCol;
			boolean appserviceCol;
			boolean systemCol;
			boolean discussCol;
			Uri.Builder builder;
			// An explicit type list wins: only the listed types become parameters, in the order
			// given.
			if (mConversationTypes != null && mConversationTypes.size() > 0) {
				builder = Uri.parse("rong://" + getApplicationInfo().packageName)
						.buildUpon()
						.appendPath("conversationlist");
				if (mCollectionTypes != null && mCollectionTypes.size() > 0) {
					// Duplicate names append duplicate parameters, and a null element makes the
					// string switch throw NullPointerException.
					for (int i = 0; i < mConversationTypes.size(); i++) {
						String type = mConversationTypes.get(i);
						// -1 marks an unrecognised name, which the default case below turns into
						// the PRIVATE parameter.
						int typeIndex = -1;
						switch (type) {
							case "PRIVATE":
								typeIndex = 0;
								break;
							case "GROUP":
								typeIndex = 1;
								break;
							case "DISCUSSION":
								typeIndex = 2;
								break;
							case "CHATROOM":
								typeIndex = 3;
								break;
							case "APPSERVICE":
								typeIndex = 4;
								break;
							case "SYSTEM":
								typeIndex = 5;
								break;
						}
						// APPSERVICE maps to APP_PUBLIC_SERVICE. A type aggregates only if it is
						// named in both lists: conversationTypes [PRIVATE] with collectionTypes
						// [GROUP] give just PRIVATE=false.
						switch (typeIndex) {
							case 0 :
								builder.appendQueryParameter(
										Conversation.ConversationType.PRIVATE.getName(),
										mCollectionTypes.contains("PRIVATE") ? "true" : "false");
								break;
							case 1 :
								builder.appendQueryParameter(
										Conversation.ConversationType.GROUP.getName(),
										mCollectionTypes.contains("GROUP") ? "true" : "false");
								break;
							case 2 :
								builder.appendQueryParameter(
										Conversation.ConversationType.DISCUSSION.getName(),
										mCollectionTypes.contains("DISCUSSION") ? "true" : "false");
								break;
							case 3 :
								builder.appendQueryParameter(
										Conversation.ConversationType.CHATROOM.getName(),
										mCollectionTypes.contains("CHATROOM") ? "true" : "false");
								break;
							case 4 :
								builder.appendQueryParameter(
										Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(),
										mCollectionTypes.contains("APPSERVICE") ? "true" : "false");
								break;
							case 5 :
								builder.appendQueryParameter(
										Conversation.ConversationType.SYSTEM.getName(),
										mCollectionTypes.contains("SYSTEM") ? "true" : "false");
								break;
							default:
								// An unknown name such as "FOO" yields the PRIVATE parameter, so
								// PRIVATE can appear even when it is not listed.
								builder.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), mCollectionTypes.contains("PRIVATE") ? "true" : "false");
						}
					}
					uri = builder.build();
				} else {
					// 非聚合显示
					for (int i = 0; i < mConversationTypes.size(); i++) {
						// With no collection list, each listed type is added as "false", so none
						// is aggregated.
						String type = mConversationTypes.get(i);
						int typeIndex = -1;
						switch (type) {
							case "PRIVATE":
								typeIndex = 0;
								break;
							case "GROUP":
								typeIndex = 1;
								break;
							case "DISCUSSION":
								typeIndex = 2;
								break;
							case "CHATROOM":
								typeIndex = 3;
								break;
							case "APPSERVICE":
								typeIndex = 4;
								break;
							case "SYSTEM":
								typeIndex = 5;
								break;
						}
						switch (typeIndex) {
							case 0 :
								builder.appendQueryParameter(
										Conversation.ConversationType.PRIVATE.getName(),
										"false");
								break;
							case 1 :
								builder.appendQueryParameter(
										Conversation.ConversationType.GROUP.getName(),
										"false");
								break;
							case 2 :
								builder.appendQueryParameter(
										Conversation.ConversationType.DISCUSSION.getName(),
										"false");
								break;
							case 3 :
								builder.appendQueryParameter(
										Conversation.ConversationType.CHATROOM.getName(),
										"false");
								break;
							case 4 :
								builder.appendQueryParameter(
										Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(),
										"false");
								break;
							case 5 :
								builder.appendQueryParameter(
										Conversation.ConversationType.SYSTEM.getName(),
										"false");
								break;
							default:
								builder.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false");
						}
					}
					uri = builder.build();
				}
			} else {
				// With no type list, all six types are added in the fixed order PRIVATE, GROUP,
				// CHATROOM, APP_PUBLIC_SERVICE, SYSTEM, DISCUSSION.
				builder = Uri.parse("rong://" + getApplicationInfo().packageName)
						.buildUpon()
						.appendPath("conversationlist");
				// Each type aggregates only if its intent name is in collectionTypes. Names there
				// that match none of the six are ignored.
				if (mCollectionTypes != null && mCollectionTypes.size() > 0) {
					// 聚合显示
					privateCol = mCollectionTypes.contains("PRIVATE");
					groupCol = mCollectionTypes.contains("GROUP");
					chatroomCol = mCollectionTypes.contains("CHATROOM");
					appserviceCol = mCollectionTypes.contains("APPSERVICE");
					systemCol = mCollectionTypes.contains("SYSTEM");
					discussCol = mCollectionTypes.contains("DISCUSSION");
					builder.appendQueryParameter(
							Conversation.ConversationType.PRIVATE.getName(), privateCol ? "true": "false")
							.appendQueryParameter(
									Conversation.ConversationType.GROUP.getName(), groupCol ? "true" : "false")
							.appendQueryParameter(
									Conversation.ConversationType.CHATROOM.getName(), chatroomCol ? "true"
											: "false")
							.appendQueryParameter(
									Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), appserviceCol ? "true" : "false")
							.appendQueryParameter(
									Conversation.ConversationType.SYSTEM.getName(), systemCol ? "true" : "false")
							.appendQueryParameter(
									Conversation.ConversationType.DISCUSSION.getName(), discussCol ? "true" : "false");
					uri = builder.build();
				} else {
					// 非聚合显示
					builder.appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
							.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
							.appendQueryParameter(Conversation.ConversationType.CHATROOM.getName(), "false")
							.appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
							.appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
							.appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false");
					uri = builder.build();
				}
			}
			// The URI is the fragment's only configuration here. Caching the fragment makes later
			// calls reuse this instance instead of rebuilding it.
			listFragment.setUri(uri);
			mConversationListFragment = listFragment;
			return listFragment;
		}
		return mConversationListFragment;
	}
}
