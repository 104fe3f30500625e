// Stand-in for the game server and the download hosts (the game's server is not rebuilt): a JDK
// HttpServer on 127.0.0.1 at a free port. A POST to ".../COMMAND.action" has its requestMsg
// un-base64ed and gunzipped, and is answered, gzipped, with
// {"responseMsg":{"command":"COMMAND","data":DATA}}; a GET answers with the file a test put at
// that path, or 404.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GameServer {
    /** Path to the body that a GET of it answers with. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final HttpServer server;

    public GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (exchange.getRequestMethod().equals("GET")) {
            body = files.get(path);
        } else {
            String command = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.action$", "");
            String data = gunzip(formField(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "requestMsg"));
            body = gzip("{\"responseMsg\":{\"command\":\"" + command + "\",\"data\":" + data + "}}");
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String formField(String form, String name) {
        for (String field : form.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair[0].equals(name) && pair.length == 2) {
                return URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String gunzip(String base64) throws IOException {
        if (base64 == null) {
            return "null";
        }
        byte[] zipped = Base64.getMimeDecoder().decode(base64);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static byte[] gzip(String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
