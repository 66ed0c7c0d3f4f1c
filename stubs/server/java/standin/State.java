// Stand-in for the app's servers (SOAP web services, ArcGIS feature services, chat bot): a plain
// stand-in. This part holds what the server knows for one run: data/config.json, the "ops",
// "stores", "users" and other top-level entries of every other data/*.json file (one file per
// module), what the app submitted since the last reset, the test's mode switches and the names
// of the operations received.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class State {
    final Path dataDir;
    Map<String, Object> config;
    /** Other top-level entries of the module files (e.g. "login_access", "tiles"). */
    final Map<String, Object> data = new LinkedHashMap<>();
    final Map<String, Object> ops = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> stores = new LinkedHashMap<>();
    private final Map<String, String> modes = new LinkedHashMap<>();
    final Map<String, String> otps = new LinkedHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The pin of the server's own public key (Base64 of SHA-256 over the encoded key). */
    String pin = "";

    State(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** (Re)reads the data files: everything the app submitted is forgotten, modes are the defaults. */
    @SuppressWarnings("unchecked")
    synchronized void load() throws IOException {
        config = (Map<String, Object>) read(dataDir.resolve("config.json"));
        data.clear();
        ops.clear();
        users.clear();
        stores.clear();
        modes.clear();
        otps.clear();
        requests.clear();
        modes.putAll((Map<String, String>) config.getOrDefault("modes", Map.of()));
        List<Path> files;
        try (Stream<Path> list = Files.list(dataDir)) {
            files = list.filter(p -> p.toString().endsWith(".json") && !p.getFileName().toString().equals("config.json"))
                    .sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            Map<String, Object> module = (Map<String, Object>) read(file);
            for (Map.Entry<String, Object> e : module.entrySet()) {
                switch (e.getKey()) {
                    case "ops":
                        ops.putAll((Map<String, Object>) e.getValue());
                        break;
                    case "users":
                        for (Map.Entry<String, Object> u : ((Map<String, Object>) e.getValue()).entrySet()) {
                            users.put(u.getKey(), new LinkedHashMap<>((Map<String, Object>) u.getValue()));
                        }
                        break;
                    case "stores":
                        for (Map.Entry<String, Object> s : ((Map<String, Object>) e.getValue()).entrySet()) {
                            List<Map<String, Object>> records = new ArrayList<>();
                            for (Object r : (List<Object>) s.getValue()) {
                                records.add(new LinkedHashMap<>((Map<String, Object>) r));
                            }
                            stores.put(s.getKey(), records);
                        }
                        break;
                    default:
                        data.put(e.getKey(), e.getValue());
                }
            }
        }
    }

    private static Object read(Path file) throws IOException {
        return Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    String cryptoKey() {
        return String.valueOf(config.get("cryptoKey"));
    }

    @SuppressWarnings("unchecked")
    List<String> startOps() {
        return (List<String>) config.getOrDefault("startOps", List.of());
    }

    @SuppressWarnings("unchecked")
    Map<String, String> blobs() {
        return (Map<String, String>) config.getOrDefault("blobs", Map.of());
    }

    String config(String key) {
        Object v = config.get(key);
        return v == null ? "" : v.toString();
    }

    synchronized List<Map<String, Object>> store(String name) {
        return stores.computeIfAbsent(name, k -> new ArrayList<>());
    }

    synchronized String mode(String key) {
        return modes.getOrDefault(key, "");
    }

    synchronized void setMode(String key, String value) {
        modes.put(key, value);
    }

    void record(String op) {
        requests.add(op);
    }

    List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }
}
