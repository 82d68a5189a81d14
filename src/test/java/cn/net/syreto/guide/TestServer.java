package cn.net.syreto.guide;

import server.Cos;
import server.Server;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;

/**
 * For tests: the stand-in server (stubs/server) started once on a free port, with the system
 * property pdu.server pointed at it. Call TestServer.start() in @Before; it returns the server
 * (its state: server.state, e.g. state.smsCode(mobile); server.reset() for the seed data again).
 * The COS storage stand-in (server.Cos, HTTPS) starts with it: cos.host points at it, and HTTPS
 * connections trust its certificate, as a device here would.
 */
public final class TestServer {
    private static Server server;
    private static String url;
    private static String cosHost;
    /** The COS storage stand-in (its objects: cos.objects). */
    public static Cos cos;

    private TestServer() {
    }

    public static synchronized Server start() {
        if (server == null) {
            try {
                server = new Server();
                url = "http://127.0.0.1:" + server.start(0) + "/v1/";
                File keystore = new File(server.dir, "cos.keystore");
                cos = new Cos(keystore);
                cosHost = "127.0.0.1:" + cos.start(0) + "/cos";
                HttpsURLConnection.setDefaultSSLSocketFactory(Cos.clientContext(keystore).getSocketFactory());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // set on every call: another Robolectric sandbox (class loader) may have its own server
        System.setProperty("pdu.server", url);
        System.setProperty("cos.host", cosHost);
        return server;
    }
}
