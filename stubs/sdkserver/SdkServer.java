// Stand-in for the SDK's server (a game's server is not rebuilt): an in-memory HTTP server on
// 127.0.0.1 that answers the SDK's requests {"code","msg","data"}, checks their sign with the app key
// registered for the appid, and offers test controls (flags, SMS codes, marking orders paid, reports).
package sdkserver;

import com.ft.sdk.http.api.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGN40GAAAAPUAZFB0TZAAAAAAElFTkSuQmCC");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> appKeys = new HashMap<>();
    private final Map<String, JSONObject> sections = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> reports = new HashMap<>();
    private HttpServer server;
    private int apkSize = 256 * 1024;
    private int nextUid = 100001;

    public static void main(String[] args) throws IOException {
        SdkServer s = new SdkServer().start();
        if (args.length == 2) s.register(args[0], args[1]);
        System.out.println(s.initUrl());
    }

    public synchronized SdkServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdkserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The address ApiConfig.CONFIG_URL points at. */
    public String initUrl() {
        return url() + "/init";
    }

    public synchronized void register(String appid, String appKey) {
        appKeys.put(appid, appKey);
    }

    /** Sets an init section: info's update/exit/active/bind_mobile/certificate/float_view/auto_login/kf_info/sdk_ui, or cdata/other; null json drops it. */
    public synchronized void setSection(String section, String json) {
        try {
            if (json == null) sections.put(section, null);
            else sections.put(section, new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized String smsCode(String phone, String type) {
        return codes.get(phone + "#" + type);
    }

    public synchronized boolean markPaid(String orderNo) {
        Map<String, String> o = orders.get(orderNo);
        if (o != null) o.put("status", "paid");
        return o != null;
    }

    public synchronized Map<String, String> order(String orderNo) {
        return orders.get(orderNo);
    }

    /** Kinds: dev_init, role_info, sdk_errlog, sdk_runlog, channel_login; each entry the request's parameters. */
    public synchronized List<Map<String, String>> reports(String kind) {
        return new ArrayList<>(reports.getOrDefault(kind, new ArrayList<>()));
    }

    public synchronized String addAccount(String name, String pwd) {
        return newAccount(name, pwd, "1").get("uid");
    }

    /** name, uid, pwd, mobile, idcard, rname of an account found by name or bound phone. */
    public synchronized Map<String, String> account(String nameOrMobile) {
        return find(nameOrMobile);
    }

    public synchronized void apkSize(int bytes) {
        apkSize = bytes;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) p.putAll(parse(readAll(ex.getRequestBody())));
            if (path.startsWith("/apk/")) {
                apk(ex);
            } else if (path.equals("/exit.png")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/page/") || path.equals("/pay/pay_center") || path.equals("/pay/pay_referer")) {
                send(ex, 200, "text/html; charset=utf-8", page(path, p).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", api(path, p).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            ex.close();
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONObject api(String path, Map<String, String> p) throws Exception {
        String key = appKeys.get(p.get("appid"));
        if (key == null) return answer(401, "应用未注册", "");
        if (!sign(p, key).equals(p.get("sign"))) return answer(401, "签名错误", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (path.equals("/init") ? "init" : name) {
            case "init":
                return answer(200, "成功", encrypt(initData().toString(), key));
            case "dev_init": case "role_info": case "sdk_errlog": case "sdk_runlog": case "channel_login":
                Map<String, String> r = new TreeMap<>(p);
                if (r.containsKey("role_info")) r.put("role_info", decryptOrRaw(r.get("role_info"), key));
                if (r.containsKey("uinfo")) r.put("uinfo", decryptOrRaw(r.get("uinfo"), key));
                reports.computeIfAbsent(name, k -> new ArrayList<>()).add(r);
                return answer(200, "上报成功", new JSONObject());
            case "create_account":
                String suggested;
                do {
                    suggested = "ft" + (100000 + random.nextInt(900000));
                } while (find(suggested) != null);
                JSONObject s = new JSONObject().put("vname", suggested).put("pwd", randomText(8));
                return answer(200, "成功", new JSONObject().put("uinfo", encrypt(s.toString(), key)));
            case "mobile_vcode":
                return sendCode(p.get("mobile"), p.get("vcode_type"));
            case "login": case "acount_reg": case "mobile_reg": case "find_pwd":
                JSONObject u = new JSONObject(decrypt(p.get("uinfo"), key));
                return account(name, u.optString("vname"), u.optString("pwd"), p.get("vcode"), key);
            case "bind_mobile": case "certificate": case "order_center":
                Map<String, String> a = find(tokens.get(p.get("access_token")));
                if (a == null) return answer(403, "登录已失效，请重新登录", "");
                return name.equals("bind_mobile") ? bind(a, p) : name.equals("certificate") ? certify(a, p) : order(a, p);
            default:
                return answer(404, "接口不存在", "");
        }
    }

    private JSONObject sendCode(String mobile, String type) throws JSONException {
        if (!isMobile(mobile)) return answer(400, "请输入正确的手机号码", "");
        if ("3".equals(type) && find(mobile) == null) return answer(400, "该手机号未注册", "");
        if ("2".equals(type) && find(mobile) != null) return answer(400, "该手机号已绑定其他账号", "");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile + "#" + type, code);
        System.out.println("[sdkserver] SMS to " + mobile + " (type " + type + "): " + code);
        return answer(200, "验证码已发送", "");
    }

    private boolean takeCode(String mobile, String type, String code) {
        return code != null && code.equals(codes.get(mobile + "#" + type)) && codes.remove(mobile + "#" + type) != null;
    }

    private JSONObject account(String op, String vname, String pwd, String code, String key) throws Exception {
        Map<String, String> a = find(vname);
        switch (op) {
            case "login":
                if (a == null) return answer(400, "账号不存在", "");
                if (!a.get("pwd").equals(pwd)) return answer(400, "密码错误", "");
                break;
            case "acount_reg":
                if (!vname.matches("[A-Za-z0-9_]{4,20}")) return answer(400, "账号须为4-20位字母或数字", "");
                if (pwd.length() < 6 || pwd.length() > 20) return answer(400, "密码须为6-20位", "");
                if (a != null) return answer(400, "账号已存在", "");
                a = newAccount(vname, pwd, "1");
                break;
            case "mobile_reg":
                if (!isMobile(vname)) return answer(400, "请输入正确的手机号码", "");
                if (pwd.length() < 6 || pwd.length() > 20) return answer(400, "密码须为6-20位", "");
                if (!takeCode(vname, "1", code)) return answer(400, "验证码错误", "");
                if (a == null) {
                    a = newAccount(vname, pwd, "2");
                    a.put("mobile", vname);
                }
                a.put("pwd", pwd);
                break;
            default:
                if (a == null) return answer(400, "该手机号未注册", "");
                if (pwd.length() < 6 || pwd.length() > 20) return answer(400, "密码须为6-20位", "");
                if (!takeCode(vname, "3", code)) return answer(400, "验证码错误", "");
                a.put("pwd", pwd);
                return answer(200, "密码重置成功", "");
        }
        String token = randomText(32);
        tokens.put(token, a.get("name"));
        JSONObject bind = new JSONObject();
        if (a.containsKey("mobile")) bind.put("mobile", a.get("mobile"));
        if (a.containsKey("idcard")) bind.put("idcard", a.get("idcard"));
        JSONObject u = new JSONObject().put("uid", a.get("uid")).put("uname", a.get("name")).put("vname", vname)
                .put("utype", a.get("utype")).put("bind_info", bind).put("nick_name", a.get("name")).put("pwd", a.get("pwd"));
        return answer(200, "登录成功", new JSONObject().put("uinfo", encrypt(u.toString(), key)).put("access_token", token));
    }

    private JSONObject bind(Map<String, String> a, Map<String, String> p) throws JSONException {
        String mobile = p.get("mobile");
        if (!isMobile(mobile)) return answer(400, "请输入正确的手机号码", "");
        if (find(mobile) != null) return answer(400, "该手机号已绑定其他账号", "");
        if (!takeCode(mobile, "2", p.get("vcode"))) return answer(400, "验证码错误", "");
        a.put("mobile", mobile);
        return answer(200, "绑定成功", "");
    }

    private JSONObject certify(Map<String, String> a, Map<String, String> p) throws JSONException {
        String rname = p.getOrDefault("rname", ""), id = p.getOrDefault("id_num", "");
        if (rname.trim().length() < 2) return answer(400, "请输入正确的姓名", "");
        if (!id.matches("\\d{15}|\\d{17}[\\dXx]")) return answer(400, "请输入正确的身份证号", "");
        a.put("rname", rname);
        a.put("idcard", id);
        return answer(200, "实名认证成功", "");
    }

    private JSONObject order(Map<String, String> a, Map<String, String> p) throws JSONException {
        String no = "FT" + System.currentTimeMillis() + (1000 + orders.size());
        Map<String, String> o = new TreeMap<>(p);
        o.put("m_order_no", no);
        o.put("uid", a.get("uid"));
        o.put("status", "unpaid");
        orders.put(no, o);
        return answer(200, "下单成功", new JSONObject().put("m_order_no", no).put("ext", p.getOrDefault("ext", "")));
    }

    private synchronized String page(String path, Map<String, String> p) {
        String title, body;
        if (path.equals("/pay/pay_center")) {
            String key = appKeys.get(p.get("appid"));
            Map<String, String> o = orders.get(p.get("m_order_no"));
            title = "支付";
            if (key == null || !sign(p, key).equals(p.get("sign"))) body = "签名错误";
            else if (o == null) body = "订单不存在";
            else body = "订单 " + o.get("m_order_no") + "，" + o.get("product_name") + "，金额 " + o.get("order_amt")
                    + "：" + ("paid".equals(o.get("status")) ? "已支付" : "未支付");
        } else {
            String[] names = {"gifts_center", "礼包", "user_center", "用户中心", "service_center", "客服",
                    "more_info", "更多", "user_agreement", "用户协议", "notice", "公告", "exit", "更多精彩", "pay_referer", "支付"};
            String last = path.substring(path.lastIndexOf('/') + 1);
            title = last;
            for (int i = 0; i < names.length; i += 2) if (names[i].equals(last)) title = names[i + 1];
            Map<String, String> a = find(tokens.get(p.get("access_token")));
            body = a == null ? title : title + "：" + a.get("name");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
    }

    private JSONObject initData() throws JSONException {
        JSONObject api = new JSONObject();
        for (Map.Entry<String, String> e : ApiConfig.apiKeys.entrySet()) {
            String group = e.getValue(), k = e.getKey();
            String addr = group.equals("ball") || group.equals("other") ? "/page/" + k
                    : k.equals("pay_center") || k.equals("pay_referer") ? "/pay/" + k : "/" + group + "/" + k;
            if (!api.has(group)) api.put(group, new JSONObject());
            api.getJSONObject(group).put(k, url() + addr);
        }
        JSONObject info = new JSONObject()
                .put("exit", new JSONObject().put("img", url() + "/exit.png").put("url", url() + "/page/exit"))
                .put("active", new JSONObject().put("flag1", "0").put("flag2", "0")
                        .put("url1", url() + "/page/notice?n=1").put("url2", url() + "/page/notice?n=2"))
                .put("bind_mobile", flag("0")).put("certificate", flag("0"))
                .put("float_view", flag("0").put("logout_flag", "1")).put("auto_login", flag("0"))
                .put("kf_info", new JSONObject().put("desc", "客服时间 9:00-18:00").put("qq", "800000000").put("mobile", "4000000000"))
                .put("sdk_ui", flag("0"));
        JSONObject data = new JSONObject().put("api", api).put("info", info).put("cdata", flag("0"));
        for (Map.Entry<String, JSONObject> e : sections.entrySet()) {
            boolean top = e.getKey().equals("cdata") || e.getKey().equals("other");
            JSONObject target = top ? data : info;
            JSONObject v = e.getValue();
            if (v == null) {
                target.remove(e.getKey());
                continue;
            }
            if (e.getKey().equals("update")) {
                if (!v.has("apk_url")) v.put("apk_url", url() + "/apk/game.apk");
                if (!v.has("tips")) v.put("tips", "发现新版本，请更新");
            } else if (target.optJSONObject(e.getKey()) != null) {
                JSONObject merged = new JSONObject(target.getJSONObject(e.getKey()).toString());
                for (java.util.Iterator<String> it = v.keys(); it.hasNext(); ) {
                    String k = it.next();
                    merged.put(k, v.get(k));
                }
                v = merged;
            }
            target.put(e.getKey(), v);
        }
        return data;
    }

    private void apk(HttpExchange ex) throws IOException {
        byte[] apk = new byte[apkSize];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + (i >> 8));
        if (apk.length > 1) {
            apk[0] = 'P';
            apk[1] = 'K';
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) from = Integer.parseInt(range.substring(6, range.length() - 1));
        if (from >= apk.length) {
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        byte[] part = java.util.Arrays.copyOfRange(apk, from, apk.length);
        if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        send(ex, from > 0 ? 206 : 200, "application/vnd.android.package-archive", part);
    }

    private Map<String, String> newAccount(String name, String pwd, String utype) {
        Map<String, String> a = new HashMap<>();
        a.put("uid", String.valueOf(nextUid++));
        a.put("name", name);
        a.put("pwd", pwd);
        a.put("utype", utype);
        accounts.put(name, a);
        return a;
    }

    private Map<String, String> find(String nameOrMobile) {
        if (nameOrMobile == null) return null;
        if (accounts.containsKey(nameOrMobile)) return accounts.get(nameOrMobile);
        for (Map<String, String> a : accounts.values()) if (nameOrMobile.equals(a.get("mobile"))) return a;
        return null;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private String randomText(int n) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static JSONObject flag(String f) throws JSONException {
        return new JSONObject().put("flag", f);
    }

    private static JSONObject answer(int code, String msg, Object data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }

    /** ApiRequestHelper.signParams' rule: MD5 hex of the sorted non-empty "k=v&" pairs (sign left out) + app key. */
    static String sign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return hex(md5(sb.append(appKey).toString()));
    }

    private static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** AccountCipher's cipher: AES/ECB/PKCS5Padding keyed by MD5(app key), Base64 text. */
    static String encrypt(String text, String appKey) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(appKey), "AES"));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String text, String appKey) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(appKey), "AES"));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String decryptOrRaw(String text, String appKey) {
        try {
            return decrypt(text, appKey);
        } catch (Exception e) {
            return text;
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return m;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
