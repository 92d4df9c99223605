package localserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's servers (sticker, plugin, font, ad hosts under *.example), which can't be had here.
 * A small HTTP/1.1 server on 127.0.0.1 that also acts as the JVM's HTTP proxy, so that the app's own requests
 * to its placeholder hosts reach it unchanged. A request for http://HOST/PATH is answered from the file
 * stubs/server-data/HOST/PATH when it exists, else by the route registered for "HOST/PATH", else from
 * HOST/PATH/NAME=VALUE.json for a field NAME=VALUE of the request, else 404.
 */
public final class LocalServer {

    /** What a route answers. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String text) {
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }
    }

    /** One request as the route sees it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(String method, String host, String path, String query, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    private static final Pattern FIELD = Pattern.compile("\"?(\\w+)\"?\\s*[:=]\\s*\"?([\\w.-]+)");
    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static LocalServer running;

    private final ServerSocket socket;
    private final File dataDir;

    private LocalServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread acceptor = new Thread(this::acceptLoop, "LocalServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts the server once per class loader (a Robolectric sandbox has its own) and points the JVM's
     * HTTP proxy settings at it on every call, so the caller's requests reach its own server.
     */
    public static synchronized LocalServer start() {
        if (running == null) {
            try {
                running = new LocalServer(new File(System.getProperty("localserver.data", "stubs/server-data")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        System.setProperty("http.nonProxyHosts", "");
        return running;
    }

    /** Registers the answer for "HOST/PATH" (no scheme, no query). */
    public static void route(String hostAndPath, Route route) {
        routes.put(hostAndPath, route);
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The direct address of the server, for URLs the tests make themselves. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> serve(client), "LocalServer-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            String host = null;
            int length = 0;
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (name.equals("host")) {
                    host = value;
                } else if (name.equals("content-length")) {
                    length = Integer.parseInt(value);
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            URI uri = URI.create(parts[1]);
            if (uri.getHost() != null) {
                host = uri.getHost();
            } else if (host != null && host.contains(":")) {
                host = host.substring(0, host.indexOf(':'));
            }
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            Reply reply = answer(new Request(parts[0], host, path, uri.getRawQuery(), body));
            OutputStream out = c.getOutputStream();
            String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Reply answer(Request request) throws Exception {
        String key = request.host + request.path;
        File file = new File(dataDir, key);
        if (file.isFile()) {
            return Reply.bytes(typeOf(file.getName()), Files.readAllBytes(file.toPath()));
        }
        Route route = routes.get(key);
        if (route != null) {
            return route.handle(request);
        }
        // A reply that depends on a field of the request (JSON body or query), e.g. {"type":1}:
        // the file HOST/PATH/type=1.json.
        Matcher field = FIELD.matcher(request.bodyText() + "&" + request.query);
        while (field.find()) {
            File variant = new File(dataDir, key + "/" + field.group(1) + "=" + field.group(2) + ".json");
            if (variant.isFile()) {
                return Reply.bytes(typeOf(variant.getName()), Files.readAllBytes(variant.toPath()));
            }
        }
        return new Reply(404, "text/plain", ("no answer for " + key).getBytes(StandardCharsets.UTF_8));
    }

    private static String typeOf(String name) {
        if (name.endsWith(".json") || name.endsWith(".do")) {
            return "application/json; charset=utf-8";
        }
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }
}
