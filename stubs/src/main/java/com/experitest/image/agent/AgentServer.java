// Stand-in for the maker's automation agent library: the agent's server. It runs in process, from the
// studio's start (while the agent is enabled) until it is shut down, and listens on this machine at the
// agent port the agent manager keeps: it takes the client's connection check and answers
// /display?url=...&path=... by showing the scene image at path in a window titled with url ("OK"), or
// 400 when the image can't be read.
package com.experitest.image.agent;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class AgentServer {
    private static final Logger log = Logger.getLogger(AgentServer.class);
    private static final AgentServer instance = new AgentServer();

    private HttpServer server;

    public static AgentServer getInstance() {
        return instance;
    }

    public synchronized boolean isRunning() {
        return server != null;
    }

    synchronized void start() {
        if (server != null) {
            return;
        }
        int port = AgentManager.getInstance().getAgentPort();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            log.error("Agent server cannot listen on port " + port + ": " + e.getMessage());
            return;
        }
        server.createContext("/display", this::display);
        server.start();
        log.info("Agent server on port " + port + " started");
    }

    public synchronized void shutDownWebServer() {
        if (server == null) {
            return;
        }
        server.stop(0);
        server = null;
        log.info("Agent server on port " + AgentManager.getInstance().getAgentPort() + " shut down");
    }

    private void display(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = query.get("path");
        BufferedImage image = null;
        try {
            image = path == null || path.isEmpty() ? null : ImageIO.read(new File(path));
        } catch (IOException e) {
            log.warn("Cannot read the scene image " + path + ": " + e.getMessage());
        }
        String answer = "OK";
        if (image == null) {
            answer = "Cannot read the scene image " + path;
        } else {
            ImageIcon icon = new ImageIcon(image);
            String title = query.get("url");
            SwingUtilities.invokeLater(() -> {
                JFrame frame = new JFrame(title);
                frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                frame.add(new JScrollPane(new JLabel(icon)));
                frame.pack();
                frame.setVisible(true);
            });
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(image == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
