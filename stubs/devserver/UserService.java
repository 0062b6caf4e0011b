/*
 * Stand-in for the user service that UserApi calls (http://user.example/user/...): the sign-in
 * service itself is not rebuilt. This one keeps the users in memory while it runs and holds the
 * security questions as its own data. Every answer is an ApiResult:
 * {"success": true, "results": ...} or {"success": false, "error": {"code": .., "message": ..}}.
 *
 * GET /user/questions                                                  -> [{id, question}]
 * GET /user/register?nickname&phone&password&questionId&question&answer -> {userId, nickname, phone, token}
 * GET /user/checkExist?phone&nickname                                  -> {exist}
 * GET /user/checkAnswer?phone&questionId&answer                        -> {success}
 * GET /user/resetPassword?phone&password&questionId&answer             -> {success}
 * GET /user/login?phone&password                                       -> {userId, nickname, phone, token}
 */
package devserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserService implements HttpHandler {

    public static final String PATH = "/user/";

    static final String[] QUESTIONS = {"你的出生地是哪里？", "你母亲的名字是什么？", "你的小学叫什么名字？", "你最喜欢的一本书是什么？"};

    private final Map<String, Map<String, String>> users = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> q = StubServer.query(exchange);
        Map<String, String> user = users.get(q.get("phone"));
        JSONObject answer;
        if ("questions".equals(action)) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < QUESTIONS.length; i++) {
                list.add(new JSONObject().fluentPut("id", i + 1).fluentPut("question", QUESTIONS[i]));
            }
            answer = ok(list);
        } else if ("register".equals(action)) {
            if (empty(q, "phone", "password", "questionId", "answer")) {
                answer = error(1, "参数错误");
            } else if (user != null) {
                answer = error(2, "该手机号已注册");
            } else {
                user = new HashMap<>(q);
                user.put("userId", String.valueOf(users.size() + 1));
                users.put(q.get("phone"), user);
                answer = ok(session(user));
            }
        } else if ("checkExist".equals(action)) {
            answer = ok(new JSONObject().fluentPut("exist",
                    user != null && same(user.get("nickname"), q.get("nickname"))));
        } else if ("checkAnswer".equals(action)) {
            answer = ok(new JSONObject().fluentPut("success", answered(user, q)));
        } else if ("resetPassword".equals(action)) {
            boolean success = answered(user, q) && !empty(q, "password");
            if (success) {
                user.put("password", q.get("password"));
            }
            answer = ok(new JSONObject().fluentPut("success", success));
        } else if ("login".equals(action)) {
            if (user == null) {
                answer = error(3, "该账号不存在");
            } else if (!same(user.get("password"), q.get("password"))) {
                answer = error(4, "密码错误");
            } else {
                answer = ok(session(user));
            }
        } else {
            StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(exchange, 200, "application/json; charset=utf-8",
                answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The user with a fresh token. */
    private static JSONObject session(Map<String, String> user) {
        return new JSONObject().fluentPut("userId", user.get("userId")).fluentPut("nickname", user.get("nickname"))
                .fluentPut("phone", user.get("phone")).fluentPut("token", UUID.randomUUID().toString());
    }

    private static boolean answered(Map<String, String> user, Map<String, String> q) {
        return user != null && same(user.get("questionId"), q.get("questionId"))
                && same(user.get("answer"), q.get("answer"));
    }

    private static JSONObject ok(Object results) {
        return new JSONObject().fluentPut("success", true).fluentPut("results", results);
    }

    private static JSONObject error(int code, String message) {
        return new JSONObject().fluentPut("success", false)
                .fluentPut("error", new JSONObject().fluentPut("code", code).fluentPut("message", message));
    }

    private static boolean empty(Map<String, String> q, String... keys) {
        for (String key : keys) {
            String value = q.get(key);
            if (value == null || value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }
}
