/*
 * Times one load and turns it into JSON. start stores the name and wall-clock start, and every
 * later mark or stage stores milliseconds since that start. If start has not been called,
 * startTime is 0 and the values are raw epoch milliseconds. fail and setSuccess both set the end
 * time and the outcome, and toJson puts everything into one flat object.
 */
package com.alibaba.sdk.android.cloudcode.util;

import com.alibaba.sdk.android.error.ErrorCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadRecord{
    /**
     * Timings for one tag. markStage sets elapsed, and recordStage sets offset and value, all
     * relative to startTime.
     */
    public static class Stage {
        private long elapsed;
        private long offset;
        private String value;

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("1", elapsed);
                jsonObject.put("2", offset);
                jsonObject.put("3", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }
    }

    private String name;
    private long startTime;
    private long loadDuration;
    private long renderTime;
    private long endTime;
    private HashMap<String, Stage> stages = new HashMap<>();
    private HashMap<String, Long> marks = new HashMap<>();
    private boolean success = false;
    private String errorCode;
    private String errorMessage;

    public void markLoaded() {
        long now = System.currentTimeMillis();
        loadDuration = now - startTime;
    }

    /**
     * Also stores the code and message from ErrorCode; a null code throws NullPointerException.
     */
    public void fail(ErrorCode code) {
        long now = System.currentTimeMillis();
        endTime = now - startTime;
        success = false;
        errorCode = code.getCode();
        errorMessage = code.getMsg();
    }

    public void start(String name) {
        this.name = name;
        startTime = System.currentTimeMillis();
    }

    public void putMark(String key, long val) {
        marks.put(key, val);
    }

    /**
     * A repeated tag reuses its Stage, so value and offset are overwritten while any elapsed time
     * from markStage is kept.
     */
    public void recordStage(String tag, String val) {
        Stage stage = stages.get(tag);
        if (stage == null) {
            stage = new Stage();
            stages.put(tag, stage);
        }
        stage.value = val;
        stage.offset = System.currentTimeMillis() - startTime;
    }

    public void setSuccess(boolean success) {
        long now = System.currentTimeMillis();
        endTime = now - startTime;
        this.success = success;
    }

    public void markRendered() {
        long now = System.currentTimeMillis();
        renderTime = now - startTime;
    }

    public void markStage(String tag) {
        Stage stage = stages.get(tag);
        if (stage == null) {
            stage = new Stage();
            stages.put(tag, stage);
        }
        stage.elapsed = System.currentTimeMillis() - startTime;

    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("0", this.name);
            jsonObject.put("1", this.startTime);
            jsonObject.put("2", this.loadDuration);
            jsonObject.put("3", this.renderTime);
            jsonObject.put("4", this.endTime);
            jsonObject.put("5", this.success);
            // JSONObject.put with a null value removes the key, so keys 6 and 7 are absent unless
            // fail ran.
            jsonObject.put("6", this.errorCode);
            jsonObject.put("7", this.errorMessage);

            // Stage tags and mark keys share the top level with keys "0" to "7". A tag of "3"
            // would replace renderTime, and a mark whose key matches a stage replaces it, since
            // marks are written last.
            for (Map.Entry<String, Stage> stringStageEntry : stages.entrySet()) {
                String key = stringStageEntry.getKey();
                Stage value = stringStageEntry.getValue();
                jsonObject.put(key, value.toJson());
            }

            for (Map.Entry<String, Long> longEntry : marks.entrySet()) {
                String key = longEntry.getKey();
                Long mark = longEntry.getValue();
                jsonObject.put(key, mark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
