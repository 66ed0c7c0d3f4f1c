// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the LTP2
// operations whose reply is computed from the request: the meters the server knows are those of
// data/ltptwo.json's orders (LT2_NEW_AND_SUBORDER_DETAILS, every list of it: CO_ID, METER_NO,
// OLD_METER_NO) and of its MRUs (LTP2_Fetch_MRU: CON_OBJ, MTRNO).
// - checkMeterWithinSameCOID(meter_no, user_coid): "true" when the meter is one of that COID's;
// - GetMeterCountfromCOID(sCOID): the number of the COID's meters where it has more than one, else "false";
// - LT2_reorganise_orders(order_nos): the phone's orders that the order download no longer hands out
//   (the list the test's switch picks), as rows {ORDER_NO, OPERATION = "DELETE"};
// - LT2_NEW_AND_SUBORDER_DETAILS(payroll_no, OrderList): the orders the switch picks, of that payroll,
//   less those of the OrderList; the orders submitted in the run are handed out again as plain rows
//   (the app drops its orders once an upload is taken and gets them back here for its history).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LtpTwoOps {
    private LtpTwoOps() {
    }

    static void register(State st, Map<String, SoapService.Handler> h) {
        h.put("checkMeterWithinSameCOID", p ->
                String.valueOf(meters(st, String.valueOf(p.get("user_coid"))).contains(String.valueOf(p.get("meter_no")).trim())));
        h.put("GetMeterCountfromCOID", p -> {
            int count = meters(st, String.valueOf(p.get("sCOID"))).size();
            return count > 1 ? String.valueOf(count) : "false";
        });
        h.put("LT2_NEW_AND_SUBORDER_DETAILS", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, Object> order : orders(st, true)) {
                Map<String, String> row = new LinkedHashMap<>();
                order.forEach((k, v) -> row.put(k, v == null ? "" : String.valueOf(v)));
                rows.add(row);
            }
            return IncOps.notSubmitted(st, rows, p, null);
        });
        h.put("LT2_reorganise_orders", p -> {
            Set<String> handedOut = new LinkedHashSet<>();
            for (Map<String, Object> row : orders(st, true)) {
                handedOut.add(String.valueOf(row.get("ORDER_NO")));
            }
            List<Map<String, String>> out = new ArrayList<>();
            for (String order : String.valueOf(p.get("order_nos")).split(",")) {
                order = order.replace("'", "").trim();
                if (!order.isEmpty() && !order.equals("0") && !handedOut.contains(order)) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("ORDER_NO", order);
                    row.put("OPERATION", "DELETE");
                    out.add(row);
                }
            }
            return out;
        });
    }

    /** The meter numbers of one COID. */
    private static Set<String> meters(State st, String coid) {
        Set<String> meters = new LinkedHashSet<>();
        for (Map<String, Object> row : orders(st, false)) {
            if (coid.equals(row.get("CO_ID")) || coid.equals(row.get("SAP_COID"))) {
                for (String field : new String[] {"METER_NO", "OLD_METER_NO"}) {
                    Object meter = row.get(field);
                    if (meter != null && !meter.toString().isEmpty()) {
                        meters.add(meter.toString());
                    }
                }
            }
        }
        for (Map<String, Object> row : rows(st, "LTP2_Fetch_MRU")) {
            if (coid.equals(row.get("CON_OBJ"))) {
                meters.add(String.valueOf(row.get("MTRNO")));
            }
        }
        return meters;
    }

    /** The download's orders: those the current switch picks, or (current = false) every list of them. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orders(State st, boolean current) {
        Map<String, Object> entry = (Map<String, Object>) st.ops.get("LT2_NEW_AND_SUBORDER_DETAILS");
        List<Map<String, Object>> out = new ArrayList<>(rows(st, "LT2_NEW_AND_SUBORDER_DETAILS"));
        Map<String, Object> modes = (Map<String, Object>) entry.getOrDefault("modes", Map.of());
        for (Map.Entry<String, Object> m : modes.entrySet()) {
            for (Map.Entry<String, Object> list : ((Map<String, Object>) m.getValue()).entrySet()) {
                if (list.getValue() instanceof List && current && list.getKey().equals(st.mode(m.getKey()))) {
                    return (List<Map<String, Object>>) list.getValue();
                }
                if (list.getValue() instanceof List && !current) {
                    out.addAll((List<Map<String, Object>>) list.getValue());
                }
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(State st, String op) {
        Map<String, Object> entry = (Map<String, Object>) st.ops.get(op);
        return (List<Map<String, Object>>) entry.getOrDefault("rows", List.of());
    }
}
