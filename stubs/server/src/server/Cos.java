package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the storage host of Tencent COS (the bucket the app uploads avatars to), which
 * cannot be had: an HTTPS server on 127.0.0.1 that keeps what is PUT under /cos/&lt;bucket&gt;/&lt;path&gt;
 * in memory and serves it back on GET. Its certificate (data/cos.keystore, self-signed for
 * 127.0.0.1, password "standin") is one a device here must trust: {@link #clientContext} gives
 * the SSL context that does. The app's COS stand-in (stubs/java/com/tencent/cos) finds the host
 * in the system property cos.host, e.g. 127.0.0.1:8443/cos.
 */
public class Cos {
    private static final char[] PASS = "standin".toCharArray();
    /** Stored objects by path under /cos/ ("&lt;bucket&gt;/&lt;cosPath&gt;"). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final File keystore;
    private HttpsServer https;

    public Cos(File keystore) {
        this.keystore = keystore;
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
        kmf.init(load(keystore), PASS);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/cos/", this::serve);
        https.start();
        return https.getAddress().getPort();
    }

    public void stop() {
        if (https != null) https.stop(0);
        https = null;
    }

    /** An SSL context that trusts this host's certificate (for the app's side). */
    public static SSLContext clientContext(File keystore) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE");
        tmf.init(load(keystore));
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(null, tmf.getTrustManagers(), null);
        return ssl;
    }

    private static KeyStore load(File f) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(f)) {
            ks.load(in, PASS);
        }
        return ks;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/cos/".length());
            if ("PUT".equals(ex.getRequestMethod())) {
                byte[] body = Server.readAll(ex.getRequestBody());
                objects.put(path, body);
                Server.log("cos put " + path + " (" + body.length + " bytes)");
                ex.sendResponseHeaders(200, -1);
            } else if (objects.containsKey(path)) {
                Server.send(ex, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", objects.get(path));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }
}
