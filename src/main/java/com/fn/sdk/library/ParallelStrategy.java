/*
 * Runs all channels of one request at once. startStrategy submits one AdStartTask per non-null
 * AdInfo to a cached thread pool, starts a 5000 ms CountdownTimer and starts a watcher thread that
 * polls every 100 ms. The watcher stops when running becomes false, which happens when the timer
 * ends, when the timed-out plus failed counts reach the channel count, or when requestParam is
 * null or the thread is interrupted. After that it sends error 110 with the errorBuffer text if
 * hasErrors is true. The set* overrides only store values, so they must run before handler.
 */
package com.fn.sdk.library;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParallelStrategy extends AdErrorReporter {
  public static final String TAG = "com.fn.sdk.library.p2";
  public ExecutorService executor;
  public CountdownTimer timer;

  /**
   * Each instance owns its own cached pool, and getInstance creates a new instance on every call.
   */
  public ParallelStrategy() {
    executor = Executors.newCachedThreadPool();
  }

  public static ParallelStrategy getInstance() {
    return new ParallelStrategy();
  }

  @Override
  public Object setChannelList(List<AdInfo> adInfoList) {
    return applyChannelList(adInfoList);
  }

  @Override
  public Object setContext(Activity context) {
    return applyContext(context);
  }

  @Override
  public Object setView(ViewGroup view) {
    return applyView(view);
  }

  @Override
  public Object setListener(BaseAdListener listener) {
    return applyListener(listener);
  }

  @Override
  public Object setAdAction(String adAction) {
    return applyAdAction(adAction);
  }

  @Override
  public Object setStrategyParam(StrategyConfig strategyConfig) {
    return applyStrategyParam(strategyConfig);
  }

  @Override
  public void handler() {
    startStrategy();
  }

  @Override
  public void onDestroy() {

  }


  public void startStrategy() {
    running = true;
    // errorBuffer is replaced on each run. requestParam must already be set; otherwise the run
    // logs 105 and returns before any channel or timer starts.
    errorBuffer = new StringBuffer();
    if (requestParam == null) {
      Logger.error(new ErrorInfo(105, "Not properly initialized, the constructor must be exec super()"));
      return;
    }
    Logger.error(TAG, "start StrategyParallel");
    if (channelList != null && channelList.size() > 0) {
      for (int i = 0, len = channelList.size(); i < len; i++) {
        AdInfo adInfo = channelList.get(i);
        if (adInfo == null) {
          continue;
        }
        executor.execute(new Runnable() {
          @Override
          public void run() {
            // Each task gets this strategy object together with the shared action, context, view,
            // request param and listener; adInfo is captured per loop iteration.
            new AdStartTask(ParallelStrategy.this, getAdAction(), getContext(), getView(), adInfo, getRequestParam(), getListener()).run();
          }
        });
      }
    }

    timer = new CountdownTimer(5000L, new CountdownListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onPending(long millisUntilFinished) {
        Logger.error(getTag(), String.format("wait time %d", millisUntilFinished));
      }

      @Override
      public void onOver() {
        // When the timer ends, running is set to false, which ends the watcher loop at its next
        // check even if channels are still pending.
        setRunning(false);
        if (timer != null) {
          timer.destroy();
        }
      }
    }).run();
    // Watch until every channel has timed out or failed
    new Thread(() -> {
      while (running) {
        // If requestParam is cleared while the run is in progress, the loop exits at once and the
        // timer is stopped.
        if (requestParam == null) {
          running = false;
          if (timer != null) {
            timer.destroy();
          }
          continue;
        }
        try {
          Thread.sleep(100);
          // For example, with 3 channels, one timeout and two errors give 1 + 2 >= 3, so the
          // watcher stops before the timer ends.
          if (requestParam.getTimeOutLen() + requestParam.getErrorLen() >= channelList.size()) {
            running = false;
            if (timer != null) {
              timer.destroy();
            }
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
          running = false;
          if (timer != null) {
            timer.destroy();
          }
        }
      }
      // The listener hears from this run only when hasErrors is true, and then receives everything
      // collected in errorBuffer during the run.
      boolean error = hasErrors();
      Logger.error(TAG, "end StrategyParallel isError:" + error);
      if (hasErrors()) {
        String errorMsg = errorBuffer.toString();
        if (listener != null) {
          listener.onError(110, errorMsg);
        }
      }
    }).start();
  }

  private boolean setRunning(boolean running) {
    this.running = running;
    return running;
  }

  public ParallelStrategy applyContext(Activity context) {
    this.activity = context;
    return this;
  }

  public ParallelStrategy applyView(ViewGroup view) {
    this.adContainer = view;
    return this;
  }

  public ParallelStrategy applyAdAction(String adAction) {
    this.adAction = adAction;
    return this;
  }

  public ParallelStrategy applyChannelList(List<AdInfo> channelList) {
    this.channelList = channelList;
    return this;
  }

  public ParallelStrategy applyListener(BaseAdListener listener) {
    this.listener = listener;
    return this;
  }

  public ParallelStrategy applyStrategyParam(StrategyConfig config) {
    this.strategy = config;
    return this;
  }

  private AdRequestParam getRequestParam() {
    return requestParam;
  }

  private String getAdAction() {
    return adAction;
  }

  private Activity getContext() {
    return activity;
  }

  private ViewGroup getView() {
    return adContainer;
  }

  private static String getTag() {
    return TAG;
  }

  private BaseAdListener getListener() {
    return listener;
  }

}
