// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the
// enforcement (vigilance), PMP, Barcode App and face-check operations whose reply depends on the
// request and on what the app sent before in the run. Records come from the stores of
// data/vigilance.json ("vigi_leads", "fir_reports", "sir_records") and
// data/qasa_pmp_barcode_bills.json ("barcode_stock", "pmp_visits", "face_registrations"), and the
// users of data/start.json.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FieldOps {
    private FieldOps() {
    }

    @SuppressWarnings("unchecked")
    static void register(State st, Map<String, SoapService.Handler> h) {
        // Barcode App: the stores' log-in takes the user's directory password
        h.put("AuthenticateMoblieUser_Mobile_Barcode", p -> {
            Map<String, Object> u = st.users.get(String.valueOf(p.get("username")));
            String password = u == null ? "" : String.valueOf(u.getOrDefault("password", ""));
            return !password.isEmpty() && password.equals(p.get("password")) ? "true" : "false";
        });
        // location$store$barcode$material$description$quantity$unit$batch$plant$bin$-$- of the scanned package
        h.put("displayReplenishment_Request_Barcode", p -> {
            for (Map<String, Object> s : st.store("barcode_stock")) {
                if (String.valueOf(s.get("BARCODE")).equals(p.get("barcode"))) {
                    return p.get("location") + "$" + s.get("STORE") + "$" + s.get("BARCODE") + "$" + s.get("MATERIAL") + "$"
                            + s.get("DESCRIPTION") + "$" + s.get("QUANTITY") + "$" + s.get("UNIT") + "$" + s.get("BATCH") + "$"
                            + s.get("PLANT") + "$" + s.get("BIN") + "$-$-";
                }
            }
            return "nodata";
        });
        // PMP: the visits posted for one CA number
        h.put("PMP_Get_Visit_History", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : st.store("pmp_visits")) {
                if (String.valueOf(v.get("CA_NUMBER")).equals(p.get("sCA_Number"))) {
                    out.add(v);
                }
            }
            return out.isEmpty() ? "false" : Json.write(out);
        });
        // face checks: a match is the image last registered for that payroll number
        SoapService.Handler face = p -> {
            Object registered = null;
            for (Map<String, Object> r : st.store("face_registrations")) {
                if (String.valueOf(r.get("payroll_no")).equals(p.get("payroll_no"))) {
                    registered = r.get("strImageData");
                }
            }
            boolean match = registered != null && !String.valueOf(registered).isEmpty()
                    && registered.equals(p.get("strImageData"));
            return "[{\"ERROR_DESC\":\"" + (match ? "MATCH FOUND" : "NO MATCH FOUND") + "\"}]";
        };
        h.put("FaceConfirmation", face);
        h.put("FaceConfirmationAttendance", face);
        // FIR: an order that already has an FIR or police complaint is refused (the reply is the field's error)
        h.put("vigi_digi_FIRValidateOrderNo", p -> {
            for (Map<String, Object> f : st.store("fir_reports")) {
                for (String order : String.valueOf(f.get("ORDER_NO")).split(",")) {
                    if (order.trim().equals(p.get("sOrderNo"))) {
                        return "Order already registered in " + f.get("ACTION_TYPE") + " " + f.get("SRNO") + ".";
                    }
                }
            }
            return "true";
        });
        // leads: an upload (head's assignment, AO's action) changes the leads that the next download gives
        h.put("vigi_digi", p -> {
            Object parsed = Json.parse(String.valueOf(p.get("jsonarray")));
            for (Object o : parsed instanceof List ? (List<Object>) parsed : List.of()) {
                Map<String, Object> sent = (Map<String, Object>) o;
                st.store("vigi_digi_uploads").add(new LinkedHashMap<>(sent));
                for (Map<String, Object> lead : st.store("vigi_leads")) {
                    if (String.valueOf(lead.get("LEAD_ORDERNO")).equals(String.valueOf(sent.get("LEAD_ORDERNO")))) {
                        for (Map.Entry<String, Object> f : sent.entrySet()) {
                            if (lead.containsKey(f.getKey()) && !f.getKey().equals("SRNO")) {
                                lead.put(f.getKey(), f.getValue());
                            }
                        }
                    }
                }
            }
            return "true";
        });
        h.put("getVigidigiDetails", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, Object> lead : st.store("vigi_leads")) {
                Map<String, String> row = new LinkedHashMap<>();
                lead.forEach((k, v) -> row.put(k, v == null ? "" : String.valueOf(v)));
                rows.add(row);
            }
            return rows;
        });
        // SIRs: those of the officer who asks
        h.put("populateSIR", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> s : st.store("sir_records")) {
                if (String.valueOf(s.get("MOBILE_PAYROLL_NO")).equals(p.get("MOBILE_PAYROLL_NO"))) {
                    out.add(s);
                }
            }
            return out.isEmpty() || "none".equals(st.mode("sir_data")) ? "nodata" : Json.write(out);
        });
    }
}
