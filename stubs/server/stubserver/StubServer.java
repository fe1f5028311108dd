package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's two servers, the ad-config host and the filter host, on one loopback
 * port. It serves files from a root folder (the ad configuration is apps/ads/adver.json there) and
 * answers POST /apps/filter/apply (form fields image, a Base64 JPEG, and filter, a position) with
 * {"image": Base64 JPEG}: the picture tinted by a colour that depends on the position.
 * start() points the JVM's http.proxyHost/http.proxyPort at it, so the app's URLs stay as written.
 */
public class StubServer {
    private final HttpServer server;

    private StubServer(final File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                reply(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/apps/filter/apply", exchange -> {
            try {
                Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] picture = tint(Base64.getDecoder().decode(form.get("image")), Integer.parseInt(form.get("filter")));
                String json = "{\"image\": \"" + Base64.getEncoder().encodeToString(picture) + "\"}";
                reply(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException | IOException e) {
                reply(exchange, 400, ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    /** Starts the server on a free loopback port and routes the JVM's plain HTTP through it. */
    public static StubServer start(File root) throws IOException {
        StubServer stub = new StubServer(root);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + stub.server.getAddress().getPort());
        return stub;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Blends every pixel half-way towards a colour whose hue follows the filter's position. */
    private static byte[] tint(byte[] jpeg, int position) throws IOException {
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(jpeg));
        if (source == null) {
            throw new IOException("not an image");
        }
        int tint = java.awt.Color.HSBtoRGB((position * 37 % 360) / 360f, 1f, 1f);
        BufferedImage out = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int rgb = source.getRGB(x, y);
                int blended = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int channel = (((rgb >> shift) & 0xff) + ((tint >> shift) & 0xff)) / 2;
                    blended |= channel << shift;
                }
                out.setRGB(x, y, blended);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
