/*
 * Stand-in for the maker's activation (licence) server, which cannot be had here. It is an HTTP
 * proxy target: the phone's JVM reaches http://id.vendor.example/... through it with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>. It answers every request with the
 * activation code 0, below the valid codes (0xF0 and above): it always refuses.
 * Start: java stubs/licence/LicenceServer.java [port, default 8081]
 */
package licence;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class LicenceServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] refused = "0".getBytes("US-ASCII");
                exchange.sendResponseHeaders(200, refused.length);
                OutputStream out = exchange.getResponseBody();
                out.write(refused);
                out.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        start(port);
        System.out.println("Licence server stand-in on 127.0.0.1:" + port + ", refusing every activation");
    }
}
