// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the
// enforcement (vigilance), PMP, Barcode App, Bill Distribution and face-check operations whose reply depends on the
// request and on what the app sent before in the run. Records come from the stores of
// data/vigilance.json ("vigi_leads", "fir_reports", "sir_records", "raid_logs", "mass_raid_entries") and
// data/qasa_pmp_barcode_bills.json ("barcode_stock", "replenishment_requests", "bill_mrus", "bill_cas", "bill_pod",
// "pmp_visits", "face_registrations"), and the
// users of data/start.json.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
        // a replenishment request: its items (requests store) and the stock of their materials,
        // EQBS (material_serial) # REPLREQ (item_request_material_text_qty_unit_from_to, '&' a row) # STOCK
        h.put("getReplenishment_Request", p -> {
            List<List<String>> eqbs = List.of(new ArrayList<>(), new ArrayList<>());
            List<List<String>> items = new ArrayList<>();
            List<List<String>> stock = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                items.add(new ArrayList<>());
                stock.add(new ArrayList<>());
            }
            String[] itemKeys = {"ITEM", "REQUEST", "MATERIAL", "DESCRIPTION", "QUANTITY", "UNIT", "FROM", "TO"};
            for (Map<String, Object> r : st.store("replenishment_requests")) {
                if (String.valueOf(r.get("REQUEST")).equals(p.get("ReplenismentRequest"))) {
                    for (int i = 0; i < itemKeys.length; i++) {
                        items.get(i).add(String.valueOf(r.get(itemKeys[i])));
                    }
                    for (Map<String, Object> s : st.store("barcode_stock")) {
                        if (s.get("MATERIAL").equals(r.get("MATERIAL"))) {
                            eqbs.get(0).add(String.valueOf(s.get("MATERIAL")));
                            eqbs.get(1).add(String.valueOf(s.get("SERIAL")));
                            Object[] row = {"", "", s.get("MATERIAL"), r.get("QUANTITY"), s.get("BIN"), s.get("BATCH"), s.get("BARCODE"), s.get("PLANT")};
                            for (int i = 0; i < row.length; i++) {
                                stock.get(i).add(String.valueOf(row[i]));
                            }
                        }
                    }
                }
            }
            if (items.get(0).isEmpty()) {
                return "Invalid Request Number";
            }
            List<String> itemParts = new ArrayList<>();
            items.forEach(part -> itemParts.add(String.join("&", part)));
            List<String> stockParts = new ArrayList<>();
            stock.forEach(part -> stockParts.add(part.stream().allMatch(String::isEmpty) ? "," : String.join(",", part)));
            return String.join(",", eqbs.get(0)) + "_" + String.join(",", eqbs.get(1)) + "#" + String.join("_", itemParts)
                    + "#" + String.join("_", stockParts);
        });
        // the stock rows of the bin asked: twelve sections (location$store$barcode$...$bin$-$-), rows joined by '&'
        h.put("displayReplenishment_Request_Bin", p -> {
            String[] keys = {"STORE", "BARCODE", "MATERIAL", "DESCRIPTION", "QUANTITY", "UNIT", "BATCH", "PLANT", "BIN"};
            List<List<String>> sections = new ArrayList<>();
            for (int i = 0; i < keys.length + 3; i++) {
                sections.add(new ArrayList<>());
            }
            for (Map<String, Object> s : st.store("barcode_stock")) {
                if (String.valueOf(s.get("BIN")).equalsIgnoreCase(p.get("bin"))) {
                    sections.get(0).add(p.get("location"));
                    for (int i = 0; i < keys.length; i++) {
                        sections.get(i + 1).add(String.valueOf(s.get(keys[i])));
                    }
                    sections.get(10).add("-");
                    sections.get(11).add("-");
                }
            }
            List<String> out = new ArrayList<>();
            sections.forEach(section -> out.add(String.join("&", section)));
            return sections.get(0).isEmpty() ? "nodata" : String.join("$", out);
        });
        // Bill Distribution: the MRUs of the bill boy who asks, their CAs (same cycle and book) with the
        // status of their last proof of delivery ("1" delivered, "0" not), and the MRU's counts of those
        h.put("BDTS_Get_MRU_CA_List", p -> {
            List<Map<String, Object>> mrus = new ArrayList<>();
            List<Map<String, Object>> cas = new ArrayList<>();
            for (Map<String, Object> m : st.store("bill_mrus")) {
                if (!String.valueOf(m.get("payroll_no")).equals(p.get("payroll_no"))) {
                    continue;
                }
                int[] counts = new int[2];
                for (Map<String, Object> c : st.store("bill_cas")) {
                    if (c.get("cycle").equals(m.get("cycle")) && c.get("book").equals(m.get("book"))) {
                        Map<String, Object> ca = new LinkedHashMap<>(c);
                        for (Map<String, Object> pod : st.store("bill_pod")) {
                            if (String.valueOf(pod.get("CANo")).equals(ca.get("caNo"))) {
                                ca.put("BDStatus", pod.get("BDStatus"));
                            }
                        }
                        counts[0] += "1".equals(ca.get("BDStatus")) ? 1 : 0;
                        counts[1] += "0".equals(ca.get("BDStatus")) ? 1 : 0;
                        cas.add(ca);
                    }
                }
                Map<String, Object> mru = new LinkedHashMap<>(m);
                mru.put("deliveredBills", String.valueOf(counts[0]));
                mru.put("notDeliveredBills", String.valueOf(counts[1]));
                mrus.add(mru);
            }
            if (mrus.isEmpty()) {
                return "false";
            }
            Map<String, Object> reply = new LinkedHashMap<>(st.store("bill_masters").get(0));
            reply.put("MRU", mrus);
            reply.put("CA", cas);
            return Json.write(reply);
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
        // the raid team: the names of the zone asked
        h.put("VigilanceTeam", p -> {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> m : team(st)) {
                if (String.valueOf(m.get("ZONE")).equalsIgnoreCase(p.get("zone"))) {
                    names.add(String.valueOf(m.get("NAME")));
                }
            }
            return names.isEmpty() ? "no data" : String.join(",", names);
        });
        // mass raid: an entry is kept with its time; its ID is its place in the run's list (from 101)
        h.put("SubmitMassRaidData_New", p -> {
            Map<String, Object> entry = new LinkedHashMap<>(p);
            entry.put("DATE", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
            st.store("mass_raid_entries").add(entry);
            return "true";
        });
        // the raid table: a head sees every entry with its user, others their own ("$" and the asker's role)
        h.put("getVigilanceMassRaidData", p -> {
            Map<String, Object> asker = member(st, p.get("payroll"));
            if (asker == null) {
                return "access denied";
            }
            List<String> rows = new ArrayList<>();
            List<Map<String, Object>> entries = st.store("mass_raid_entries");
            for (int i = 0; i < entries.size(); i++) {
                if ("HEAD".equals(asker.get("ROLE")) || String.valueOf(entries.get(i).get("payroll_no")).equals(p.get("payroll"))) {
                    rows.add(raidRow(st, entries.get(i), i));
                }
            }
            return rows.isEmpty() ? "no data" : String.join("&", rows) + "$" + asker.get("ROLE");
        });
        h.put("getMassRaidSingleData", p -> {
            List<Map<String, Object>> entries = st.store("mass_raid_entries");
            for (int i = 0; i < entries.size(); i++) {
                if (String.valueOf(101 + i).equals(p.get("mrID"))) {
                    return raidRow(st, entries.get(i), i);
                }
            }
            return "false";
        });
        // logs: the asker's active log, then the others that are not merged; a merge leaves its log out
        h.put("VigilanceGetActiveLog", p -> {
            String own = null;
            List<String> others = new ArrayList<>();
            for (Map<String, Object> log : st.store("raid_logs")) {
                if (!String.valueOf(log.get("MERGED_INTO")).isEmpty()) {
                    continue;
                }
                if (String.valueOf(log.get("PAYROLL")).equals(p.get("PayrollNo"))) {
                    own = String.valueOf(log.get("LOG_NO"));
                } else {
                    others.add(log.get("LOG_NO") + "," + log.get("DATE") + "," + log.get("TEAM") + "," + log.get("ACTIVITY")
                            + "," + log.get("UNIT") + "," + log.get("AREA") + "," + log.get("TYPE"));
                }
            }
            return own == null ? "No Active Log" : others.isEmpty() ? "no data" : own + "$" + String.join("&", others);
        });
        h.put("VigilanceMergeLog", p -> {
            for (Map<String, Object> log : st.store("raid_logs")) {
                if (String.valueOf(log.get("LOG_NO")).equals(p.get("LOG_ID"))) {
                    log.put("MERGED_INTO", p.get("ActiveLog"));
                    return "true";
                }
            }
            return "false";
        });
        // active log report: each log not merged, with its entries and those of the logs merged into it
        h.put("VigilanceGetLogReport", p -> {
            List<String> rows = new ArrayList<>();
            for (Map<String, Object> log : st.store("raid_logs")) {
                if (String.valueOf(log.get("MERGED_INTO")).isEmpty()) {
                    int count = 0;
                    for (Map<String, Object> e : st.store("mass_raid_entries")) {
                        Map<String, Object> of = raidLog(st, e.get("log_no"));
                        count += of != null && (of == log || log.get("LOG_NO").equals(of.get("MERGED_INTO"))) ? 1 : 0;
                    }
                    rows.add(log.get("LOG_NO") + "," + log.get("DATE") + "," + log.get("TEAM") + "," + count);
                }
            }
            return rows.isEmpty() ? "no data" : "Log,Date,Team,Entries$" + String.join("&", rows);
        });
        // monthly report: the month's entries by the unit of their log
        h.put("MassRaidReport", p -> {
            Map<String, double[]> units = new LinkedHashMap<>();
            for (Map<String, Object> e : st.store("mass_raid_entries")) {
                try {
                    Date when = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(String.valueOf(e.get("DATE")));
                    Map<String, Object> log = raidLog(st, e.get("log_no"));
                    if (log != null && new SimpleDateFormat("MMM-yyyy", Locale.ENGLISH).format(when).equalsIgnoreCase(p.get("month") + "-" + p.get("year"))) {
                        double[] sums = units.computeIfAbsent(String.valueOf(log.get("UNIT")), k -> new double[3]);
                        sums[0]++;
                        sums[1] += Double.parseDouble(String.valueOf(e.get("direct_sup_amp_load")));
                        sums[2] += Double.parseDouble(String.valueOf(e.get("kg_wire")));
                    }
                } catch (ParseException | NumberFormatException ex) {
                    // an entry without a date or numbers is left out
                }
            }
            List<String> rows = new ArrayList<>();
            units.forEach((unit, sums) -> rows.add(unit + "," + number(sums[0]) + "," + number(sums[1]) + "," + number(sums[2])));
            return rows.isEmpty() ? "no data" : "Unit,Raids,Direct supply (amp),Wire (kg)$" + String.join("&", rows);
        });
        // load list: the devices of the latest SIR kept for the CA number asked
        h.put("populateLoadList", p -> {
            Object devices = null;
            for (Map<String, Object> s : st.store("sir_records")) {
                if (String.valueOf(s.get("CA_NUMBER")).equals(p.get("ca_number")) && s.get("loadListModelArrayList") != null) {
                    devices = s.get("loadListModelArrayList");
                }
            }
            return devices instanceof List && !((List<?>) devices).isEmpty() ? Json.write(devices) : "nodata";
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

    /** The vigilance team: getVigidigiteam's rows. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> team(State st) {
        return (List<Map<String, Object>>) ((Map<String, Object>) st.ops.get("getVigidigiteam")).get("rows");
    }

    private static Map<String, Object> member(State st, String payroll) {
        for (Map<String, Object> m : team(st)) {
            if (String.valueOf(m.get("PAYROLL")).equals(payroll)) {
                return m;
            }
        }
        return null;
    }

    private static Map<String, Object> raidLog(State st, Object logNo) {
        for (Map<String, Object> log : st.store("raid_logs")) {
            if (String.valueOf(log.get("LOG_NO")).equals(String.valueOf(logNo))) {
                return log;
            }
        }
        return null;
    }

    /** user,meter/pillar,amp,wire,date,ID of one mass raid entry. */
    private static String raidRow(State st, Map<String, Object> e, int index) {
        Map<String, Object> user = member(st, String.valueOf(e.get("payroll_no")));
        return (user == null ? e.get("payroll_no") : user.get("NAME")) + "," + e.get("meter_pillar_no") + ","
                + e.get("direct_sup_amp_load") + "," + e.get("kg_wire") + "," + e.get("DATE") + "," + (101 + index);
    }

    private static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
