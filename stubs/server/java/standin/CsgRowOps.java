// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the Asset
// Care and ROW operations whose reply is computed from the request and from what the app sent before
// in the run: the ROW job list by job type, division and dates, a new intimation number each call,
// the session check against the token the log-in issued, an incident's details by its id, and the
// zone's projects with those created through PRN. The records come from data/csgtracking.json
// ("csg_incident_details", the store "csg_projects") and data/row.json ("row_jobs",
// "row_intimation_series").
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CsgRowOps {
    private CsgRowOps() {
    }

    @SuppressWarnings("unchecked")
    static void register(State st, Map<String, SoapService.Handler> h) {
        // ROW jobs of the job type and division created between the two dates (dd/MM/yyyy); a job's
        // dates are its age in days before today
        h.put("EASEGIS_ROW_GetData_GIS_MOB_OP", p -> {
            Date from = day(p.get("FROM_DATE"));
            Date to = day(p.get("TO_DATE"));
            List<Map<String, Object>> jobs = new ArrayList<>();
            for (Map<String, Object> job : (List<Map<String, Object>>) st.data.getOrDefault("row_jobs", List.of())) {
                int age = Integer.parseInt(String.valueOf(job.get("AGE_DAYS")));
                Date created = daysAgo(age);
                if (from != null && to != null && String.valueOf(job.get("JOB_TYPE")).equals(p.get("JOB_TYPE"))
                        && String.valueOf(job.get("DIVCODE")).equals(p.get("ZONE_CODE"))
                        && !created.before(from) && !created.after(to)) {
                    Map<String, Object> row = new LinkedHashMap<>(job);
                    row.put("AR_CRDAT", format(daysAgo(age + 3)));
                    row.put("PROJ_CRDAT", format(created));
                    jobs.add(row);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("status", jobs.isEmpty() ? "Failed" : "Success");
            reply.put("message", jobs.isEmpty() ? "No job found for the selected zone and dates" : "");
            reply.put("jobList", jobs);
            return Json.write(reply);
        });
        // a new number for each intimation, after the last one the server holds
        h.put("ROWAPP_GetIntimationno", p -> {
            Map<String, Object> series = (Map<String, Object>) st.data.get("row_intimation_series");
            List<Map<String, Object>> issued = st.store("row_intimation_numbers");
            int next = Integer.parseInt(String.valueOf(series.get("last"))) + issued.size() + 1;
            String number = series.get("prefix") + String.format("%04d", next);
            issued.add(Map.of("INTIMATIONNO", number, "unit", String.valueOf(p.get("unit"))));
            return number;
        });
        // a live session is the token the user's last log-in issued
        h.put("ValidateToken", p -> {
            Map<String, Object> u = StartFlow.user(st, p);
            String token = u == null || u.get("token") == null ? "" : u.get("token").toString();
            return !token.isEmpty() && token.equals(p.get("token")) ? "true" : "false";
        });
        // the incident of the id, with its details; "false" for an incident the server doesn't know
        h.put("CSG_Get_Incident_Details_Offline", p -> {
            Map<String, Object> extra = (Map<String, Object>) ((Map<String, Object>) st.data.getOrDefault("csg_incident_details", Map.of()))
                    .get(String.valueOf(p.get("csg_incident_id")));
            Map<String, Object> incidents = (Map<String, Object>) st.ops.get("CSG_Get_Incidents_Offline");
            for (Map<String, Object> row : (List<Map<String, Object>>) incidents.get("rows")) {
                if (extra != null && !"none".equals(st.mode("csg_details")) && row.get("CSG_INCIDENT_ID").equals(p.get("csg_incident_id"))) {
                    Map<String, Object> details = new LinkedHashMap<>(row);
                    details.putAll(extra);
                    return Json.write(List.of(details));
                }
            }
            return "false";
        });
        // PRN: the project gets the zone's next number; "exist" for a title the zone has already
        h.put("CSG_Create_project_New", p -> {
            List<Map<String, Object>> projects = st.store("csg_projects");
            List<Object> sent = (List<Object>) Json.parse(String.valueOf(p.get("jsonarray")));
            Map<String, Object> project = new LinkedHashMap<>((Map<String, Object>) sent.get(0));
            int count = 0;
            for (Map<String, Object> known : projects) {
                if (String.valueOf(known.get("ZONE")).equals(project.get("ZONE"))) {
                    if (String.valueOf(known.get("PROJECT_TITLE")).equalsIgnoreCase(String.valueOf(project.get("PROJECT_TITLE")))) {
                        return "exist";
                    }
                    count++;
                }
            }
            String number = "PRN-" + project.get("ZONE") + "-" + String.format("%04d", 200 + count + 1);
            project.put("PROJECT_NUMBER", number);
            projects.add(project);
            return number;
        });
        h.put("CSG_Get_Projects_list_New", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> project : st.store("csg_projects")) {
                if (String.valueOf(project.get("ZONE")).equals(p.get("zone"))) {
                    out.add(Map.of("PROJECT_NUMBER", project.get("PROJECT_NUMBER"), "PROJECT_TITLE", project.get("PROJECT_TITLE")));
                }
            }
            return Json.write(out);
        });
    }

    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return day(format(c.getTime()));
    }

    private static Date day(String text) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(String.valueOf(text));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
    }
}
