/*
 * Stand-in for Alibaba Cloud's Beacon (com.alibaba.sdk.android.beacon), a remote config service that can switch
 * an SDK off. It is not reached here: no config update is ever delivered, which the SDK reads as "enabled".
 */
package com.alibaba.sdk.android.beacon;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class Beacon {

    public static class Config {
        public String key;
        public String value;
    }

    public static class Error {
        public String errCode;
        public String errMsg;
    }

    public interface OnUpdateListener {
        void onUpdate(List<Config> configs);
    }

    public interface OnServiceErrListener {
        void onErr(Error error);
    }

    public static class Builder {

        public Builder defaultConfig() {
            return this;
        }

        public Builder startPoll(boolean poll) {
            return this;
        }

        public Builder extras(Map<String, String> extras) {
            return this;
        }

        public Beacon build() {
            return new Beacon();
        }
    }

    public void addUpdateListener(OnUpdateListener listener) {
    }

    public void addServiceErrListener(OnServiceErrListener listener) {
    }

    public void start(Context context) {
    }
}
