/*
 * Collects pairs of an ad action and its AdInfo, and answers whether any pair has reached a given
 * state in an AdRequestParam. add appends under the object lock and creates the list on first use.
 * get hands out the same live list, creating it if needed. checkStatusGroupDataInChannelStatusBean
 * walks that list and looks up each item by channel name, action, third-party app id and
 * third-party ad id. The check is an any-match, so the first matching item decides the result.
 */
package com.fn.sdk.library;

import java.util.ArrayList;
import java.util.List;

public class AdTaskGroup {
  /**
   * Check types passed to checkStatusGroupDataInChannelStatusBean; any other value falls to the
   * default branch and yields false.
   */
  public static final int GROUP_CHECK_TIMEOUT = 1;
  public static final int GROUP_CHECK_COMPLETE = 2;
  public static final int GROUP_CHECK_IS_ERROR = 3;
  public static final int GROUP_CHECK_ERROR_OR_COMPLETE = 4;

  /**
   * Null until the first add or get; callers of get receive this same list object, so anything
   * they change shows up here too.
   */
  public List<AdTaskItem> items;

  /**
   * Synchronized on this group, so concurrent adds do not race on creating the list or on
   * appending to it.
   */
  public synchronized void add(String adAction, AdInfo adBean) {
    if (items == null) {
      items = new ArrayList<>();
    }
    items.add(new AdTaskItem(adAction, adBean));
  }

  public List<AdTaskItem> get() {
    if (items == null) items = new ArrayList<>();
    return items;
  }

  /**
   * Returns true as soon as one item matches the requested state, and false for a null or empty
   * list, an unknown checkType or no match. Example: with items A and B and GROUP_CHECK_COMPLETE,
   * if only B is complete the loop checks A (false), then B (true), and returns true.
   */
  public boolean checkStatusGroupDataInChannelStatusBean(AdRequestParam bean, int checkType) {
    if (items == null) return false;
    // The size is read once, so the loops visit only the items present when the check starts.
    int adTaskItemCount = items.size();
    if (adTaskItemCount == 0) return false;
    AdTaskItem item;
    switch (checkType) {
      case GROUP_CHECK_TIMEOUT:
        for (int i = 0; i < adTaskItemCount; i++) {
          item = items.get(i);
          if (bean.isTimeOut(item.getAdBean().getChannelName(),
              item.getAdAction(),
              item.getAdBean().getThirdAppId(),
              item.getAdBean().getThirdAdsId())) {
            return true;
          }
        }
        break;
      case GROUP_CHECK_COMPLETE:
        for (int i = 0; i < adTaskItemCount; i++) {
          item = items.get(i);
          if (bean.getComplete(item.getAdBean().getChannelName(),
              item.getAdAction(),
              item.getAdBean().getThirdAppId(),
              item.getAdBean().getThirdAdsId())) {
            return true;
          }
        }

        break;
      case GROUP_CHECK_IS_ERROR:
        for (int i = 0; i < adTaskItemCount; i++) {
          item = items.get(i);
          if (bean.isError(item.getAdBean().getChannelName(),
              item.getAdAction(),
              item.getAdBean().getThirdAppId(),
              item.getAdBean().getThirdAdsId())) {
            return true;
          }
        }

        break;
      case GROUP_CHECK_ERROR_OR_COMPLETE:
        for (int i = 0; i < adTaskItemCount; i++) {
          item = items.get(i);
          // Error is tested first; the complete lookup runs only when the item is not in error.
          if (bean.isError(item.getAdBean().getChannelName(),
              item.getAdAction(),
              item.getAdBean().getThirdAppId(),
              item.getAdBean().getThirdAdsId())
              ||
              bean.getComplete(item.getAdBean().getChannelName(),
                  item.getAdAction(),
                  item.getAdBean().getThirdAppId(),
                  item.getAdBean().getThirdAdsId())) {
            return true;
          }
        }

        break;
      default:
        break;
    }
    return false;
  }

  /**
   * Non-static inner class, so each item must be created through an AdTaskGroup instance, as add
   * does.
   */
  public class AdTaskItem {

    public String adAction;
    public AdInfo adBean;

    public AdTaskItem(String adAction, AdInfo adBean) {
      this.adAction = adAction;
      this.adBean = adBean;
    }

    public String getAdAction() {
      return adAction;
    }

    public void setAdAction(String adAction) {
      this.adAction = adAction;
    }

    public AdInfo getAdBean() {
      return adBean;
    }

    public void setAdBean(AdInfo adBean) {
      this.adBean = adBean;
    }
  }
}
