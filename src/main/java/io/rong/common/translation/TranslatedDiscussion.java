package io.rong.common.translation;

import io.rong.imlib.model.Discussion;

import java.util.List;

/**
 * Discussion model: id, name, creator, members and whether members may invite others.
 */
public class TranslatedDiscussion {
    String id;
    String name;
    String creatorId;
    List<String> memberIdList;
    String inviteStatus;

    public TranslatedDiscussion(Discussion discussion) {
        id = discussion.getId();
        name = discussion.getName();
        creatorId = discussion.getCreatorId();
        memberIdList = discussion.getMemberIdList();
        inviteStatus = discussion.isOpen() ? "OPENED" : "CLOSED";
    }
}
