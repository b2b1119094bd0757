/*
 * Callbacks for feed-style ads: onLoaded delivers the list of FnFlowData, and each per-item event
 * passes both the item and the AdInfo channel that produced it.
 */
package com.fn.sdk.library;

import com.fn.sdk.api.flow.model.FnFlowData;

import java.util.List;

public interface FlowAdListener extends BaseAdListener {

    void onLoaded(List<FnFlowData> list, AdInfo channel);

    void onExposure(FnFlowData fnFlowData, AdInfo channel);

    void onClick(FnFlowData fnFlowData, AdInfo channel);

    void onClose(FnFlowData fnFlowData, AdInfo channel);

    void onRequest(AdInfo channel);

    void onError(int code, String message);

    void onTimeOut(int code, String message);


}
