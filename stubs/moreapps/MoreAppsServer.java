// Stand-in for the maker's more-apps server: the JDK's HttpServer on loopback, on a port chosen when it
// starts, answering the two lists that the app asks for from the apps it is given (name, icon URL, link).
// With no apps it answers that none were found.
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsServer {
    private final HttpServer server;

    public MoreAppsServer(List<String[]> apps) throws IOException, JSONException {
        String girlApps = list(apps, "user", "link").toString();
        String appList = new JSONObject().put("d", list(apps, "User", "Link")).toString();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/all/only_girlapp", exchange -> answer(exchange, girlApps));
        server.createContext("/api/all/applist/19", exchange -> answer(exchange, appList));
        server.start();
    }

    /** Points the app's two more-apps settings at this server. */
    public void pointSettingsHere() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("moreapps.girlapps.url", base + "/api/all/only_girlapp");
        System.setProperty("moreapps.applist.url", base + "/api/all/applist/19");
    }

    public void stop() {
        server.stop(0);
    }

    private static JSONObject list(List<String[]> apps, String userKey, String linkKey) throws JSONException {
        JSONArray result = new JSONArray();
        for (String[] app : apps) {
            result.put(new JSONObject().put("App_Name", app[0]).put("Icon", app[1]).put(linkKey, app[2]));
        }
        return new JSONObject().put(userKey, apps.isEmpty() ? "not found" : "found").put("result", result);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
