// Stand-in for the OpenWeatherMap current-weather API (GET /data/2.5/weather?q=CITY&units=metric&APPID=KEY),
// used by the tests and the README's start command through the system property `weather.url`, which
// WeatherUpdater reads for its scheme and host. Own code, JDK only: an HTTP server on loopback that looks the
// city up (URL-decoded, case-insensitive) in stubs/weatherserver/cities.csv, read from the working directory
// (the project root). It answers the fields the launcher reads (name, weather[0].main, main.temp), 404 for a
// city it doesn't hold, 401 without an APPID, 400 without q. Temperatures are in Celsius, as for units=metric,
// the only units the launcher asks for.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {

    /** The data file, relative to the project root. */
    public static final String DATA_FILE = "stubs/weatherserver/cities.csv";

    private final Map<String, String[]> cities = new HashMap<>();
    private HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0 = a free one); returns the base URL for `weather.url`. */
    public String start(int port) throws IOException {
        cities.clear();
        for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            String[] f = line.split(",");
            if (!line.startsWith("#") && f.length == 4) {
                cities.put(f[0].trim().toLowerCase(Locale.ROOT), f);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", this::answer);
        server.start();
        return getBaseUrl();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String key = query.get("APPID") != null ? query.get("APPID") : query.get("appid");
        String city = query.get("q");
        // The whole q value is the key, so "London,GB" finds nothing here, where the real API
        // reads the country code.
        String[] row = city == null ? null : cities.get(city.trim().toLowerCase(Locale.ROOT));
        if (!"GET".equals(exchange.getRequestMethod()) || !"/data/2.5/weather".equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "{\"cod\":\"404\",\"message\":\"Internal error\"}");
        } else if (key == null || key.isEmpty()) {
            send(exchange, 401, "{\"cod\":401,\"message\":\"Invalid API key.\"}");
        } else if (city == null || city.trim().isEmpty()) {
            send(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
        } else if (row == null) {
            send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
        } else {
            // Units are ignored: the stored Celsius value comes back even for units=imperial,
            // unlike the real API.
            send(exchange, 200, String.format(Locale.ROOT,
                    "{\"weather\":[{\"main\":\"%s\",\"description\":\"%s\"}],\"main\":{\"temp\":%.2f},\"name\":\"%s\",\"cod\":200}",
                    row[1].trim(), row[2].trim(), Double.parseDouble(row[3].trim()), row[0].trim()));
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
