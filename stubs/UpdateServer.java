// Stand-in for the maker's update server (downloads.example), which can't be had here. It answers
// the app's version check (GET /sustream/version.json) with the version given on the command line
// and serves the given APK file (GET /sustream/SuStream-latest.apk), on loopback only.
//
//   java stubs/UpdateServer.java --apk FILE --version-code N --version-name NAME [--port P]
//
// Point the app at it with the system property sustream.update.url=http://127.0.0.1:P
// (it prints that URL on its first line of output).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {
    public static void main(String[] args) throws IOException {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i], args[i + 1]);
        Path apk = Path.of(opts.get("--apk"));
        int versionCode = Integer.parseInt(opts.get("--version-code"));
        String versionName = opts.get("--version-name");
        int port = Integer.parseInt(opts.getOrDefault("--port", "0"));

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sustream/version.json", exchange -> {
            String json = "{\"versionCode\":" + versionCode + ",\"versionName\":\"" + versionName + "\"}";
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/sustream/SuStream-latest.apk", exchange -> {
            if (Files.isRegularFile(apk)) {
                send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
            } else {
                send(exchange, 404, "text/plain", "no apk".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
        System.out.flush();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
