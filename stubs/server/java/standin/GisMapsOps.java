// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the GIS maps
// part's operations whose reply depends on a request field (the deluge map's layer, the pumps' owner):
// data/gismaps.json's entry {"gismaps_by_param": {op: {"param": name, "replies": {value: reply, "*": reply}}}}.
package standin;

import java.util.Map;

final class GisMapsOps {
    private GisMapsOps() {
    }

    @SuppressWarnings("unchecked")
    static void register(State st, Map<String, SoapService.Handler> h) {
        Object table = st.data.get("gismaps_by_param");
        if (!(table instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> op : ((Map<String, Object>) table).entrySet()) {
            Map<String, Object> entry = (Map<String, Object>) op.getValue();
            h.put(op.getKey(), p -> {
                Map<String, Object> replies = (Map<String, Object>) entry.get("replies");
                Object reply = replies.get(String.valueOf(p.get(String.valueOf(entry.get("param")))));
                return String.valueOf(reply != null ? reply : replies.getOrDefault("*", ""));
            });
        }
    }
}
