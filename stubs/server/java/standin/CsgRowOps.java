// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the Asset
// Care and ROW operations whose reply is computed from the request and from what the app sent before
// in the run: the ROW job list by job type, division and dates, a new intimation number each call,
// the session check against the token the log-in issued, an incident's details by its id, and the
// zone's projects with those created through PRN and its sites with those created (SRN, offline),
// the cable fault's sections and joint types by voltage, the zone's sites with the posting persons
// sent, an incident's revisits with those sent, and a ROW job's intimations (those the server holds
// and those sent) with their PDFs and details. The records come from data/csgtracking.json
// ("csg_incident_details", "csg_sections", "csg_joint_types", "csg_view_site", the stores
// "csg_projects" and "csg_sites") and data/row.json ("row_jobs", "row_intimation_series", the
// stores "row_intimations" and "row_surfaces").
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
        // cable fault sections of the voltage: the section ends whose name holds the typed text,
        // and the ends the chosen one leads to (HT ends carry their switch id in parentheses)
        h.put("CSG_Get_SectionFROM_live", p -> sections(st, p.get("voltage"), null, p.get("prefixText"), "FROM", "SECTION_FROM"));
        h.put("CSG_Get_SectionTO", p -> sections(st, p.get("voltage"), p.get("prefixTextStart"), p.get("prefixText"), "TO", "SECTION_TO"));
        h.put("CSG_Get_JOINTTYPE", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object type : (List<Object>) ((Map<String, Object>) st.data.get("csg_joint_types")).getOrDefault(String.valueOf(p.get("voltage")), List.of())) {
                out.add(Map.of("JOINT_TYPE", type));
            }
            return out.isEmpty() ? "false" : Json.write(out);
        });
        // offline sites: each gets the zone's next site number; the reply names the device's site ids taken
        h.put("CSG_Create_Site", p -> {
            List<String> ids = new ArrayList<>();
            for (Object o : (List<Object>) Json.parse(String.valueOf(p.get("jsonarray")))) {
                Map<String, Object> site = new LinkedHashMap<>((Map<String, Object>) o);
                newSite(st, site);
                ids.add(String.valueOf(site.get("SITE_ID")));
            }
            return String.join(",", ids);
        });
        // SRN: the site gets the zone's next number; "exist" for a title the zone has already
        h.put("CSG_Create_Site_New", p -> newSite(st, new LinkedHashMap<>((Map<String, Object>) ((List<Object>) Json.parse(String.valueOf(p.get("jsonarray")))).get(0))));
        // incidents and revisits sent from the device, kept with the day they came and the signed-in user
        h.put("CSG_Submit_Incidents", p -> {
            for (Object o : (List<Object>) Json.parse(String.valueOf(p.get("jsonarray")))) {
                Map<String, Object> record = new LinkedHashMap<>((Map<String, Object>) o);
                record.put("RECEIVED_DATE", format(new Date()));
                for (Map<String, Object> u : st.users.values()) {
                    if (u.get("token") != null && !u.get("token").toString().isEmpty()) {
                        record.put("RECEIVED_BY", u.get("name").toString().toUpperCase(Locale.US));
                    }
                }
                st.store("csg_submitted").add(record);
            }
            return "1";
        });
        // the zone's sites, incidents and revisits, with the posting persons set since
        h.put("CSG_View_Site", p -> Json.write(viewSite(st)));
        // the revisits of the incident: those the server holds and those sent in the run
        h.put("Get_IncidentId_RevisitDetails", p -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : (List<Map<String, Object>>) viewSite(st).get("REVISIT")) {
                if (String.valueOf(r.get("CSG_INCIDENT_ID")).equals(p.get("IncidentId"))) {
                    out.add(Map.of("Date", r.get("LAST_VISIT_DATE"), "Name", r.get("USER_NAME")));
                }
            }
            for (Map<String, Object> r : st.store("csg_submitted")) {
                if (r.containsKey("REVISIT_ID") && String.valueOf(r.get("CSG_INCIDENT_ID")).equals(p.get("IncidentId"))) {
                    Object date = r.get("REVISIT_DATE");
                    out.add(Map.of("Date", date == null || date.toString().isEmpty() ? r.get("RECEIVED_DATE") : date, "Name", r.getOrDefault("RECEIVED_BY", "")));
                }
            }
            return out.isEmpty() ? "false" : Json.write(out);
        });
        // ROW: a job (notification) has the intimations sent for it; "create" while it has none
        h.put("ROWAPP_CreateIntimation", p -> intimations(st, p.get("notificationno")).isEmpty() ? "create"
                : "Intimation already created against this notification");
        h.put("ROWAPP_Download_Multiple_PDF_File", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, Object> i : intimations(st, p.get("Notification_No"))) {
                out.add(Map.of("INTIMATIONNO", String.valueOf(i.get("INTIMATIONNO")), "PDF_TYPE", String.valueOf(i.get("PDF_TYPE"))));
            }
            return out;
        });
        // the details of the job's last intimation and its surfaces, to continue from
        h.put("ROWAPP_GetMultipleDataIntimation", p -> {
            List<Map<String, Object>> mine = intimations(st, p.get("notificationno"));
            List<Map<String, String>> out = new ArrayList<>();
            if (mine.isEmpty()) {
                return out;
            }
            Map<String, Object> last = mine.get(mine.size() - 1);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("TABLE_NAME", "INTIMATION");
            for (String field : INTIMATION_FIELDS) {
                Object v = last.get(field.equals("ROADNAME") ? "ROADID" : field.equals("AGENCYNAME") ? "AGENCYID" : field);
                row.put(field, v == null ? "" : v.toString());
            }
            out.add(row);
            for (Map<String, Object> s : st.store("row_surfaces")) {
                if (String.valueOf(s.get("INTIMATIONNO")).equals(last.get("INTIMATIONNO"))) {
                    String surface = String.valueOf(s.get("SURFACE_ID"));
                    for (Map<String, Object> m : (List<Map<String, Object>>) ((Map<String, Object>) st.ops.get("ROWAPP_Get_Master_Tables")).get("rows")) {
                        if ("CARRIAGEWAY".equals(m.get("TABLE_NAME")) && surface.equals(m.get("ID"))) {
                            surface = String.valueOf(m.get("SURFACE"));
                        }
                    }
                    out.add(Map.of("TABLE_NAME", "SURFACE", "SURFACE", surface, "SURFACEID", String.valueOf(s.get("SURFACE_ID")),
                            "EXISTINGLENGTH", String.valueOf(s.get("LENGTH"))));
                }
            }
            return out;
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

    private static final String[] INTIMATION_FIELDS = {"INTIMATIONNO", "SENGINEERNAME", "SMOBNO", "UTILITYSTREET", "UTILITYAREA",
            "UTILITYCITY", "UTILITYPOSTAL", "ROADNAME", "STARTPOINT", "ENDPOINT", "WIDTH", "DEPTH", "LENGTH", "EARTHQUANTITY",
            "STARTDATE", "ENDDATE", "SERVICEDETAILS", "UTILITYENGINEERNAME", "UTILITYMOBNO", "UTILITYTELNO", "DISPOSALLOCATION",
            "UTILITYDESIGNATION", "UTILITYHOUSENAME", "AGENCYNAME", "WARD_NAME", "LANDMARK", "PVT_ADDRESS"};

    /** The intimations the server holds for the notification (job), oldest first. */
    private static List<Map<String, Object>> intimations(State st, String notification) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : st.store("row_intimations")) {
            if (String.valueOf(i.get("NOTIFICATIONNO")).equals(notification)) {
                out.add(i);
            }
        }
        return out;
    }

    /** Section ends of the voltage ("csg_sections"): where start is given, those the section from it leads to. */
    @SuppressWarnings("unchecked")
    private static String sections(State st, String voltage, String start, String typed, String end, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> s : (List<Map<String, Object>>) st.data.get("csg_sections")) {
            Object name = s.get(end);
            if (String.valueOf(s.get("VOLTAGE")).equals(voltage) && (start == null || s.get("FROM").equals(start))
                    && name.toString().toLowerCase(Locale.US).contains(String.valueOf(typed == null ? "" : typed).toLowerCase(Locale.US))
                    && !seen.contains(name)) {
                seen.add(name);
                out.add(Map.of(key, name));
            }
        }
        return out.isEmpty() ? "false" : Json.write(out);
    }

    /** Keeps a new site under the zone's next site number; "exist" for a title the zone has. */
    private static String newSite(State st, Map<String, Object> site) {
        List<Map<String, Object>> sites = st.store("csg_sites");
        int count = 0;
        for (Map<String, Object> known : sites) {
            if (String.valueOf(known.get("ZONE")).equals(site.get("ZONE"))) {
                if (String.valueOf(known.get("SITE_TITLE")).equalsIgnoreCase(String.valueOf(site.get("SITE_TITLE")))) {
                    return "exist";
                }
                count++;
            }
        }
        String number = "SRN-" + site.get("ZONE") + "-" + String.format("%04d", 100 + count + 1);
        site.put("SITE_NUMBER", number);
        sites.add(site);
        return number;
    }

    /** "csg_view_site" with the posting persons sent since: by incident (posting person), by site
     *  (its incidents' supervisor) and by district (its sites' surveillance person), as "name_agency". */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> viewSite(State st) {
        Map<String, Object> view = (Map<String, Object>) Json.parse(Json.write(st.data.get("csg_view_site")));
        for (Map<String, Object> post : st.store("csg_posting")) {
            String person = post.get("posting_person") + "_" + post.get("assetcare_person");
            for (Map<String, Object> i : (List<Map<String, Object>>) view.get("INCIDENTS")) {
                if (i.get("CSG_INCIDENT_ID").equals(post.get("incident_id"))) {
                    i.put("POSTING_PERSON", person);
                }
                if (i.get("SITE_NUMBER").equals(post.get("site_no"))) {
                    i.put("SUPERVISOR_NAME", person);
                }
            }
            for (Map<String, Object> s : (List<Map<String, Object>>) view.get("SITES")) {
                if (s.get("DISTRICT").equals(post.get("district"))) {
                    s.put("SURVEILLANCE_PERSON", person);
                }
            }
        }
        return view;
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
