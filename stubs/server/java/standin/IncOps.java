// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the
// Business Process operations whose reply is computed from the request and what the app sent
// before: the order download (the orders not yet submitted, each with its ORDER_DISTANCE from the
// last position the app sent; a sub-order row, fields S_*, goes as it is), the re-sequencing (the
// pending orders, when the position changed), a sub-order upload (confirmed by order and premises),
// and a meter's CO-ID (data/inc.json "inc_meter_coids"; a meter of a service with no recovery
// order in the download is refused). The older flow's download (INC_RCV_NEW_AND_SUBORDER_DETAILS)
// gives the payroll's orders (field PAYROLL) but those of the OrderList the phone still keeps and
// those submitted in the run; LTP2's download (LtpTwoOps) leaves out only those of the OrderList. The
// order history is the payroll's past orders (field PAYROLL) and the orders it submitted in the run; the
// assigned stock carries the used / rejected marks the app sent (kept for the run); an order's
// remarks are its download row's ORDER_REMARKS.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IncOps {
    private static final String DOWNLOAD = "INC_RCV_NEW_AND_SUBORDER_DETAILS_NEW_DISTANCE_T02";

    private IncOps() {
    }

    static void register(State st, Map<String, SoapService.Handler> h) {
        h.put("INC_RCV_NEW_AND_SUBORDER_DETAILS", p ->
                notSubmitted(st, rows(st, "INC_RCV_NEW_AND_SUBORDER_DETAILS", "rows"), p, "inc_orders_submitted"));
        h.put("RCV_PENDING_SUBMIT_HIST_DETAILS", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> row : rows(st, "RCV_PENDING_SUBMIT_HIST_DETAILS", "rows")) {
                if (row.get("PAYROLL").equals(p.get("payroll_no"))) {
                    out.add(row);
                }
            }
            for (String store : new String[] {"inc_orders_submitted", "inc_wap_orders_submitted"}) {
                for (Map<String, Object> sent : st.store(store)) {
                    Map<String, String> order = order(st, String.valueOf(sent.get("ORDER_NO")));
                    if (!String.valueOf(sent.get("payroll_no")).equals(p.get("payroll_no")) || order == null) {
                        continue;
                    }
                    Map<String, String> row = new LinkedHashMap<>();
                    for (String f : new String[] {"ORDER_NO", "ORDER_TYPE", "PLANNER_GROUP", "ACTIVITY_TYPE"}) {
                        row.put(f, String.valueOf(sent.get(f)));
                    }
                    row.put("MOBILE_TRANSACTION_DATE_NEW", String.valueOf(sent.get("MOBILE_TRANS_DATE")));
                    row.put("OLD_MTR_RDG_MODE", String.valueOf(sent.getOrDefault("OLD_RDG_MODE", "M")));
                    row.put("OVERDUE_AMOUNT", order.get("OVERDUE_AMOUNT"));
                    row.put("NAME", order.get("NAME"));
                    row.put("SERIAL_NO", order.get("METER_NO"));
                    row.put("MRU", order.get("MRU"));
                    row.put("PRIORITY", order.get("PRIORITY"));
                    row.put("ADDRESS", order.get("PADDRESS"));
                    row.put("CONTRACT_ACC_NO", order.get("CONTRACT_ACC_NO"));
                    row.put("TELEPHONE_NO", order.get("TELEPHONE_NO"));
                    row.put("CO_ID", order.get("CO_ID"));
                    row.put("REASON_FOR_PENDING", "NA");
                    out.add(row);
                }
            }
            return out;
        });
        h.put("INC_RCV_Get_Order_Remarks", p -> {
            Map<String, String> order = order(st, p.getOrDefault("order_no", ""));
            return order == null ? "" : order.getOrDefault("ORDER_REMARKS", "");
        });
        h.put("getAssignedMetersSealsCards", p -> {
            // each mark the app sends: number,used,rejected,reason[,reading]; records joined with ^
            Map<String, String[]> marks = new LinkedHashMap<>();
            for (String list : new String[] {"assigned_meters", "assigned_seals", "assigned_materials"}) {
                for (String mark : p.getOrDefault(list, "").split("\\^")) {
                    String[] f = mark.split(",", -1);
                    if (f.length >= 3) {
                        Map<String, Object> kept = new LinkedHashMap<>();
                        kept.put("NO", f[0]);
                        kept.put("IS_USED", f[1]);
                        kept.put("IS_REJECTED", f[2]);
                        st.store("inc_stock_marks").add(kept);
                    }
                }
            }
            for (Map<String, Object> kept : st.store("inc_stock_marks")) {
                marks.put(String.valueOf(kept.get("NO")), new String[] {String.valueOf(kept.get("IS_USED")), String.valueOf(kept.get("IS_REJECTED"))});
            }
            Object none = ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) st.ops.get("getAssignedMetersSealsCards")).get("modes"))
                    .get("assigned_stock")).get(st.mode("assigned_stock"));
            if (none instanceof String) {
                return none;
            }
            List<Map<String, String>> out = rows(st, "getAssignedMetersSealsCards", "rows");
            for (Map<String, String> row : out) {
                String[] mark = marks.get(row.getOrDefault("METER_NO", row.get("SEAL_NUMBER")));
                if (mark != null) {
                    row.put("IS_USED", mark[0]);
                    row.put("IS_REJECTED", mark[1]);
                }
            }
            return out;
        });
        if (!st.ops.containsKey(DOWNLOAD)) {
            return;
        }
        h.put(DOWNLOAD, p -> {
            Map<String, Object> last = lastPosition(st, p.get("payroll_no"));
            List<Map<String, String>> out = new ArrayList<>();
            List<String> submitted = new ArrayList<>();
            for (Map<String, Object> order : st.store("inc_wap_orders_submitted")) {
                submitted.add(String.valueOf(order.get("ORDER_NO")));
            }
            for (Map<String, String> row : rows(st, DOWNLOAD, "rows")) {
                if (submitted.contains(row.get("ORDER_NO"))) {
                    continue;
                }
                if (!row.containsKey("ORDER_NO")) {
                    out.add(row);
                    continue;
                }
                row.put("ORDER_DISTANCE", last == null ? "0" : String.valueOf(Math.round(metres(
                        toDouble(last.get("latitude")), toDouble(last.get("longitude")),
                        toDouble(row.get("DISC_LATITUDE")), toDouble(row.get("DISC_LONGITUDE"))))));
                out.add(row);
            }
            return out;
        });
        h.put("reorganise_orders", p -> {
            String lat = p.getOrDefault("latitude", "");
            String lon = p.getOrDefault("longitude", "");
            Map<String, Object> last = lastPosition(st, p.get("payroll_no"));
            List<Map<String, String>> out = new ArrayList<>();
            if (lat.isEmpty() || lon.isEmpty()
                    || (last != null && lat.equals(last.get("latitude")) && lon.equals(last.get("longitude")))) {
                return out;
            }
            Map<String, Object> position = new LinkedHashMap<>();
            position.put("payroll_no", p.get("payroll_no"));
            position.put("latitude", lat);
            position.put("longitude", lon);
            st.store("inc_positions").add(position);
            // the pending orders are handed back, so the app drops them and downloads them again
            // with their distances from the new position
            for (String no : p.getOrDefault("pending_order_nos", "").split(",")) {
                if (!no.trim().isEmpty() && !no.trim().equals("0")) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("ORDER_NO", no.trim());
                    row.put("OPERATION", "");
                    out.add(row);
                }
            }
            return out;
        });
        h.put("INC_RCV_SUBORDER_DATA", p -> {
            String[] fields = p.getOrDefault("SUB_ORDERS", "").split(",", -1);
            Map<String, Object> record = new LinkedHashMap<>(p);
            st.store("inc_sub_orders_submitted").add(record);
            return fields.length < 2 ? "false" : "true," + fields[1] + "," + fields[fields.length - 1];
        });
        h.put("GetMeterCOID", p -> {
            Object coids = st.data.get("inc_meter_coids");
            Object coid = coids instanceof Map ? ((Map<?, ?>) coids).get(p.getOrDefault("meterno", "").trim()) : null;
            for (Map<String, String> row : rows(st, DOWNLOAD, "rows")) {
                if ("RCV".equals(row.get("PLANNER_GROUP")) && row.get("CO_ID").equals(coid)) {
                    return coid;
                }
            }
            return "false";
        });
    }

    /**
     * The rows of the payroll asked (a row without PAYROLL is everyone's), less the orders (a
     * sub-order by its S_ORDER_NO) of the request's OrderList and those of the submitted store (if any).
     */
    static List<Map<String, String>> notSubmitted(State st, List<Map<String, String>> rows, Map<String, String> p, String store) {
        List<String> leftOut = new ArrayList<>();
        for (String no : p.getOrDefault("OrderList", "").split(",")) {
            leftOut.add(no.replace("'", "").trim());
        }
        for (Map<String, Object> order : store == null ? List.<Map<String, Object>>of() : st.store(store)) {
            leftOut.add(String.valueOf(order.get("ORDER_NO")));
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            String order = row.getOrDefault("ORDER_NO", row.get("S_ORDER_NO"));
            if (!leftOut.contains(order) && row.getOrDefault("PAYROLL", p.get("payroll_no")).equals(p.get("payroll_no"))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The download row (either flow's, any switch's list) of an order, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> order(State st, String orderNo) {
        for (String op : new String[] {DOWNLOAD, "INC_RCV_NEW_AND_SUBORDER_DETAILS"}) {
            List<Object> lists = new ArrayList<>(List.of(rows(st, op, "rows")));
            Object modes = ((Map<String, Object>) st.ops.get(op)).get("modes");
            for (Object m : modes instanceof Map ? ((Map<String, Object>) modes).values() : List.of()) {
                lists.addAll(((Map<String, Object>) m).values());
            }
            for (Object list : lists) {
                for (Object row : list instanceof List ? (List<Object>) list : List.of()) {
                    if (orderNo.equals(String.valueOf(((Map<String, Object>) row).get("ORDER_NO")))) {
                        Map<String, String> out = new LinkedHashMap<>();
                        ((Map<String, Object>) row).forEach((k, v) -> out.put(k, v == null ? "" : String.valueOf(v)));
                        return out;
                    }
                }
            }
        }
        return null;
    }

    /** The rows (or, with a test switch that names a list, that list) of an ops entry's key. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> rows(State st, String op, String key) {
        Map<String, Object> entry = (Map<String, Object>) st.ops.get(op);
        Object rows = entry.get(key);
        Object modes = entry.get("modes");
        if (key.equals("rows") && modes instanceof Map) {
            for (Map.Entry<String, Object> m : ((Map<String, Object>) modes).entrySet()) {
                Object picked = ((Map<String, Object>) m.getValue()).get(st.mode(m.getKey()));
                if (picked instanceof List) {
                    rows = picked;
                }
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Object r : rows instanceof List ? (List<Object>) rows : List.of()) {
            Map<String, String> row = new LinkedHashMap<>();
            ((Map<String, Object>) r).forEach((k, v) -> row.put(k, v == null ? "" : String.valueOf(v)));
            out.add(row);
        }
        return out;
    }

    private static Map<String, Object> lastPosition(State st, String payroll) {
        Map<String, Object> last = null;
        for (Map<String, Object> position : st.store("inc_positions")) {
            if (String.valueOf(position.get("payroll_no")).equals(String.valueOf(payroll))) {
                last = position;
            }
        }
        return last;
    }

    private static double toDouble(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
