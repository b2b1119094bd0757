/* Stand-in for Alibaba Cloud's SDK info sender (com.alibaba.sdk.android.sender): what an SDK tells of itself. */
package com.alibaba.sdk.android.sender;

import java.util.Map;

public class SdkInfo {

    private String sdkId;
    private String sdkVersion;
    private Map<String, String> ext;

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }
}
