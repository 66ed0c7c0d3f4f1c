// Stand-in for the app's servers (SOAP web services, chat bot): a plain stand-in. This part answers
// the operations of VMS, Travelling Tracker, SCADA, the chat bot and the performance dashboard whose
// reply depends on a request field or on what was submitted before. The records come from
// data/vehicles_dashboards.json: the stores "vms_vehicles" and "tt_records", and its
// "vehicles_dashboards" entry {"byParam": {op: {"param": name, "replies": {value: reply, "*": reply}}}}.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class VehicleTravelDashboardOps {
    private VehicleTravelDashboardOps() {
    }

    @SuppressWarnings("unchecked")
    static void register(State st, Map<String, SoapService.Handler> h) {
        // VMS: "vehicle,type,model,make,year,fuel,driver,cleaner&..."; an assignment updates the list
        h.put("getVMSDriverDetails", p -> {
            List<String> rows = new ArrayList<>();
            for (Map<String, Object> v : st.store("vms_vehicles")) {
                rows.add(v.get("vehicle") + "," + v.get("type") + "," + v.get("model") + "," + v.get("make") + ","
                        + v.get("year") + "," + v.get("fuel") + "," + v.get("driver") + "," + v.get("cleaner"));
            }
            return rows.isEmpty() ? "no data" : String.join("&", rows);
        });
        h.put("updateDriverCleaner", p -> {
            for (Map<String, Object> v : st.store("vms_vehicles")) {
                if (String.valueOf(v.get("vehicle")).equals(p.get("vehicleno"))) {
                    if (!String.valueOf(p.get("drivername")).startsWith("---")) v.put("driver", p.get("drivername"));
                    if (!String.valueOf(p.get("cleanername")).startsWith("---")) v.put("cleaner", p.get("cleanername"));
                    return "true";
                }
            }
            return "false";
        });
        // Travelling Tracker: JSON lists of the travel records; the head's action sets their status
        h.put("TT_getSubordinateList", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> sub : st.store("tt_subordinates")) {
                Map<String, Object> row = new java.util.LinkedHashMap<>(sub);
                int pending = 0;
                for (Map<String, Object> r : st.store("tt_records")) {
                    if (String.valueOf(r.get("GET_PAYROLL_NO")).equals(sub.get("GET_PAYROLL_NO")) && "PENDING".equals(r.get("STATUS"))) {
                        pending++;
                    }
                }
                row.put("PENDING_COUNT", pending);
                out.add(row);
            }
            return out.isEmpty() ? "false" : Json.write(out);
        });
        h.put("TT_Details", p -> travels(st, null, null));
        h.put("TT_Details_GET", p -> travels(st, p.get("GET_PAYROLL_NO"), null));
        h.put("TT_PendingWithApproverList", p -> travels(st, p.get("GET_payroll_no"), "PENDING"));
        h.put("TT_HEAD_Update_Data", p -> {
            for (Map<String, Object> r : st.store("tt_records")) {
                if (String.valueOf(r.get("SRNO")).equals(p.get("SRNO"))) {
                    r.put("STATUS", p.get("STATUS"));
                    r.put("HEAD_ACTION_DATE", p.get("HEAD_ACTION_DATE"));
                    return "true";
                }
            }
            return "false";
        });
        h.put("TT_HEAD_MULTIPLE_Update_Data", p -> {
            boolean any = false;
            for (Map<String, Object> r : st.store("tt_records")) {
                if (String.valueOf(r.get("GET_PAYROLL_NO")).equals(p.get("GET_PAYROLL_NO")) && "PENDING".equals(r.get("STATUS"))) {
                    r.put("STATUS", "APPROVED");
                    r.put("HEAD_ACTION_DATE", p.get("HEAD_ACTION_DATE"));
                    any = true;
                }
            }
            return any ? "true" : "false";
        });
        // replies chosen by one request field (the op names as first read; the replies as now read)
        for (String op : byParam(st).keySet()) {
            h.put(op, p -> {
                Map<String, Object> spec = (Map<String, Object>) byParam(st).get(op);
                Map<String, Object> replies = (Map<String, Object>) spec.get("replies");
                Object reply = replies.get(String.valueOf(p.get(String.valueOf(spec.get("param")))));
                String text = String.valueOf(reply != null ? reply : replies.getOrDefault("*", ""));
                for (Map.Entry<String, String> f : p.entrySet()) {
                    text = text.replace("${" + f.getKey() + "}", String.valueOf(f.getValue()));
                }
                return text;
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> byParam(State st) {
        Object own = st.data.get("vehicles_dashboards");
        return own == null ? Map.of()
                : (Map<String, Object>) ((Map<String, Object>) own).getOrDefault("byParam", Map.of());
    }

    private static String travels(State st, String payroll, String status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : st.store("tt_records")) {
            if ((payroll == null || String.valueOf(r.get("GET_PAYROLL_NO")).equals(payroll))
                    && (status == null || status.equals(r.get("STATUS")))) {
                out.add(r);
            }
        }
        return out.isEmpty() ? "false" : Json.write(out);
    }
}
