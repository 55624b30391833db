/*
 * Stand-in server for every outside site the app talks to: the campus portal and mail system,
 * the academic system, the PE and CET score sites, the library, the daily-word, article-search,
 * chat and idiom services, and the app's own servers. It listens on 127.0.0.1 ports 80 and 8080
 * (stubs/hosts maps the host names here) and computes each answer from the request and the
 * state in State, which is seeded from stubs/data.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class StubServer {

    private static StubServer running;

    public final State state = new State();
    private final List<HttpServer> servers = new ArrayList<>();
    private final AppServer appServer = new AppServer(state);
    private final Campus campus = new Campus(state);
    private final Academic academic = new Academic(state);
    private final Library library = new Library(state);
    private final Outside outside = new Outside(state);

    /** Starts the server once; later calls return the running one. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer server = new StubServer();
            for (int port : new int[]{80, 8080}) {
                server.bind(port);
            }
            running = server;
        }
        return running;
    }

    private void bind(int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (BindException e) {
            throw new IOException("port " + port + " is taken; is another stand-in server running?", e);
        }
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        servers.add(server);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(new Request(exchange));
        } catch (Exception e) {
            reply = Reply.text(500, "stand-in error: " + e);
        }
        if (reply == null) {
            reply = Reply.text(404, "not found");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().add(name, value));
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Request request) throws Exception {
        synchronized (state) {
            if (state.down.contains(request.host)) {
                return Reply.text(503, "service unavailable");
            }
            if (state.garbled.contains(request.host)) {
                return Reply.html("<html><body>校园网认证：请先登录</body></html>");
            }
            switch (request.host) {
                case "updates.example":
                case "www.appserver.example":
                case "www.app-server.example":
                case "www.mailapp.example":
                    return appServer.handle(request);
                case "www.gduf.cn":
                case "www.gduf.edu.cn":
                    return campus.handle(request);
                case "jwc.gduf.edu.cn":
                    return academic.handle(request);
                case "127.0.0.1":
                    return library.handle(request);
                default:
                    return outside.handle(request);
            }
        }
    }
}
