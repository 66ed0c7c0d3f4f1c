// Stand-in for the app's servers (SOAP web services): a plain stand-in. This part answers the GIS maps
// part's operations whose reply is computed from the request and the "gismaps" entry of data/gismaps.json:
// the deluge map (HDelugeAssetLocation by type, layer, date range and year; DelugeAssetLocation by asset
// subtype), the pumps of a division or ward unit (getDisasterPumpData), the fault locator (GetSwitchID,
// GetFaultDetails: the point at the given distance along the section's HT cables of the Fault map service's
// data), the proposed joint (insertProposedJointsData adds the joint of the sent record to the Fault map's
// joint layer for the run), the joint delete (DeleteJoint removes one from that layer) and the pillar
// stencil (GetPillarDetails_NEW).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GisMapsOps {
    private static final double EARTH = 6378137.0;
    /** The layers of the "All" choice, in the order the deluge map reads their sections. */
    private static final List<String> ALL_LAYERS = List.of("Deluge Substation", "Deluge Pillar", "Deluge Rec-Stn");

    private GisMapsOps() {
    }

    @SuppressWarnings("unchecked")
    static void register(State st, Map<String, SoapService.Handler> h) {
        h.put("HDelugeAssetLocation", p -> deluge(gis(st), p));
        h.put("DelugeAssetLocation", p -> delugeAssets(gis(st), p.getOrDefault("assetsubtype", "")));
        h.put("getDisasterPumpData", p -> pumpDetails(gis(st), p.getOrDefault("unit", ""), p.getOrDefault("type", "")));
        h.put("GetSwitchID", p -> {
            boolean source = "source".equals(p.get("type"));
            for (Map<String, Object> s : (List<Map<String, Object>>) gis(st).get("fault_sections")) {
                if (s.get(source ? "from" : "to").equals(p.get("switchId"))) {
                    return s.get(source ? "to" : "from");
                }
            }
            return "nodata";
        });
        h.put("GetFaultDetails", p -> faultPoint(st, p.getOrDefault("from_switch", ""), p.getOrDefault("to_switch", ""),
                p.getOrDefault("distance", "")));
        h.put("insertProposedJointsData", p -> {
            // lat,lon/jointer/supervisor/name/date/joint date/distance/make/subtype/feeder/voltage/joint type/
            // kit size/from switch/to switch/cable/cable type/cable size/payroll, as the fault map sends it
            String[] f = p.getOrDefault("proposed_Joint_Data", "").split("/", -1);
            String[] at = f[0].split(",", -1);
            Map<String, Object> geometry;
            try {
                double lat = Double.parseDouble(at[0]), lon = Double.parseDouble(at[1]);
                geometry = Map.of("x", Math.toRadians(lon) * EARTH, "y", Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH);
            } catch (RuntimeException e) {
                return "false";
            }
            if (f.length != 19 || at.length != 2 || f[1].isEmpty() || f[2].isEmpty()) {
                return "false";
            }
            Map<String, Object> attributes = new java.util.LinkedHashMap<>();
            String[][] fields = {{"FEEDERID", f[9]}, {"SOURCE_SWITCH_ID", f[13]}, {"DESTINATION_SWITCH_ID", f[14]},
                    {"JOINTTYPE", f[11]}, {"JOINTER", f[1]}, {"SUPERVISOR", f[2]}, {"HYPERLINK", "HYPERLINK"}};
            for (String[] field : fields) {
                attributes.put(field[0], field[1]);
            }
            Map<String, Object> out;
            try {
                out = (Map<String, Object>) Json.parse(FeatureService.applyEdits(st.dataDir, String.valueOf(gis(st).get("fault_joints")),
                        Map.of("adds", Json.write(List.of(Map.of("attributes", attributes, "geometry", geometry))), "updates", "", "deletes", "")));
            } catch (Exception e) {
                return "error";
            }
            Map<String, Object> added = (Map<String, Object>) ((List<Object>) out.get("addResults")).get(0);
            return String.valueOf(Boolean.TRUE.equals(added.get("success")));
        });
        h.put("DeleteJoint", p -> {
            String id = p.getOrDefault("jointObjecctID", "").trim();
            if (!id.matches("\\d+")) {
                return "false";
            }
            Map<String, Object> out;
            try {
                out = (Map<String, Object>) Json.parse(FeatureService.applyEdits(st.dataDir,
                        String.valueOf(gis(st).get("fault_joints")), Map.of("adds", "", "updates", "", "deletes", id)));
            } catch (Exception e) {
                return "error";
            }
            Map<String, Object> deleted = (Map<String, Object>) ((List<Object>) out.get("deleteResults")).get(0);
            return Boolean.TRUE.equals(deleted.get("success")) ? "Joint " + id + " deleted successfully" : "false";
        });
        h.put("GetPillarDetails_NEW", p -> {
            String pillar = p.getOrDefault("Pillarno", "").trim();
            Map<String, Object> found = (Map<String, Object>) ((Map<String, Object>) gis(st).get("pillars")).get(pillar);
            if (found == null) {
                return "No details found for pillar " + pillar;
            }
            return pillar + ";" + found.get("assets") + ";*-*-*CKT|SIZE|TYPE|DETAILS|STATUS$"
                    + String.join("$", (List<String>) found.get("circuits")) + "%-%-%" + pillar;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> gis(State st) {
        return (Map<String, Object>) st.data.get("gismaps");
    }

    /**
     * type "None": the places flooded in the year ("Deluge 2010"), name^year records, else NoDataFound.
     * type "All": each layer's historic and live records as two "$" sections ("Nodata" when empty).
     * type "Live" / "Historic": that status's records between date1 and date2 (yyyy-MM-dd): one list
     * for one layer ("NoDataFound" when empty), one "$" section a layer for "All".
     */
    @SuppressWarnings("unchecked")
    private static String deluge(Map<String, Object> gis, Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        if (type.equals("None")) {
            String year = p.getOrDefault("year", "").replace("Deluge ", "");
            List<String> places = (List<String>) ((Map<String, Object>) gis.get("deluge_years")).get(year);
            if (places == null) {
                return "NoDataFound";
            }
            List<String> records = new ArrayList<>();
            places.forEach(place -> records.add(place + "^" + year));
            return String.join("&", records);
        }
        Map<String, Object> byLayer = (Map<String, Object>) gis.get("deluge_records");
        String layer = p.getOrDefault("layer", "");
        List<String> layers = layer.equals("All") ? ALL_LAYERS : byLayer.containsKey(layer) ? List.of(layer) : List.of();
        if (layers.isEmpty() || !List.of("All", "Live", "Historic").contains(type)) {
            return "";
        }
        List<String> sections = new ArrayList<>();
        for (String l : layers) {
            for (String status : type.equals("All") ? List.of("historic", "live") : List.of(type.toLowerCase(Locale.ROOT))) {
                List<String> records = new ArrayList<>();
                for (List<String> r : (List<List<String>>) byLayer.get(l)) {
                    String day = r.get(0);
                    if (r.get(1).equals(status) && within(day, p.getOrDefault("date1", ""), p.getOrDefault("date2", ""))) {
                        records.add(r.get(2));
                    }
                }
                sections.add(records.isEmpty() ? (layers.size() == 1 && !type.equals("All") ? "NoDataFound" : "Nodata")
                        : String.join("&", records));
            }
        }
        return String.join("$", sections);
    }

    private static boolean within(String day, String from, String to) {
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    @SuppressWarnings("unchecked")
    private static String delugeAssets(Map<String, Object> gis, String subtype) {
        Map<String, Object> pumps = (Map<String, Object>) ((Map<String, Object>) gis.get("pumps")).get(subtype);
        List<String> records = new ArrayList<>();
        if (pumps != null) {
            for (Map<String, Object> pump : (List<Map<String, Object>>) pumps.get("records")) {
                records.add(String.valueOf(pump.get("map")));
            }
        } else {
            records.addAll((List<String>) ((Map<String, Object>) gis.get("deluge_assets")).getOrDefault(subtype, List.of()));
        }
        return String.join("&", records);
    }

    /** The pump table of one REL division or MCGM ward unit: the columns, "$", then its pumps' rows. */
    @SuppressWarnings("unchecked")
    private static String pumpDetails(Map<String, Object> gis, String unit, String type) {
        Map<String, Object> pumps = (Map<String, Object>) ((Map<String, Object>) gis.get("pumps")).get(type);
        if (pumps == null) {
            return "no data";
        }
        int field = ((Number) pumps.get("unit_field")).intValue();
        List<String> rows = new ArrayList<>();
        for (Map<String, Object> pump : (List<Map<String, Object>>) pumps.get("records")) {
            if (String.valueOf(pump.get("map")).split("\\^")[field].equals(unit)) {
                rows.add(String.join(String.valueOf(pumps.get("fields")), (List<String>) pump.get("row")));
            }
        }
        return rows.isEmpty() ? "no data" : gis.get("pump_columns") + "$" + String.join(String.valueOf(pumps.get("rows")), rows);
    }

    /**
     * The fault at the distance (metres) from the first switch along the section's HT cables:
     * "lat,lon,cable ids", or a message the fault locator shows.
     */
    @SuppressWarnings("unchecked")
    private static String faultPoint(State st, String from, String to, String distance) {
        double metres;
        try {
            metres = Double.parseDouble(distance.trim());
        } catch (NumberFormatException e) {
            return "Enter the distance in metres";
        }
        Map<String, Object> section = null;
        boolean reversed = false;
        for (Map<String, Object> s : (List<Map<String, Object>>) gis(st).get("fault_sections")) {
            if (s.get("from").equals(from) && s.get("to").equals(to) || s.get("from").equals(to) && s.get("to").equals(from)) {
                section = s;
                reversed = s.get("from").equals(to);
            }
        }
        if (section == null) {
            return "No cable section between " + from + " and " + to;
        }
        List<Object> cableIds = (List<Object>) section.get("cables");
        Map<String, Object> cables;
        try {
            cables = (Map<String, Object>) Json.parse(FeatureService.query(st.dataDir, String.valueOf(gis(st).get("fault_cables")), Map.of()));
        } catch (Exception e) {
            return "false";
        }
        List<double[]> path = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Object id : cableIds) {
            for (Map<String, Object> f : (List<Map<String, Object>>) cables.get("features")) {
                Map<String, Object> attrs = (Map<String, Object>) f.get("attributes");
                if (FeatureService.Where.compare(attrs.get("OBJECTID"), id) == 0) {
                    ids.add(String.valueOf(((Number) id).longValue()));
                    for (List<Object> part : (List<List<Object>>) ((Map<String, Object>) f.get("geometry")).get("paths")) {
                        for (Object xy : part) {
                            double[] point = {((Number) ((List<Object>) xy).get(0)).doubleValue(), ((Number) ((List<Object>) xy).get(1)).doubleValue()};
                            if (path.isEmpty() || path.get(path.size() - 1)[0] != point[0] || path.get(path.size() - 1)[1] != point[1]) {
                                path.add(point);
                            }
                        }
                    }
                }
            }
        }
        if (reversed) {
            Collections.reverse(path);
        }
        double left = metres;
        for (int i = 1; i < path.size() && left >= 0; i++) {
            double[] a = path.get(i - 1), b = path.get(i);
            double segment = metresBetween(latLon(a), latLon(b));
            if (left <= segment) {
                double t = segment == 0 ? 0 : left / segment;
                double[] at = latLon(new double[]{a[0] + t * (b[0] - a[0]), a[1] + t * (b[1] - a[1])});
                return String.format(Locale.ROOT, "%.6f,%.6f,", at[0], at[1]) + String.join(",", ids);
            }
            left -= segment;
        }
        return "The distance is beyond the section " + from + " - " + to;
    }

    /** Web Mercator x, y to latitude, longitude in degrees. */
    private static double[] latLon(double[] xy) {
        return new double[]{Math.toDegrees(2 * Math.atan(Math.exp(xy[1] / EARTH)) - Math.PI / 2), Math.toDegrees(xy[0] / EARTH)};
    }

    private static double metresBetween(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH * Math.asin(Math.sqrt(h));
    }
}
