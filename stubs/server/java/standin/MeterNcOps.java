// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the MTD and
// New Connection operations whose reply depends on the request: the MTD status lists of a date range,
// an order found by its number, and the nearest meter's validation, cycle / book / service,
// substation-pillar list, the customers of its COID and their arrears per CA. The records are the
// stores of data/meterreading_mtd_newconnection.json: "mtd_acceptance", "mtd_downloading",
// "nc_orders", "nc_meters" (meter, COID, cycle, book, service, substation-pillar list) and
// "nc_customers" (the CAs of each COID with their arrears).
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class MeterNcOps {
    private MeterNcOps() {
    }

    static void register(State st, Map<String, SoapService.Handler> h) {
        // MTD: the meters whose date (dd/MM/yyyy) lies from FromDate to ToDate; "false" for none
        h.put("MTD_Search_Acceptance_List", p -> inRange(st.store("mtd_acceptance"), "METER_ACCEPTANCE_DATE", p));
        h.put("MTD_Search_Download_List", p -> inRange(st.store("mtd_downloading"), "METER_DOWNLOADING_DATE", p));
        // the reader's MRUs of the round (store "mr_mru_round"), each at its first meter, with its meters
        // and those whose reading reached the server (Meter_StoreData, meter number first in meter_data)
        h.put("get_MRULocation", p -> {
            Map<String, Map<String, String>> mrus = new LinkedHashMap<>();
            for (Map<String, Object> m : st.store("mr_mru_round")) {
                if (!String.valueOf(m.get("PAYROLL")).equals(p.get("payroll"))) {
                    continue;
                }
                Map<String, String> row = mrus.computeIfAbsent(String.valueOf(m.get("MRU_NO")), k -> new LinkedHashMap<>(Map.of(
                        "ACTIVE_MRU", k, "PAYROLL", p.get("payroll"), "LAST_SYNC_DATE", String.valueOf(m.get("MRU_DATE")),
                        "LATITUDE", String.valueOf(m.get("LATITUDE")), "LONGITUDE", String.valueOf(m.get("LONGITUDE")),
                        "TOTAL_METERS", "0", "METER_READING_TAKEN", "0", "METER_READING_EMPTY", "0", "MRU_DATE", String.valueOf(m.get("MRU_DATE")))));
                boolean read = st.store("meter_readings").stream()
                        .anyMatch(r -> String.valueOf(r.get("meter_data")).startsWith(m.get("MTRNO") + "^"));
                row.merge("TOTAL_METERS", "1", MeterNcOps::plus);
                row.merge("METER_READING_TAKEN", read ? "1" : "0", MeterNcOps::plus);
                row.put("PENDING_METER", String.valueOf(Integer.parseInt(row.get("TOTAL_METERS")) - Integer.parseInt(row.get("METER_READING_TAKEN"))));
            }
            return new ArrayList<>(mrus.values());
        });
        // a TPC reading: kept (store "tpc_updates") when the meter is one of the reader's (store "tpc_meters")
        h.put("TPC_Update_Meter_Submit", p -> {
            for (Map<String, Object> m : st.store("tpc_meters")) {
                if (String.valueOf(m.get("MTR_RDR_PAYROLL")).equals(p.get("payroll_no"))
                        && String.valueOf(m.get("TPC_MTRNO")).replaceFirst("^0+", "").equals(String.valueOf(p.get("tpc_meter_no")).replaceFirst("^0+", ""))) {
                    Map<String, Object> update = new LinkedHashMap<>(p);
                    update.remove("token");
                    st.store("tpc_updates").add(update);
                    return "true";
                }
            }
            return "false";
        });
        h.put("NEW_CON_Search_OrderNo", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> order : st.store("nc_orders")) {
                if (String.valueOf(order.get("ORDER_NO")).equals(String.valueOf(p.get("sOrderNo")).trim())) {
                    found.add(order);
                }
            }
            return found.isEmpty() ? "false" : Json.write(found);
        });
        // the orders of the role asked that the phone does not hold yet (sOrderNo: the numbers it holds, comma
        // separated, empty for none), a list that may be empty (the order history redraws its list on a list
        // only): an engineer's those assigned to him, a head's those an engineer submitted (an APPLICATION_STATUS);
        // asked with no role (the history's look-up), the order sOrderNo, "false" for none
        h.put("NEW_CON_getNewConnDetails", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            if (p.get("user_type") == null) {
                Map<String, Object> order = order(st, String.valueOf(p.get("sOrderNo")).trim());
                return order == null ? "false" : Json.write(List.of(order));
            }
            List<String> onPhone = List.of(String.valueOf(p.get("sOrderNo")).split(","));
            for (Map<String, Object> order : ordersOf(st, p)) {
                if (!onPhone.contains(String.valueOf(order.get("ORDER_NO")))) {
                    out.add(order);
                }
            }
            return Json.write(out);
        });
        // the phone's orders (sOrderNo) that a head has decided on (HEAD_SUBMIT_DATE)
        h.put("NEW_CON_Refresh", p -> {
            List<String> onPhone = List.of(String.valueOf(p.get("sOrderNo")).split(","));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> order : st.store("nc_orders")) {
                if (onPhone.contains(String.valueOf(order.get("ORDER_NO"))) && order.get("HEAD_SUBMIT_DATE") != null) {
                    out.add(order);
                }
            }
            return out.isEmpty() ? "false" : Json.write(out);
        });
        // the numbers of the role's orders that hold the text asked
        h.put("NEW_CON_Search_OrderNo_List", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> order : ordersOf(st, p)) {
                if (String.valueOf(order.get("ORDER_NO")).contains(String.valueOf(p.get("sOrderNo")).trim())) {
                    out.add(Map.of("ORDER_NO", order.get("ORDER_NO")));
                }
            }
            return out.isEmpty() ? "false" : Json.write(out);
        });
        // the engineer's survey: an order already stored takes the fields sent, a new one is added; either is
        // then submitted to the head (PENDING BY HEAD, as the app marks it on the phone)
        h.put("NEW_CON_InsertData", p -> {
            Object parsed = Json.parse(p.get("jsonarray"));
            for (Object o : parsed instanceof List ? (List<?>) parsed : List.of(parsed)) {
                Map<String, Object> sent = (Map<String, Object>) o;
                Map<String, Object> order = order(st, sent.get("ORDER_NO"));
                if (order == null) {
                    order = new LinkedHashMap<>();
                    st.store("nc_orders").add(order);
                }
                order.putAll(sent);
                order.put("APPLICATION_STATUS", "PENDING BY HEAD");
                order.put("ORDER_STATUS", "PENDING BY HEAD");
            }
            return "true";
        });
        // the head's decisions: each order takes its status, reason and date
        h.put("NEW_CON_Update_Head_Status", p -> {
            Object parsed = Json.parse(p.get("jsonarray"));
            for (Object o : parsed instanceof List ? (List<?>) parsed : List.of(parsed)) {
                decide(st, (Map<String, Object>) o);
            }
            return "true";
        });
        h.put("NEW_CON_Validate_Meter_No_1", p -> {
            Map<String, Object> m = meter(st, p.get("sMeter_No"));
            return m == null ? "false*Meter " + p.get("sMeter_No") + " not found" : "true*Meter validated*COID" + m.get("COID");
        });
        h.put("NEW_CON_getCycle_Book_Service", p -> {
            Map<String, Object> m = meter(st, p.get("sMeter_No"));
            return m == null ? "error" : m.get("CYCLE") + "*" + m.get("BOOK") + "*" + m.get("SERVICE");
        });
        h.put("NEW_CON_getSubstation_Pillar_PillarType", p -> {
            Map<String, Object> m = meter(st, p.get("sMeter_No"));
            return m == null ? "false" : String.valueOf(m.get("SS_PILLAR_PILLARTYPE"));
        });
        h.put("NEW_CON_getCOID_Customers_Information", p -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, Object> c : customers(st, p.get("sMeterNo1"))) {
                Map<String, String> row = new LinkedHashMap<>();
                c.forEach((k, v) -> row.put(k, String.valueOf(v)));
                rows.add(row);
            }
            return rows;
        });
        // the CAs of the meter's COID that owe money, "CA <no> Rs <amount>" each
        h.put("NEW_CON_getArrears_Information", p -> {
            List<String> arrears = new ArrayList<>();
            for (Map<String, Object> c : customers(st, p.get("sMeterNo1"))) {
                if (Double.parseDouble(String.valueOf(c.get("CUSTOMER_AMOUNT"))) > 0) {
                    arrears.add("CA " + c.get("CA_NO") + " Rs " + c.get("CUSTOMER_AMOUNT"));
                }
            }
            return arrears.isEmpty() ? "No arrears" : String.join(",", arrears);
        });
    }

    private static Map<String, Object> order(State st, Object orderNo) {
        for (Map<String, Object> order : st.store("nc_orders")) {
            if (String.valueOf(order.get("ORDER_NO")).equals(String.valueOf(orderNo))) {
                return order;
            }
        }
        return null;
    }

    private static void decide(State st, Map<String, Object> decision) {
        Map<String, Object> order = order(st, decision.get("ORDER_NO"));
        if (order != null) {
            order.putAll(decision);
            order.put("ORDER_STATUS", decision.get("APPLICATION_STATUS"));
        }
    }

    private static List<Map<String, Object>> ordersOf(State st, Map<String, String> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : st.store("nc_orders")) {
            boolean head = "HEAD".equals(p.get("user_type"));
            if (head ? order.get("APPLICATION_STATUS") != null && !"".equals(order.get("APPLICATION_STATUS"))
                    : String.valueOf(order.get("ASSIGNED_TO")).equals(p.get("payroll_no"))) {
                out.add(order);
            }
        }
        return out;
    }

    private static String plus(String a, String b) {
        return String.valueOf(Integer.parseInt(a) + Integer.parseInt(b));
    }

    private static Map<String, Object> meter(State st, String meterNo) {
        for (Map<String, Object> m : st.store("nc_meters")) {
            if (String.valueOf(m.get("METER_NO")).equalsIgnoreCase(String.valueOf(meterNo).trim())) {
                return m;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> customers(State st, String meterNo) {
        Map<String, Object> m = meter(st, meterNo);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.store("nc_customers")) {
            if (m != null && String.valueOf(m.get("COID")).equals(String.valueOf(c.get("COID")))) {
                out.add(c);
            }
        }
        return out;
    }

    private static String inRange(List<Map<String, Object>> rows, String dateField, Map<String, String> p) {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        List<Map<String, Object>> out = new ArrayList<>();
        try {
            Date from = f.parse(p.get("FromDate"));
            Date to = f.parse(p.get("ToDate"));
            for (Map<String, Object> r : rows) {
                Date d = f.parse(String.valueOf(r.get(dateField)));
                if (!d.before(from) && !d.after(to)) {
                    out.add(r);
                }
            }
        } catch (ParseException e) {
            return "false";
        }
        return out.isEmpty() ? "false" : Json.write(out);
    }
}
