package app.ad.video;

import java.io.Serializable;

public interface VideoAdListener extends Serializable {
    /**
     * Video playback start event
     */
    void onVideoStartPlayed();

    /**
     * Video playback end event
     */
    void onVideoFinished();

    /**
     * Video download start event
     */
    void onVideoDownloadStart();

    /**
     * Video click event
     */
    void onVideoClicked();

    /**
     * Video close event
     */
    void onVideoClosed();

    /**
     * Video ready event, please call playVideo func
     *
     * @param fromCache video is from cache
     */
    void onVideoReady(boolean fromCache);

    /**
     * Video receive success event
     */
    void onReceivedVideo(String vast);

    /**
     * Video request failed event
     *
     * @param errInfo failed info
     */
    void onFailedReceivedVideo(String errInfo);

    /**
     * Reward event callback
     *
     * @param params reward parameters
     */
    void onRewarded(String params);
}
