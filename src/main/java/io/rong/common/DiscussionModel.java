package io.rong.common;

/**
 * Discussion id model.
 */
public class DiscussionModel {
    String discussionId;

    /**
     * Set discussion id.
     *
     * @param discussionId discussion id.
     */
    public DiscussionModel(String discussionId) {
        this.discussionId = discussionId;
    }
}
