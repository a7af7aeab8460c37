/*
 * Stand-in for the app's content server (the real one cannot be had): a small HTTP server on this
 * machine that answers the API paths the configuration names (src/main/assets/android/main.json,
 * "api"), from the data file stubs/contentserver/data.json and the data_*.json files beside it
 * (one per area of the app). Each top-level key of those files is a
 * path; a GET returns its value (a string under a path ending .html is sent as an HTML page), a
 * list is paged with offset/count, filtered with key (text) and with
 * any parameter named like a field of its items (e.g. column_id); a POST to
 * a path adds the posted fields to that path's list, so the next GET lists it. An object whose
 * "list" names another path (e.g. {"slide": [...], "list": "news/list"}) answers with that path's
 * list and its own lists, each filtered and paged the same way. A subscription (POST with
 * operation=sub or unsub) to <path>/<id>, where <path> holds {"data": [columns]}, marks the column
 * with that id subscribed or not (is_subscribe, current_num) and answers success_message, or
 * error_message for an unknown id. A GET of a path
 * that is no key serves the file of that path under stubs/contentserver/files (pictures), or under
 * uploads/ a file received by the upload stand-in (QiniuUpload). A value
 * written {"$count": "<path>", field: value, ...} is answered as the number of items of that path
 * whose fields equal the given ones (e.g. the votes posted for an option); a GET with a=<action> is
 * answered from "<path>#<action>" where that key is given, and a path whose value is such a count
 * also counts only the items that match the request's parameters named like their fields (e.g.
 * "comment/list#count": {"$count": "comment/list"} answers ?a=count&content_id=1 with the number
 * of comments of item 1). A POST to a path holding
 * {"list": <path>, "join": <path>, "on": <field>, "answer": {...}} adds the posted fields to the
 * list it names and answers "answer" with each "{name}" filled from the posted fields and new id,
 * joined with the item of the join path's list (or of its "result") whose id is the posted field
 * "on" (e.g. an order for a plan_id answers that plan's cost); an unknown id answers 404. An
 * object under "data" is answered the same way as the top level; "<path>#new" holds the fields a
 * POST to <path> gives its new item; a field there written {"$pictures": "<posted field>"} is given
 * that posted comma list of picture addresses as the picture objects the lists hold (host, dir,
 * filepath, filename), e.g. a contribution's uploaded pictures. A new item's id is one above the
 * highest id of its list.
 */
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class ContentServer {
    /** The port the shipped configuration points at. */
    public static final int DEFAULT_PORT = 8765;

    private final JSONObject data;
    private final File files;
    private HttpServer server;
    private QiniuUpload upload;

    public ContentServer(File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        files = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        File[] more = dataFile.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.matches("data_.+\\.json"));
        for (File file : more == null ? new File[0] : more) {
            data.putAll(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
    }

    public ContentServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        upload = new QiniuUpload("http://127.0.0.1:" + port + "/");
        server.createContext("/qiniu/upload", upload);
        server.start();
        return this;
    }

    /** The stand-in of the upload service, served under /qiniu/upload. */
    public QiniuUpload getUpload() {
        return upload;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts the server on the configured port with the shipped data file (for the start command). */
    public static ContentServer startDefault() throws IOException {
        return new ContentServer(new File(System.getProperty("contentserver.data", "stubs/contentserver/data.json")))
                .start(Integer.getInteger("contentserver.port", DEFAULT_PORT));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        File file = path.startsWith("uploads/") ? upload.file(path.substring(8)) : new File(files, path);
        if (!data.containsKey(path) && file.isFile() && !path.contains("..")) {
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
            return;
        }
        String body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        synchronized (data) {
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                params.putAll(parse(read(exchange.getRequestBody())));
                body = post(path, params);
            } else if (path.endsWith(".html") && data.get(path) instanceof String) {
                body = data.getString(path);
                type = "text/html; charset=utf-8";
            } else {
                body = get(path, params);
            }
        }
        if (body == null) {
            status = 404;
            body = "{\"ErrorCode\":\"404\",\"ErrorText\":\"no such path\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String get(String path, Map<String, String> params) {
        if (!data.containsKey(path)) {
            return null;
        }
        String action = path + "#" + params.get("a");
        Object value = data.get(data.containsKey(action) ? action : path);
        if (value instanceof JSONObject && ((JSONObject) value).containsKey("$count")) {
            return JSON.toJSONString(count(value, params));
        }
        if (value instanceof JSONObject && ((JSONObject) value).get("data") instanceof JSONObject) {
            // {"code": 200, "data": {"list": "<path>"}}: the object inside "data" is answered the same way
            JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>((JSONObject) value));
            data.put(path + "#data", answer.get("data"));
            answer.put("data", JSON.parse(get(path + "#data", params)));
            data.remove(path + "#data");
            return answer.toJSONString();
        }
        if (value instanceof JSONObject && data.get(((JSONObject) value).getString("list")) instanceof JSONArray) {
            JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>());
            for (Map.Entry<String, Object> entry : ((JSONObject) value).entrySet()) {
                Object member = "list".equals(entry.getKey()) ? data.get(entry.getValue()) : entry.getValue();
                answer.put(entry.getKey(), member instanceof JSONArray ? page((JSONArray) member, params) : member);
            }
            return answer.toJSONString();
        }
        if (!(value instanceof JSONArray)) {
            return JSON.toJSONString(value);
        }
        return JSON.toJSONString(count(JSON.parse(page((JSONArray) value, params).toJSONString()), new LinkedHashMap<String, String>()));
    }

    private static JSONArray page(JSONArray list, Map<String, String> params) {
        String key = params.get("key");
        JSONArray found = new JSONArray();
        for (Object item : list) {
            if ((key == null || key.isEmpty() || JSON.toJSONString(item).contains(key)) && matches(item, params)) {
                found.add(item);
            }
        }
        int offset = toInt(params.get("offset"), 0);
        int count = toInt(params.get("count"), found.size());
        JSONArray page = new JSONArray();
        for (int i = Math.max(offset, 0); i < found.size() && page.size() < count; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    /**
     * Replaces each {"$count": path, field: value...} inside the answer by its number of matching
     * items (that also match the given request parameters).
     */
    private Object count(Object value, Map<String, String> params) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                array.set(i, count(array.get(i), params));
            }
        } else if (value instanceof JSONObject && ((JSONObject) value).containsKey("$count")) {
            Map<String, String> where = new LinkedHashMap<>();
            for (Map.Entry<String, Object> field : ((JSONObject) value).entrySet()) {
                where.put(field.getKey(), String.valueOf(field.getValue()));
            }
            JSONArray list = data.getJSONArray(where.remove("$count"));
            int n = 0;
            for (int i = 0; list != null && i < list.size(); i++) {
                n += list.getJSONObject(i).keySet().containsAll(where.keySet()) && matches(list.get(i), where) && matches(list.get(i), params) ? 1 : 0;
            }
            return String.valueOf(n);
        } else if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> field : ((JSONObject) value).entrySet()) {
                field.setValue(count(field.getValue(), params));
            }
        }
        return value;
    }

    /** A parameter named like a field of the item (e.g. column_id) must equal that field. */
    private static boolean matches(Object item, Map<String, String> params) {
        if (!(item instanceof JSONObject)) {
            return true;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            JSONObject object = (JSONObject) item;
            if (object.containsKey(param.getKey()) && !param.getValue().equals(object.getString(param.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private String post(String path, Map<String, String> params) {
        int slash = path.lastIndexOf('/');
        Object parent = slash < 0 ? null : data.get(path.substring(0, slash));
        if (params.containsKey("operation") && parent instanceof JSONObject && ((JSONObject) parent).get("data") instanceof JSONArray) {
            return subscribe(((JSONObject) parent).getJSONArray("data"), path.substring(slash + 1), "sub".equals(params.get("operation")));
        }
        JSONObject order = data.get(path) instanceof JSONObject && data.getJSONObject(path).containsKey("answer") ? data.getJSONObject(path) : null;
        JSONArray list = data.getJSONArray(order == null ? path : (path = order.getString("list")));
        if (list == null) {
            list = new JSONArray();
            data.put(path, list);
        }
        JSONObject item = new JSONObject(new LinkedHashMap<String, Object>(params));
        int id = 0;
        for (Object other : list) {
            id = Math.max(id, other instanceof JSONObject ? toInt(((JSONObject) other).getString("id"), 0) : 0);
        }
        item.put("id", String.valueOf(id + 1));
        for (Map.Entry<String, Object> field : data.getJSONObject(path + "#new") == null ? new JSONObject().entrySet() : data.getJSONObject(path + "#new").entrySet()) {
            if (field.getValue() instanceof JSONObject && ((JSONObject) field.getValue()).containsKey("$pictures")) {
                item.put(field.getKey(), pictures(params.get(((JSONObject) field.getValue()).getString("$pictures"))));
            } else {
                item.putIfAbsent(field.getKey(), field.getValue()); // the fields the server gives a new item
            }
        }
        String answer = order == null ? item.toJSONString() : answer(order, item);
        if (answer != null) {
            list.add(0, item);
        }
        return answer;
    }

    /** Each address of a posted comma list as the picture object the lists give (host, dir, filepath, filename). */
    private static JSONArray pictures(String urls) {
        JSONArray pictures = new JSONArray();
        for (String url : urls == null || urls.isEmpty() ? new String[0] : urls.split(",")) {
            int dir = url.indexOf('/', url.indexOf("//") + 2) + 1;
            int name = url.lastIndexOf('/') + 1;
            JSONObject picture = new JSONObject(new LinkedHashMap<String, Object>());
            picture.put("host", url.substring(0, dir));
            picture.put("dir", url.substring(dir, name));
            picture.put("filepath", "");
            picture.put("filename", url.substring(name));
            pictures.add(picture);
        }
        return pictures;
    }

    /** Fills the order's answer from the posted item joined with the item its "on" field names. */
    private String answer(JSONObject order, JSONObject item) {
        Object joined = data.get(order.getString("join"));
        JSONObject fields = null;
        for (Object other : joined instanceof JSONObject ? ((JSONObject) joined).getJSONArray("result") : (JSONArray) joined) {
            if (((JSONObject) other).getString("id").equals(item.getString(order.getString("on")))) {
                fields = new JSONObject(new LinkedHashMap<String, Object>((JSONObject) other));
            }
        }
        if (fields == null) {
            return null;
        }
        fields.putAll(item);
        String answer = order.getJSONObject("answer").toJSONString();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String text = JSON.toJSONString(String.valueOf(field.getValue()));
            answer = answer.replace("{" + field.getKey() + "}", text.substring(1, text.length() - 1));
        }
        return answer;
    }

    /** Marks the subscription column with that id subscribed or not and counts its subscribers. */
    private static String subscribe(JSONArray columns, String id, boolean sub) {
        JSONObject answer = new JSONObject();
        for (Object item : columns) {
            JSONObject column = (JSONObject) item;
            if (id.equals(column.getString("id"))) {
                if (sub != "1".equals(column.getString("is_subscribe"))) {
                    column.put("is_subscribe", sub ? "1" : "0");
                    column.put("current_num", String.valueOf(toInt(column.getString("current_num"), 0) + (sub ? 1 : -1)));
                }
                answer.put("success_message", sub ? "订阅成功" : "已取消订阅");
                return answer.toJSONString();
            }
        }
        answer.put("error_message", "没有这个订阅号");
        return answer.toJSONString();
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
