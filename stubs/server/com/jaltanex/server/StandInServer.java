/*
 * Stand-in for the SDK's back end, for the tests and the example: an in-process HTTP server on
 * 127.0.0.1 that keeps accounts, orders, feedback and statistics events in memory and answers
 * only from what it was sent. Point the SDK at it with Constants.serverUrl = server.url().
 */
package com.jaltanex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {

	private static final int PAGE_SIZE = 10;

	/** What the version check answers: resource name to MD5, as the test or example set it. */
	public final Map<String, String> resources = new LinkedHashMap<>();
	/** Auth codes sent by SMS on binding, by mobile number. */
	public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
	/** Accounts this device holds, as mergeAccountList told. */
	public final Set<String> deviceAccounts = ConcurrentHashMap.newKeySet();
	/** Statistics events in the order received, each the form it was posted as. */
	public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();

	private final Map<String, Map<String, String>> accounts = new HashMap<>();
	private final Map<String, String> authCodes = new HashMap<>();
	private final List<Map<String, String>> orders = new ArrayList<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();
	private final Random random = new Random();
	private HttpServer server;

	/** Starts on a free port and returns the base address to use as Constants.serverUrl. */
	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		JSONObject reply;
		try {
			synchronized (this) {
				reply = answer(exchange.getRequestURI().getPath().substring(1), form);
			}
		} catch (Exception e) {
			reply = null;
		}
		byte[] out = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private JSONObject answer(String action, Map<String, String> form) throws Exception {
		String name = form.get("passportName");
		Map<String, String> account = accounts.get(name != null ? name : form.get("passportId"));
		switch (action) {
		case "reg":
			if (accounts.containsKey(name)) {
				return refuse("failedReason", "passport name " + name + " is taken");
			}
			accounts.put(name, account(form.get("password")));
			return ok().put("passportname", name).put("password", form.get("password"));
		case "login":
			if (!"5".equals(form.get("passportType"))) {
				return refuse("msg", "unsupported passport type").put("result", 3);
			}
			if (form.get("memberId").isEmpty() || form.get("token").isEmpty()) {
				return refuse("msg", "member id and token are needed").put("result", 3);
			}
			String uid = "dj" + form.get("memberId");
			account = accounts.computeIfAbsent(uid, k -> account(null));
			return ok().put("uid", uid).put("securityLevel", account.containsKey("mobile") ? 1 : 0)
					.put("userRegTime", account.get("regTime"));
		case "modifyPassword":
			if (account == null || !form.get("oldPassword").equals(account.get("password"))) {
				return refuse("msg", "wrong passport or password");
			}
			account.put("password", form.get("password"));
			return ok();
		case "bindMobile":
			if (account == null || !form.get("password").equals(account.get("password"))) {
				return refuse("msg", "wrong passport or password");
			}
			account.put("mobile", form.get("mobile"));
			String code = String.format("%06d", random.nextInt(1000000));
			authCodes.put(code, form.get("passportId"));
			sentCodes.put(form.get("mobile"), code);
			return ok();
		case "getBackPassword":
			return account == null ? refuse("msg", "no such passport") : ok();
		case "verifyAuthCode":
			String holder = authCodes.remove(form.get("code"));
			if (holder == null) {
				return refuse("msg", "wrong auth code");
			}
			accounts.get(holder).put("verified", "1");
			return ok();
		case "checkNewVersion":
			JSONArray list = new JSONArray();
			for (Map.Entry<String, String> res : resources.entrySet()) {
				list.put(new JSONObject().put("name", res.getKey()).put("MD5", res.getValue()));
			}
			return ok().put("resUrl", list);
		case "mergeAccountList":
			JSONArray names = new JSONArray(form.get("passportNames"));
			for (int i = 0; i < names.length(); i++) {
				deviceAccounts.add(names.getString(i));
			}
			return ok();
		case "order":
			if (account == null) {
				return refuse("msg", "no such passport");
			}
			Map<String, String> order = new HashMap<>(form);
			order.put("orderNumber", String.format("NO%06d", orders.size() + 1));
			order.put("time", now());
			orders.add(order);
			return ok().put("orderNumber", order.get("orderNumber"));
		case "payRecord":
			JSONArray records = new JSONArray();
			orders.stream().filter(o -> o.get("passportName").equals(name) && o.get("type").equals(form.get("type"))
					&& o.get("time").compareTo(form.get("startTime")) >= 0 && o.get("time").compareTo(form.get("endTime")) <= 0)
					.skip(skipped(form)).limit(PAGE_SIZE).forEach(o -> records.put(new JSONObject(o)));
			return records.length() == 0 ? refuse("failedReason", "no pay record") : ok().put("records", records);
		case "feedback":
		case "orderFeedback":
			Map<String, String> entry = new HashMap<>(form);
			if (form.containsKey("orderNumber")) {
				entry.put("content", "[" + form.get("orderNumber") + "] " + form.get("content"));
			}
			feedback.add(entry);
			return ok();
		case "myFeedback":
			JSONArray contents = new JSONArray();
			feedback.stream().filter(f -> f.get("passportName").equals(name)).skip(skipped(form)).limit(PAGE_SIZE)
					.forEach(f -> contents.put(f.get("content")));
			return contents.length() == 0 ? refuse("msg", "no feedback") : ok().put("contents", contents);
		case "statistics":
			events.add(form);
			return ok();
		default:
			return null;
		}
	}

	private Map<String, String> account(String password) {
		Map<String, String> account = new HashMap<>();
		if (password != null) {
			account.put("password", password);
		}
		account.put("regTime", now());
		return account;
	}

	private static long skipped(Map<String, String> form) {
		return (Long.parseLong(form.get("pageNo")) - 1) * PAGE_SIZE;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("result", 1);
	}

	private static JSONObject refuse(String key, String reason) throws Exception {
		return new JSONObject().put("result", 0).put(key, reason);
	}
}
