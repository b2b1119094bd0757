/*
 * Holds the result of a flow ad load: either a list of flow data items or a single item, paired
 * with an ad info object. Each constructor fills only one of the two data fields and leaves the
 * other null.
 */
package com.fn.sdk.library;

import com.fn.sdk.api.flow.model.FnFlowData;

import java.util.List;

public class FlowAdResult {

  public List<FnFlowData> feedDataList;
  public AdInfo adBean;

  public FnFlowData flowData;

  /**
   * Leaves flowData null, so getFnFlowData returns null for results built here.
   */
  public FlowAdResult(List<FnFlowData> feedDataList, AdInfo adBean) {
    this.feedDataList = feedDataList;
    this.adBean = adBean;
  }

  /**
   * Leaves feedDataList null, so getFeedDataList returns null here.
   */
  public FlowAdResult(FnFlowData fnFlowData, AdInfo adBean) {
    this.flowData = fnFlowData;
    this.adBean = adBean;
  }

  public AdInfo getAdBean() {
    return adBean;
  }

  public List<FnFlowData> getFeedDataList() {
    return feedDataList;
  }

  public FnFlowData getFnFlowData() {
    return flowData;
  }

  public void setAdBean(AdInfo adBean) {
    this.adBean = adBean;
  }

  public void setFeedDataList(List<FnFlowData> feedDataList) {
    this.feedDataList = feedDataList;
  }

  public void setFnFlowData(FnFlowData flowData) {
    this.flowData = flowData;
  }
}
