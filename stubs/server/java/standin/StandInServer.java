// Stand-in for the app's servers (SOAP web services, ArcGIS feature services, chat bot): a plain
// stand-in. One small server on 127.0.0.1:18080 that the JVM's proxy properties point all of the
// app's HTTP and HTTPS traffic at, so no request leaves this machine: plain requests in absolute
// form are served directly; CONNECT host:port is answered "200 Connection established" and the
// socket is then served as TLS with the stand-in certificate (target/standin/server.p12, made by
// keytool at build time). SOAP posts go to SoapService, ArcGIS ".../query" to FeatureService, any
// other request (the app's server probes) gets 200 with a small page.
//
// Tests: StandInServer.ensureStarted() once, reset() before each test, setMode("access", "denied")
// or setMode("update", "forced") for the version/access gate, requests() for the operations
// received, lastOtp(payroll or mobile) for the OTP the server "sent" by SMS.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

public final class StandInServer {
    /** The port the proxy properties name, moved by 1000 for each further test JVM (standin.fork). */
    public static final int PORT = Integer.getInteger("https.proxyPort", 18080)
            + 1000 * Math.max(0, Integer.getInteger("standin.fork", 1) - 1);
    private static final char[] STORE_PASS = "standin".toCharArray();
    private static StandInServer instance;

    private final State state;
    private final SoapService soap;
    private final SSLContext tls;
    private final ServerSocket server;
    private final ExecutorService pool;
    private final Thread acceptor;

    private StandInServer(Path dataDir, Path keystore) throws Exception {
        if (!Files.isRegularFile(keystore)) {
            throw new IllegalStateException("stand-in server: no keystore at " + keystore.toAbsolutePath()
                    + " (made by `mvn generate-test-resources`)");
        }
        state = new State(dataDir);
        state.load();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, STORE_PASS);
        }
        Certificate cert = ks.getCertificate("standin");
        state.pin = Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded()));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        soap = new SoapService(state);
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        pool = Executors.newFixedThreadPool(32, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        acceptor = new Thread(this::acceptLoop, "stand-in-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    // ---------------------------------------------------------------- API for tests and the start command

    /** Starts the one server of this JVM unless it runs already. */
    public static synchronized void ensureStarted() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(PORT));
        }
        if (instance != null) {
            return;
        }
        try {
            instance = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/server/data")),
                    Paths.get(System.getProperty("standin.keystore", "target/standin/server.p12")));
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: " + e, e);
        }
    }

    /** Forgets what the app submitted in this run, re-reads the data files, default modes. */
    public static synchronized void reset() {
        ensureStarted();
        try {
            instance.state.load();
            FeatureService.forgetEdits();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Switches: "access" = "allowed" | "denied", "update" = "none" | "optional" | "forced", "survey" = "off" | "on". */
    public static void setMode(String key, String value) {
        ensureStarted();
        instance.state.setMode(key, value);
    }

    /** Names of the SOAP operations received since the last reset, in order. */
    public static List<String> requests() {
        ensureStarted();
        return instance.state.requests();
    }

    /** The last OTP the server sent by SMS to this payroll number or mobile number, or null. */
    public static String lastOtp(String payrollOrMobile) {
        ensureStarted();
        synchronized (instance.state) {
            return instance.state.otps.get(payrollOrMobile);
        }
    }

    /** Stops the server; ensureStarted() starts a new one. */
    public static synchronized void stop() {
        if (instance != null) {
            try {
                instance.server.close();
            } catch (IOException ignored) {
            }
            instance.pool.shutdownNow();
            instance = null;
        }
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("Stand-in server on 127.0.0.1:" + PORT + " (data " + instance.state.dataDir.toAbsolutePath() + ")");
        instance.acceptor.join();
    }

    // ---------------------------------------------------------------- connections

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                if (!server.isClosed()) {
                    System.err.println("stand-in server: " + e);
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(5000);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            Request r = Request.read(in);
            if (r == null) {
                return;
            }
            if (r.method.equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                String host = r.target.contains(":") ? r.target.substring(0, r.target.lastIndexOf(':')) : r.target;
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                Request inner = Request.read(new BufferedInputStream(ssl.getInputStream()));
                if (inner != null) {
                    respond(inner, ssl.getOutputStream());
                }
                ssl.close();
            } else {
                respond(r, out);
            }
        } catch (SocketTimeoutException | SSLException | EOFException | SocketException e) {
            // a client that went away, or that only checked the certificate (the app's pinning check)
        } catch (Exception e) {
            System.err.println("stand-in server: " + e);
        }
    }

    private void respond(Request r, OutputStream out) throws IOException {
        String target = r.target;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            URI uri = URI.create(target.replace(" ", "%20"));
            target = (uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath())
                    + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        int q = target.indexOf('?');
        String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        form(q < 0 ? "" : target.substring(q + 1), params);
        String body = new String(r.body, StandardCharsets.UTF_8);
        if (String.valueOf(r.headers.get("content-type")).contains("x-www-form-urlencoded")) {
            form(body, params);
        }
        int status = 200;
        String type;
        String reply;
        try {
            if (path.toLowerCase(Locale.ROOT).endsWith("/query")) {
                type = "application/json; charset=utf-8";
                reply = FeatureService.query(state.dataDir, path.substring(0, path.length() - "/query".length()), params);
            } else if (path.endsWith("/applyEdits")) {
                type = "application/json; charset=utf-8";
                reply = FeatureService.applyEdits(state.dataDir, path.substring(0, path.length() - "/applyEdits".length()), params);
            } else if (r.method.equals("POST") && body.contains("Envelope")) {
                type = "text/xml; charset=utf-8";
                reply = soap.handle(r.headers.get("soapaction"), body);
            } else if ("json".equals(params.get("f")) || "pjson".equals(params.get("f"))) {
                type = "application/json; charset=utf-8";
                reply = FeatureService.info(state.dataDir, path);
            } else {
                type = "text/html; charset=utf-8";
                reply = "<html><body>Stand-in server</body></html>";
            }
        } catch (Exception e) {
            System.err.println("stand-in server: " + r.method + " " + path + ": " + e);
            status = 500;
            type = "text/xml; charset=utf-8";
            reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + SoapService.escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Internal Server Error") + "\r\n"
                + "Content-Type: " + type + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        if (!r.method.equals("HEAD")) {
            out.write(bytes);
        }
        out.flush();
    }

    private static void form(String text, Map<String, String> params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** One HTTP/1.1 request: request line, headers (names in lower case), body. */
    static final class Request {
        String method;
        String target;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];

        static Request read(InputStream in) throws IOException {
            String line = line(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            String[] parts = line.split(" ");
            Request r = new Request();
            r.method = parts[0].toUpperCase(Locale.ROOT);
            r.target = parts.length > 1 ? parts[1] : "/";
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            if (r.method.equals("CONNECT")) {
                return r;
            }
            if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                        size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                    body.write(in.readNBytes(size));
                    line(in);
                }
                for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) {
                    // trailers
                }
                r.body = body.toByteArray();
            } else if (r.headers.containsKey("content-length")) {
                int length = Integer.parseInt(r.headers.get("content-length"));
                r.body = in.readNBytes(length);
                if (r.body.length < length) {
                    throw new EOFException();
                }
            }
            return r;
        }

        /** Reads one CRLF line byte by byte, so nothing past it is taken from the socket. */
        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    break;
                }
                if (c != '\r') {
                    buf.write(c);
                }
            }
            if (c == -1 && buf.size() == 0) {
                return null;
            }
            return buf.toString(StandardCharsets.ISO_8859_1);
        }
    }
}
