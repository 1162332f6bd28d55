package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the promoted-apps service (an ad service whose server can't be had): a small JDK
 * HttpServer on this machine's loopback. getad.php answers the posted adtype with the apps of
 * that type from a JSON data file ({"apps":[{app_name, package_name, icon, adtype}]}), or success
 * 0 when it has none; icons/NAME serves the icon files beside the data file;
 * updatedownloadcount.php and updatecount.php are counted, their forms kept (posts()).
 */
public class AdServer {

    private final HttpServer server;
    private final File folder;
    private final JSONArray apps;
    private final Map<String, List<Map<String, String>>> posts = new HashMap<>();

    private AdServer(File dataFile) throws IOException, JSONException {
        folder = dataFile.getAbsoluteFile().getParentFile();
        apps = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("apps");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server on a free loopback port with the apps of dataFile.
     */
    public static AdServer start(File dataFile) throws IOException, JSONException {
        return new AdServer(dataFile);
    }

    /**
     * The base URL the app's loaders append getad.php and the like to.
     */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * The forms posted to one of the service's pages (e.g. "updatecount.php"), oldest first.
     */
    public synchronized List<Map<String, String>> posts(String page) {
        List<Map<String, String>> forms = posts.get(page);
        return forms == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(forms);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring(1);
        try {
            if (page.startsWith("icons/")) {
                File icon = new File(new File(folder, "icons"), new File(page).getName());
                reply(exchange, icon.isFile() ? 200 : 404, icon.isFile() ? Files.readAllBytes(icon.toPath()) : new byte[0], "image/png");
                return;
            }
            Map<String, String> form = readForm(exchange);
            synchronized (this) {
                if (!posts.containsKey(page)) {
                    posts.put(page, new ArrayList<Map<String, String>>());
                }
                posts.get(page).add(form);
            }
            JSONObject answer = new JSONObject();
            if (page.equals("getad.php")) {
                JSONArray data = appsOfType(form.get("adtype"));
                answer.put("success", data.length() > 0 ? 1 : 0);
                answer.put("data", data);
            } else {
                answer.put("success", 1);
            }
            reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        } catch (JSONException e) {
            reply(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JSONArray appsOfType(String adType) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (app.getString("adtype").equals(adType)) {
                data.put(new JSONObject().put("app_name", app.getString("app_name"))
                        .put("package_name", app.getString("package_name"))
                        .put("app_icon", url() + "icons/" + app.getString("icon")));
            }
        }
        return data;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        byte[] body = exchange.getRequestBody().readAllBytes();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
