package cn.net.syreto.guide;

import server.Server;

/**
 * For tests: the stand-in server (stubs/server) started once on a free port, with the system
 * property pdu.server pointed at it. Call TestServer.start() in @Before; it returns the server
 * (its state: server.state, e.g. state.smsCode(mobile); server.reset() for the seed data again).
 */
public final class TestServer {
    private static Server server;
    private static String url;

    private TestServer() {
    }

    public static synchronized Server start() {
        if (server == null) {
            try {
                server = new Server();
                url = "http://127.0.0.1:" + server.start(0) + "/v1/";
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // set on every call: another Robolectric sandbox (class loader) may have its own server
        System.setProperty("pdu.server", url);
        return server;
    }
}
