// Stand-in for the app's servers (SOAP web services, ArcGIS feature services, chat bot): a plain
// stand-in. This part is the one SOAP 1.1 handler behind every *.asmx path: it reads the operation
// (SOAPAction header or the body's first element) and its parameters, undoes the field encryption
// of the app's NetworkHelper, answers from the start-flow handlers or from the "ops" table of the
// data files, and encrypts the reply the way NetworkHelper decrypts it.
//
// Encryption, as NetworkHelper.call / callStart apply it:
// - ops named in config "startOps" (callStart): every field under the crypto key; the reply under
//   the first field's clear value, or under the crypto key when that is empty;
// - a request whose payroll_no decrypts under the crypto key: its clear value "<payroll>_<time>"
//   (call it P) is the key of the other fields (the crypto key when P is empty; a field that doesn't
//   decrypt under P is tried under the crypto key, then taken as sent; the blob fields named in
//   config "blobs", as in NetworkHelper.servicesParamsWithBlobs, are sent clear);
//   a one-string reply is encrypted under P (crypto key when P is empty); DataSet rows field by
//   field under P, a payroll_no field under the crypto key;
// - any other request (normalServices, direct calls) is clear and gets a clear reply.
package standin;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class SoapService {
    /** A start-flow operation written in Java; returns the reply text or a list of rows. */
    interface Handler {
        Object handle(Map<String, String> params);
    }

    private final State state;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    SoapService(State state) {
        this.state = state;
        StartFlow.register(state, handlers);
        GisMapsOps.register(state, handlers);
        IncOps.register(state, handlers);
        VehicleTravelDashboardOps.register(state, handlers);
        LtpTwoOps.register(state, handlers);
        MeterNcOps.register(state, handlers);
        FieldOps.register(state, handlers);
        OmsOps.register(state, handlers);
        CsgRowOps.register(state, handlers);
    }

    /** One parsed request. */
    static final class Call {
        String op;
        final Map<String, String> params = new LinkedHashMap<>();
        boolean encrypted;
        String replyKey;
        String rowKey;
    }

    String handle(String soapAction, String body) throws Exception {
        Call call = parse(soapAction, body);
        Object reply;
        Handler handler = handlers.get(call.op);
        try {
            synchronized (state) {
                if (handler != null) {
                    reply = handler.handle(call.params);
                } else if (state.ops.containsKey(call.op)) {
                    reply = fromTable(call.op, call.params);
                } else {
                    System.err.println("stand-in server: unknown operation " + call.op + " " + call.params.keySet());
                    reply = "";
                }
            }
        } finally {
            // recorded once handled, so a test that sees the operation also sees what it stored
            state.record(call.op);
        }
        return envelope(call, reply);
    }

    Call parse(String soapAction, String body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
        Element method = null;
        for (Element part : children(doc.getDocumentElement())) {
            if ("Body".equals(name(part))) {
                List<Element> inBody = children(part);
                method = inBody.isEmpty() ? null : inBody.get(0);
            }
        }
        Call call = new Call();
        String action = soapAction == null ? "" : soapAction.replace("\"", "").trim();
        call.op = action.isEmpty() ? (method == null ? "" : name(method)) : action.substring(action.lastIndexOf('/') + 1);
        Map<String, String> raw = new LinkedHashMap<>();
        if (method != null) {
            for (Element p : children(method)) {
                raw.put(name(p), p.getTextContent());
            }
        }
        decrypt(call, raw);
        return call;
    }

    private void decrypt(Call call, Map<String, String> raw) {
        String key = state.cryptoKey();
        if (state.startOps().contains(call.op)) {
            call.encrypted = true;
            for (Map.Entry<String, String> e : raw.entrySet()) {
                String clear = Crypto.decrypt(e.getValue(), key);
                call.params.put(e.getKey(), clear == null ? e.getValue() : clear);
            }
            String first = call.params.isEmpty() ? "" : call.params.values().iterator().next();
            call.replyKey = first == null || first.isEmpty() ? key : first;
            call.rowKey = first == null ? "" : first;
            stripTime(call.params);
            return;
        }
        String p = raw.containsKey("payroll_no") ? Crypto.decrypt(raw.get("payroll_no"), key) : null;
        if (p == null) {
            call.params.putAll(raw);
            return;
        }
        call.encrypted = true;
        call.replyKey = p.isEmpty() ? key : p;
        call.rowKey = p;
        Map<String, String> blobs = state.blobs();
        for (Map.Entry<String, String> e : raw.entrySet()) {
            String name = e.getKey();
            String value = e.getValue();
            String clear;
            if (name.equals("payroll_no")) {
                clear = p;
            } else if (blobs.containsKey(call.op) && (name.equals(blobs.get(call.op))
                    || name.equals("base64Json") || name.equals("base64Cdf"))) {
                clear = value;
            } else {
                clear = Crypto.decrypt(value, call.replyKey);
                if (clear == null) {
                    clear = Crypto.decrypt(value, key);
                }
                if (clear == null) {
                    clear = value;
                }
            }
            call.params.put(name, clear);
        }
        stripTime(call.params);
    }

    /** "<payroll>_<ddmmyyyyhhmmss>" becomes "<payroll>" in the fields that carry it. */
    private static void stripTime(Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase("payroll_no") && e.getValue() != null) {
                e.setValue(e.getValue().replaceFirst("_\\d{14}$", ""));
            }
        }
    }

    // ---------------------------------------------------------------- the data-driven table

    /**
     * An "ops" entry of a data file: {"store": name, "json": param} keeps what is submitted (the
     * request's fields, or the records of the JSON text in param) in the named list; "modes":
     * {key: {value: reply}} picks a reply (or, given as a list, the rows) by the test's switches; "rows": [..] or "@store" answers a
     * DataSet (filtered by "match": {field: template}); else "reply" is the one-string answer.
     * Templates take ${param} from the request and ${json:store} as the JSON text of a list.
     */
    @SuppressWarnings("unchecked")
    Object fromTable(String op, Map<String, String> params) {
        Map<String, Object> entry = (Map<String, Object>) state.ops.get(op);
        Object store = entry.get("store");
        if (store != null) {
            List<Map<String, Object>> list = state.store(store.toString());
            Object jsonParam = entry.get("json");
            if (jsonParam != null && params.get(jsonParam.toString()) != null) {
                Object parsed = Json.parse(params.get(jsonParam.toString()));
                for (Object o : parsed instanceof List ? (List<Object>) parsed : List.of(parsed)) {
                    if (o instanceof Map) {
                        list.add(new LinkedHashMap<>((Map<String, Object>) o));
                    }
                }
            } else {
                Map<String, Object> record = new LinkedHashMap<>(params);
                record.remove("token");
                list.add(record);
            }
        }
        Object modes = entry.get("modes");
        Object rows = entry.get("rows");
        if (modes instanceof Map) {
            for (Map.Entry<String, Object> m : ((Map<String, Object>) modes).entrySet()) {
                Object picked = ((Map<String, Object>) m.getValue()).get(state.mode(m.getKey()));
                if (picked instanceof List) {
                    rows = picked;
                    break;
                }
                if (picked != null) {
                    return fill(picked.toString(), params);
                }
            }
        }
        if (rows != null) {
            List<Map<String, Object>> source = rows instanceof String && rows.toString().startsWith("@")
                    ? state.store(rows.toString().substring(1)) : (List<Map<String, Object>>) rows;
            Map<String, Object> match = (Map<String, Object>) entry.getOrDefault("match", Map.of());
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, Object> row : source) {
                boolean keep = true;
                for (Map.Entry<String, Object> m : match.entrySet()) {
                    keep &= fill(String.valueOf(m.getValue()), params).equals(String.valueOf(row.get(m.getKey())));
                }
                if (keep) {
                    Map<String, String> filled = new LinkedHashMap<>();
                    row.forEach((k, v) -> filled.put(k, v == null ? "" : fill(String.valueOf(v), params)));
                    out.add(filled);
                }
            }
            return out;
        }
        return fill(String.valueOf(entry.getOrDefault("reply", "")), params);
    }

    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)}");

    String fill(String template, Map<String, String> params) {
        Matcher m = VAR.matcher(template);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            String value;
            if (name.startsWith("json:")) {
                value = Json.write(state.store(name.substring(5)));
            } else {
                value = params.get(name);
                if (value == null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        if (e.getKey().equalsIgnoreCase(name)) {
                            value = e.getValue();
                        }
                    }
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ---------------------------------------------------------------- reply

    @SuppressWarnings("unchecked")
    private String envelope(Call call, Object reply) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body><" + call.op + "Response xmlns=\"http://tempuri.org/\"><" + call.op + "Result>");
        if (reply instanceof List) {
            sb.append("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\""
                    + " xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">"
                    + "<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\"/></xs:schema>"
                    + "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
                    + " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
            List<Map<String, String>> rows = (List<Map<String, String>>) reply;
            if (!rows.isEmpty()) {
                sb.append("<NewDataSet xmlns=\"\">");
                int n = 0;
                for (Map<String, String> row : rows) {
                    sb.append("<Table diffgr:id=\"Table").append(n + 1).append("\" msdata:rowOrder=\"").append(n).append("\">");
                    for (Map.Entry<String, String> f : row.entrySet()) {
                        String value = f.getValue();
                        if (call.encrypted) {
                            value = Crypto.encrypt(value, f.getKey().equals("payroll_no") ? state.cryptoKey() : call.rowKey);
                        }
                        sb.append('<').append(f.getKey()).append('>').append(escape(value))
                                .append("</").append(f.getKey()).append('>');
                    }
                    sb.append("</Table>");
                    n++;
                }
                sb.append("</NewDataSet>");
            }
            sb.append("</diffgr:diffgram>");
        } else if (reply instanceof String[]) {
            // an array of strings (ArrayOfString), one element each
            for (String s : (String[]) reply) {
                sb.append("<string>").append(escape(call.encrypted ? Crypto.encrypt(s, call.replyKey) : s)).append("</string>");
            }
        } else {
            String text = reply == null ? "" : reply.toString();
            sb.append(escape(call.encrypted ? Crypto.encrypt(text, call.replyKey) : text));
        }
        sb.append("</").append(call.op).append("Result></").append(call.op).append("Response></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String name(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
    }

    private static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
