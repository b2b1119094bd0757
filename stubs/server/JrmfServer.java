/*
 * Replacement for the jrmf red packet and wallet server: a JDK HttpServer on 127.0.0.1 (port 0). It answers
 * the library's form POSTs under /api/v2/ with JSON ({"respstat":"0000"} on success, "R0012" for a wrong payment
 * password, another code with a message for any other refusal) from the users, banks, places and red packets
 * of jrmf.json, and keeps what a flow changes (passwords, real names, cards, balances, grabbed red packets) in
 * memory. A real name is authenticated once a bank card is bound with it; one only typed in is complete info. It
 * also serves the user agreement page and takes the device report. SMS codes are jrmf.json's smsCode. A red
 * packet's receivers come three a page.
 * start() points the setting rylib.api.base at it; each start reloads jrmf.json.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class JrmfServer {

    /** receivers on a page of a red packet's detail */
    private static final int PAGE_SIZE = 3;

    private static HttpServer sServer;
    private static JSONObject sData;
    /** mobile/vali tokens handed out, with what they vouch for */
    private static final Map<String, JSONObject> sTokens = new HashMap<String, JSONObject>();

    public static synchronized void start() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/jrmf.json"))) {
            sData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        sTokens.clear();
        if (sServer == null) {
            sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            sServer.createContext("/", JrmfServer::serve);
            sServer.start();
        }
        System.setProperty("rylib.api.base", "http://127.0.0.1:" + sServer.getAddress().getPort() + "/");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            synchronized (JrmfServer.class) {
                if (path.endsWith("/agreement.html")) {
                    body = sData.getString("agreement").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (path.endsWith("/collectData.shtml")) {
                    body = ok().toString().getBytes(StandardCharsets.UTF_8);
                } else {
                    JSONObject answer = answer(path.substring(path.indexOf("/api/v2/") + 8).replace(".shtml", ""),
                            form(exchange));
                    status = answer == null ? 404 : 200;
                    body = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The answer to one call, or null for a call this server does not know. */
    private static JSONObject answer(String call, Map<String, String> p) throws JSONException {
        JSONObject user = user(p.get("custUid"));
        switch (call) {
        case "wallet/info":
            return ok().put("balance", user.getString("balance")).put("userCardCount", cards(user).length())
                    .put("isSupportRedEnvelope", 1).put("isHasPwd", user.has("pwd") ? 1 : 0);
        case "wallet/redeemInfo":
            return ok().put("balance", user.getString("balance")).put("isSetPwd", user.has("pwd") ? 0 : 1)
                    .put("maxRedeemMoney", sData.getString("maxRedeemMoney")).put("charge", sData.getString("charge"))
                    .put("redeemDesc", sData.getString("redeemDesc")).put("accountList", accounts(user))
                    .put("provinceList", sData.getJSONArray("provinces"));
        case "wallet/deposit":
            return deposit(user, p);
        case "wallet/cityList":
            return ok().put("cityList", sData.getJSONObject("cities").optJSONArray(p.get("areacode")));
        case "wallet/branchList":
            return ok().put("bankArea", sData.getJSONObject("branches").optJSONArray(p.get("divCode") + "/" + p.get("bankNo")));
        case "wallet/bankAccountList":
            return ok().put("isSetPwd", user.has("pwd") ? 0 : 1).put("accountList", accounts(user));
        case "wallet/unbindCard":
            if (!p.get("pwd").equals(user.optString("pwd"))) {
                return wrongPassword();
            }
            JSONArray cards = cards(user);
            for (int i = 0; i < cards.length(); i++) {
                if (cards.getJSONObject(i).getString("bankCardNo").equals(p.get("bankCardNo"))) {
                    cards.remove(i);
                    return ok();
                }
            }
            return fail("R0005", "银行卡不存在");
        case "wallet/cardAuthInfo": {
            JSONObject bank = bankOf(p.get("bankCardNo"));
            if (bank == null) {
                return fail("R0006", "暂不支持该银行卡");
            }
            return ok().put("realName", user.optString("realName")).put("identityNo", user.optString("identityNo"))
                    .put("isAuthentication", user.optBoolean("authenticated") ? 1 : 0).put("bankCardNo", p.get("bankCardNo"))
                    .put("bankName", bank.getString("bankName")).put("enName", bank.getString("enName"))
                    .put("bankNo", bank.getString("bankNo"));
        }
        case "wallet/bindCardCode":
            if (user.optBoolean("authenticated") && !user.getString("realName").equals(p.get("realName"))) {
                return fail("R0007", "持卡人与实名信息不符");
            }
            return ok().put("mobileToken", token(new JSONObject(p)));
        case "wallet/bindCard": {
            JSONObject card = redeem(p.get("mobileToken"), p.get("code"));
            if (card == null) {
                return fail("R0008", "验证码错误");
            }
            user.put("realName", card.getString("realName")).put("identityNo", card.getString("identityNo"))
                    .put("authenticated", true);
            cards(user).put(new JSONObject().put("bankCardNo", card.getString("bankCardNo"))
                    .put("bankNo", card.getString("bankNo")).put("mobileNo", card.getString("mobileNo")));
            return ok();
        }
        case "wallet/supportBankList":
            return ok().put("bankList", sData.getJSONArray("banks"));
        case "wallet/authInfo":
            return ok().put("realName", user.optString("realName")).put("identityNo", user.optString("identityNo"))
                    .put("isAuthentication", user.optBoolean("authenticated") ? 1 : 0).put("isSetPwd", user.has("pwd") ? 0 : 1);
        case "wallet/accountStatus":
            return ok().put("isAuthentication", user.optBoolean("authenticated") ? 1 : 0).put("isCompleteInfo", user.has("realName") ? 1 : 0)
                    .put("isSetPwd", user.has("pwd") ? 0 : 1).put("hasBankCard", cards(user).length());
        case "wallet/checkPayPwd":
            if (!p.get("pwd").equals(user.optString("pwd"))) {
                return wrongPassword();
            }
            return ok().put("valiToken", token(new JSONObject().put("custUid", p.get("custUid"))));
        case "wallet/sendPwdCode":
        case "envelope/resetPwdCode":
            if (!sameIdentity(user, p) || !hasMobile(user, p.get("mobileNo"))) {
                return fail("R0009", "信息与绑卡信息不符");
            }
            return ok().put("mobileToken", token(new JSONObject(p)));
        case "wallet/checkMobileCode":
            return redeem(p.get("mobileToken"), p.get("code")) == null ? fail("R0008", "验证码错误")
                    : ok().put("valiToken", token(new JSONObject().put("custUid", p.get("custUid"))));
        case "wallet/checkIdentity":
            return !sameIdentity(user, p) ? fail("R0009", "姓名或身份证号不符")
                    : ok().put("valiToken", token(new JSONObject().put("custUid", p.get("custUid"))));
        case "wallet/setTradePwdByToken":
            if (sTokens.remove(p.get("valiToken")) == null) {
                return fail("R0010", "验证已过期，请重新验证");
            }
            user.put("pwd", p.get("pwd"));
            return ok();
        case "wallet/updateIdentity":
        case "envelope/realNameAuth":
            user.put("realName", p.get("realName")).put("identityNo", p.get("identityNo"));
            return ok();
        case "wallet/saveUserInfo":
        case "envelope/fakeAuthSetPwd":
            user.put("realName", p.get("realName")).put("identityNo", p.get("identityNo")).put("pwd", p.get("pwd"));
            return ok();
        case "wallet/setTradePwd":
        case "envelope/setPwd":
        case "envelope/completeInfoSetPwd":
            user.put("pwd", p.get("pwd"));
            return ok();
        case "envelope/resetPwdByInfo":
            if (!sameIdentity(user, p)) {
                return fail("R0009", "姓名或身份证号不符");
            }
            user.put("pwd", p.get("pwd"));
            return ok();
        case "envelope/resetPwd": {
            JSONObject sent = redeem(p.get("mobileToken"), p.get("code"));
            if (sent == null || !sent.getString("mobileNo").equals(p.get("mobileNo"))) {
                return fail("R0008", "验证码错误");
            }
            user.put("pwd", p.get("pwd"));
            return ok();
        }
        case "envelope/groupInfo":
        case "envelope/singleInfo":
        case "envelope/detail":
        case "envelope/detailByPage": {
            JSONObject envelope = sData.getJSONObject("envelopes").optJSONObject(p.get("envelopeId"));
            return envelope == null ? fail("R0011", "红包不存在") : envelope(p.get("envelopeId"), envelope, p.get("custUid"),
                    p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1);
        }
        case "envelope/grabGroup":
        case "envelope/grabSingle":
            return grab(user, p);
        case "envelope/payInfo":
            JSONArray payCards = new JSONArray();
            JSONArray accounts = accounts(user);
            for (int i = 0; i < accounts.length(); i++) {
                payCards.put(accounts.getJSONObject(i));
            }
            return ok().put("myBankcards", payCards).put("isSupportWeChatPay", "0").put("isSupportAliPay", "0")
                    .put("isSupportMulCard", "1");
        default:
            return null;
        }
    }

    private static JSONObject deposit(JSONObject user, Map<String, String> p) throws JSONException {
        JSONObject card = null;
        JSONArray cards = cards(user);
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("bankCardNo").equals(p.get("bankCardNo"))) {
                card = cards.getJSONObject(i);
            }
        }
        if (card == null) {
            return fail("R0005", "银行卡不存在");
        }
        if (!p.get("pwd").equals(user.optString("pwd"))) {
            return wrongPassword();
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p.get("amount"));
        } catch (NumberFormatException e) {
            return fail("R0002", "金额格式不正确");
        }
        BigDecimal balance = new BigDecimal(user.getString("balance"));
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0 || amount.compareTo(new BigDecimal(sData.getString("maxRedeemMoney"))) > 0) {
            return fail("R0003", "提现金额超出可提现余额");
        }
        if ("1".equals(p.get("redeemType")) && amount.compareTo(new BigDecimal(sData.getString("charge"))) < 0) {
            return fail("R0004", "提现金额不能低于手续费");
        }
        if ("2".equals(p.get("redeemType")) && p.get("bankBranch").isEmpty()) {
            return fail("R0004", "请选择开户支行");
        }
        user.put("balance", balance.subtract(amount).toPlainString());
        return ok();
    }

    private static JSONObject grab(JSONObject user, Map<String, String> p) throws JSONException {
        String id = p.get("envelopeId");
        JSONObject envelope = sData.getJSONObject("envelopes").optJSONObject(id);
        if (envelope == null) {
            return fail("R0011", "红包不存在");
        }
        JSONArray receivers = envelope.optJSONArray("receivers");
        if (receivers == null) {
            receivers = new JSONArray();
            envelope.put("receivers", receivers);
        }
        int status = status(envelope, p.get("custUid"));
        if (status != 0) {
            return fail("R0013", status == 1 ? "你已领过这个红包" : "红包已领完");
        }
        String money = envelope.getJSONArray("shares").getString(receivers.length());
        receivers.put(new JSONObject().put("custUid", p.get("custUid")).put("nickName", p.get("nickName"))
                .put("money", money).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())));
        user.put("balance", new BigDecimal(user.getString("balance")).add(new BigDecimal(money)).toPlainString());
        return envelope(id, envelope, p.get("custUid"), 1);
    }

    /** 0: the user may grab it, 1: he has, 2: none left */
    private static int status(JSONObject envelope, String custUid) throws JSONException {
        JSONArray receivers = envelope.optJSONArray("receivers");
        for (int i = 0; receivers != null && i < receivers.length(); i++) {
            if (receivers.getJSONObject(i).getString("custUid").equals(custUid)) {
                return 1;
            }
        }
        int taken = receivers == null ? 0 : receivers.length();
        return taken < envelope.getJSONArray("shares").length() ? 0 : 2;
    }

    /** The envelope as the user sees it, with the page of its receivers that he asks for. */
    private static JSONObject envelope(String id, JSONObject envelope, String custUid, int page) throws JSONException {
        JSONArray shares = envelope.getJSONArray("shares");
        JSONArray receivers = envelope.optJSONArray("receivers");
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < shares.length(); i++) {
            total = total.add(new BigDecimal(shares.getString(i)));
        }
        JSONArray history = new JSONArray();
        String mine = "";
        for (int i = 0; receivers != null && i < receivers.length(); i++) {
            JSONObject r = receivers.getJSONObject(i);
            if (i / PAGE_SIZE == page - 1) {
                history.put(new JSONObject(r.toString()).put("isBest", shares.length() == receivers.length()
                        && new BigDecimal(r.getString("money")).compareTo(maxOf(shares)) == 0 ? 1 : 0));
            }
            if (r.getString("custUid").equals(custUid)) {
                mine = r.getString("money");
            }
        }
        return ok().put("envelopeStatus", status(envelope, custUid)).put("envelopeId", id)
                .put("nickName", envelope.getString("nickName")).put("tips", envelope.getString("tips"))
                .put("money", mine).put("totalMoney", total.toPlainString()).put("number", shares.length())
                .put("receiveNumber", receivers == null ? 0 : receivers.length()).put("receiveHistory", history);
    }

    private static BigDecimal maxOf(JSONArray shares) throws JSONException {
        BigDecimal max = BigDecimal.ZERO;
        for (int i = 0; i < shares.length(); i++) {
            max = max.max(new BigDecimal(shares.getString(i)));
        }
        return max;
    }

    /** A known user, or a new one with an empty wallet. */
    private static JSONObject user(String custUid) throws JSONException {
        JSONObject users = sData.getJSONObject("users");
        if (!users.has(custUid)) {
            users.put(custUid, new JSONObject().put("balance", "0.00").put("cards", new JSONArray()));
        }
        return users.getJSONObject(custUid);
    }

    private static JSONArray cards(JSONObject user) throws JSONException {
        return user.getJSONArray("cards");
    }

    /** The user's cards as BankCardInfo. */
    private static JSONArray accounts(JSONObject user) throws JSONException {
        JSONArray accounts = new JSONArray();
        JSONArray cards = cards(user);
        for (int i = 0; i < cards.length(); i++) {
            String no = cards.getJSONObject(i).getString("bankCardNo");
            JSONObject bank = bankOf(no);
            accounts.put(new JSONObject().put("bankCardNo", no).put("bankCardNoDesc", no.substring(no.length() - 4))
                    .put("bankName", bank.getString("bankName")).put("enName", bank.getString("enName"))
                    .put("bankNo", bank.getString("bankNo")).put("mobileNo", cards.getJSONObject(i).getString("mobileNo")));
        }
        return accounts;
    }

    private static JSONObject bankOf(String cardNo) throws JSONException {
        JSONArray banks = sData.getJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (cardNo.startsWith(banks.getJSONObject(i).getString("bin"))) {
                return banks.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean sameIdentity(JSONObject user, Map<String, String> p) {
        return user.has("realName") && user.optString("realName").equals(p.get("realName"))
                && user.optString("identityNo").equalsIgnoreCase(p.get("identityNo"));
    }

    private static boolean hasMobile(JSONObject user, String mobileNo) throws JSONException {
        JSONArray cards = cards(user);
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("mobileNo").equals(mobileNo)) {
                return true;
            }
        }
        return false;
    }

    /** Hands out a token for what it vouches for; an SMS with smsCode goes with it. */
    private static String token(JSONObject what) {
        String token = UUID.randomUUID().toString();
        sTokens.put(token, what);
        return token;
    }

    /** What a token vouches for when the SMS code matches; the token is used up. */
    private static JSONObject redeem(String token, String code) throws JSONException {
        if (token == null || !sData.getString("smsCode").equals(code)) {
            return null;
        }
        return sTokens.remove(token);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("respstat", "0000").put("respmsg", "成功");
    }

    private static JSONObject wrongPassword() throws JSONException {
        return fail("R0012", "支付密码错误");
    }

    private static JSONObject fail(String code, String message) throws JSONException {
        return new JSONObject().put("respstat", code).put("respmsg", message);
    }
}
