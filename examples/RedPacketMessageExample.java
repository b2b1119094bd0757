/*
 * Example for the red packet message (com.velnetor.rylib.rp.extend.JrmfRedPacketMessage), which only the missing
 * send flow would send once a packet is paid: the connected user sends the packet of an envelope that the red
 * packet server holds into a conversation. A host script runs it with:
 * run RedPacketMessageExample <PRIVATE|GROUP> <targetId> <envelopeId> <message>
 */
import com.velnetor.rylib.rp.extend.CurrentUser;
import com.velnetor.rylib.rp.extend.JrmfRedPacketMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class RedPacketMessageExample {

    public static void main(final String[] args) throws JSONException {
        JSONObject json = new JSONObject().put("content", "[红包]" + args[3]).put("Bribery_ID", args[2])
                .put("Bribery_Name", CurrentUser.getName()).put("Bribery_Message", args[3]);
        RongIM.getInstance().sendMessage(Conversation.ConversationType.valueOf(args[0]), args[1],
                new JrmfRedPacketMessage(json.toString().getBytes(StandardCharsets.UTF_8)), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode e) {
                        System.out.println("red packet " + args[2] + " not sent: " + e);
                    }

                    @Override
                    public void onSuccess(Integer messageId) {
                        System.out.println("red packet " + args[2] + " sent to " + args[1]);
                    }
                }, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        System.out.println("red packet " + args[2] + " not sent: " + e);
                    }
                });
    }
}
