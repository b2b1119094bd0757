package io.rong.common.translation;

/**
 * Notification quiet hours: start time (HH:MM:SS) and span in minutes.
 */
public class TranslatedQuietHour {
    String startTime;
    int spanMinutes;

    public TranslatedQuietHour(String startTime, int spanMinutes) {
        this.startTime = startTime;
        this.spanMinutes = spanMinutes;
    }
}
