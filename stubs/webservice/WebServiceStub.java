/*
 * Stand-in for the web service's JSON endpoints (https://api.service.example/, https://service.example/), which
 * can't be had here: a local HTTP server on a free loopback port answering what MessageAPI, ServiceUsageAPI,
 * AboutAppApi, AppInfoAPI, PhoneApi and CallInfoAPI declare. Answers come from accounts.json beside this file,
 * keyed by the session cookie (connect.sid) a request carries; call status comes from the Twilio stand-in's call
 * for the callSid. An unknown or missing cookie gets 401, as the service answers an anonymous user.
 * The system properties norriza.api.baseUrl and norriza.web.baseUrl point the app's Retrofit clients here.
 */
package webservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.twilio.voice.Call;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class WebServiceStub {
    /** The data file, relative to the project root (the working directory of runs and tests). */
    static final String DATA_FILE = "stubs/webservice/accounts.json";
    /** R.string.connect_session_id. */
    static final String SESSION_COOKIE = "connect.sid";

    private static WebServiceStub shared;

    private final HttpServer server;
    private final JsonObject data;
    private final List<String> registrations = new CopyOnWriteArrayList<>();

    private WebServiceStub(JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        // The app calls from background threads; the server answers on threads of its own.
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "webservice-stub");
            thread.setDaemon(true);
            return thread;
        }));
    }

    /**
     * The stand-in that runs and tests share, started on first use on a free loopback port; it sets the two system
     * properties the app's Retrofit factories read. The app builds each Retrofit client once and keeps its base URL,
     * so one stand-in serves every later launch.
     */
    public static synchronized WebServiceStub shared() throws IOException {
        if (shared == null) {
            try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
                shared = new WebServiceStub(JsonParser.parseReader(reader).getAsJsonObject());
            }
            shared.server.start();
            System.setProperty("norriza.api.baseUrl", shared.baseUrl());
            System.setProperty("norriza.web.baseUrl", shared.baseUrl());
        }
        return shared;
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The device tokens posted so far, oldest first. */
    public List<String> pushRegistrations() {
        return registrations;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            if (route.equals("GET /mobileapp/user/about")) {
                JsonObject body = new JsonObject();
                body.add("jp.norriza.user", data.get("about"));
                reply(exchange, 200, body);
                return;
            }
            if (route.equals("POST /register/notification/anonymous")) {
                JsonObject token = JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                registrations.add(token.get("device_token").getAsString());
                reply(exchange, 200, new JsonObject());
                return;
            }
            if (!route.startsWith("GET /userapp/")) {
                reply(exchange, 404, error("not found"));
                return;
            }
            JsonObject account = account(exchange.getRequestHeaders().getFirst("Cookie"));
            if (account == null) {
                reply(exchange, 401, error("unauthorized"));
                return;
            }
            switch (exchange.getRequestURI().getPath()) {
                case "/userapp/v2/unreadmessagecount/messages":
                    reply(exchange, 200, one("count", account.get("messages")));
                    break;
                case "/userapp/v2/unreadmessagecount/reservations":
                    reply(exchange, 200, one("count", account.get("reservations")));
                    break;
                case "/userapp/v1/unreadmessagecount/orders":
                    reply(exchange, 200, one("count", account.get("orders")));
                    break;
                case "/userapp/v1/user/service-usage":
                    reply(exchange, 200, one("has_order", account.get("has_order")));
                    break;
                case "/userapp/v1/curamaphone/token/": {
                    JsonObject body = one("token", account.get("token"));
                    body.add("identity", account.get("identity"));
                    reply(exchange, 200, body);
                    break;
                }
                case "/userapp/v1/curamaphone/callstatus": {
                    String status = callStatus(queryParameter(exchange.getRequestURI().getRawQuery(), "callSid"));
                    if (status == null) {
                        reply(exchange, 404, error("no such call"));
                    } else {
                        reply(exchange, 200, one("status", new JsonPrimitive(status)));
                    }
                    break;
                }
                default:
                    reply(exchange, 404, error("not found"));
            }
        } finally {
            exchange.close();
        }
    }

    /** The account of the session cookie in a Cookie header, or null when it is missing or unknown. */
    private JsonObject account(String cookieHeader) {
        if (cookieHeader == null) {
            return null;
        }
        for (String cookie : cookieHeader.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                JsonElement account = data.getAsJsonObject("accounts").get(pair[1]);
                return account == null ? null : account.getAsJsonObject();
            }
        }
        return null;
    }

    /** The Twilio stand-in's call for callSid in the service's status words, or null when there is none. */
    private static String callStatus(String callSid) {
        Call call = callSid == null ? null : Call.findBySid(callSid);
        if (call == null) {
            return null;
        }
        switch (call.getState()) {
            case CONNECTED:
                return "in-progress";
            case CONNECTING:
            case RINGING:
                return "ringing";
            default:
                return "completed";
        }
    }

    private static String queryParameter(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String parameter : rawQuery.split("&")) {
            String[] pair = parameter.split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        return body;
    }

    private static JsonObject error(String message) {
        return one("error", new JsonPrimitive(message));
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
