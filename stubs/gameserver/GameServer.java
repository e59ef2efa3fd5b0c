// Stand-in for the game's server: a game's server isn't rebuilt here. A small in-memory HTTP
// server on 127.0.0.1 that serves the paths of models/Api and answers in models/Response's form.
package gameserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

    public static class Player {
        public int id, multiplier = 1;
        public String name, email = "", deviceId, referrer;
        public long wallet = 0;
        public final List<String> transactions = new ArrayList<>();
    }

    public final Map<Integer, Player> players = new LinkedHashMap<>();
    /** Points by game id, then by player id. */
    public final Map<Integer, Map<Integer, Long>> points = new HashMap<>();
    public final Map<Integer, Integer> winners = new HashMap<>();
    /** The global chat: each entry is the sender's id and the text. */
    public final List<String[]> messages = new ArrayList<>();
    final List<String> usedTokens = new ArrayList<>();
    public int gid = 1;
    public long jackpot = 100;
    HttpServer http;
    int port = 0;

    /** Starts on a free port of 127.0.0.1, or again on the port it had. */
    public GameServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Ends the current game: its top player wins the jackpot into the wallet, and a new game starts. */
    public synchronized Player endGame() {
        Player winner = null;
        List<Map.Entry<Integer, Long>> ranked = ranking();
        if (!ranked.isEmpty()) {
            winner = players.get(ranked.get(0).getKey());
            winner.wallet += jackpot;
            winner.transactions.add("won $" + jackpot + " in game " + gid);
            winners.put(gid, winner.id);
        }
        gid++;
        return winner;
    }

    /** The current game's points by player id. */
    public synchronized Map<Integer, Long> currentPoints() {
        return points.computeIfAbsent(gid, g -> new HashMap<>());
    }

    List<Map.Entry<Integer, Long>> ranking() {
        List<Map.Entry<Integer, Long>> ranked = new ArrayList<>(currentPoints().entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return ranked;
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> answer;
        try {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = answer(exchange.getRequestURI().getPath(), form);
            }
        } catch (RuntimeException e) {
            answer = refuse("bad request: " + e.getMessage());
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    Map<String, Object> answer(String path, Map<String, String> form) {
        if (path.equals("/player/get")) return register(form.getOrDefault("device_id", ""), form.getOrDefault("referrerId", ""));
        if (path.equals("/game/winner/name")) {
            Integer winner = winners.get(Integer.parseInt(form.getOrDefault("gid", "0").replace("null", "0")));
            return winner == null ? refuse("no winner yet") : ok(Map.of("winner", players.get(winner).name));
        }
        Player player = players.get(Integer.parseInt(form.getOrDefault(path.equals("/multiplier/donate") ? "did" : "pid", "0")));
        if (player == null || !player.deviceId.equals(form.get("device_id"))) return refuse("unknown player");
        switch (path) {
            case "/multiplier/get":
                return ok(Map.of("multiplier", player.multiplier, "gid", gid, "jackpotAmount", "" + jackpot));
            case "/points/set": {
                if (Integer.parseInt(form.get("gid")) != gid) return status(3, "the game is over", null);
                long kept = Math.max(Long.parseLong(form.get("points")), currentPoints().getOrDefault(player.id, 0L));
                currentPoints().put(player.id, kept);
                return ok(Map.of("points", kept));
            }
            case "/leaders/get": {
                List<Object> leaders = new ArrayList<>();
                for (Map.Entry<Integer, Long> entry : ranking()) {
                    leaders.add(Map.of("pid", "" + entry.getKey(), "gid", "" + gid, "points", "" + entry.getValue(),
                            "date", "", "player", json(players.get(entry.getKey()))));
                }
                return ok(Map.of("leaders", leaders));
            }
            case "/transactions/list": {
                List<Object> transactions = new ArrayList<>();
                for (int i = 0; i < player.transactions.size(); i++) {
                    transactions.add(Map.of("id", "" + (i + 1), "action", player.transactions.get(i)));
                }
                return ok(Map.of("transactions", transactions));
            }
            case "/multiplier/add": {
                String token = form.getOrDefault("token", "");
                if (token.isEmpty() || usedTokens.contains(token)) return refuse("this purchase was credited already");
                usedTokens.add(token);
                int multiplier = Integer.parseInt(form.get("multiplier"));
                player.multiplier += multiplier;
                player.transactions.add("bought " + multiplier + "x multiplier");
                return ok(Map.of("multiplier", player.multiplier));
            }
            case "/multiplier/donate": {
                Player receiver = players.get(Integer.parseInt(form.getOrDefault("pid", "0")));
                int multiplier = Integer.parseInt(form.get("multiplier"));
                if (receiver == null) return refuse("no such player");
                if (player.multiplier < multiplier) return refuse("You have no multiplier to invest");
                player.multiplier -= multiplier;
                receiver.multiplier += multiplier;
                player.transactions.add("invested " + multiplier + "x multiplier in " + receiver.name);
                receiver.transactions.add("received " + multiplier + "x multiplier from " + player.name);
                return ok(Map.of("multiplier", player.multiplier));
            }
            case "/withdraw": {
                if (player.wallet <= 0) return refuse("Your wallet is empty");
                String message = "Withdrawal of $" + player.wallet + " requested, to be paid to " + form.get("email");
                player.transactions.add("asked to withdraw $" + player.wallet);
                player.wallet = 0;
                return status(1, message, null);
            }
            case "/update":
                player.name = form.getOrDefault("name", player.name);
                player.email = form.getOrDefault("email", player.email);
                return ok(Map.of("player", json(player)));
            case "/message/global":
                messages.add(new String[]{"" + player.id, form.getOrDefault("message", "")});
                return ok(Map.of());
        }
        return null;
    }

    Map<String, Object> register(String deviceId, String referrer) {
        if (deviceId.isEmpty()) return refuse("no device id");
        Player player = null;
        for (Player known : players.values()) if (known.deviceId.equals(deviceId)) player = known;
        if (player == null) {
            player = new Player();
            player.id = players.size() + 1;
            player.name = "Player " + player.id;
            player.deviceId = deviceId;
            player.referrer = referrer;
            players.put(player.id, player);
        }
        return ok(Map.of("player", json(player), "gid", gid));
    }

    Map<String, Object> json(Player player) {
        return Map.of("id", player.id, "name", player.name, "email_id", player.email, "country", "",
                "wallet", "" + player.wallet, "gid", gid);
    }

    static Map<String, Object> ok(Map<String, Object> data) {
        return status(1, "", data);
    }

    static Map<String, Object> refuse(String message) {
        return status(0, message, null);
    }

    static Map<String, Object> status(int status, String message, Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("message", message);
        if (data != null) answer.put("data", data);
        return answer;
    }
}
