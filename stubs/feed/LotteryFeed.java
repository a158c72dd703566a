// Stand-in for the app's lottery data server (the XML feed whose links sit in the Parse Config).
// It answers, on 127.0.0.1, from the draw history in draws.txt:
//   /listing?...&state=S                    the games of state S (id and name)
//   /breakdown?...&game=G&src=1&draws=N     for game G's last N draws, each number's hit count and
//                                           rank (1 = drawn most), by number and by rank
// Run: java LotteryFeed.java draws.txt PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LotteryFeed {
    static class Game {
        String id, state, name;
        int highest;
        List<int[]> draws = new ArrayList<>();
    }

    static final Map<String, Game> games = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] f = line.split("\\|");
            if (f[0].equals("game")) {
                Game g = new Game();
                g.id = f[1];
                g.state = f[2];
                g.name = f[3];
                g.highest = Integer.parseInt(f[4]);
                games.put(g.id, g);
            } else if (f[0].equals("draw")) {
                String[] numbers = f[3].trim().split(" +");
                int[] draw = new int[numbers.length];
                for (int i = 0; i < draw.length; i++) {
                    draw[i] = Integer.parseInt(numbers[i]);
                }
                games.get(f[1]).draws.add(draw);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
        server.createContext("/listing", ex -> answer(ex, listing(query(ex).get("state"))));
        server.createContext("/breakdown", ex -> {
            Map<String, String> q = query(ex);
            Game g = games.get(q.get("game"));
            String draws = q.get("draws");
            answer(ex, g == null || draws == null || !draws.matches("\\d+") ? null : breakdown(g, Integer.parseInt(draws)));
        });
        server.start();
        System.out.println("lottery feed on 127.0.0.1:" + args[1]);
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    static String listing(String state) {
        StringBuilder xml = new StringBuilder("<games>");
        for (Game g : games.values()) {
            if (g.state.equals(state)) {
                xml.append("<game><id>").append(g.id).append("</id><name>").append(escape(g.name)).append("</name></game>");
            }
        }
        return xml.append("</games>").toString();
    }

    static String breakdown(Game g, int n) {
        int[] hits = new int[g.highest + 1];
        for (int[] draw : g.draws.subList(Math.max(0, g.draws.size() - n), g.draws.size())) {
            for (int number : draw) {
                hits[number]++;
            }
        }
        int[] rank = new int[hits.length];
        List<Integer> byRank = new ArrayList<>();
        for (int number = 1; number <= g.highest; number++) {
            rank[number] = 1;
            for (int other = 1; other <= g.highest; other++) {
                if (hits[other] > hits[number]) {
                    rank[number]++;
                }
            }
            byRank.add(number);
        }
        byRank.sort(Comparator.comparingInt((Integer number) -> rank[number]).thenComparingInt(number -> number));
        StringBuilder byNumbers = new StringBuilder();
        StringBuilder ranked = new StringBuilder();
        for (int number = 1; number <= g.highest; number++) {
            entry(byNumbers, number, hits, rank);
            entry(ranked, byRank.get(number - 1), hits, rank);
        }
        return "<breakdown><sort_by_numbers>" + byNumbers + "</sort_by_numbers><sort_by_rank>" + ranked
                + "</sort_by_rank></breakdown>";
    }

    static void entry(StringBuilder xml, int number, int[] hits, int[] rank) {
        xml.append("<ball><number>").append(number).append("</number><hit>").append(hits[number])
                .append("</hit><rank>").append(rank[number]).append("</rank></ball>");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void answer(HttpExchange ex, String xml) throws IOException {
        byte[] body = (xml == null ? "not found" : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml)
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", xml == null ? "text/plain" : "text/xml; charset=utf-8");
        ex.sendResponseHeaders(xml == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
