/*
 * Stand-in for the app's news server (start and tests): on 127.0.0.1 behind the JVM's proxy, answering from a JSON file.
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsServer {

	public static final int PAGE = 3;

	public final JsonObject data;
	/** every form posted, with its path under "path" */
	private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
	public final Map<String, Integer> viewCounts = new ConcurrentHashMap<>();
	private final File dir;
	private final HttpServer server;

	public NewsServer(File dataFile) throws IOException {
		data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
		dir = dataFile.getParentFile();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public List<Map<String, String>> posts(String path) {
		return received.stream().filter(form -> form.get("path").equals(path)).toList();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.startsWith("/images/")) {
			body = Files.readAllBytes(new File(dir, new File(path).getName()).toPath());
		} else {
			Map<String, String> form = new HashMap<>(Map.of("path", path));
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
			}
			received.add(form);
			body = answer(path, form).toString().getBytes(UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JsonObject answer(String path, Map<String, String> form) {
		JsonObject topic = find(data.getAsJsonArray("topics"), form.get("infoClassifyId"));
		switch (path) {
			case "/info/getSpecialDetail.html":
				if (topic == null) {
					return answer("1", "专题不存在", null);
				}
				JsonObject detail = topic.deepCopy();
				for (JsonElement theme : detail.getAsJsonArray("themes")) {
					theme.getAsJsonObject().remove("articles");
				}
				detail.add("firstPageData", page(topic.getAsJsonArray("themes").get(0).getAsJsonObject(), ""));
				return answer("0", "成功", detail);
			case "/info/getSpecialSubList.html":
				JsonObject theme = topic == null ? null : find(topic.getAsJsonArray("themes"), form.get("themeId"));
				return theme == null ? answer("1", "主题不存在", null) : answer("0", "成功", page(theme, form.getOrDefault("lastId", "")));
			case "/increaseViewCount.html":
				JsonObject count = new JsonObject();
				count.addProperty("viewCount", viewCounts.merge(form.get("sourceId"), 1, Integer::sum));
				return answer("0", "成功", count);
			case "/comment/addComment.html":
			case "/report/addReport.html":
				if (form.getOrDefault("sessionId", "").isEmpty()) {
					return answer("1", "请先登录", null);
				}
				return answer("0", path.startsWith("/comment") ? "评论成功" : "举报成功", null);
			default:
				return answer("1", "没有这个接口", null);
		}
	}

	private static JsonObject answer(String code, String message, JsonObject data) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("message", message);
		answer.add("data", data);
		return answer;
	}

	private static JsonObject find(JsonArray list, String id) {
		for (JsonElement element : list) {
			if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** the page of articles after lastId, or from the first */
	private static JsonObject page(JsonObject theme, String lastId) {
		JsonArray articles = theme.getAsJsonArray("articles");
		int start = lastId.isEmpty() ? 0 : articles.size();
		for (int i = 0; i < articles.size(); i++) {
			if (articles.get(i).getAsJsonObject().get("id").getAsString().equals(lastId)) {
				start = i + 1;
			}
		}
		JsonArray dataList = new JsonArray();
		for (int i = start; i < Math.min(start + PAGE, articles.size()); i++) {
			dataList.add(articles.get(i));
		}
		JsonObject page = new JsonObject();
		page.add("dataList", dataList);
		return page;
	}
}
