package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's web API at Temp.weblink, which this project cannot have: a small working
 * server on 127.0.0.1 (plain JDK). It reads a voucher data file (tab-separated, a header line of
 * the feed item's field names, a line a pending voucher) and a picture folder, and serves
 * voucherlist_sales.php (the pending vouchers after the given count, a page at a time),
 * voucherdelivery_sales.php and vocuhernotconfirm_delivery.php (the voucher with the given sn taken
 * off the pending ones: "ok", or "refused" when it is not pending), and productpicsmall/ and
 * productpics/ (the named picture, or 404).
 */
public class ApiServer {
    public static final int PAGE = 12;

    private final HttpServer server;
    private final String[] fields;
    private final int snColumn;
    private final List<String[]> pending = new ArrayList<>();
    private final Path pictures;
    public final AtomicInteger listRequests = new AtomicInteger();

    public ApiServer(int port, Path data, Path pictures) throws IOException {
        List<String> lines = Files.readAllLines(data, StandardCharsets.UTF_8);
        fields = lines.get(0).split("\t");
        snColumn = List.of(fields).indexOf("sn");
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isEmpty()) pending.add(line.split("\t", -1));
        }
        this.pictures = pictures;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/voucherlist_sales.php", e -> {
            listRequests.incrementAndGet();
            answer(e, page(item(e)));
        });
        server.createContext("/app/voucherdelivery_sales.php", e -> answer(e, takeOff(item(e))));
        server.createContext("/app/vocuhernotconfirm_delivery.php", e -> answer(e, takeOff(item(e))));
        server.createContext("/app/productpicsmall/", this::picture);
        server.createContext("/app/productpics/", this::picture);
        server.start();
    }

    /** The address to put in Temp.weblink. */
    public String weblink() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    public synchronized boolean isPending(String sn) {
        return indexOf(sn) >= 0;
    }

    public void stop() {
        server.stop(0);
    }

    /** The request's item field, split at ":%". */
    private static String[] item(HttpExchange e) throws IOException {
        String body = new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.startsWith("item=")) {
                return URLDecoder.decode(pair.substring(5), "UTF-8").split(":%", -1);
            }
        }
        return new String[] {""};
    }

    /** The item's last value is the number of vouchers the app has already loaded. */
    private synchronized String page(String[] item) {
        int from = Math.min(Integer.parseInt(item[item.length - 1]), pending.size());
        StringBuilder json = new StringBuilder("[");
        for (String[] voucher : pending.subList(from, Math.min(from + PAGE, pending.size()))) {
            json.append(json.length() > 1 ? ",{" : "{");
            for (int i = 0; i < fields.length; i++) {
                json.append(i > 0 ? "," : "").append(quote(fields[i])).append(':').append(quote(voucher[i]));
            }
            json.append('}');
        }
        return json.append(']').toString();
    }

    /** The item's first value is the voucher's sn. */
    private synchronized String takeOff(String[] item) {
        int index = indexOf(item[0]);
        if (index < 0) return "refused";
        pending.remove(index);
        return "ok";
    }

    private int indexOf(String sn) {
        for (int i = 0; i < pending.size(); i++) {
            if (pending.get(i)[snColumn].equals(sn)) return i;
        }
        return -1;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void picture(HttpExchange e) throws IOException {
        Path file = pictures.resolve(Path.of(e.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            answer(e, Files.readAllBytes(file));
        } else {
            e.sendResponseHeaders(404, -1);
            e.close();
        }
    }

    private static void answer(HttpExchange e, String text) throws IOException {
        answer(e, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange e, byte[] body) throws IOException {
        e.sendResponseHeaders(200, body.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(body);
        }
    }
}
