/*
 * Stand-in for RongCloud IMLib's Discussion (io.rong.imlib.model): a discussion group: id, name, creator,
 * members and whether members may invite others (open).
 */
package io.rong.imlib.model;

import java.util.List;

public class Discussion {
    private final String id;
    private String name;
    private final String creatorId;
    private boolean isOpen;
    private final List<String> memberIdList;

    public Discussion(String id, String name, String creatorId, boolean isOpen, List<String> memberIdList) {
        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        this.isOpen = isOpen;
        this.memberIdList = memberIdList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
