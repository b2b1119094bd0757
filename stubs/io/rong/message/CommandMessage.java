/*
 * Stand-in for RongCloud's CommandMessage (io.rong.message, RC:CmdMsg): a command (a name and its data) that
 * the receiver's app acts on; it is neither kept nor counted.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:CmdMsg", flag = MessageTag.NONE)
public class CommandMessage extends MessageContent {
    private String name;
    private String data;

    private CommandMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public CommandMessage(byte[] data) {
        JSONObject json = decode(data);
        name = json.optString("name");
        this.data = json.optString("data");
    }

    public static CommandMessage obtain(String name, String data) {
        return new CommandMessage(name, data);
    }

    @Override
    public byte[] encode() {
        return encode("name", name, "data", data);
    }
}
