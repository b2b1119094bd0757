/*
 * Stand-in for RongCloud's CommandNotificationMessage (io.rong.message, RC:CmdNtf): a command (a name and its
 * data) that the receiver's app acts on; it is kept in the conversation but not counted as unread.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:CmdNtf", flag = MessageTag.ISPERSISTED)
public class CommandNotificationMessage extends MessageContent {
    private String name;
    private String data;

    private CommandNotificationMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public CommandNotificationMessage(byte[] data) {
        JSONObject json = decode(data);
        name = json.optString("name");
        this.data = json.optString("data");
    }

    public static CommandNotificationMessage obtain(String name, String data) {
        return new CommandNotificationMessage(name, data);
    }

    @Override
    public byte[] encode() {
        return encode("name", name, "data", data);
    }
}
