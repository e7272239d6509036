// Stand-in for the three servers the app calls and that can't be had here: the vendor's version
// check (app.vendor.example), the car service's API (app.carservice.example: staff personal codes,
// car marks and models, service requests) and the exact time service (yandex.com). One HTTPS
// server on 127.0.0.1 answers all three host names; stubs/hosts points them here. Its data and
// settings are stubs/cars.tsv and stubs/stub.properties.
// Run from the project root: java stubs/StubServer.java KEYSTORE.p12 PASSWORD
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    // Fields a service request must carry with a value; UIDMasterReceptionist must be there too.
    static final List<String> REQUEST_FIELDS = List.of("TypeServiceRequest", "Name", "LastName",
            "CardNumber", "VIN", "CarMark", "CarModel", "DateTime", "Place", "Reason", "PhoneNumber",
            "Source", "UIDTemplate", "UIDTypeService", "UTM");

    static final Properties settings = new Properties();
    static final Map<String, String> marks = new LinkedHashMap<>();
    static final Map<String, List<String[]>> models = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        try (Reader reader = Files.newBufferedReader(Path.of("stubs/stub.properties"))) {
            settings.load(reader);
        }
        for (String line : Files.readAllLines(Path.of("stubs/cars.tsv"))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t");
            marks.put(f[0], f[1]);
            models.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new String[] {f[2], f[3]});
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, args[1].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, args[1].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        int port = Integer.parseInt(settings.getProperty("port"));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api.php", StubServer::api);
        server.createContext("/time/sync.json", exchange ->
                answer(exchange, 200, "{\"time\":" + System.currentTimeMillis() + "}"));
        server.start();
        System.out.println("stand-in listening on 127.0.0.1:" + port);
    }

    static void api(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        List<String> values = new ArrayList<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String name = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            form.put(name, value);
            if (!name.equals("token")) values.add(value);
        }
        if (!token(values).equals(form.get("token"))) {
            answer(exchange, 403, error("wrong token"));
            return;
        }

        String version = form.keySet().stream().filter(k -> k.matches("version\\d+")).findFirst().orElse(null);
        if (version != null) {
            boolean current = version.equals("version" + settings.getProperty("version"));
            answer(exchange, 200, "{\"version\":\"" + (current ? "1" : "0") + "\"}");
        } else if (form.containsKey("getmarks")) {
            List<String[]> list = new ArrayList<>();
            marks.forEach((uid, name) -> list.add(new String[] {uid, name}));
            answer(exchange, 200, items(list));
        } else if (form.containsKey("getmodels")) {
            List<String[]> list = models.get(form.get("uid"));
            if (list == null) answer(exchange, 404, error("unknown mark"));
            else answer(exchange, 200, items(list));
        } else if (form.containsKey("checkcode")) {
            boolean staff = Arrays.asList(settings.getProperty("staff").split(",")).contains(form.get("code"));
            answer(exchange, staff ? 200 : 403, staff ? "{\"ResultRequest\":\"OK\"}" : error("unknown personal code"));
        } else if (form.containsKey("service_request")) {
            for (String field : REQUEST_FIELDS) {
                if (form.getOrDefault(field, "").isEmpty()) {
                    answer(exchange, 400, error("missing " + field));
                    return;
                }
            }
            if (!form.containsKey("UIDMasterReceptionist")) {
                answer(exchange, 400, error("missing UIDMasterReceptionist"));
            } else if (!form.get("DateTime").matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}")) {
                answer(exchange, 400, error("DateTime is not yyyy-MM-ddTHH:mm:ss"));
            } else {
                System.out.println("service request: " + form);
                answer(exchange, 200, "{\"ResultRequest\":\"OK\"}");
            }
        } else {
            answer(exchange, 400, error("unknown action"));
        }
    }

    // The request's other values, lower-cased, sorted and joined, with the salt: MD5 in hex.
    static String token(List<String> values) {
        List<String> sorted = new ArrayList<>();
        for (String value : values) sorted.add(value.toLowerCase(Locale.ROOT));
        Collections.sort(sorted);
        String joined = String.join("", sorted) + settings.getProperty("salt");
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // A list of UID and Name objects; a list of one comes as that object alone.
    static String items(List<String[]> list) {
        List<String> objects = new ArrayList<>();
        for (String[] item : list) {
            objects.add("{\"UID\":" + quote(item[0]) + ",\"Name\":" + quote(item[1]) + "}");
        }
        return objects.size() == 1 ? objects.get(0) : "[" + String.join(",", objects) + "]";
    }

    static String error(String message) {
        System.out.println("refused: " + message);
        return "{\"ResultRequest\":\"Error\",\"Error\":" + quote(message) + "}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
