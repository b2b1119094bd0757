/*
 * Example for a call that rings in for the user connected on this device: alice, another user of the IM service
 * replacement, calls him from her own device, whose CallLib invites him through the IM service (a status
 * RC:VCInvite with the media type). A host script runs it with: run IncomingCallExample
 */
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import server.ImServer;

public class IncomingCallExample {

    public static void main(String[] args) {
        String callee = RongIMClient.getInstance().getCurrentUserId();
        System.out.println("alice calls " + callee + " (video)");
        ImServer.status(ImServer.account("alice"), Conversation.ConversationType.PRIVATE, callee, "RC:VCInvite",
                "VIDEO");
    }
}
