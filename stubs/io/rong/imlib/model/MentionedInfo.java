/*
 * Stand-in for RongCloud IMLib's MentionedInfo (io.rong.imlib.model): whom a group message mentions (all
 * members, or the listed users) and the text that mentions them.
 */
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    private final MentionedType type;
    private final List<String> userIdList;
    private final String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        this.userIdList = userIdList;
        this.mentionedContent = mentionedContent;
    }

    public MentionedType getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    public enum MentionedType {
        ALL, PART
    }
}
