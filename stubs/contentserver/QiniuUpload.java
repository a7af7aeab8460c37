/*
 * Stand-in for Qiniu's form upload service (the real one cannot be had): the Qiniu SDK posts a
 * multipart form (token, key, file) to the upload host that the configuration names (main.json
 * api "qiniu_up_host"); this handler of the content stand-in refuses a form without a well-formed
 * upload token, keeps the file in a temporary folder (the content stand-in serves it under
 * uploads/) and answers with the fields the app reads: host and url, the picture's width and
 * height, and for other media video_url, video_pfop_url, thumb, size and duration.
 */
package contentserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class QiniuUpload implements HttpHandler {
    private final File folder;
    private final String host;
    private int count;

    public QiniuUpload(String host) throws IOException {
        this.host = host;
        folder = Files.createTempDirectory("qiniu-uploads").toFile();
    }

    /** Files received so far, in the order they came. */
    public File[] received() {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        return files == null ? new File[0] : files;
    }

    /** A received file by its name, which the content stand-in serves under uploads/. */
    public File file(String name) {
        return new File(folder, name);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("boundary=")) {
            parse(read(exchange.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), parts, names);
        }
        JSONObject answer = new JSONObject();
        int status = 200;
        byte[] file = parts.get("file");
        if (!validToken(parts.get("token"))) {
            status = 401;
            answer.put("error", "bad token");
        } else if (file == null) {
            status = 400;
            answer.put("error", "file is empty");
        } else {
            String name;
            synchronized (this) {
                name = String.format("%03d-%s", ++count, names.getOrDefault("file", "file"));
            }
            Files.write(new File(folder, name).toPath(), file);
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            answer.put("host", host);
            answer.put("url", "uploads/" + name);
            answer.put("width", image == null ? 0 : image.getWidth());
            answer.put("height", image == null ? 0 : image.getHeight());
            answer.put("video_url", "uploads/" + name);
            answer.put("video_pfop_url", "uploads/" + name);
            answer.put("thumb", "uploads/" + name);
            answer.put("size", String.valueOf(file.length));
            answer.put("duration", "0");
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", "standin-" + System.nanoTime());
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A Qiniu upload token is "access key:signature:policy", the policy URL-safe Base64 JSON with a scope. */
    private static boolean validToken(byte[] token) {
        String[] fields = token == null ? new String[0] : new String(token, StandardCharsets.UTF_8).trim().split(":");
        try {
            return fields.length == 3 && JSONObject.parseObject(new String(Base64.getUrlDecoder().decode(fields[2]),
                    StandardCharsets.UTF_8)).getString("scope") != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void parse(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> names) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headersStart = start + mark.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, mark, headersStart);
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    names.put(name, new File(fileName).getName());
                }
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
