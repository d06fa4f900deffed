/*
 * Serves each request under one lock shared with table(): handle strips a leading /index.php,
 * splits the path into segments, decodes a URL-encoded form body and passes the first two segments
 * to answer as the call name. Later segments are read as name/value pairs by arg, so
 * /User/myGoods/id/2/begin/0/count/10 selects trader 2, and page then keeps up to rows 0 to 9,
 * slicing only when begin is present. answer builds JSON from the in-memory tables, joining goods
 * and comments to their users' rows by id, and changes tables on collect, comment and register
 * calls, numbering each new comment or user as its table's size plus one. When answer gives null,
 * image paths get the fixed 16 by 16 PNG and all other paths get 404; string answers are sent as
 * they are and other answers as JSON text.
 */
package woniu.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's HTTP server, which can't be had. It keeps users, goods, collections,
 * comments and topics in memory, seeded from stubs/server/seed.json, and changes them on the app's
 * own requests (register, collect, comment). Paths follow the protocol in the app's callers; any
 * other path ending in an image's extension answers with a small PNG. The app reaches it through
 * the JVM's HTTP proxy setting: http.proxyHost=127.0.0.1, http.proxyPort=port().
 */
public class StandInServer {
	private final HttpServer server;
	private final JSONObject data;
	private final byte[] png;

	public StandInServer() throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
				StandardCharsets.UTF_8));
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 256; i++) {
			image.setRGB(i % 16, i / 16, 0x90A4AE);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		png = out.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Points this JVM's HTTP requests at the stand-in. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	/** The rows of one table: users, goods, goodComments, collects, topics, topicComments. */
	public synchronized JSONArray table(String name) {
		return data.getJSONArray(name);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceFirst("^/index\\.php", "");
		List<String> seg = Arrays.asList(path.replaceFirst("^/", "").split("/"));
		Map<String, String> form = new HashMap<>();
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		Object answer = seg.size() < 2 ? null : answer(seg.get(0) + "/" + seg.get(1), seg, form);
		byte[] bytes;
		if (answer != null) {
			bytes = (answer instanceof String ? (String) answer : JSON.toJSONString(answer))
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		} else if (path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
			bytes = png;
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Object answer(String call, List<String> seg, Map<String, String> form) {
		switch (call) {
		case "Good/getIndexGoods":
			return goods(seg, g -> g.getString("good_type").equals(arg(seg, "type")));
		case "Good/search":
			String key = arg(seg, "key");
			return goods(seg, g -> g.getString("good_name").contains(key)
					|| g.getString("good_desc").contains(key));
		case "Good/getGood":
			return goodDetails(arg(seg, "id"), arg(seg, "user"));
		case "Good/collect":
			JSONObject collect = new JSONObject();
			collect.put("user_id", arg(seg, "user"));
			collect.put("good_id", arg(seg, "good"));
			table("collects").remove(collect);
			if (arg(seg, "operation").equals("1")) {
				table("collects").add(collect);
			}
			return "true";
		case "Good/comment":
			return addComment("goodComments", "good_id", "time", form);
		case "Topic/comment":
			return addComment("topicComments", "topic_id", "comment_time", form);
		case "User/checkPhoneNumber":
			return find("users", "phoneNumber", arg(seg, "phoneNumber")) == null ? "true" : "false";
		case "User/register":
			JSONObject user = new JSONObject();
			user.put("user_id", String.valueOf(table("users").size() + 1));
			user.put("account", form.get("account"));
			user.put("pw", form.get("pw"));
			user.put("phoneNumber", form.get("phoneNumber"));
			user.put("icon", "Image/User/default.png");
			user.put("sex", "1");
			user.put("isAuth", "0");
			user.put("university", "");
			table("users").add(user);
			return "true";
		case "User/login":
			JSONObject found = find("users", "phoneNumber", form.get("phoneNumber"));
			if (found == null || !found.getString("pw").equals(form.get("pw"))) {
				return "{\"error\":\"wrong phone number or password\"}";
			}
			return baseInfo(found);
		case "User/baseInfo":
			return baseInfo(find("users", "user_id", arg(seg, "uid")));
		case "User/myGoods":
			return goods(seg, g -> g.getString("trader_id").equals(arg(seg, "id")));
		case "User/myCollects":
			return goods(seg, g -> collected(arg(seg, "id"), g.getString("good_id")));
		case "User/myComment":
			JSONArray comments = new JSONArray();
			for (JSONObject c : rows("goodComments", c -> c.getString("user_id").equals(arg(seg, "id")))) {
				JSONObject item = goodItem(find("goods", "good_id", c.getString("good_id")), arg(seg, "id"));
				item.put("comment_id", c.get("comment_id"));
				item.put("comment_content", c.get("content"));
				item.put("comment_time", c.get("time"));
				item.put("targetUserAccount", c.get("targetUserAccount"));
				comments.add(item);
			}
			return page(comments, seg);
		case "User/myTopic":
			return topics(seg, t -> t.getString("user_id").equals(arg(seg, "id")));
		case "Topic/getTopics":
			return topics(seg, t -> true);
		case "Topic/getDetail":
			JSONObject topic = find("topics", "topic_id", arg(seg, "id"));
			JSONObject detail = new JSONObject();
			for (String field : new String[] { "topic_title", "topic_time", "topic_content", "topic_imgPath" }) {
				detail.put(field, topic.get(field));
			}
			JSONArray topicComments = new JSONArray();
			for (JSONObject c : rows("topicComments", c -> c.getString("topic_id").equals(topic.getString("topic_id")))) {
				topicComments.add(commentItem(c, "comment_time"));
			}
			detail.put("topic_comment", topicComments);
			return detail;
		default:
			return null;
		}
	}

	private JSONArray goods(List<String> seg, Predicate<JSONObject> which) {
		JSONArray list = new JSONArray();
		for (JSONObject good : rows("goods", which)) {
			list.add(goodItem(good, null));
		}
		return page(list, seg);
	}

	private JSONObject goodItem(JSONObject good, String uid) {
		JSONObject item = new JSONObject(new HashMap<>(good));
		JSONObject trader = find("users", "user_id", good.getString("trader_id"));
		for (String field : new String[] { "account", "icon", "sex", "isAuth", "university" }) {
			item.put("trader_" + field, trader.get(field));
		}
		JSONArray img = new JSONArray();
		for (Object name : good.getJSONArray("thumImgName")) {
			img.add(good.getString("thumImgFolder") + name);
		}
		item.put("img", img);
		item.put("good_status", "0");
		item.put("good_comment", String.valueOf(rows("goodComments",
				c -> c.getString("good_id").equals(good.getString("good_id"))).size()));
		item.put("isCollect", collected(uid, good.getString("good_id")));
		return item;
	}

	private JSONObject goodDetails(String gid, String uid) {
		JSONObject good = find("goods", "good_id", gid);
		if (good == null) {
			return null;
		}
		JSONObject trader = find("users", "user_id", good.getString("trader_id"));
		JSONObject details = new JSONObject();
		details.put("isCollect", collected(uid, gid));
		details.put("trader_sex", trader.get("sex"));
		details.put("trader_isAuth", trader.get("isAuth"));
		details.put("trader_phone", trader.get("phoneNumber"));
		details.put("thumImgFolder", good.get("thumImgFolder"));
		details.put("thumImgName", good.get("thumImgName"));
		JSONArray comments = new JSONArray();
		for (JSONObject c : rows("goodComments", c -> c.getString("good_id").equals(gid))) {
			comments.add(commentItem(c, "time"));
		}
		details.put("good_comment", comments);
		return details;
	}

	private JSONObject commentItem(JSONObject comment, String timeField) {
		JSONObject commentator = find("users", "user_id", comment.getString("user_id"));
		JSONObject item = new JSONObject();
		item.put("comment_id", comment.get("comment_id"));
		item.put(timeField, comment.get(timeField));
		item.put("commentator_account", commentator.get("account"));
		item.put("commentator_icon", commentator.get("icon"));
		item.put("commentator_sex", commentator.get("sex"));
		item.put("commentator_isAuth", commentator.get("isAuth"));
		item.put("content", comment.get("content"));
		item.put("targetUserAccount", comment.get("targetUserAccount"));
		return item;
	}

	private String addComment(String table, String target, String timeField, Map<String, String> form) {
		JSONObject comment = new JSONObject();
		comment.put("comment_id", String.valueOf(table(table).size() + 1));
		comment.put(target, form.get(target));
		comment.put("user_id", form.get("user_id"));
		comment.put("content", form.get("content"));
		comment.put(timeField, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		table(table).add(comment);
		return "true";
	}

	private JSONArray topics(List<String> seg, Predicate<JSONObject> which) {
		JSONArray list = new JSONArray();
		for (JSONObject topic : rows("topics", which)) {
			JSONObject item = new JSONObject();
			for (String field : new String[] { "topic_id", "topic_desc", "topic_cover" }) {
				item.put(field, topic.get(field));
			}
			list.add(item);
		}
		return page(list, seg);
	}

	private JSONObject baseInfo(JSONObject user) {
		JSONObject info = new JSONObject(new HashMap<>(user));
		info.remove("pw");
		return info;
	}

	private boolean collected(String uid, String gid) {
		return !rows("collects", c -> c.getString("user_id").equals(uid)
				&& c.getString("good_id").equals(gid)).isEmpty();
	}

	private JSONArray page(JSONArray list, List<String> seg) {
		if (arg(seg, "begin") == null) {
			return list;
		}
		int begin = Math.min(Integer.parseInt(arg(seg, "begin")), list.size());
		int end = Math.min(begin + Integer.parseInt(arg(seg, "count")), list.size());
		return new JSONArray(list.subList(begin, end));
	}

	private List<JSONObject> rows(String table, Predicate<JSONObject> which) {
		List<JSONObject> rows = new ArrayList<>();
		for (int i = 0; i < table(table).size(); i++) {
			if (which.test(table(table).getJSONObject(i))) {
				rows.add(table(table).getJSONObject(i));
			}
		}
		return rows;
	}

	private JSONObject find(String table, String field, String value) {
		List<JSONObject> rows = rows(table, r -> Objects.equals(r.getString(field), value));
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The path segment after name: /Good/getGood/id/3/user/1 has id 3 and user 1. */
	private static String arg(List<String> seg, String name) {
		int i = seg.subList(2, seg.size()).indexOf(name) + 2;
		return i >= 2 && i + 1 < seg.size() ? seg.get(i + 1) : null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
