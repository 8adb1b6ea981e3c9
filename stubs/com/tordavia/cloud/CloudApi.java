// Stands in for the app's cloud API (the region gateway, the passport host and the app update
// host), which can't be reached here: an HTTP server on this machine. Each reply is the JSON given
// for a path (the part after the API's base path, e.g. "user/login"); other paths answer 404 with
// "{}". Every request is recorded as "path?query body". The https hosts are served too where the
// JVM resolves them to this machine (a hosts file, see src/build/stand-in-hosts.sh), with the key
// of the JVM's key store (javax.net.ssl.keyStore).
package com.tordavia.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CloudApi implements AutoCloseable {
    private final HttpServer server;
    /** The listener of the https bases, if any. */
    private HttpsServer https;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String> basePaths = new CopyOnWriteArrayList<>();
    /** Every request as "path?query body", in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    /** Starts on 127.0.0.1 at a free port; basePaths are the API bases' paths (e.g. "6/") that requests may start with. */
    public CloudApi(String... basePaths) throws IOException {
        this.basePaths.addAll(List.of(basePaths));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The plain http base of this server, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Also answers the https base (a fixed host) until close, when its host resolves to this
     * machine; its path counts as a base path. Hosts at one address share its listener.
     */
    public CloudApi serveHttps(String base) throws IOException {
        URI uri = URI.create(base);
        InetAddress address;
        try {
            address = InetAddress.getByName(uri.getHost());
        } catch (UnknownHostException e) {
            return this;
        }
        if (!address.isLoopbackAddress()) {
            return this;
        }
        basePaths.add(uri.getRawPath().replaceFirst("^/+", ""));
        InetSocketAddress at = new InetSocketAddress(address, uri.getPort() < 0 ? 443 : uri.getPort());
        if (https != null && https.getAddress().equals(at)) {
            return this;
        }
        https = HttpsServer.create(at, 0);
        https.setHttpsConfigurator(new HttpsConfigurator(keyContext()));
        https.createContext("/", this::answer);
        https.start();
        return this;
    }

    private static SSLContext keyContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
            KeyStore keys = KeyStore.getInstance(System.getProperty("javax.net.ssl.keyStoreType", KeyStore.getDefaultType()));
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers requests to path with json. */
    public CloudApi reply(String path, String json) {
        replies.put(path, json);
        return this;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        for (String base : basePaths) {
            if (!base.isEmpty() && path.startsWith(base)) {
                path = path.substring(base.length());
                break;
            }
        }
        byte[] in = readAll(exchange.getRequestBody());
        String query = exchange.getRequestURI().getRawQuery();
        // the reply is taken before the request is listed: a caller that sees it listed may change the next one
        String json = replies.get(path);
        requests.add(URLDecoder.decode(path + "?" + (query == null ? "" : query) + " "
                + new String(in, StandardCharsets.UTF_8), "UTF-8"));
        byte[] out = (json == null ? "{}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(json == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }
}
