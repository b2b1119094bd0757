package com.velnetor.rylib.rp.http;

import android.content.Context;

import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.common.http.HttpWork;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.common.model.BaseModel;
import com.velnetor.rylib.rp.http.model.VerifyCodeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 红包服务：异步请求在后台线程执行，在主线程回调；同步请求在调用线程执行，失败时为null
 */
public class RpHttpManager {

    private static Map<String, Object> params(String custUid, String thirdToken) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("custUid", custUid);
        map.put("thirdToken", thirdToken);
        return map;
    }

    private static <T> T post(String url, Map<String, Object> map, Class<T> modelClass) {
        return HttpWork.post(url, RpRequestHelper.buildParams(map), modelClass);
    }

    /**
     * 红包信息，fromKey 0：群红包 1：单聊红包
     */
    public static void rpInfo(int fromKey, String custUid, String thirdToken, String envelopeId, String nickName, String avatarUrl, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("envelopeId", envelopeId);
        map.put("nickName", nickName);
        map.put("avatarUrl", avatarUrl);
        HttpWork.execute(new RpInfoRequest(fromKey, map, callBack));
    }

    /**
     * 领红包，key 0：群红包 1：单聊红包
     */
    public static void grab(int key, String custUid, String thirdToken, String envelopeId, String nickName, String avatarUrl, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("envelopeId", envelopeId);
        map.put("nickName", nickName);
        map.put("avatarUrl", avatarUrl);
        HttpWork.execute(new GrabRpRequest(key, map, callBack));
    }

    public static void rpDetail(String custUid, String thirdToken, String envelopeId, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("envelopeId", envelopeId);
        HttpWork.execute(new RpDetailRequest(map, callBack));
    }

    public static void rpDetailPage(String custUid, String thirdToken, String envelopeId, int page, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("envelopeId", envelopeId);
        map.put("page", page);
        HttpWork.execute(new RpDetailPageRequest(map, callBack));
    }

    public static void sendRpHistory(String custUid, String thirdToken, int page, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("page", page);
        HttpWork.execute(new SendRpHistoryRequest(map, callBack));
    }

    public static void receiveRpHistory(String custUid, String thirdToken, int page, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("page", page);
        HttpWork.execute(new ReceiveRpHistoryRequest(map, callBack));
    }

    public static void identityAuthen(String custUid, String thirdToken, String realName, String identityNo, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        HttpWork.execute(new IdentityAuthenRequest(map, callBack));
    }

    /**
     * 发红包前：余额、是否有密码、可用的支付方式
     */
    public static void getRpInfo(String custUid, String thirdToken, String nickName, String avatarUrl, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("nickName", nickName);
        map.put("avatarUrl", avatarUrl);
        HttpWork.execute(new GetRpInfoRequest(map, callBack));
    }

    // 转账
    public static void getTransInfo(String custUid, String thirdToken, String receiveUserId, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("receiveUserId", receiveUserId);
        HttpWork.execute(new GetTransInfoRequest(map, callBack));
    }

    public static void confirmTransInfo(String custUid, String thirdToken, String receiveUserId, String money, String remark, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("receiveUserId", receiveUserId);
        map.put("money", money);
        map.put("remark", remark);
        HttpWork.execute(new ConfirmTransInfoRequest(map, callBack));
    }

    public static void transDetail(String custUid, String thirdToken, String transOrderNo, ModelHttpCallBack callBack) {
        HttpWork.execute(new TransDetailRequest(transParams(custUid, thirdToken, transOrderNo), callBack));
    }

    public static void transReceiveMoney(String custUid, String thirdToken, String transOrderNo, ModelHttpCallBack callBack) {
        HttpWork.execute(new TransReceiveMoneyRequest(transParams(custUid, thirdToken, transOrderNo), callBack));
    }

    public static void transBack(String custUid, String thirdToken, String transOrderNo, ModelHttpCallBack callBack) {
        HttpWork.execute(new TransBackRequest(transParams(custUid, thirdToken, transOrderNo), callBack));
    }

    public static void transGetCode(String custUid, String thirdToken, String transOrderNo, ModelHttpCallBack callBack) {
        HttpWork.execute(new TransGetCodeRequest(transParams(custUid, thirdToken, transOrderNo), callBack));
    }

    public static void transPay(String custUid, String thirdToken, String transOrderNo, String pwd, ModelHttpCallBack callBack) {
        Map<String, Object> map = transParams(custUid, thirdToken, transOrderNo);
        map.put("pwd", pwd);
        HttpWork.execute(new TransPayRequest(map, callBack));
    }

    private static Map<String, Object> transParams(String custUid, String thirdToken, String transOrderNo) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("transOrderNo", transOrderNo);
        return map;
    }

    /**
     * 上报设备信息
     */
    public static void init(Context context) {
        HttpWork.execute(new CollectDataRequest(context));
    }

    // 红包支付密码
    public static BaseModel realNameAuth(String custUid, String thirdToken, String realName, String identityNo) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        return post(ConstantUtil.REAL_NAME_AUTH, map, BaseModel.class);
    }

    public static BaseModel resetPwdByInfo(String custUid, String thirdToken, String realName, String identityNo, String pwd) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        map.put("pwd", pwd);
        return post(ConstantUtil.RESET_PWD_BY_INFO, map, BaseModel.class);
    }

    public static BaseModel setPwd(String custUid, String thirdToken, String pwd) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("pwd", pwd);
        return post(ConstantUtil.SET_PWD, map, BaseModel.class);
    }

    public static BaseModel completeInfoSetPwd(String custUid, String thirdToken, String pwd) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("pwd", pwd);
        return post(ConstantUtil.COMPLETE_INFO_SET_PWD, map, BaseModel.class);
    }

    public static void fakeAuthSetPwd(String custUid, String thirdToken, String realName, String identityNo, String pwd, ModelHttpCallBack<BaseModel> callBack) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        map.put("pwd", pwd);
        HttpWork.postAsync(ConstantUtil.FAKE_AUTH_SET_PWD, RpRequestHelper.buildParams(map), callBack);
    }

    public static VerifyCodeModel requestResetPwdCode(String custUid, String thirdToken, String realName, String identityNo, String mobile) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        map.put("mobileNo", mobile);
        return post(ConstantUtil.RESET_PWD_CODE, map, VerifyCodeModel.class);
    }

    public static BaseModel resetPwd(String custUid, String thirdToken, String mobileToken, String mobile, String code, String pwd) {
        Map<String, Object> map = params(custUid, thirdToken);
        map.put("mobileToken", mobileToken);
        map.put("mobileNo", mobile);
        map.put("code", code);
        map.put("pwd", pwd);
        return post(ConstantUtil.RESET_PWD, map, BaseModel.class);
    }
}
