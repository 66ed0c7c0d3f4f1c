// Stand-in for the app's servers (SOAP web services, chat bot): a plain stand-in. This part answers
// the operations of VMS, Travelling Tracker, SCADA, the EA tool, the chat bot and the performance
// dashboard whose reply depends on a request field or on what was submitted before. The records come
// from data/vehicles_dashboards.json: the stores "vms_vehicles" and "tt_records", the EA tool's
// "energy_audit" (a division's clusters, a cluster's substations, a substation's service points),
// the CMT critical cases "cmt_critical", and its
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
                for (Map<String, Object> r : travelRecords(st)) {
                    if (String.valueOf(r.get("GET_PAYROLL_NO")).equals(sub.get("GET_PAYROLL_NO")) && "PENDING".equals(r.get("STATUS"))) {
                        pending++;
                    }
                }
                row.put("PENDING_COUNT", pending);
                out.add(row);
            }
            return out.isEmpty() ? "false" : Json.write(out);
        });
        h.put("TT_Details", p -> travels(st, p.get("payroll_no"), null, p));
        h.put("TT_Details_GET", p -> travels(st, p.get("GET_PAYROLL_NO"), null, p));
        h.put("TT_PendingWithApproverList", p -> travels(st, p.get("GET_payroll_no"), "PENDING", p));
        h.put("TT_HEAD_Update_Data", p -> {
            for (Map<String, Object> r : travelRecords(st)) {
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
            for (Map<String, Object> r : travelRecords(st)) {
                if (String.valueOf(r.get("GET_PAYROLL_NO")).equals(p.get("GET_PAYROLL_NO")) && "PENDING".equals(r.get("STATUS"))) {
                    r.put("STATUS", "APPROVED");
                    r.put("HEAD_ACTION_DATE", p.get("HEAD_ACTION_DATE"));
                    any = true;
                }
            }
            return any ? "true" : "false";
        });
        // EA tool: "a,b" of the division's clusters; "substation_cluster,..." of the clusters sent;
        // "service points$loss$lat:lon,..." of each substation sent, ";" between substations
        h.put("GetClusterName", p -> {
            List<String> clusters = energyAudit(st, "clusters", p.get("sZone"));
            return clusters.isEmpty() ? "No record found" : String.join(",", clusters);
        });
        h.put("EAApp_GetClusterSubstation", p -> {
            List<String> rows = new ArrayList<>();
            for (String cluster : String.valueOf(p.get("sClusternames")).split(",")) {
                for (Object substation : energyAudit(st, "substations", cluster.trim())) {
                    rows.add(substation + "_" + cluster.trim());
                }
            }
            return rows.isEmpty() ? "false" : String.join(",", rows);
        });
        h.put("EAApp_GetServicepoint", p -> {
            List<String> rows = new ArrayList<>();
            for (String entry : String.valueOf(p.get("sSubstationnamesWithClusterName")).split(",")) {
                String substation = entry.contains("_") ? entry.substring(0, entry.lastIndexOf('_')) : entry;
                Object points = energyAuditMap(st, "servicepoints").get(substation.trim());
                if (points != null) {
                    rows.add(String.valueOf(points));
                }
            }
            return rows.isEmpty() ? "false" : String.join(";", rows);
        });
        // CMT critical cases: all of them ("All"), or the one whose ZLDP number is the name sent
        h.put("CMTCriticalDash", p -> {
            List<String> rows = new ArrayList<>();
            for (Object row : (List<Object>) st.data.getOrDefault("cmt_critical", List.of())) {
                if ("All".equals(p.get("name")) || String.valueOf(row).startsWith(p.get("name") + "^")) {
                    rows.add(String.valueOf(row));
                }
            }
            return rows.isEmpty() ? "false" : String.join("&", rows);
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

    @SuppressWarnings("unchecked")
    private static Map<String, Object> energyAuditMap(State st, String part) {
        Map<String, Object> ea = (Map<String, Object>) st.data.getOrDefault("energy_audit", Map.of());
        return (Map<String, Object>) ea.getOrDefault(part, Map.of());
    }

    @SuppressWarnings("unchecked")
    private static List<String> energyAudit(State st, String part, String key) {
        return (List<String>) energyAuditMap(st, part).getOrDefault(String.valueOf(key), List.of());
    }

    /** "dd/MM/yyyy" (of a date or of a "dd/MM/yyyy HH:mm:ss" time) as yyyyMMdd, for comparing. */
    private static String day(Object date) {
        String d = String.valueOf(date);
        return d.length() < 10 ? "" : d.substring(6, 10) + d.substring(3, 5) + d.substring(0, 2);
    }

    /**
     * The travel records; a GET_ACTION_DATE of the data file written "-N HH:mm:ss" is N days before
     * today (so the records stay in the app's default "last seven days").
     */
    private static List<Map<String, Object>> travelRecords(State st) {
        List<Map<String, Object>> records = st.store("tt_records");
        for (Map<String, Object> r : records) {
            String date = String.valueOf(r.get("GET_ACTION_DATE"));
            if (date.startsWith("-")) {
                java.time.LocalDate on = java.time.LocalDate.now().minusDays(Long.parseLong(date.substring(1, date.indexOf(' '))));
                r.put("GET_ACTION_DATE", on.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) + date.substring(date.indexOf(' ')));
            }
        }
        return records;
    }

    /** The travel records of the payroll, in the request's FromDate..ToDate, of the status (null: any). */
    private static String travels(State st, String payroll, String status, Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : travelRecords(st)) {
            String on = day(r.get("GET_ACTION_DATE"));
            String from = day(p.get("FromDate"));
            String to = day(p.get("ToDate"));
            if (String.valueOf(r.get("GET_PAYROLL_NO")).equals(payroll)
                    && (from.isEmpty() || on.compareTo(from) >= 0) && (to.isEmpty() || on.compareTo(to) <= 0)
                    && (status == null || status.equals(r.get("STATUS")))) {
                out.add(r);
            }
        }
        return out.isEmpty() ? "false" : Json.write(out);
    }
}
