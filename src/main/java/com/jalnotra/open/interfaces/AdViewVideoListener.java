package com.jalnotra.open.interfaces;

public interface AdViewVideoListener {

    public abstract void onReceivedVideo();

    public abstract void onFailedReceivedVideo(String error);

    /**
     * 视频已可播放，请调用playVideo
     **/
    public abstract void onVideoReady();

    public abstract void onVideoStartPlayed();

    public abstract void onVideoClicked();

    public abstract void onVideoFinished();

    public abstract void onRewarded(String rewardName);

    public abstract void onVideoClosed();

    public abstract void onPlayedError(String error);
}
