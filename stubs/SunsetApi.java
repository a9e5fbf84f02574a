// Stand-in for the sunset JSON API: the day's sunset there in UTC, by commons-suncalc.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import org.shredzone.commons.suncalc.SunTimes;

public class SunsetApi {
    public static void main(String[] args) throws Exception {
        var server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/json", exchange -> {
            // Parameters are read by position, not by name, so only lat, lng, date in that order
            // works, unlike the real API.
            var query = exchange.getRequestURI().getQuery().split("[&=]"); // lat, lng, date as the app asks
            var body = "{\"status\":\"INVALID_REQUEST\"}";
            try {
                var sunset = SunTimes.compute().on(LocalDate.parse(query[5])).timezone("UTC")
                        .at(Double.parseDouble(query[1]), Double.parseDouble(query[3])).execute().getSet();
                body = String.format("{\"results\":{\"sunset\":\"%tFT%<tT+00:00\"},\"status\":\"OK\"}", sunset);
            } catch (RuntimeException e) {
            }
            exchange.sendResponseHeaders(body.contains("OK") ? 200 : 400, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
    }
}
