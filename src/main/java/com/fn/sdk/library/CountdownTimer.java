/*
 * Runs a countdown on a java.util.Timer. run calls onStart and schedules a CountdownTask every
 * period ms after delay. The task reports the remaining time through onPending until it reaches
 * zero, then cancels the timer through destroy and calls onOver. Duration, delay and period
 * default to 3000, 0 and 1000 ms.
 */
package com.fn.sdk.library;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    public Timer timer;
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
        }
    };

    public void destroy() {
        if (timer != null) {
            Logger.error("Intervalometer", "timer cancel");
            timer.cancel();
            timer = null;
        }
    }

    public long duration = 3000;
    public long delay = 0;
    public long period = 1000;
    public CountdownListener listener;

    public CountdownTimer() {
    }

    /**
     * Reuses a live timer. After destroy has nulled it, a fresh Timer is made, and each call
     * schedules a new task.
     */
    public CountdownTimer run() {
        if (listener != null) {
            listener.onStart();
        }
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new CountdownTask(this.duration, this.listener);
        timer.schedule(timerTask, delay, period);
        return this;
    }

    public CountdownTimer(long time, CountdownListener listener) {
        this.duration = time;
        this.delay = 0;
        this.period = 1000;
        this.listener = listener;
    }

    public CountdownTimer(long delay, long period, long time, CountdownListener listener) {
        this.duration = time;
        this.delay = delay;
        this.period = period;
        this.listener = listener;
    }

    public class CountdownTask extends TimerTask {
        public long remaining = 0;
        public CountdownListener listener;

        public CountdownTask(long time, CountdownListener cdListener) {
            remaining = time;
            listener = cdListener;
        }

        @Override
        public void run() {
            // Remaining is reported before it is reduced by the outer period. Example: duration
            // 3000 and period 1000 give onPending 3000, 2000, 1000, and the fourth tick, at 0,
            // cancels and calls onOver.
            if (remaining > 0) {
                if (listener != null) {
                    listener.onPending(remaining);
                }
            } else {
                destroy();
                if (listener != null) {
                    listener.onOver();
                }
            }
            remaining -= period;
        }
    }
}
