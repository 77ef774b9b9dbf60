package servers;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import base.GameInfo;

/**
 * Stand-in for the SDK's servers at the code's fixed base address (the remote-config server and
 * the pay server behind it): one HTTP server on loopback, and the setting of the Volley
 * replacement that points the fixed address here.
 */
public class StandInServer {

    private final HttpServer server;
    private final RemoteConfigService remoteConfig;
    private final PayService pay;
    private String previousHostMap;

    private StandInServer(RemoteConfigService remoteConfig, PayService pay) throws IOException {
        this.remoteConfig = remoteConfig;
        this.pay = pay;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", remoteConfig);
        server.createContext("/PayServer/", pay);
        server.start();
    }

    /** Starts the servers on a free loopback port and points the code's base address at them. */
    public static StandInServer start(RemoteConfigService remoteConfig, PayService pay) throws IOException {
        StandInServer standIn = new StandInServer(remoteConfig, pay);
        standIn.previousHostMap = System.setProperty(RequestQueue.HOST_MAP_PROPERTY, GameInfo.BASE_URL + "=" + standIn.baseUrl());
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public RemoteConfigService remoteConfig() {
        return remoteConfig;
    }

    public PayService pay() {
        return pay;
    }

    public void stop() {
        server.stop(0);
        if (previousHostMap == null) {
            System.clearProperty(RequestQueue.HOST_MAP_PROPERTY);
        } else {
            System.setProperty(RequestQueue.HOST_MAP_PROPERTY, previousHostMap);
        }
    }

    static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
