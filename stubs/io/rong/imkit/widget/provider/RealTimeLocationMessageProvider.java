/*
 * Stand-in for RongCloud IMKit's RealTimeLocationMessageProvider (io.rong.imkit.widget.provider): draws an
 * invitation to share locations live as its text. Live location sharing needs the device's location, which is
 * not rebuilt, so a tap does nothing.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.RealTimeLocationStartMessage;

@ProviderTag(messageContent = RealTimeLocationStartMessage.class)
public class RealTimeLocationMessageProvider extends IContainerItemProvider.MessageProvider<RealTimeLocationStartMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, RealTimeLocationStartMessage content, UIMessage message) {
        ((TextView) v).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(RealTimeLocationStartMessage data) {
        return new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, RealTimeLocationStartMessage content, UIMessage message) {
    }

    @Override
    public void onItemLongClick(View view, int position, RealTimeLocationStartMessage content, UIMessage message) {
    }
}
