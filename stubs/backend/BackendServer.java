// 替身：代替应用的后端服务器（api.example、api-a.example、api-b.example、content.example 等主机上的接口）。
// okhttp 封装替身按系统属性 xxduba.server 把请求原路径原参数转到这里，所以只按路径分发；状态只存在内存中。
// 启动：java -cp <类路径> backend.BackendServer [端口，默认 18080]
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import weiying.customlib.security.util.AesEncryptionUtil;

public class BackendServer {
    private static final String DOMAIN = "http://content.example";
    private static final String LATEST_VERSION = "1.0.0";
    private static final int PAGE_SIZE = 10;
    private static final long READ_PRICE = 10;          // 每次有效阅读奖励（分）
    private static final long VIDEO_PRICE = 15;
    private static final long NEW_USER_MONEY = 50;      // 首次分享奖励（分）
    private static final long INVITE_REWARD = 100;      // 每邀请一位好友奖励师傅（分）
    private static final long BIND_REWARD = 30;         // 徒弟绑定师傅的奖励（分）
    private static final long[] SIGN_MONEY = {10, 15, 20, 25, 30, 40, 100}; // 连续签到第1~7天（分）
    private static final long[] APPLY_MONEY = {500, 1000, 2000, 5000};      // 可提现金额（分），首次另有 1 元
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String[][] ARTICLES = {
            {"101", "1", "健康", "每天走一万步，身体会发生哪些变化"},
            {"102", "1", "健康", "早餐这样吃，一上午都有精神"},
            {"103", "2", "生活", "家里这几样东西，最好一年一换"},
            {"104", "2", "生活", "冰箱里的食物能放多久？一张表说清"},
            {"105", "3", "育儿", "孩子爱发脾气，父母这样说最管用"},
            {"106", "3", "育儿", "让孩子爱上阅读的五个小方法"},
            {"107", "4", "财经", "零钱怎么存更划算？看完就明白"},
            {"108", "4", "财经", "月薪三千也能攒下钱的记账法"},
            {"109", "5", "旅游", "国内十个小众古镇，人少景美"},
            {"110", "5", "旅游", "第一次坐高铁出远门要注意什么"},
            {"111", "6", "美食", "红烧肉不腻的秘诀，就这一步"},
            {"112", "6", "美食", "十分钟搞定的快手家常菜"},
    };
    /** 登记过的分享包：包名 → 它在微信开放平台的 appid */
    private static final Map<String, String> SHARE_APPS = Map.of(
            "com.melrerex.xxduba.share1", "wx5d1e3f8a9b2c4d01",
            "com.melrerex.xxduba.share2", "wx7a3c9e1f2b4d6f02");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Random random = new Random();

    interface Handler {
        /** 返回 JsonElement 按 JSON 回，byte[] 按 PNG 图片回 */
        Object handle(JsonObject req);
    }

    /** 拒绝请求：/v1 路径回 retCode=fail，其余回 err_code 与 return_msg */
    static class Refuse extends RuntimeException {
        final String code;

        Refuse(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static HttpServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new BackendServer()::serve);
            server.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("后端替身已启动：http://127.0.0.1:" + server.getAddress().getPort());
    }

    private BackendServer() {
        // /app/、/xiaoxiang/、/service/ 下同名接口是同一个
        routes.put("login", this::login);
        routes.put("allapp", this::allApp);
        routes.put("center", this::center);
        routes.put("mydata", req -> {
            User u = me(req);
            return ok(obj("invite_code", u.inviteCode, "mobile", u.mobile,
                    "p_invite_code", u.master == null ? "" : u.master.inviteCode));
        });
        routes.put("apprentice", req -> ok(obj("mydata", apprenticeStats(me(req)))));
        routes.put("ShareApprenticeInfo", this::shareApprenticeInfo);
        routes.put("new_SignData", this::signData);
        routes.put("new_signIn", this::signIn);
        routes.put("getRandArticle", req -> {
            me(req);
            return ok(obj("success", true, "status", 1, "msg", "", "article", articles(pageSize(req))));
        });
        routes.put("/v1/app/article/info/artRandInfo", this::artRandInfo);
        routes.put("/v1/app/article/share/package/get", this::sharePackage);
        routes.put("receive/firstShareReward", this::firstShareReward);
        routes.put("reportShareInfo", req -> record(req, "share:", "key", "分享参数为空"));
        routes.put("statistics/click", req -> record(req, "click:", "button", "按钮为空"));
        routes.put("CreateApk", req -> record(req, "apk", null, null));
        routes.put("goBaskIncome", req -> record(req, "bask", null, null));
        routes.put("incomeListHeaderData", this::incomeHeader);
        routes.put("incomeList", this::incomeList);
        routes.put("apprenticeList", this::apprenticeList);
        routes.put("apprenticeDetail", this::apprenticeDetail);
        routes.put("rank", this::rank);
        routes.put("apply", this::apply);
        routes.put("goApply", this::goApply);
        routes.put("applyList", this::applyList);
        routes.put("qrCode", this::qrCode);
        routes.put("sendMsg", this::sendMsg);
        routes.put("bindMobile", this::bindMobile);
        routes.put("connectUs", req -> ok(obj("date", "xiaoxiang_kefu", "datetext", "复制",
                "qq", "800012345", "qqtext", "复制", "swqq", "800067890", "swqqtext", "复制")));
        routes.put("goInvite", this::goInvite);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean v1 = path.startsWith("/v1/");
        Handler handler = routes.get(v1 ? path : path.replaceFirst("^/(app|xiaoxiang|service)/", ""));
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (handler == null) {
            status = 404;
            type = "text/plain; charset=utf-8";
            out = ("没有这个接口：" + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Object res;
            try {
                res = handler.handle(request(ex));
            } catch (Refuse r) {
                res = v1 ? obj("retCode", "fail", "retMsg", r.getMessage())
                        : obj("err_code", r.code, "return_msg", r.getMessage());
            }
            if (res instanceof byte[]) {
                type = "image/png";
                out = (byte[]) res;
            } else {
                out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println("[后端替身] " + ex.getRequestMethod() + " " + path + " → " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** 查询参数与 JSON 请求体合在一起 */
    private static JsonObject request(HttpExchange ex) throws IOException {
        JsonObject req = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                String[] p = kv.split("=", 2);
                req.addProperty(URLDecoder.decode(p[0], StandardCharsets.UTF_8),
                        p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!body.isBlank()) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> req.add(e.getKey(), e.getValue()));
        }
        return req;
    }

    // ---------- 登录与用户 ----------

    private Object login(JsonObject req) {
        String code = str(req, "code");
        if (code.isEmpty()) throw new Refuse("400", "微信授权码为空，登录失败");
        User u = find(x -> x.code.equals(code));
        if (u == null) {
            u = new User(code, 10001 + users.size(), DOMAIN);
            users.add(u);
        }
        return ok(obj("uid", u.uid, "uuid", u.uuid, "nickname", u.nickname, "headimgurl", u.headimgurl,
                "openid", u.openid, "invite_code", u.inviteCode, "mobile", u.mobile,
                "new_user_show_money", u.firstShareRewarded ? "" : fmt(NEW_USER_MONEY)));
    }

    private Object allApp(JsonObject req) {
        User u = me(req);
        boolean notice = !LocalDate.now().equals(u.noticeDay); // 公告每天只给一次
        u.noticeDay = LocalDate.now();
        return ok(obj("domain", DOMAIN, "new_version", LATEST_VERSION, "dismiss", true,
                "download_url", DOMAIN + "/download/xxduba-" + LATEST_VERSION + ".apk",
                "content", "修复已知问题，提升稳定性", "is_download", true, "is_must", false,
                "appInfo", obj("title", "小象读吧", "url", DOMAIN + "/xiaoxiang/apps/index.html"),
                "ad_position", obj("is_show", true, "icon", DOMAIN + "/img/ad_position.png", "url", "xiaoxiang://sign"),
                "activeButton", obj("is_show", true, "icon", DOMAIN + "/img/active.png",
                        "url", DOMAIN + "/xiaoxiang/activity/index.html"),
                "apprentice_url", shareUrls(u),
                "new_user_show_money", obj("is_show", !u.firstShareRewarded,
                        "picture", DOMAIN + "/img/new_user.png", "money", fmt(NEW_USER_MONEY)),
                "new_notice", notice ? obj("picture", DOMAIN + "/img/notice.png",
                        "url", DOMAIN + "/xiaoxiang/notice/index.html",
                        "notice", "邀请好友得" + fmt(INVITE_REWARD) + "元，徒弟收入的" + User.DEDUCT_PERCENT + "%归你") : null,
                "readPrice", String.valueOf(READ_PRICE), "videoPrice", String.valueOf(VIDEO_PRICE)));
    }

    private Object center(JsonObject req) {
        User u = me(req);
        JsonArray menu = new JsonArray();
        menu.add(menu(1, "income", "收入明细", "", "xiaoxiang://incomeDetail"));
        menu.add(menu(1, "rank", "排行榜", "", "xiaoxiang://rank"));
        menu.add(menu(1, "sign", "每日签到", LocalDate.now().equals(u.lastSign) ? "已签到" : "未签到", "xiaoxiang://sign"));
        menu.add(menu(1, "tixian", "提现", "", "xiaoxiang://tixian_"));
        menu.add(menu(2, "record", "提现记录", u.applies.size() + "笔", "xiaoxiang://tixianRecord"));
        menu.add(menu(2, "mobile", "绑定手机", u.mobile.isEmpty() ? "未绑定" : u.mobile, "xiaoxiang://bindMobile"));
        menu.add(menu(2, "master", "绑定师傅", u.master == null ? "填写邀请码" : u.master.nickname, "xiaoxiang://bindFriend"));
        menu.add(menu(2, "bask", "晒收入", fmt(u.income) + "元",
                "xiaoxiang://baskIncome_" + fmt(u.income) + "_" + shareKey(u)));
        menu.add(menu(2, "about", "关于我们", "", "xiaoxiang://about"));
        menu.add(menu(2, "set", "设置", "", "xiaoxiang://set"));
        JsonObject ad = menu(0, "banner_invite", "邀请好友", "每邀请一位奖励" + fmt(INVITE_REWARD) + "元", "xiaoxiang://bottomSwitch_2");
        ad.addProperty("type", 2);
        ad.addProperty("ad", 1);
        JsonArray ads = new JsonArray();
        ads.add(ad);
        return ok(obj("income_money", fmt(u.income), "remain_money", fmt(u.balance), "menu", menu, "ad", ads));
    }

    private static JsonObject menu(int list, String icon, String title, String text, String url) {
        return obj("type", 1, "list", list, "ad", 0, "title", title, "text", text, "url", url,
                "image", DOMAIN + "/img/menu_" + icon + ".png");
    }

    // ---------- 收徒 ----------

    private static String shareKey(User u) {
        return "invite" + u.uid;
    }

    private static JsonObject shareUrls(User u) {
        String base = DOMAIN + "/xiaoxiang/invite/index.html?invite_code=" + u.inviteCode + "&key=" + shareKey(u);
        return obj("wx", base + "&to=wx", "wxtmline", base + "&to=wxtmline", "key", shareKey(u));
    }

    private Object shareApprenticeInfo(JsonObject req) {
        User u = me(req);
        JsonObject urls = shareUrls(u);
        return ok(obj("invite_code", u.inviteCode, "shareUrl", urls,
                "shareInfo", obj("title", u.nickname + "邀请你一起读文章赚零花钱",
                        "description", "填写邀请码 " + u.inviteCode + "，和我一起每天领现金",
                        "url", urls.get("wx").getAsString(), "icon", DOMAIN + "/img/share_icon.png")));
    }

    private List<User> apprentices(User u) {
        List<User> list = new ArrayList<>();
        for (User x : users) {
            if (x.master == u) list.add(x);
        }
        list.sort(Comparator.comparing((User x) -> x.boundAt).reversed());
        return list;
    }

    private JsonObject apprenticeStats(User u) {
        int today = 0;
        for (User x : apprentices(u)) {
            if (LocalDate.now().equals(x.boundAt.toLocalDate())) today++;
        }
        return obj("todayApprentice", String.valueOf(today), "totalApprentice", String.valueOf(apprentices(u).size()),
                "totalRewards", fmt(u.sum("invite", null, null)), "totalDeduct", fmt(u.sum("deduct", null, null)));
    }

    private Object apprenticeList(JsonObject req) {
        User u = me(req);
        JsonArray list = new JsonArray();
        for (User x : page(apprentices(u), num(req, "pageNo"))) {
            list.add(obj("id", x.uid, "nickname", x.nickname, "headimgurl", x.headimgurl,
                    "created_at", x.boundAt.format(TIME),
                    "rewards", fmt(u.sum("invite", x, null)), "deduct", fmt(u.sum("deduct", x, null))));
        }
        return obj("err_code", "200", "return_msg", "成功", "data", list);
    }

    private Object apprenticeDetail(JsonObject req) {
        User u = me(req);
        User x = find(y -> y.uid.equals(str(req, "apprentice_id")) && y.master == u);
        if (x == null) throw new Refuse("404", "没有这个徒弟");
        JsonArray list = new JsonArray();
        for (User.Income in : u.incomes) {
            if (in.from == x) list.add(obj("money", fmt(in.money), "status", 2, "title", in.title));
        }
        return ok(obj("apprentice", obj("headimgurl", x.headimgurl, "nickname", x.nickname,
                        "todayDeduct", fmt(u.sum("deduct", x, LocalDate.now())),
                        "yesterdayDeduct", fmt(u.sum("deduct", x, LocalDate.now().minusDays(1)))),
                "list", list));
    }

    private Object goInvite(JsonObject req) {
        User u = me(req);
        String code = str(req, "invite_code").trim();
        if (u.master != null) throw new Refuse("201", "你已绑定过师傅，不能重复绑定");
        User m = find(x -> x.inviteCode.equalsIgnoreCase(code));
        if (m == null) throw new Refuse("202", "邀请码不存在");
        for (User p = m; p != null; p = p.master) {
            if (p == u) throw new Refuse("203", "不能绑定自己或自己的徒弟为师傅");
        }
        u.earn("bind", "绑定师傅奖励", BIND_REWARD, null);
        u.master = m;
        u.boundAt = LocalDateTime.now();
        m.earn("invite", "收徒奖励：" + u.nickname, INVITE_REWARD, u);
        return ok(obj("money", fmt(BIND_REWARD), "msg", "绑定成功，获得" + fmt(BIND_REWARD) + "元奖励"));
    }

    // ---------- 签到与文章 ----------

    /** 连续签到天数，断签为 0 */
    private static int streak(User u) {
        LocalDate today = LocalDate.now();
        return today.equals(u.lastSign) || today.minusDays(1).equals(u.lastSign) ? u.signStreak : 0;
    }

    private Object signData(JsonObject req) {
        User u = me(req);
        boolean signed = LocalDate.now().equals(u.lastSign);
        int streak = streak(u);
        int done = signed ? (streak - 1) % 7 + 1 : streak % 7; // 本轮七天里已签的天数
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            days.add(obj("day", "第" + (i + 1) + "天", "status", i < done ? 1 : 0, "money", fmt(SIGN_MONEY[i])));
        }
        JsonArray rules = new JsonArray();
        rules.add(obj("title", "签到奖励", "value", "每天可签到一次，连续签到第1天到第7天依次奖励"
                + fmt(SIGN_MONEY[0]) + "元到" + fmt(SIGN_MONEY[6]) + "元，断签从第1天重新开始"));
        rules.add(obj("title", "阅读奖励", "value", "分享的文章每被好友有效阅读一次奖励" + fmt(READ_PRICE) + "元"));
        rules.add(obj("title", "邀请奖励", "value", "每成功邀请一位好友奖励" + fmt(INVITE_REWARD)
                + "元，徒弟收入的" + User.DEDUCT_PERCENT + "%作为茶水费归师傅"));
        JsonObject urls = shareUrls(u);
        return ok(obj("is_sign", signed, "days", String.valueOf(streak), "readPrice", fmt(READ_PRICE) + "元",
                "highMoney", fmt(INVITE_REWARD), "startMoney", fmt(SIGN_MONEY[0]), "readMoney", fmt(READ_PRICE),
                "sginData", days, "sginContent", rules,
                "shareInfo", obj("title", "我在小象读吧已连续签到" + streak + "天", "icon", DOMAIN + "/img/share_icon.png",
                        "description", "读文章、签到都能领现金", "url", obj("wx", urls.get("wx"), "wxtmline", urls.get("wxtmline"))),
                "ad", new JsonArray()));
    }

    private Object signIn(JsonObject req) {
        User u = me(req);
        if (LocalDate.now().equals(u.lastSign)) {
            return ok(obj("success", false, "status", 0, "msg", "今日已签到，明天再来", "money", fmt(0),
                    "nextMoney", "+" + fmt(SIGN_MONEY[u.signStreak % 7]), "article", articles(pageSize(req))));
        }
        int streak = streak(u) + 1;
        long money = SIGN_MONEY[(streak - 1) % 7];
        u.signStreak = streak;
        u.lastSign = LocalDate.now();
        u.earn("sign", "签到奖励（连续第" + streak + "天）", money, null);
        return ok(obj("success", true, "status", 1, "msg", "签到成功", "money", fmt(money),
                "nextMoney", "+" + fmt(SIGN_MONEY[streak % 7]), "article", articles(pageSize(req))));
    }

    private static int pageSize(JsonObject req) {
        int n = num(req, "pageSize");
        return n > 0 ? n : 3;
    }

    /** 随机取 n 篇不同的文章 */
    private JsonArray articles(int n) {
        List<String[]> all = new ArrayList<>(List.of(ARTICLES));
        Collections.shuffle(all, random);
        JsonArray list = new JsonArray();
        for (String[] a : all.subList(0, Math.min(n, all.size()))) {
            list.add(article(a, fmt(READ_PRICE) + "元/阅读"));
        }
        return list;
    }

    private static JsonObject article(String[] a, String readPrice) {
        JsonArray pics = new JsonArray();
        pics.add("//content.example/img/art_" + a[0] + ".jpg");
        return obj("artType", "0", "artTypeId", a[1], "artTypeName", a[2], "artID", a[0], "artTitle", a[3],
                "artPic", pics, "readPrice", readPrice, "newDetailUrl", DOMAIN + "/xiaoxiang/art/" + a[0] + ".html");
    }

    private Object artRandInfo(JsonObject req) {
        User u = v1User(req);
        JsonObject pars = req.has("pars") ? req.getAsJsonObject("pars") : new JsonObject();
        String[] a = ARTICLES[random.nextInt(ARTICLES.length)];
        JsonObject art = article(a, str(pars, "readPrice") + str(pars, "readUnit"));
        String key = "art_" + a[0] + "_" + u.uid;
        String url = art.get("newDetailUrl").getAsString();
        return okV1(obj("artInfo", art, "shareMsg", obj("title", a[3], "text", "好文推荐：" + a[3],
                "image", "http:" + art.getAsJsonArray("artPic").get(0).getAsString(), "url", url,
                "wxUrl", url + "?key=" + key, "shareGroupMessageDomain", DOMAIN, "shareTimeLineDomain", DOMAIN,
                "sharekey", key, "artID", a[0], "artTypeId", a[1], "requestID", UUID.randomUUID().toString())));
    }

    // ---------- 分享 ----------

    /** 手机上报已装的应用（逗号分隔），从中挑登记过的分享包：第一个用于微信好友，第二个（没有则同一个）用于朋友圈；加密回给应用 */
    private Object sharePackage(JsonObject req) {
        List<String> pkgs = new ArrayList<>();
        for (String p : str(req.getAsJsonObject("pars"), "appPkgName").split(",")) {
            if (SHARE_APPS.containsKey(p.trim())) pkgs.add(p.trim());
        }
        if (pkgs.isEmpty()) {
            return okV1(obj("groupAppPkgName", "", "groupAppKeyID", "", "timeLineAppPkgName", "", "timeLineAppKeyID", ""));
        }
        String group = pkgs.get(0), line = pkgs.get(pkgs.size() > 1 ? 1 : 0);
        return okV1(obj("groupAppPkgName", AesEncryptionUtil.encrypt(group),
                "groupAppKeyID", AesEncryptionUtil.encrypt(SHARE_APPS.get(group)),
                "timeLineAppPkgName", AesEncryptionUtil.encrypt(line),
                "timeLineAppKeyID", AesEncryptionUtil.encrypt(SHARE_APPS.get(line))));
    }

    private Object firstShareReward(JsonObject req) {
        User u = me(req);
        if (u.firstShareRewarded) throw new Refuse("201", "已领取过首次分享奖励");
        u.firstShareRewarded = true;
        u.earn("share", "首次分享奖励", NEW_USER_MONEY, null);
        return ok(obj("success", true, "money", fmt(NEW_USER_MONEY)));
    }

    /** 记下一次分享上报、按钮点击、生成APK或晒收入 */
    private Object record(JsonObject req, String what, String field, String emptyMsg) {
        User u = me(req);
        String value = field == null ? "" : str(req, field);
        if (field != null && value.isEmpty()) throw new Refuse("400", emptyMsg);
        int count = u.record(what + value);
        System.out.println("[后端替身] 用户 " + u.uid + " 记录 " + what + value + " 第" + count + "次");
        return ok(obj("success", true, "count", count));
    }

    // ---------- 收入与排行 ----------

    private Object incomeHeader(JsonObject req) {
        User u = me(req);
        JsonObject head = apprenticeStats(u);
        head.addProperty("total_money", fmt(u.income));
        head.addProperty("remain_money", fmt(u.balance));
        head.addProperty("todayIncome", fmt(u.sum(null, null, LocalDate.now())));
        head.addProperty("shareMoney", fmt(u.sum("read", null, null) + u.sum("share", null, null)));
        return ok(obj("headerData", head));
    }

    private Object incomeList(JsonObject req) {
        User u = me(req);
        String type = str(req, "read_type");
        if (!type.equals("read") && !type.equals("other")) throw new Refuse("400", "收入类型不对：" + type);
        List<User.Income> all = new ArrayList<>();
        for (User.Income in : u.incomes) {
            if (in.src.equals("read") == type.equals("read")) all.add(in);
        }
        JsonArray list = new JsonArray();
        for (User.Income in : page(all, num(req, "pageNo"))) {
            list.add(obj("money", fmt(in.money), "type", in.title, "created_at", in.time.format(TIME),
                    "remain_money", fmt(in.remain), "hidden", "0", "artTitle", in.title, "artPic", ""));
        }
        return ok(obj("list", list, "apprentice_url", shareUrls(u)));
    }

    private Object rank(JsonObject req) {
        User u = me(req);
        String type = str(req, "type");
        Comparator<User> order;
        if (type.equals("money")) {
            order = Comparator.comparingLong((User x) -> x.income);
        } else if (type.equals("apprentice")) {
            order = Comparator.comparingInt((User x) -> apprentices(x).size());
        } else {
            throw new Refuse("400", "排行类型不对：" + type);
        }
        List<User> sorted = new ArrayList<>(users);
        sorted.sort(order.reversed().thenComparing(x -> Integer.parseInt(x.uid)));
        JsonArray list = new JsonArray();
        for (User x : sorted.subList(0, Math.min(50, sorted.size()))) {
            list.add(rankItem(x, sorted));
        }
        return ok(obj("mydata", rankItem(u, sorted), "list", list));
    }

    private JsonObject rankItem(User x, List<User> sorted) {
        return obj("headimgurl", x.headimgurl, "nickname", x.nickname, "total_money", fmt(x.income),
                "apprenticeNum", String.valueOf(apprentices(x).size()), "id", x.uid,
                "rank", String.valueOf(sorted.indexOf(x) + 1), "remain_money", fmt(x.balance));
    }

    // ---------- 提现 ----------

    /** 可提现金额：首次提现另有 1 元 */
    private static List<Long> offers(User u) {
        List<Long> list = new ArrayList<>();
        if (u.applies.isEmpty()) list.add(100L);
        for (long m : APPLY_MONEY) list.add(m);
        return list;
    }

    private Object apply(JsonObject req) {
        User u = me(req);
        JsonArray money = new JsonArray();
        for (long m : offers(u)) {
            money.add(obj("money", String.valueOf(m / 100), "description", m == 100 ? "新用户首次提现专享" : "", "select", false));
        }
        return ok(obj("firstTime", u.applies.isEmpty(), "mobile", u.mobile, "remain_money", fmt(u.balance), "moneyData", money));
    }

    private Object goApply(JsonObject req) {
        User u = me(req);
        if (u.mobile.isEmpty()) throw new Refuse("100201", "请先绑定手机号");
        long money;
        try {
            money = Math.round(Double.parseDouble(str(req, "money")) * 100);
        } catch (NumberFormatException e) {
            throw new Refuse("100203", "提现金额不对");
        }
        if (!offers(u).contains(money)) throw new Refuse("100203", "不支持提现" + fmt(money) + "元");
        if (u.balance < money) throw new Refuse("100202", "账户余额不足");
        u.balance -= money;
        u.applies.add(0, new User.Apply(money));
        return ok(obj("msg", "提现申请已提交，" + fmt(money) + "元审核通过后到账"));
    }

    private Object applyList(JsonObject req) {
        User u = me(req);
        JsonArray list = new JsonArray();
        for (User.Apply a : page(u.applies, num(req, "pageNo"))) {
            list.add(obj("money", fmt(a.money) + "元", "status", "审核中", "remark", "提现申请已提交，等待审核",
                    "created_at", a.time.format(TIME), "type", 0, "statusNum", 2));
        }
        return obj("err_code", "200", "return_msg", "成功", "data", list);
    }

    // ---------- 绑定手机 ----------

    /** 图形验证码：为这个 uid 生成新码并记住，回一张 PNG */
    private Object qrCode(JsonObject req) {
        User u = me(req);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        u.imgCode = code.toString();
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 26, 36 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private Object sendMsg(JsonObject req) {
        User u = me(req);
        String mobile = str(req, "mobile");
        if (!mobile.matches("1\\d{10}")) return result(false, "手机号格式不正确");
        if (u.imgCode == null || !u.imgCode.equalsIgnoreCase(str(req, "qrcode"))) return result(false, "图形验证码错误");
        if (find(x -> x != u && x.mobile.equals(mobile)) != null) return result(false, "该手机号已绑定其他账号");
        u.smsMobile = mobile;
        u.smsCode = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("[短信网关替身] 发给 " + mobile + " 的验证码：" + u.smsCode);
        return result(true, "验证码已发送");
    }

    private Object bindMobile(JsonObject req) {
        User u = me(req);
        String mobile = str(req, "mobile");
        if (u.smsCode == null || !mobile.equals(u.smsMobile) || !u.smsCode.equals(str(req, "code"))) {
            return result(false, "短信验证码错误");
        }
        u.mobile = mobile;
        u.smsCode = null;
        return result(true, "绑定成功");
    }

    // ---------- 小工具 ----------

    private User find(Predicate<User> test) {
        for (User u : users) {
            if (test.test(u)) return u;
        }
        return null;
    }

    /** 按请求里的 uid 找用户 */
    private User me(JsonObject req) {
        User u = find(x -> x.uid.equals(str(req, "uid")));
        if (u == null) throw new Refuse("401", "用户不存在，请重新登录");
        return u;
    }

    /** /v1 接口按外壳里的 userID（登录时的 uuid）找用户 */
    private User v1User(JsonObject req) {
        User u = find(x -> x.uuid.equals(str(req, "userID")));
        if (u == null) throw new Refuse("401", "用户不存在，请重新登录");
        return u;
    }

    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = (Math.max(pageNo, 1) - 1) * PAGE_SIZE;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 分 → 元，两位小数 */
    private static String fmt(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** 按键值对拼 JSON 对象 */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject ok(Object data) {
        return obj("err_code", "200", "return_msg", "成功", "data", data);
    }

    private static JsonObject okV1(Object body) {
        return obj("retCode", "ok", "retMsg", "成功", "body", body);
    }

    private static JsonObject result(boolean success, String msg) {
        return ok(obj("success", success, "msg", msg));
    }
}
