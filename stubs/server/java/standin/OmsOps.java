// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the OMS and
// SLOMS operations whose reply follows the request and what the app sent before in the run:
// - the crew's complaints (store "oms_complaints") less those closed (OMS_Complaint_Update_New),
//   consolidated into another (Consolidate_Complaints: the first listed is kept, the others become
//   its calls) or segregated (OMS_Seggregate_Calls); a complaint's calls are "oms_calls" (data) and
//   the complaints consolidated into it; its tab flag is the last one the app set;
// - Reorganise_Complaints_New names the complaints the app holds that are gone or changed, and all
//   of its open ones when they are out of route order (distance of each complaint's service point,
//   found by CO_ID in the OMS map's layer 2, from the crew's position); one with an update still to
//   send counts as neither; Get_Complaints_List_New then hands out the complaints the app does not
//   hold, in that route order;
// - the crew's list holds only the complaints of the regions it last signed in for (OMS_Authenticate_Crew_New),
//   a complaint's region being the last one it was moved to (Update_Region_Of_Complaint), and leaves out
//   complaints attached to an archived one (Attach_To_Archive); archived complaints of the complaint's
//   substation ("oms_archive"); fault and restoration types of a service status ("oms_fault_types",
//   "oms_restoration_types", by their STATUS codes);
// - the substation of a complaint, the LT network ("oms_lt_network", data) of a service point;
// - SLOMS: poles ("sloms_poles", data) by number prefix or substation, a pole's details, the shift
//   employees ("sloms_shift_employees", data) of a zone, a complaint search that leaves out
//   complaints already attended (SLOMS_Complaint_Update), with the unit it was last transferred to.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OmsOps {
    private OmsOps() {
    }

    static void register(State st, Map<String, SoapService.Handler> h) {
        h.put("Get_Complaints_List_New", p -> {
            Set<String> held = numbers(p.get("Complaints"));
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : routeOrder(st, current(st))) {
                if (!held.contains(c.get("COMPLAINT_NO"))) {
                    out.add(c);
                }
            }
            return out;
        });
        h.put("Reorganise_Complaints_New", p -> {
            st.store("oms_route_requests").add(new LinkedHashMap<>(p));
            Map<String, Map<String, String>> now = new LinkedHashMap<>();
            for (Map<String, String> c : current(st)) {
                now.put(c.get("COMPLAINT_NO"), c);
            }
            Set<String> closed = closed(st);
            List<String> out = new ArrayList<>();
            List<String> open = new ArrayList<>();
            String[] entries = String.valueOf(p.getOrDefault("Complaints_string", "")).split(",");
            Set<String> pending = new LinkedHashSet<>();
            for (String entry : entries) {
                if (entry.endsWith("$NA$NA")) {
                    pending.add(entry.split("\\$")[0]);
                }
            }
            for (String entry : entries) {
                String[] f = entry.split("\\$");
                if (f[0].isEmpty() || f.length < 3) {
                    continue;
                }
                Map<String, String> c = now.get(f[0]);
                if (f[1].equals("NA")) {
                    // an update the app still has to send stays until the server has it
                    if (closed.contains(f[0])) {
                        out.add(f[0]);
                    }
                } else if (pending.contains(f[0])) {
                    // its entry beside a pending update: neither open nor changed
                } else if (c == null || !c.get("NO_OF_CALLS").equals(f[1]) || !c.get("TAB_FLAG").equals(f[2])) {
                    out.add(f[0]);
                } else {
                    open.add(f[0]);
                }
            }
            List<String> route = new ArrayList<>();
            for (Map<String, String> c : routeOrder(st, new ArrayList<>(now.values()))) {
                if (open.contains(c.get("COMPLAINT_NO"))) {
                    route.add(c.get("COMPLAINT_NO"));
                }
            }
            if (!route.equals(open)) {
                out.addAll(open);
            }
            return out.toArray(new String[0]);
        });
        h.put("OMS_GetChildComplaints", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> c : calls(st, p.get("Complaint_no"), true)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("COMPLAINT_NO", c.get("COMPLAINT_NO"));
                row.put("TIME_RECEIVED", c.getOrDefault("TIME_RECEIVED", c.get("COMPLAINT_TIME")));
                row.put("NAME", c.get("NAME"));
                row.put("ADDRESS", c.get("ADDRESS"));
                out.add(row);
            }
            return out;
        });
        h.put("GetSubstationCodeFromComplaintNo", p -> {
            for (Map<String, Object> c : st.store("oms_complaints")) {
                if (String.valueOf(c.get("COMPLAINT_NO")).equals(p.get("complaintNo"))) {
                    return String.valueOf(c.get("SUBSTATION"));
                }
            }
            return "";
        });
        h.put("GetLTTrace", p -> {
            Map<String, Object> point = servicePoint(st, "OBJECTID", p.get("Co_id"));
            List<Map<String, String>> out = new ArrayList<>();
            if (point == null) {
                return out;
            }
            Set<String> keys = Set.of(String.valueOf(point.get("PILLARNUMBER")), String.valueOf(point.get("CURRENT_DT_SWITCH")));
            for (Map<String, Object> row : list(st.data.get("oms_lt_network"))) {
                if (row.values().stream().anyMatch(v -> keys.contains(String.valueOf(v)))) {
                    out.add(strings(row));
                }
            }
            return out;
        });

        h.put("OMS_App_Fault_GetFaultType", p -> forStatus(st, "oms_fault_types", p.get("sServiceStatusCode")));
        h.put("OMS_App_Fault_GetRestorationType", p -> forStatus(st, "oms_restoration_types", p.get("sServiceStatusCode")));
        h.put("Get_Archive_Complaints", p -> {
            String substation = "";
            for (Map<String, Object> c : st.store("oms_complaints")) {
                if (String.valueOf(c.get("COMPLAINT_NO")).equals(p.get("Complaint_no"))) {
                    substation = String.valueOf(c.get("SUBSTATION"));
                }
            }
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, Object> a : list(st.data.get("oms_archive"))) {
                if (String.valueOf(a.get("SUBSTATION")).equals(substation)) {
                    out.add(strings(a));
                }
            }
            return out;
        });

        h.put("SLOMS_getPoleNumbers", p -> {
            String asked = String.valueOf(p.getOrDefault("polenumber", "")).toUpperCase();
            List<String> out = new ArrayList<>();
            for (Map<String, Object> pole : list(st.data.get("sloms_poles"))) {
                String number = String.valueOf(pole.get("POLENUMBER"));
                if (!asked.isEmpty() && (number.toUpperCase().startsWith(asked)
                        || String.valueOf(pole.get("SUBSTATION")).equalsIgnoreCase(asked))) {
                    out.add(number);
                }
            }
            return String.join(",", out);
        });
        h.put("SLOMS_getPoleDetails", p -> {
            for (Map<String, Object> pole : list(st.data.get("sloms_poles"))) {
                if (String.valueOf(pole.get("POLENUMBER")).equalsIgnoreCase(p.get("polenumber"))) {
                    return String.valueOf(pole.get("DETAILS"));
                }
            }
            return "";
        });
        h.put("SLOMS_getPresentShiftEmployee", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, Object> e : list(st.data.get("sloms_shift_employees"))) {
                if (String.valueOf(e.get("ZONE")).equalsIgnoreCase(p.get("sZone"))) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("TABLE_NAME", "SHIFTEMPLOYEEINFO");
                    row.put("NAME", String.valueOf(e.get("NAME")));
                    row.put("PAYROLL_NO", String.valueOf(e.get("PAYROLL_NO")));
                    out.add(row);
                }
            }
            return out;
        });
        h.put("SLOMS_search_complaint_no", p -> {
            Set<String> attended = new LinkedHashSet<>();
            for (Map<String, Object> u : st.store("sloms_updates")) {
                String[] f = String.valueOf(u.get("data")).split("\\^");
                if (f.length > 1) {
                    attended.add(f[1]);
                }
            }
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, Object> c : st.store("sloms_complaints")) {
                String number = String.valueOf(c.get("RELC_COMPLAINT_NO"));
                if (number.equals(p.get("sComplaintNo")) && !attended.contains(number)) {
                    Map<String, String> row = strings(c);
                    for (Map<String, Object> t : st.store("sloms_transfers")) {
                        if (number.equals(t.get("complaint_no"))) {
                            row.put("UNIT", String.valueOf(t.get("zone")));
                        }
                    }
                    out.add(row);
                }
            }
            return out;
        });
    }

    /** The crew's complaints now: closed, consolidated and segregated ones left out; calls and tab flag as the app last set them. */
    private static List<Map<String, String>> current(State st) {
        Set<String> gone = closed(st);
        for (List<String> group : consolidations(st)) {
            gone.addAll(group.subList(1, group.size()));
        }
        gone.addAll(segregated(st));
        for (Map<String, Object> a : st.store("oms_archive_attachments")) {
            gone.add(String.valueOf(a.get("child_complaint_no")));
        }
        Set<String> regions = Set.of();
        for (Map<String, Object> login : st.store("oms_crew_logins")) {
            if ("1".equals(String.valueOf(login.get("flag")))) {
                regions = numbers(String.valueOf(login.get("Regions")));
            }
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, Object> record : st.store("oms_complaints")) {
            Map<String, String> c = strings(record);
            String number = c.get("COMPLAINT_NO");
            for (Map<String, Object> moved : st.store("oms_region_updates")) {
                if (number.equals(moved.get("Complaint_no"))) {
                    c.put("REGION", String.valueOf(moved.get("Region")));
                }
            }
            if (gone.contains(number) || !regions.isEmpty() && !regions.contains(c.get("REGION"))) {
                continue;
            }
            c.put("NO_OF_CALLS", String.valueOf(calls(st, number, true).size()));
            for (Map<String, Object> flag : st.store("oms_tab_flags")) {
                if (number.equals(flag.get("complaint_no"))) {
                    c.put("TAB_FLAG", String.valueOf(flag.get("flag")));
                }
            }
            out.add(c);
        }
        return out;
    }

    /** Rows (name, code) of a data list whose "STATUS" names the service status code. */
    private static List<Map<String, String>> forStatus(State st, String name, String code) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, Object> row : list(st.data.get(name))) {
            if (List.of(String.valueOf(row.get("STATUS")).split(",")).contains(code)) {
                Map<String, String> r = strings(row);
                r.remove("STATUS");
                out.add(r);
            }
        }
        return out;
    }

    /** The complaint itself, its own calls and the complaints consolidated into it, less the segregated ones. */
    private static List<Map<String, String>> calls(State st, String parent, boolean withItself) {
        Set<String> segregated = segregated(st);
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, Object> record : st.store("oms_complaints")) {
            if (withItself && String.valueOf(record.get("COMPLAINT_NO")).equals(parent)) {
                out.add(strings(record));
            }
        }
        for (Map<String, Object> call : list(st.data.get("oms_calls"))) {
            if (String.valueOf(call.get("PARENT")).equals(parent) && !segregated.contains(String.valueOf(call.get("COMPLAINT_NO")))) {
                out.add(strings(call));
            }
        }
        for (List<String> group : consolidations(st)) {
            if (group.get(0).equals(parent)) {
                for (String child : group.subList(1, group.size())) {
                    if (!segregated.contains(child)) {
                        out.addAll(calls(st, child, true));
                    }
                }
            }
        }
        return out;
    }

    private static Set<String> closed(State st) {
        Set<String> out = new LinkedHashSet<>();
        for (Map<String, Object> u : st.store("oms_complaint_updates")) {
            out.add(String.valueOf(u.get("complaintno")).split("\\$")[0]);
        }
        return out;
    }

    private static List<List<String>> consolidations(State st) {
        List<List<String>> out = new ArrayList<>();
        for (Map<String, Object> c : st.store("oms_consolidations")) {
            List<String> group = new ArrayList<>(numbers(String.valueOf(c.get("Complaint_nos"))));
            if (!group.isEmpty()) {
                out.add(group);
            }
        }
        return out;
    }

    private static Set<String> segregated(State st) {
        Set<String> out = new LinkedHashSet<>();
        for (Map<String, Object> s : st.store("oms_segregations")) {
            out.addAll(numbers(String.valueOf(s.get("Complaint_nos"))));
        }
        return out;
    }

    /** Complaint numbers of a list such as "'C1','C2'" or "C1,C2". */
    private static Set<String> numbers(String list) {
        Set<String> out = new LinkedHashSet<>();
        for (String n : String.valueOf(list).split(",")) {
            n = n.replace("'", "").trim();
            if (!n.isEmpty() && !n.equals("null")) {
                out.add(n);
            }
        }
        return out;
    }

    /** Nearest service point first, from the crew's last position (the order of the store when none was sent). */
    private static List<Map<String, String>> routeOrder(State st, List<Map<String, String>> complaints) {
        List<Map<String, Object>> positions = st.store("oms_route_requests");
        if (positions.isEmpty()) {
            return complaints;
        }
        Map<String, Object> last = positions.get(positions.size() - 1);
        double lat = number(last.get("Latitude"));
        double lon = number(last.get("Longitude"));
        List<Map<String, String>> out = new ArrayList<>(complaints);
        out.sort(Comparator.comparingDouble(c -> {
            Map<String, Object> point = servicePoint(st, "CO_ID", c.get("CO_ID"));
            if (point == null) {
                return Double.MAX_VALUE;
            }
            Map<?, ?> g = (Map<?, ?>) point.get("geometry");
            double dx = number(g.get("x")) - lon;
            double dy = number(g.get("y")) - lat;
            return dx * dx + dy * dy;
        }));
        return out;
    }

    /** A service point of the OMS map (layer 2): its attributes and its "geometry". */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> servicePoint(State st, String field, String value) {
        try {
            Map<String, Object> layer = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(
                    st.dataDir.resolve("features/arcgis_rest_services_OMS_MapServer_2.json")), StandardCharsets.UTF_8));
            for (Map<String, Object> f : list(layer.get("features"))) {
                Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) f.get("attributes"));
                if (String.valueOf(a.get(field)).equals(value)) {
                    a.put("geometry", f.get("geometry"));
                    return a;
                }
            }
        } catch (java.io.IOException e) {
            System.err.println("stand-in server: " + e);
        }
        return null;
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : List.of();
    }

    private static Map<String, String> strings(Map<String, Object> record) {
        Map<String, String> out = new LinkedHashMap<>();
        record.forEach((k, v) -> out.put(k, v == null ? "" : String.valueOf(v)));
        return out;
    }
}
