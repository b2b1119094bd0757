package com.velnetor.rylib.wallet.http;

import android.content.Context;

import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.common.http.HttpWork;
import com.velnetor.rylib.common.http.ModelHttpCallBack;
import com.velnetor.rylib.rp.http.RpHttpManager;
import com.velnetor.rylib.rp.http.RpRequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包服务：请求在后台线程执行，在主线程回调
 */
public class WalletApi {

    /**
     * 钱包启动时上报设备信息
     */
    public static void init(Context context) {
        RpHttpManager.init(context);
    }

    private static Map<String, Object> params(String userId, String thirdToken) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("custUid", userId);
        map.put("thirdToken", thirdToken);
        return map;
    }

    private static void post(String url, Map<String, Object> map, ModelHttpCallBack callBack) {
        HttpWork.postAsync(url, RpRequestHelper.buildParams(map), callBack);
    }

    public static void getWalletInfo(String userId, String thirdToken, ModelHttpCallBack callBack) {
        post(ConstantUtil.WALLET_INFO, params(userId, thirdToken), callBack);
    }

    public static void getRedeemInfo(String userId, String thirdToken, ModelHttpCallBack callBack) {
        post(ConstantUtil.REDEEM_INFO, params(userId, thirdToken), callBack);
    }

    /**
     * 提现，redeemType 1：普通提现（收手续费） 2：免费提现（需支行）
     */
    public static void deposit(String userId, String thirdToken, String bankCardNo, String amount, int redeemType, String province,
                               String city, String bank, String bankBranch, String bankOffice, String pwd, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("bankCardNo", bankCardNo);
        map.put("amount", amount);
        map.put("redeemType", redeemType);
        map.put("province", province);
        map.put("city", city);
        map.put("bank", bank);
        map.put("bankBranch", bankBranch);
        map.put("bankOffice", bankOffice);
        map.put("pwd", pwd);
        post(ConstantUtil.DEPOSIT, map, callBack);
    }

    public static void getCityList(String userId, String thirdToken, String areacode, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("areacode", areacode);
        post(ConstantUtil.CITY_LIST, map, callBack);
    }

    public static void getBranchList(String userId, String thirdToken, String areaCode, String divCode, String bankNo, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("areaCode", areaCode);
        map.put("divCode", divCode);
        map.put("bankNo", bankNo);
        post(ConstantUtil.BRANCH_LIST, map, callBack);
    }

    public static void getBankAccountList(String userId, String thirdToken, ModelHttpCallBack callBack) {
        post(ConstantUtil.BANK_ACCOUNT_LIST, params(userId, thirdToken), callBack);
    }

    public static void unbindCard(String userId, String thirdToken, String pwd, String bankCardNo, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("pwd", pwd);
        map.put("bankCardNo", bankCardNo);
        post(ConstantUtil.UNBIND_CARD, map, callBack);
    }

    public static void getCardAuthInfo(String userId, String thirdToken, String bankCardNo, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("bankCardNo", bankCardNo);
        post(ConstantUtil.CARD_AUTH_INFO, map, callBack);
    }

    public static void sendBindCardCode(String userId, String thirdToken, String realName, String identityNo, String bankNo,
                                        String bankCardNo, String mobileNo, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        map.put("bankNo", bankNo);
        map.put("bankCardNo", bankCardNo);
        map.put("mobileNo", mobileNo);
        post(ConstantUtil.BIND_CARD_CODE, map, callBack);
    }

    public static void bindCard(String userId, String thirdToken, String mobileToken, String code, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("mobileToken", mobileToken);
        map.put("code", code);
        post(ConstantUtil.BIND_CARD, map, callBack);
    }

    public static void getSupportBankList(String userId, String thirdToken, ModelHttpCallBack callBack) {
        post(ConstantUtil.SUPPORT_BANK_LIST, params(userId, thirdToken), callBack);
    }

    public static void getAuthInfo(String userId, String thirdToken, ModelHttpCallBack callBack) {
        post(ConstantUtil.AUTH_INFO, params(userId, thirdToken), callBack);
    }

    public static void updateIdentity(String userId, String thirdToken, String realName, String identityNo, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        post(ConstantUtil.UPDATE_IDENTITY, map, callBack);
    }

    public static void saveUserInfo(String userId, String thirdToken, String realName, String identityNo, String pwd, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        map.put("pwd", pwd);
        post(ConstantUtil.SAVE_USER_INFO, map, callBack);
    }

    public static void getAccountStatus(String userId, String thirdToken, ModelHttpCallBack callBack) {
        post(ConstantUtil.ACCOUNT_STATUS, params(userId, thirdToken), callBack);
    }

    public static void setTradePwd(String userId, String thirdToken, String pwd, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("pwd", pwd);
        post(ConstantUtil.SET_TRADE_PWD, map, callBack);
    }

    public static void checkPayPwd(String userId, String thirdToken, String pwd, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("pwd", pwd);
        post(ConstantUtil.CHECK_PAY_PWD, map, callBack);
    }

    public static void setTradePwdByToken(String userId, String thirdToken, String valiToken, String pwd, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("valiToken", valiToken);
        map.put("pwd", pwd);
        post(ConstantUtil.SET_TRADE_PWD_BY_TOKEN, map, callBack);
    }

    public static void sendPwdCode(String userId, String thirdToken, String realName, String identityNo, String mobileNo, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        map.put("mobileNo", mobileNo);
        post(ConstantUtil.SEND_PWD_CODE, map, callBack);
    }

    public static void checkMobileCode(String userId, String thirdToken, String mobileToken, String code, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("mobileToken", mobileToken);
        map.put("code", code);
        post(ConstantUtil.CHECK_MOBILE_CODE, map, callBack);
    }

    public static void checkIdentity(String userId, String thirdToken, String realName, String identityNo, ModelHttpCallBack callBack) {
        Map<String, Object> map = params(userId, thirdToken);
        map.put("realName", realName);
        map.put("identityNo", identityNo);
        post(ConstantUtil.CHECK_IDENTITY, map, callBack);
    }
}
