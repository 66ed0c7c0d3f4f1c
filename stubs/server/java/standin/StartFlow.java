// Stand-in for the app's servers (SOAP web services, ArcGIS feature services, chat bot): a plain
// stand-in. This part holds the start-flow operations that keep state between calls: the server
// address and pin, payroll check, device registration, OTP, PIN, log-in and session token, module
// access, PIN change and reset, SIM re-bind, panic alert, clear-data permission. The users, the
// messages shown to them and the access lists come from data/start.json; what the app submits
// changes the user records for the run. The reply formats are the ones the app's screens parse.
package standin;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

/**
 * Registers the start-flow SOAP operations into the handler map h. Each handler is a lambda over
 * the request parameters p that finds the user by payroll number through user(), reads and changes
 * that user's record in State, and answers with the delimited text the app parses. Per-user lists
 * fall back to the module files' top-level entries, and msg() falls back to the key itself when no
 * "messages" entry was loaded.
 */
final class StartFlow {
    private static final SecureRandom RANDOM = new SecureRandom();

    private StartFlow() {
    }

    static void register(State st, Map<String, SoapService.Handler> h) {
        h.put("Get_APP_Urls", p -> "true&" + st.config("serverAddress"));
        h.put("EaseGIS_RequestGSP", p -> st.pin);
        h.put("EaseGIS_Verify_Login_Status", p -> registered(user(st, p)) ? "True" : "False");
        h.put("EaseGIS_Verify_Payroll_No", p -> {
            Map<String, Object> u = user(st, p);
            if (u == null) {
                return "false|" + msg(st, "unknown_payroll");
            }
            return "true|" + (get(u, "password").isEmpty() ? "false" : "true") + "|" + get(u, "mobile") + "|"
                    + get(u, "ads") + "|" + get(u, "otp_typing");
        });
        h.put("Register_Mobile_User", p -> {
            Map<String, Object> u = user(st, p);
            if (u == null) {
                return msg(st, "unknown_payroll");
            }
            if (get(u, "password").isEmpty() || !get(u, "password").equals(p.get("password"))) {
                return "false";
            }
            if ("false".equals(get(u, "roaming"))) {
                return "sendmail," + get(u, "name") + "," + get(u, "department");
            }
            String who = "," + get(u, "name") + "," + get(u, "mobile") + "," + get(u, "otp_typing");
            String imei = nz(p.get("IMEI_NO"));
            if (!get(u, "imei").isEmpty() && !imei.isEmpty() && !get(u, "imei").equals(imei)) {
                return "Already register from different device" + who;
            }
            return "true" + who;
        });
        // No SMS is sent from here. The text is only appended to the "sms" store. When it mentions
        // an OTP, a five-digit code from 10000 to 99999 replaces the text and is kept in st.otps
        // under both the payroll and the mobile number, so lastOtp() and otpMatches() accept
        // either key.
        h.put("EaseGIS_RequestSMS", p -> {
            String text = nz(p.get("smsText"));
            if (text.toLowerCase().contains("otp")) {
                String otp = String.valueOf(10000 + RANDOM.nextInt(90000));
                st.otps.put(nz(p.get("payroll_no")), otp);
                st.otps.put(nz(p.get("mobileNo")), otp);
                text = "Your Ease GIS OTP is : " + otp;
            }
            st.store("sms").add(Map.of("mobileNo", nz(p.get("mobileNo")), "text", text));
            return "true";
        });
        h.put("EaseGIS_AuthenticateOTP", p -> {
            if (!otpMatches(st, p)) {
                return "invalid";
            }
            Map<String, Object> u = user(st, p);
            if (u != null) {
                u.put("mobile_verified", true);
            }
            return "true";
        });
        h.put("EaseGIS_Verify_OTP", p -> {
            Map<String, Object> u = user(st, p);
            if (u == null) {
                return msg(st, "unknown_payroll");
            }
            if (!otpMatches(st, p)) {
                return msg(st, "wrong_otp");
            }
            u.put("password", nz(p.get("password")));
            return "true";
        });
        h.put("Register_Mobile_Login_Pin", p -> {
            Map<String, Object> u = user(st, p);
            if (u == null || nz(p.get("Pin")).isEmpty()) {
                return "false";
            }
            u.put("pin", p.get("Pin"));
            u.put("imei", nz(p.get("IMEI_NO")));
            u.put("sim", nz(p.get("SIM_NO")));
            u.put("uuid", nz(p.get("UUID")));
            u.put("device", nz(p.get("Device_brand_name")) + " " + nz(p.get("Device_model_name")));
            u.put("registered", true);
            u.put("force_pin_change", false);
            return "true," + get(u, "offline_access");
        });
        h.put("Mobile_Login_Using_Pin_New", p -> {
            Map<String, Object> u = user(st, p);
            if (!registered(u)) {
                return msg(st, "not_registered");
            }
            if (!get(u, "sim").isEmpty() && !get(u, "sim").equals(nz(p.get("SIM_NO")))) {
                return "Invalid Sim Card";
            }
            // the fingerprint screen sends "*****" in place of the PIN: the phone has checked the finger
            if (!get(u, "pin").equals(p.get("Pin")) && !"*****".equals(p.get("Pin"))) {
                return msg(st, "wrong_pin");
            }
            if ("true".equals(get(u, "force_pin_change"))) {
                return "true,0,1";
            }
            String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
            u.put("token", token);
            return "true,0,0," + get(u, "screenshot") + "," + get(u, "offline_access") + ","
                    + String.join(",", list(st, u, "login_access")) + "," + token;
        });
        h.put("EaseGIS_ModuleAccess", p -> {
            Map<String, Object> u = user(st, p);
            if (!registered(u) || get(u, "token").isEmpty() || !get(u, "token").equals(p.get("token"))) {
                return "false";
            }
            return String.join("^", list(st, u, "tiles"));
        });
        h.put("Check_User_Session", p -> {
            Map<String, Object> u = user(st, p);
            // a test may end the sessions on the server's side (as signing in elsewhere or an administrator does)
            if (u != null && "ended".equals(st.mode("session"))) {
                u.put("token", "");
            }
            return registered(u) && !get(u, "token").isEmpty() && get(u, "token").equals(p.get("token")) ? "true" : "false";
        });
        h.put("Forget_Pin_Request", p -> {
            Map<String, Object> u = user(st, p);
            if (!registered(u)) {
                return msg(st, "not_registered");
            }
            u.put("force_pin_change", true);
            st.store("pin_requests").add(Map.of("payroll_no", nz(p.get("payroll_no"))));
            return "true";
        });
        h.put("Change_Mobile_Login_Pin", p -> {
            Map<String, Object> u = user(st, p);
            if (!registered(u)) {
                return msg(st, "not_registered");
            }
            if (!get(u, "pin").equals(p.get("old_pin"))) {
                return msg(st, "wrong_old_pin");
            }
            u.put("pin", nz(p.get("new_pin")));
            u.put("force_pin_change", false);
            return "true";
        });
        h.put("Update_User_Details", p -> {
            Map<String, Object> u = user(st, p);
            if (u == null) {
                return "false";
            }
            for (String key : new String[] {"pin", "imei", "sim", "uuid", "token"}) {
                u.put(key, "");
            }
            u.put("registered", false);
            return "true";
        });
        h.put("Login_PanicData", p -> {
            Map<String, Object> u = null;
            String imei = nz(p.get("imei_no"));
            for (Map<String, Object> candidate : st.users.values()) {
                if (!imei.isEmpty() && imei.equals(get(candidate, "imei"))) {
                    u = candidate;
                }
            }
            if (u == null && registered(user(st, p))) {
                u = user(st, p);
            }
            if (u == null) {
                return "NOT REGISTERED";
            }
            if (!nz(p.get("phoneno")).isEmpty()) {
                u.put("panic_phones", p.get("phoneno"));
            }
            if (!nz(p.get("email")).isEmpty()) {
                u.put("panic_emails", p.get("email"));
            }
            if (!"ismobile_emailpresent".equals(p.get("remarks"))) {
                st.store("panic").add(new java.util.LinkedHashMap<>(p));
            }
            String phones = get(u, "panic_phones");
            String mails = get(u, "panic_emails");
            return get(u, "name") + "/" + (phones.isEmpty() ? "phone no not present" : phones) + "/"
                    + (mails.isEmpty() ? "mail not present" : mails);
        });
        h.put("EaseGIS_ClearData", p -> {
            // the app names no user here: the server's own setting decides, a named user's flag first
            Map<String, Object> u = user(st, p);
            return "true".equals(String.valueOf(u != null ? u.get("clear_data") : st.data.get("clear_data"))) ? "true" : "false";
        });
    }

    /** The user named by the request: payroll, Payroll_no or payroll_no, in that order. */
    static Map<String, Object> user(State st, Map<String, String> p) {
        for (String key : new String[] {"payroll", "Payroll_no", "payroll_no"}) {
            String payroll = nz(p.get(key)).trim();
            if (!payroll.isEmpty()) {
                return st.users.get(payroll);
            }
        }
        return null;
    }

    private static boolean otpMatches(State st, Map<String, String> p) {
        String otp = nz(p.get("otpStr"));
        return !otp.isEmpty() && (otp.equals(st.otps.get(nz(p.get("payroll_no")))) || otp.equals(st.otps.get(nz(p.get("mobileNo")))));
    }

    private static boolean registered(Map<String, Object> u) {
        return u != null && "true".equals(get(u, "registered"));
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(State st, Map<String, Object> u, String key) {
        Object v = u.containsKey(key) ? u.get(key) : st.data.get(key);
        return v == null ? List.of() : (List<String>) v;
    }

    @SuppressWarnings("unchecked")
    private static String msg(State st, String key) {
        Object messages = st.data.get("messages");
        return messages == null ? key : String.valueOf(((Map<String, Object>) messages).get(key));
    }

    private static String get(Map<String, Object> u, String key) {
        Object v = u.get(key);
        return v == null ? "" : v.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
