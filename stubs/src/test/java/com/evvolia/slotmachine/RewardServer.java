// Stand-in for the game's reward server, not in this project: a small HTTP server on 127.0.0.1 that holds the
// coupons given to it at its start (idx and count, for gameid 1227) and answers a coupon's count once, and 0
// for one unknown or already used. The game reaches it through the JVM's proxy setting
// (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the URL in the code stays as it is.
// By itself: java stubs/src/test/java/com/evvolia/slotmachine/RewardServer.java PORT IDX=COUNT ...
package com.evvolia.slotmachine;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardServer {
    final HttpServer server;

    public RewardServer(int port, Map<String, Integer> coupons) throws IOException {
        Map<String, Integer> held = new ConcurrentHashMap<>(coupons);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/GameData/GameReward.aspx", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
            }
            Integer count = "1227".equals(form.get("gameid")) ? held.remove(form.get("idx")) : null;
            byte[] answer = ((count == null ? 0 : count) + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Map<String, Integer> coupons = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] coupon = args[i].split("=");
            coupons.put(coupon[0], Integer.valueOf(coupon[1]));
        }
        RewardServer reward = new RewardServer(Integer.parseInt(args[0]), coupons);
        System.out.println("reward server on 127.0.0.1:" + reward.server.getAddress().getPort());
    }
}
