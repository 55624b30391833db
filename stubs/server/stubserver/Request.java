/*
 * Part of the stand-in server (see StubServer): one parsed HTTP request.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

final class Request {

    final String method;
    final String host;
    final String path;
    final String query;
    final byte[] body;
    final Map<String, String> cookies = new HashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
        path = exchange.getRequestURI().getRawPath();
        query = exchange.getRequestURI().getRawQuery();
        body = exchange.getRequestBody().readAllBytes();
        String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookieHeader != null) {
            for (String cookie : cookieHeader.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2) {
                    cookies.put(pair[0], pair[1]);
                }
            }
        }
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** Query and url-encoded form parameters, decoded with the given charset. */
    Map<String, String> params(Charset charset) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        parse(query, charset, params);
        String type = header("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, charset), charset, params);
        }
        return params;
    }

    Map<String, String> params() throws UnsupportedEncodingException {
        return params(Charset.forName("UTF-8"));
    }

    private static void parse(String encoded, Charset charset, Map<String, String> into)
            throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            into.put(URLDecoder.decode(parts[0], charset.name()),
                    parts.length > 1 ? URLDecoder.decode(parts[1], charset.name()) : "");
        }
    }
}
