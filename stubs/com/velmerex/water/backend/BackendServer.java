/* Stand-in for the app's backend and for WeChat's sign-in server (sns/ paths), in memory. */
package com.velmerex.water.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;

public class BackendServer implements HttpHandler {

    public static class Day {
        public final String id, uid, date;
        public int target, completed;
        public final List<Map<String, Object>> list = new ArrayList<>();

        Day(String id, String uid, String date) {
            this.id = id;
            this.uid = uid;
            this.date = date;
        }
    }

    public final Map<String, Day> days = new HashMap<>();
    public final List<String> feedback = new ArrayList<>();
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private HttpServer server;

    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        backend.server.createContext("/", backend);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = "POST".equals(exchange.getRequestMethod()) ? new String(exchange.getRequestBody().readAllBytes(), "UTF-8") : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        Object answer;
        try {
            answer = answer(path, params, exchange.getRequestHeaders().getFirst("Host"));
        } catch (RuntimeException e) {
            answer = result(4000, "参数错误", null);
        }
        // the head picture, a blue square
        byte[] body = path.equals("img/head.png") ? Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mNQnPYZK2IYWhIAaK9qgZ1FNNEAAAAASUVORK5CYII=")
                : new Gson().toJson(answer).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized Object answer(String path, Map<String, String> p, String host) {
        switch (path) {
            case "sns/oauth2/access_token":
                // Neither the code nor the secret is checked here; WeChat's server answers an
                // invalid code with an errcode instead of a token.
                String accessToken = UUID.randomUUID().toString();
                // the one WeChat user of this stand-in, under this app's openid
                wxTokens.put(accessToken, "o" + p.get("appid"));
                return map("access_token", accessToken, "openid", wxTokens.get(accessToken));
            case "sns/userinfo":
                String openId = wxTokens.get(p.get("access_token"));
                if (openId == null) return map("errcode", 40001, "errmsg", "invalid access_token");
                return map("openid", openId, "nickname", "微信用户", "headimgurl", "http://" + host + "/img/head.png");
            case "user/wechatLogin":
                if (!uids.containsKey(p.get("openId"))) uids.put(p.get("openId"), String.valueOf(uids.size() + 1));
                String token = UUID.randomUUID().toString();
                tokens.put(token, uids.get(p.get("openId")));
                return result(2000, "登录成功", map("token", token, "uid", tokens.get(token)));
        }
        String uid = tokens.get(p.get("token"));
        if (uid == null) return result(4001, "请先登录", null);
        Day day = days.get(path.equals("water/submit") ? p.get("targetId") : p.get("id"));
        if (day != null && !day.uid.equals(uid)) day = null;
        switch (path) {
            case "water/index":
                for (Day d : days.values()) if (d.uid.equals(uid) && d.date.equals(p.get("cdate"))) day = d;
                if (day == null) {
                    day = new Day(String.valueOf(days.size() + 1), uid, p.get("cdate"));
                    days.put(day.id, day);
                }
                return result(2000, "成功", map("id", day.id, "completed", day.completed, "list", day.list));
            case "water/setTarget":
                if (day == null) return result(4004, "记录不存在", null);
                day.target = Integer.parseInt(p.get("target"));
                return result(2000, "成功", null);
            case "water/submit":
                if (day == null) return result(4004, "记录不存在", null);
                day.completed += Integer.parseInt(p.get("quantity"));
                day.list.add(map("quantity", Integer.parseInt(p.get("quantity")), "waterTime", new SimpleDateFormat("HH:mm").format(new Date())));
                return result(2000, "成功", null);
            case "water/statistics":
                int countDay = 0, times = 0, ml = 0;
                for (Day d : days.values()) {
                    if (d.uid.equals(uid) && !d.list.isEmpty()) {
                        countDay++;
                        times += d.list.size();
                        ml += d.completed;
                    }
                }
                return result(2000, "成功", map("countDay", countDay, "cumberAverage", countDay == 0 ? 0 : times / countDay, "waterAverage", countDay == 0 ? 0 : ml / countDay));
            case "user/feedback":
                feedback.add(p.get("content"));
                return result(2000, "成功", null);
        }
        return result(4040, "接口不存在", null);
    }

    private static Map<String, Object> result(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
