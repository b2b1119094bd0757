package com.velnetor.rylib.rp.http.model;

import com.velnetor.rylib.common.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 红包信息：状态，发送人，祝福语，金额与个数，领取记录
 */
public class RpInfoModel extends BaseModel {
    // 0：可领取 1：已领过 2：已领完 3：可领取，直接领
    public int envelopeStatus;
    public String envelopeId;
    public String nickName;
    public String avatarUrl;
    public String tips;
    public String money;
    public String totalMoney;
    public int number;
    public int receiveNumber;
    public List<ReceiveItem> receiveHistory;

    public static class ReceiveItem implements Serializable {
        public String nickName;
        public String money;
        public String time;
        public int isBest;
    }
}
