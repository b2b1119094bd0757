/*
 * Stand-in for RongCloud IMKit's RongExtension (io.rong.imkit): a conversation's input bar: the text input
 * (#rc_edit_text) and the send button (#rc_send_toggle), which hands the text to its click listener, and under
 * them the plugins that the extension modules offer for the conversation (their titles). What is typed goes to
 * the mention manager, which asks the app's listener when "@" is typed in a group.
 */
package io.rong.imkit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final EditText mEditText;
    private final LinearLayout mPlugins;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private IExtensionClickListener mListener;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        mEditText.setId(getResources().getIdentifier("rc_edit_text", "id", context.getPackageName()));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count > 0) {
                    RongMentionManager.getInstance().onTextChanged(mConversationType, mTargetId, mEditText,
                            s.subSequence(start, start + count).toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        Button send = new Button(context);
        send.setId(getResources().getIdentifier("rc_send_toggle", "id", context.getPackageName()));
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mEditText.length() > 0) {
                    mListener.onSendToggleClick(v, mEditText.getText().toString());
                    mEditText.setText("");
                }
            }
        });
        LinearLayout input = new LinearLayout(context);
        input.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        addView(input);
        mPlugins = new LinearLayout(context);
        addView(mPlugins);
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        mConversationType = conversationType;
        mTargetId = targetId;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (IPluginModule plugin : module.getPluginModules(conversationType)) {
                TextView item = new TextView(getContext());
                item.setText(plugin.obtainTitle(getContext()));
                item.setPadding(24, 8, 24, 8);
                mPlugins.addView(item);
            }
        }
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        mListener = listener;
    }

    public EditText getInputEditText() {
        return mEditText;
    }

    public interface IExtensionClickListener {
        void onSendToggleClick(View v, String text);
    }
}
