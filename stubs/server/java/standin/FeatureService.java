// Stand-in for the app's servers (SOAP web services, ArcGIS feature services, chat bot): a plain
// stand-in. This part answers ArcGIS feature-service queries, <layer url>/query?where=...&f=json,
// with the features of data/features/<layer path>.json (the layer URL's path without the leading
// "/", every character other than a letter or digit replaced by "_"), kept where the where clause
// holds: field = 'v', field = number, <>, <, >, <=, >=, [NOT] LIKE '%x%', [NOT] IN (...),
// IS [NOT] NULL, AND, OR, NOT, parentheses, 1=1.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Answers feature-service queries from JSON files and keeps applyEdits changes only in this
 * process's memory, which forgetEdits drops, whereas an ArcGIS server writes edits to its data
 * store.
 */
final class FeatureService {
    private FeatureService() {
    }

    static String layerFile(String layerPath) {
        String path = layerPath.startsWith("/") ? layerPath.substring(1) : layerPath;
        return path.replaceAll("[^A-Za-z0-9]", "_") + ".json";
    }

    /** Answers a query on the layer at layerPath (the URL path before "/query"). */
    @SuppressWarnings("unchecked")
    static String query(Path dataDir, String layerPath, Map<String, String> params) throws Exception {
        Path file = dataDir.resolve("features").resolve(layerFile(layerPath));
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> features = new ArrayList<>();
        if (EDITED.containsKey(file) || Files.isRegularFile(file)) {
            Object data = EDITED.containsKey(file) ? EDITED.get(file) : Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            List<Object> all;
            if (data instanceof Map) {
                out.putAll((Map<String, Object>) data);
                all = (List<Object>) ((Map<String, Object>) data).getOrDefault("features", new ArrayList<>());
            } else {
                all = (List<Object>) data;
            }
            // Only where and returnCountOnly are read; outFields, returnGeometry, geometry filters
            // and result paging are ignored, so every attribute of every matching feature comes
            // back, unlike ArcGIS, which applies those parameters and its record limit.
            String where = params.getOrDefault("where", "1=1");
            for (Object f : all) {
                Map<String, Object> attrs = (Map<String, Object>) ((Map<String, Object>) f).get("attributes");
                if (where.trim().isEmpty() || new Where(where, attrs == null ? new LinkedHashMap<>() : attrs).matches()) {
                    features.add(f);
                }
            }
        }
        // A layer with neither a file nor edits answers an empty feature list here, where ArcGIS
        // answers an error for a layer it does not have.
        out.put("features", features);
        if ("true".equalsIgnoreCase(params.get("returnCountOnly"))) {
            return "{\"count\":" + features.size() + "}";
        }
        return Json.write(out);
    }

    /** The layers edited in this run (applyEdits), by data file; a reset forgets them. */
    private static final Map<Path, Object> EDITED = new java.util.concurrent.ConcurrentHashMap<>();

    static void forgetEdits() {
        EDITED.clear();
    }

    /** A map or feature service's description (GET {service url}?f=json): data/features/<path>.json; a path
     *  with no such file answers the error an ArcGIS server gives for a service it does not have. */
    static String info(Path dataDir, String servicePath) throws Exception {
        Path file = dataDir.resolve("features").resolve(layerFile(servicePath));
        return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
                : "{\"error\":{\"code\":404,\"message\":\"Service not found\",\"details\":[]}}";
    }

    /**
     * POST {layer url}/applyEdits: adds (a new OBJECTID each), updates (by OBJECTID) and deletes (OBJECTIDs)
     * on the layer's features, kept for the run; answers the add, update and delete results.
     */
    @SuppressWarnings("unchecked")
    static synchronized String applyEdits(Path dataDir, String layerPath, Map<String, String> params) throws Exception {
        Path file = dataDir.resolve("features").resolve(layerFile(layerPath));
        Object data = EDITED.containsKey(file) ? EDITED.get(file)
                : Files.isRegularFile(file) ? Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)) : new ArrayList<>();
        List<Object> all = data instanceof Map
                ? (List<Object>) ((Map<String, Object>) data).computeIfAbsent("features", k -> new ArrayList<>()) : (List<Object>) data;
        long next = 1;
        for (Object f : all) {
            Object id = ((Map<String, Object>) ((Map<String, Object>) f).getOrDefault("attributes", Map.of())).get("OBJECTID");
            if (id != null) {
                next = Math.max(next, (long) Double.parseDouble(id.toString()) + 1);
            }
        }
        List<Object> adds = new ArrayList<>(), updates = new ArrayList<>(), deletes = new ArrayList<>();
        for (Object o : (List<Object>) Json.parse(params.getOrDefault("adds", "[]").isEmpty() ? "[]" : params.get("adds"))) {
            Map<String, Object> f = (Map<String, Object>) o;
            ((Map<String, Object>) f.computeIfAbsent("attributes", k -> new LinkedHashMap<>())).put("OBJECTID", (double) next);
            all.add(f);
            adds.add(result(next++, true));
        }
        for (Object o : (List<Object>) Json.parse(params.getOrDefault("updates", "[]").isEmpty() ? "[]" : params.get("updates"))) {
            Map<String, Object> attrs = (Map<String, Object>) ((Map<String, Object>) o).get("attributes");
            Object id = attrs == null ? null : attrs.get("OBJECTID");
            boolean found = false;
            for (Object f : all) {
                Map<String, Object> have = (Map<String, Object>) ((Map<String, Object>) f).get("attributes");
                if (id != null && have != null && Where.compare(have.get("OBJECTID"), id) != null && Where.compare(have.get("OBJECTID"), id) == 0) {
                    have.putAll(attrs);
                    found = true;
                }
            }
            updates.add(result(id == null ? -1 : (long) Double.parseDouble(id.toString()), found));
        }
        for (String id : params.getOrDefault("deletes", "").split(",")) {
            if (!id.trim().isEmpty()) {
                boolean removed = all.removeIf(f -> {
                    Object have = ((Map<String, Object>) ((Map<String, Object>) f).getOrDefault("attributes", Map.of())).get("OBJECTID");
                    return have != null && Where.compare(have, id.trim()) != null && Where.compare(have, id.trim()) == 0;
                });
                deletes.add(result((long) Double.parseDouble(id.trim()), removed));
            }
        }
        EDITED.put(file, data);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("addResults", adds);
        out.put("updateResults", updates);
        out.put("deleteResults", deletes);
        return Json.write(out);
    }

    private static Map<String, Object> result(long objectId, boolean success) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("objectId", objectId);
        r.put("success", success);
        if (!success) {
            r.put("error", Map.of("code", 1018, "description", "Feature not found"));
        }
        return r;
    }

    /** A small recursive-descent reader of SQL-92 where clauses, evaluated on one feature. */
    static final class Where {
        private final List<String> tokens = new ArrayList<>();
        private final Map<String, Object> attrs;
        private int pos;

        Where(String clause, Map<String, Object> attrs) {
            this.attrs = attrs;
            int i = 0;
            while (i < clause.length()) {
                char c = clause.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '\'') {
                    StringBuilder sb = new StringBuilder("'");
                    i++;
                    while (i < clause.length()) {
                        if (clause.charAt(i) == '\'') {
                            if (i + 1 < clause.length() && clause.charAt(i + 1) == '\'') {
                                sb.append('\'');
                                i += 2;
                                continue;
                            }
                            i++;
                            break;
                        }
                        sb.append(clause.charAt(i++));
                    }
                    tokens.add(sb.toString());
                } else if ("<>!=".indexOf(c) >= 0) {
                    int j = i + 1;
                    if (j < clause.length() && "<>=".indexOf(clause.charAt(j)) >= 0) {
                        j++;
                    }
                    tokens.add(clause.substring(i, j));
                    i = j;
                } else if (c == '(' || c == ')' || c == ',') {
                    tokens.add(String.valueOf(c));
                    i++;
                } else {
                    int j = i;
                    while (j < clause.length() && !Character.isWhitespace(clause.charAt(j))
                            && "'<>!=(),".indexOf(clause.charAt(j)) < 0) {
                        j++;
                    }
                    tokens.add(clause.substring(i, j));
                    i = j;
                }
            }
        }

        boolean matches() {
            boolean result = or();
            if (pos != tokens.size()) {
                throw new IllegalArgumentException("where: unexpected " + tokens.get(pos));
            }
            return result;
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : "";
        }

        private boolean word(String w) {
            if (peek().equalsIgnoreCase(w)) {
                pos++;
                return true;
            }
            return false;
        }

        private boolean or() {
            boolean result = and();
            while (word("OR")) {
                result = and() | result;
            }
            return result;
        }

        private boolean and() {
            boolean result = not();
            while (word("AND")) {
                result = not() & result;
            }
            return result;
        }

        private boolean not() {
            if (word("NOT")) {
                return !not();
            }
            if (peek().equals("(")) {
                pos++;
                boolean result = or();
                word(")");
                return result;
            }
            return comparison();
        }

        private Object operand() {
            String t = tokens.get(pos++);
            if (t.startsWith("'")) {
                return t.substring(1);
            }
            if (t.matches("-?\\d+(\\.\\d+)?")) {
                return Double.valueOf(t);
            }
            if (t.equalsIgnoreCase("UPPER") || t.equalsIgnoreCase("LOWER")) {
                boolean upper = t.equalsIgnoreCase("UPPER");
                word("(");
                Object v = operand();
                word(")");
                return v == null ? null : upper ? v.toString().toUpperCase(Locale.ROOT) : v.toString().toLowerCase(Locale.ROOT);
            }
            for (Map.Entry<String, Object> e : attrs.entrySet()) {
                if (e.getKey().equalsIgnoreCase(t)) {
                    return e.getValue();
                }
            }
            return null;
        }

        private boolean comparison() {
            Object left = operand();
            if (word("IS")) {
                boolean negate = word("NOT");
                word("NULL");
                return (left == null) != negate;
            }
            boolean negate = word("NOT");
            if (word("LIKE")) {
                Object right = operand();
                String regex = like(String.valueOf(right));
                return left != null && left.toString().toLowerCase(Locale.ROOT).matches(regex) != negate;
            }
            if (word("IN")) {
                word("(");
                boolean found = false;
                while (!peek().equals(")") && pos < tokens.size()) {
                    if (peek().equals(",")) {
                        pos++;
                        continue;
                    }
                    found |= compare(left, operand()) == 0;
                }
                word(")");
                return found != negate;
            }
            String op = tokens.get(pos++);
            Object right = operand();
            Integer c = compare(left, right);
            // With a null on either side, <> and != come out true and every other operator false;
            // in SQL a comparison with NULL is never true, so ArcGIS leaves such a feature out of
            // a <> query.
            if (c == null) {
                return op.equals("<>") || op.equals("!=");
            }
            switch (op) {
                case "=": return c == 0;
                case "<>":
                case "!=": return c != 0;
                case "<": return c < 0;
                case ">": return c > 0;
                case "<=": return c <= 0;
                case ">=": return c >= 0;
                default: throw new IllegalArgumentException("where: operator " + op);
            }
        }

        private static String like(String pattern) {
            StringBuilder sb = new StringBuilder();
            for (char c : pattern.toLowerCase(Locale.ROOT).toCharArray()) {
                if (c == '%') {
                    sb.append(".*");
                } else if (c == '_') {
                    sb.append('.');
                } else {
                    sb.append(java.util.regex.Pattern.quote(String.valueOf(c)));
                }
            }
            return sb.toString();
        }

        static Integer compare(Object left, Object right) {
            if (left == null || right == null) {
                return null;
            }
            if (left instanceof Number || right instanceof Number) {
                try {
                    return Double.compare(Double.parseDouble(left.toString()), Double.parseDouble(right.toString()));
                } catch (NumberFormatException e) {
                    return left.toString().compareTo(right.toString());
                }
            }
            return left.toString().compareTo(right.toString());
        }
    }
}
