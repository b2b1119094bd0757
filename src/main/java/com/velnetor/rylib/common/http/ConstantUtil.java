package com.velnetor.rylib.common.http;

/**
 * 红包和钱包服务的地址。设置 rylib.api.base（Java系统属性，以/结尾）时，地址的主机换为该地址
 */
public class ConstantUtil {
    private static final String BASE = System.getProperty("rylib.api.base");
    private static final String HOST = "https://api.wallet-sdk.example/";

    public static String url(String address) {
        return BASE == null ? address : BASE + address.substring(address.indexOf('/', 8) + 1);
    }

    private static String api(String path) {
        return url(HOST + "api/v2/" + path + ".shtml");
    }

    // 红包
    public static final String GROUP_RP_INFO = api("envelope/groupInfo");
    public static final String SINGLE_RP_INFO = api("envelope/singleInfo");
    public static final String GRAB_GROUP_RP = api("envelope/grabGroup");
    public static final String GRAB_SINGLE_RP = api("envelope/grabSingle");
    public static final String GRAP_DETAIL = api("envelope/detail");
    public static final String GRAP_DETAIL_BY_PAGE = api("envelope/detailByPage");
    public static final String SEND_RP = api("envelope/sendHistory");
    public static final String RECEIVE_RP = api("envelope/receiveHistory");
    public static final String GET_RP_INFO = api("envelope/payInfo");
    public static final String JRMF_IDENTITY_AUTHEN = api("envelope/identityAuthen");

    // 转账
    public static final String GET_TRANS_INFO = api("trans/info");
    public static final String CONFIRM_TRANS_INFO = api("trans/confirm");
    public static final String TRANS_DETAIL = api("trans/detail");
    public static final String TRANS_RECEIVE_MONEY = api("trans/receive");
    public static final String TRANS_BACK = api("trans/back");
    public static final String JRMF_TRANS_JD_GET_CODE = api("trans/code");
    public static final String JRMF_TRANS_PAY = api("trans/pay");

    // 红包支付密码
    public static final String REAL_NAME_AUTH = api("envelope/realNameAuth");
    public static final String RESET_PWD_BY_INFO = api("envelope/resetPwdByInfo");
    public static final String SET_PWD = api("envelope/setPwd");
    public static final String COMPLETE_INFO_SET_PWD = api("envelope/completeInfoSetPwd");
    public static final String FAKE_AUTH_SET_PWD = api("envelope/fakeAuthSetPwd");
    public static final String RESET_PWD_CODE = api("envelope/resetPwdCode");
    public static final String RESET_PWD = api("envelope/resetPwd");

    // 钱包
    public static final String WALLET_INFO = api("wallet/info");
    public static final String REDEEM_INFO = api("wallet/redeemInfo");
    public static final String DEPOSIT = api("wallet/deposit");
    public static final String CITY_LIST = api("wallet/cityList");
    public static final String BRANCH_LIST = api("wallet/branchList");
    public static final String BANK_ACCOUNT_LIST = api("wallet/bankAccountList");
    public static final String UNBIND_CARD = api("wallet/unbindCard");
    public static final String CARD_AUTH_INFO = api("wallet/cardAuthInfo");
    public static final String BIND_CARD_CODE = api("wallet/bindCardCode");
    public static final String BIND_CARD = api("wallet/bindCard");
    public static final String SUPPORT_BANK_LIST = api("wallet/supportBankList");
    public static final String AUTH_INFO = api("wallet/authInfo");
    public static final String UPDATE_IDENTITY = api("wallet/updateIdentity");
    public static final String SAVE_USER_INFO = api("wallet/saveUserInfo");
    public static final String ACCOUNT_STATUS = api("wallet/accountStatus");
    public static final String SET_TRADE_PWD = api("wallet/setTradePwd");
    public static final String CHECK_PAY_PWD = api("wallet/checkPayPwd");
    public static final String SET_TRADE_PWD_BY_TOKEN = api("wallet/setTradePwdByToken");
    public static final String SEND_PWD_CODE = api("wallet/sendPwdCode");
    public static final String CHECK_MOBILE_CODE = api("wallet/checkMobileCode");
    public static final String CHECK_IDENTITY = api("wallet/checkIdentity");

    // 用户协议
    public static final String AGREEMENT = url(HOST + "static/protocol/agreement.html");
}
