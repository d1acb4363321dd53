// Stand-in backend for the app's PHP endpoints and the users' world servers
// (updateServer, changePlayerSlots: a plain stand-in that records the change; no Minecraft server is run).
// In-memory state, fresh from catalog.json at each start; listens on 127.0.0.1 only.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInBackend {
    private static final Gson GSON = new Gson();

    private static class World { int running, gamemode, mulCurrent, mulMax; }

    private static class Account {
        String pass; int tag, coins; World world;
        final Map<String, int[]> status = new HashMap<>();
    }

    private final HttpServer server;
    private final int port;
    private final JsonObject catalog;
    private final JsonArray mods, maps, miniGames, offers;
    private final byte[] png;
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<String> requests = new ArrayList<>();

    private StandInBackend(int port) throws IOException {
        try (InputStream in = StandInBackend.class.getResourceAsStream("catalog.json")) {
            catalog = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        mods = catalog.getAsJsonArray("mods");
        maps = catalog.getAsJsonArray("maps");
        miniGames = catalog.getAsJsonArray("miniGames");
        offers = catalog.getAsJsonArray("offers");
        png = readAll(StandInBackend.class.getResourceAsStream("placeholder.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = server.getAddress().getPort();
        server.createContext("/", this::handle);
    }

    public static StandInBackend start(int port) throws IOException {
        StandInBackend b = new StandInBackend(port);
        b.server.start();
        return b;
    }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        String p = args.length > 0 ? args[0] : System.getProperty("standin.port", "0");
        StandInBackend b = start(Integer.parseInt(p.trim()));
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + b.port + "/");
    }

    // ---- test hooks ----
    public synchronized void setCoins(String email, int coins) { account(email).coins = coins; }
    public synchronized int coins(String email) { return account(email).coins; }
    public synchronized void setStatus(String email, String kind, int index, int status) { account(email).status.get(kind)[index] = status; }
    public synchronized int status(String email, String kind, int index) { return account(email).status.get(kind)[index]; }
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    private Account account(String email) {
        Account a = accounts.get(email);
        if (a == null) throw new IllegalArgumentException("no account " + email);
        return a;
    }

    // ---- HTTP ----
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            requests.add(path + "?" + (raw == null ? "" : raw));
            if (path.contains("/img/")) { send(ex, 200, "image/png", png); return; }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> q = params(raw);
            String body = answer(name, q);
            if (body == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, (name.contains("JSON") || name.equals("returnMiniListData.php") || name.equals("returnMultiData.php")
                    ? "application/json" : "text/plain") + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String answer(String name, Map<String, String> q) {
        String email = q.get("email");
        Account a = email == null ? null : accounts.get(email);
        switch (name) {
            case "checkUser.php":
                return a == null ? "user does not exist" : a.tag == 0 ? "email exists" : "exists with FB Login";
            case "createUser.php": {
                if (email == null || a != null) return "Error: user already exists";
                a = new Account();
                a.pass = q.get("pass");
                a.tag = toInt(q.get("tag"));
                a.coins = catalog.get("startCoins").getAsInt();
                a.status.put("mods", new int[mods.size()]);
                a.status.put("maps", new int[maps.size()]);
                a.status.put("miniGames", new int[miniGames.size()]);
                accounts.put(email, a);
                return "New user created successfully";
            }
            case "checkLogin.php":
                return a != null && a.pass != null && a.pass.equals(q.get("pass")) ? "correct" : "login failed";
            case "returnModsJSON.php": {
                JsonArray out = new JsonArray();
                for (JsonElement e : mods) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    m.add("myModName", m.get("name"));
                    m.add("myModImageurl", m.get("imageurl"));
                    out.add(m);
                }
                return hosted(out);
            }
            case "returnMapsJSON.php": return hosted(maps);
            case "returnMiniListData.php": return hosted(miniGames);
        }
        if (a == null) return known(name) ? (name.endsWith("JSON.php") || name.equals("returnMultiData.php") ? "" : "user does not exist") : null;
        World w = a.world;
        switch (name) {
            case "insertServer.php":
                if (w == null) {
                    w = a.world = new World();
                    JsonObject d = catalog.getAsJsonObject("world");
                    w.mulCurrent = d.get("mulCurrent").getAsInt();
                    w.mulMax = d.get("mulMax").getAsInt();
                }
                return "server inserted";
            case "getServerPropertiesJSON.php": {
                if (w == null) return "";
                StringBuilder sb = new StringBuilder("[{\"IP\":\"127.0.0.1:").append(port)
                        .append("\",\"port\":\"19132\",\"running\":").append(w.running)
                        .append(",\"gamemode\":").append(w.gamemode).append(",\"maxplayers\":").append(w.mulMax).append('}');
                statusBlock(sb, "mod", a.status.get("mods"));
                statusBlock(sb, "map", a.status.get("maps"));
                statusBlock(sb, "miniGame", a.status.get("miniGames"));
                return sb.append(']').toString();
            }
            case "returnMultiData.php": {
                if (w == null) return "";
                StringBuilder sb = new StringBuilder("[{\"mulCurrent\":").append(w.mulCurrent).append(",\"mulMax\":").append(w.mulMax);
                for (JsonElement e : offers)
                    sb.append(",\"").append(e.getAsJsonObject().get("players").getAsInt()).append("\":").append(e.getAsJsonObject().get("coins").getAsInt());
                return sb.append("}]").toString();
            }
            case "countTokens.php": return "tokens = " + a.coins;
            case "addTokens.php":
                a.coins += toInt(q.get("tokens"));
                return "tokens = " + a.coins;
            case "buyMod2.php": {
                int i = modIndex("name", q.get("mod"));
                if (i < 0) return "no such mod";
                int[] st = a.status.get("mods");
                if (st[i] != 0) return "tokens = " + a.coins;
                JsonObject m = mods.get(i).getAsJsonObject();
                int cost = m.get("tokenCost").getAsInt();
                if (a.coins < cost) return "not enough coins";
                a.coins -= cost;
                m.addProperty("purchasecount", m.get("purchasecount").getAsInt() + 1);
                st[i] = 1;
                return "tokens = " + a.coins;
            }
            case "updateMods.php": {
                int i = modIndex("modID", q.get("mod"));
                if (i < 0) return "no such mod";
                int[] st = a.status.get("mods");
                if (st[i] == 0) return "mod not bought";
                for (int j = 0; j < st.length; j++) if (st[j] == 2) st[j] = 1;
                st[i] = 2;
                return "updated";
            }
        }
        if (w == null) return known(name) ? "no server" : null;
        switch (name) {
            case "setMode.php": {
                String mode = q.get("mode");
                if ("survival".equals(mode)) w.gamemode = 0;
                else if ("creative".equals(mode)) w.gamemode = 1;
                else return "unknown mode";
                return "updated";
            }
            case "updateServer.php":
                w.running = 1;
                return "updated";
            case "changePlayerSlots.php": {
                int d = toInt(q.get("degree"));
                if (d < 0 || d >= offers.size()) return "unknown degree";
                JsonObject o = offers.get(d).getAsJsonObject();
                int players = o.get("players").getAsInt(), cost = o.get("coins").getAsInt();
                if (players > w.mulMax) {
                    if (a.coins < cost) return "not enough coins";
                    a.coins -= cost;
                    w.mulMax = players;
                }
                w.mulCurrent = players;
                return "updated";
            }
        }
        return null;
    }

    private static boolean known(String name) {
        switch (name) {
            case "insertServer.php": case "getServerPropertiesJSON.php": case "returnMultiData.php":
            case "countTokens.php": case "addTokens.php": case "buyMod2.php": case "updateMods.php":
            case "setMode.php": case "updateServer.php": case "changePlayerSlots.php":
                return true;
            default:
                return false;
        }
    }

    private static void statusBlock(StringBuilder sb, String key, int[] st) {
        sb.append(",{\"first\":0");
        for (int i = 0; i < st.length; i++) sb.append(",\"").append(key).append(i + 1).append("\":").append(st[i]);
        sb.append('}');
    }

    private int modIndex(String key, String value) {
        for (int i = 0; value != null && i < mods.size(); i++)
            if (mods.get(i).getAsJsonObject().get(key).getAsString().equals(value.trim())) return i;
        return -1;
    }

    private String hosted(JsonArray arr) { return GSON.toJson(arr).replace("{host}", "127.0.0.1:" + port); }

    private static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    private static Map<String, String> params(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
