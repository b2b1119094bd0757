/*
 * Pairs a translated message with an optional progress value. The int-id constructors build a new
 * TranslatedMessage that holds only the id, while the other constructors keep the caller's message
 * object as given.
 */
package io.rong.common;

import io.rong.common.translation.TranslatedMessage;

/**
 * Progress model.
 */
public class ProgressModel {
    TranslatedMessage message;
    /**
     * Boxed, so it stays null when a constructor without a progress argument is used; setProgress
     * takes an int and cannot set it back to null.
     */
    Integer progress;

    /**
     * Set message id.
     *
     * @param messageId message id
     */
    public ProgressModel(int messageId) {
        message = new TranslatedMessage();
        message.setMessageId(messageId);
    }

    /**
     * Set messageId and progress.
     *
     * @param messageId message id.
     * @param progress progress value.
     */
    public ProgressModel(int messageId, int progress) {
        message = new TranslatedMessage();
        message.setMessageId(messageId);
        this.progress = progress;
    }

    public ProgressModel(TranslatedMessage message) {
        this.message = message;
    }

    public ProgressModel(TranslatedMessage message, int progress) {
        this.message = message;
        this.progress = progress;
    }

    public TranslatedMessage getMessage() {
        return message;
    }

    public void setMessage(TranslatedMessage message) {
        this.message = message;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
