package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the store's HTTP API (products.php, myproducts.php, buy.php, verify.php,
 * confirm.php) and its package file host (&lt;product id&gt;.zip), on 127.0.0.1. Every request
 * needs the basic auth that the app sends. Answers come from the data files in
 * stubs/storeserver/data (the catalogue by app code, packages as folders that are zipped when
 * asked for) and from the server's own state: the coupon codes and the product each is for, which
 * e-mail redeemed each coupon (a redeemed coupon is used up) and which product each verified order
 * is for. A coupon is a purchase: the server ships no codes, and only a test's own call
 * addCoupon(code, productId) adds one. verify.php refuses every purchase unless a test's own call
 * acceptPurchases(true) sets it. A zip holds an entry for each folder unless a test's own call
 * folderEntries(false) leaves them out.
 * <p>
 * Run: java -cp target/classes:&lt;gson jar&gt; storeserver.StoreServer [port], then start the
 * app with -Dstore.location= the URL it prints.
 */
public class StoreServer {

    static final File DATA = new File("stubs/storeserver/data");
    // the user and passwords that the app sends: BasicAuthInterceptor, MainScreenActivity.downloadFile
    static final String USER = "android";
    static final String API_PASSWORD = "YOUR_API_PASSWORD";
    static final String DOWNLOAD_PASSWORD = "YOUR_DOWNLOAD_PASSWORD";

    private final HttpServer server;
    private final JsonObject catalogue;
    // product id by coupon code
    private final Map<String, String> coupons = new HashMap<String, String>();
    // e-mail by redeemed coupon
    private final Map<String, String> redeemed = new HashMap<String, String>();
    // product id by verified order id
    private final Map<String, String> orders = new HashMap<String, String>();
    private volatile boolean acceptPurchases;
    private volatile boolean folderEntries = true;

    public StoreServer(int port) throws IOException {
        catalogue = read("catalogue.json");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StoreServer store = new StoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store stand-in serving at " + store.url());
    }

    /**
     * The store base URL for the app's setting store.location.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/in-app-android-2015/";
    }

    public void addCoupon(String code, String productId) {
        coupons.put(code, productId);
    }

    public void acceptPurchases(boolean accept) {
        acceptPurchases = accept;
    }

    public void folderEntries(boolean write) {
        folderEntries = write;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));

            if (name.endsWith(".zip")) {
                File folder = new File(DATA, "packages/" + name.substring(0, name.length() - 4));
                if (!authorized(exchange, DOWNLOAD_PASSWORD)) {
                    exchange.sendResponseHeaders(401, -1);
                } else if (!folder.isDirectory()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    send(exchange, "application/zip", zip(folder, folderEntries));
                }
                return;
            }
            if (!authorized(exchange, API_PASSWORD)) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            JsonObject answer;
            switch (name) {
                case "products.php": answer = products(params.get("app_code")); break;
                case "myproducts.php": answer = myProducts(params.get("email")); break;
                case "buy.php": answer = buy(params.get("coupon"), params.get("product_id"), params.get("email")); break;
                case "verify.php": answer = verify(params.get("signed_data")); break;
                case "confirm.php": answer = confirm(params.get("signed_data")); break;
                default:
                    exchange.sendResponseHeaders(404, -1);
                    return;
            }
            send(exchange, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JsonObject products(String appCode) {
        JsonObject answer = new JsonObject();
        JsonArray products = appCode == null ? null : catalogue.getAsJsonArray(appCode);
        answer.add("products", products == null ? new JsonArray() : products);
        return answer;
    }

    private JsonObject myProducts(String email) {
        JsonArray products = new JsonArray();
        for (Map.Entry<String, String> entry : redeemed.entrySet()) {
            if (entry.getValue().equals(email)) {
                String productId = coupons.get(entry.getKey());
                JsonObject product = new JsonObject();
                product.addProperty("id", productId);
                product.addProperty("url", packageUrl(productId));
                products.add(product);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("products", products);
        return answer;
    }

    // error -1: no such coupon for this product; error 1: the coupon is used up
    private JsonObject buy(String coupon, String productId, String email) {
        String product = coupon == null ? null : coupons.get(coupon);
        JsonObject answer = new JsonObject();
        if (product == null || !product.equals(productId)) {
            answer.addProperty("error", -1);
        } else if (redeemed.containsKey(coupon)) {
            answer.addProperty("error", 1);
        } else {
            redeemed.put(coupon, email);
            answer.addProperty("error", 0);
            answer.addProperty("url", packageUrl(productId));
        }
        answer.addProperty("success", answer.get("error").getAsInt() == 0);
        return answer;
    }

    // an accepted order stays tied to the product it was first verified for
    private JsonObject verify(String signedData) {
        JsonObject order = order(signedData);
        boolean accepted = acceptPurchases && order != null;
        if (accepted) {
            orders.putIfAbsent(order.get("orderId").getAsString(), order.get("productId").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", accepted);
        return answer;
    }

    private JsonObject confirm(String signedData) {
        JsonObject order = order(signedData);
        String productId = order == null ? null : orders.get(order.get("orderId").getAsString());
        JsonObject answer = new JsonObject();
        answer.addProperty("success", productId != null);
        if (productId != null) {
            answer.addProperty("product_id", productId);
            answer.addProperty("url", packageUrl(productId));
        }
        return answer;
    }

    private String packageUrl(String productId) {
        return url() + "packages/" + productId + ".zip";
    }

    // the purchase data that the billing service signed, or null when it names no order and product
    private static JsonObject order(String signedData) {
        try {
            JsonObject order = JsonParser.parseString(signedData).getAsJsonObject();
            return order.has("orderId") && order.has("productId") ? order : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean authorized(HttpExchange exchange, String password) {
        String expected = "Basic " + Base64.getEncoder().encodeToString(
                (USER + ":" + password).getBytes(StandardCharsets.UTF_8));
        return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    // the folder's files under <folder name>/ in a zip, as the app unpacks a package
    private static byte[] zip(File folder, boolean folderEntries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(folder.toPath())) {
            // folders come before their files, each as its own entry, as zip tools write them
            List<Path> files = walk.sorted().collect(Collectors.toList());
            for (Path file : files) {
                if (Files.isDirectory(file) && !folderEntries) {
                    continue;
                }
                String name = folder.toPath().getParent().relativize(file).toString().replace(File.separatorChar, '/');
                zip.putNextEntry(new ZipEntry(Files.isDirectory(file) ? name + "/" : name));
                if (!Files.isDirectory(file)) {
                    zip.write(Files.readAllBytes(file));
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static JsonObject read(String name) throws IOException {
        try (Reader reader = new FileReader(new File(DATA, name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
