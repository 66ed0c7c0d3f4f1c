// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain planar geometry operations. Projection knows WGS84 (4326), Web Mercator (102100/3857) and
 * World Equidistant Cylindrical (54002) on a sphere; within one spatial reference (or without one) it
 * keeps the coordinates.
 */
public final class GeometryEngine {
    private static final double R = 6378137.0;

    private GeometryEngine() {
    }

    public static Geometry project(Geometry geometry, SpatialReference to) {
        if (geometry == null) {
            return null;
        }
        SpatialReference from = geometry.getSpatialReference();
        if (from == null || to == null || from.equals(to)) {
            return geometry.rebuild(geometry.parts(), to != null ? to : from);
        }
        List<List<Point>> parts = new ArrayList<>();
        for (List<Point> part : geometry.parts()) {
            List<Point> out = new ArrayList<>();
            for (Point p : part) {
                double[] ll = toLonLat(from.getWkid(), p.getX(), p.getY());
                double[] xy = fromLonLat(to.getWkid(), ll[0], ll[1]);
                out.add(new Point(xy[0], xy[1], to));
            }
            parts.add(out);
        }
        return geometry.rebuild(parts, to);
    }

    private static double[] toLonLat(int wkid, double x, double y) {
        switch (wkid) {
            case 102100:
                return new double[]{Math.toDegrees(x / R), Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2)};
            case 54002:
                return new double[]{Math.toDegrees(x / R), Math.toDegrees(y / R)};
            // Any other wkid, 4326 included, keeps its coordinates as longitude and latitude. The
            // SDK projects between any spatial references it supports.
            default:
                return new double[]{x, y};
        }
    }

    private static double[] fromLonLat(int wkid, double lon, double lat) {
        switch (wkid) {
            case 102100:
                return new double[]{R * Math.toRadians(lon), R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2))};
            case 54002:
                return new double[]{R * Math.toRadians(lon), R * Math.toRadians(lat)};
            default:
                return new double[]{lon, lat};
        }
    }

    /** A point gives a 64-sided circle; other geometries their extent widened by the distance. */
    public static Polygon buffer(Geometry geometry, double distance) {
        List<Point> ring = new ArrayList<>();
        SpatialReference sr = geometry.getSpatialReference();
        if (geometry instanceof Point) {
            Point c = (Point) geometry;
            for (int i = 0; i < 64; i++) {
                double a = 2 * Math.PI * i / 64;
                ring.add(new Point(c.getX() + distance * Math.cos(a), c.getY() + distance * Math.sin(a), sr));
            }
        } else {
            // The SDK buffers a non-point along its true outline with rounded ends. This stub
            // gives only a rectangle around the extent.
            Envelope e = geometry.getExtent();
            double x1 = e.getXMin() - distance, y1 = e.getYMin() - distance;
            double x2 = e.getXMax() + distance, y2 = e.getYMax() + distance;
            ring.add(new Point(x1, y1, sr));
            ring.add(new Point(x1, y2, sr));
            ring.add(new Point(x2, y2, sr));
            ring.add(new Point(x2, y1, sr));
        }
        return new Polygon(Geometry.single(ring), sr);
    }

    /** The planar distance between the nearest parts of two geometries; 0 where they meet. */
    public static double distanceBetween(Geometry a, Geometry b) {
        if (intersects(a, b)) {
            return 0;
        }
        double best = Double.MAX_VALUE;
        for (double[] s : segments(a)) {
            for (double[] t : segments(b)) {
                best = Math.min(best, Math.min(Math.min(pointSegment(s[0], s[1], t), pointSegment(s[2], s[3], t)),
                        Math.min(pointSegment(t[0], t[1], s), pointSegment(t[2], t[3], s))));
            }
        }
        return best;
    }

    public static boolean intersects(Geometry a, Geometry b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) {
            return false;
        }
        for (double[] s : segments(a)) {
            for (double[] t : segments(b)) {
                if (segmentsCross(s, t)) {
                    return true;
                }
            }
        }
        return anyVertexInside(a, b) || anyVertexInside(b, a);
    }

    private static boolean anyVertexInside(Geometry a, Geometry area) {
        if (!(area instanceof Polygon || area instanceof Envelope)) {
            return false;
        }
        for (List<Point> part : a.parts()) {
            for (Point p : part) {
                if (inside(p.getX(), p.getY(), area)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Even-odd rule over all rings. */
    private static boolean inside(double x, double y, Geometry area) {
        boolean in = false;
        for (List<Point> ring : area.parts()) {
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                Point pi = ring.get(i), pj = ring.get(j);
                if ((pi.getY() > y) != (pj.getY() > y)
                        && x < (pj.getX() - pi.getX()) * (y - pi.getY()) / (pj.getY() - pi.getY()) + pi.getX()) {
                    in = !in;
                }
            }
        }
        return in;
    }

    /** Segments as {x1, y1, x2, y2}; rings are closed; a lone vertex is a segment of no length. */
    private static List<double[]> segments(Geometry g) {
        List<double[]> out = new ArrayList<>();
        boolean closed = g instanceof Polygon || g instanceof Envelope;
        for (List<Point> part : g.parts()) {
            int n = part.size();
            if (n == 1) {
                Point p = part.get(0);
                out.add(new double[]{p.getX(), p.getY(), p.getX(), p.getY()});
            }
            for (int i = 0; i + 1 < n || (closed && n > 2 && i < n); i++) {
                Point p = part.get(i), q = part.get((i + 1) % n);
                out.add(new double[]{p.getX(), p.getY(), q.getX(), q.getY()});
            }
        }
        return out;
    }

    private static double pointSegment(double x, double y, double[] s) {
        double dx = s[2] - s[0], dy = s[3] - s[1];
        double len = dx * dx + dy * dy;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - s[0]) * dx + (y - s[1]) * dy) / len));
        return Math.hypot(x - (s[0] + t * dx), y - (s[1] + t * dy));
    }

    private static boolean segmentsCross(double[] s, double[] t) {
        double d1 = cross(t, s[0], s[1]), d2 = cross(t, s[2], s[3]);
        double d3 = cross(s, t[0], t[1]), d4 = cross(s, t[2], t[3]);
        if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
            return true;
        }
        return (d1 == 0 && pointSegment(s[0], s[1], t) == 0) || (d2 == 0 && pointSegment(s[2], s[3], t) == 0)
                || (d3 == 0 && pointSegment(t[0], t[1], s) == 0) || (d4 == 0 && pointSegment(t[2], t[3], s) == 0);
    }

    private static double cross(double[] s, double x, double y) {
        return (s[2] - s[0]) * (y - s[1]) - (s[3] - s[1]) * (x - s[0]);
    }

    /** The area centroid of the polygon's first ring (its extent's centre where the ring has no area). */
    public static Point labelPoint(Polygon polygon) {
        // The SDK's label point always lies inside the polygon. This centroid can fall outside a
        // concave ring.
        List<Point> ring = polygon.parts().isEmpty() ? new ArrayList<>() : polygon.parts().get(0);
        double a = 0, cx = 0, cy = 0;
        for (int i = 0, n = ring.size(); i < n; i++) {
            Point p = ring.get(i), q = ring.get((i + 1) % n);
            double f = p.getX() * q.getY() - q.getX() * p.getY();
            a += f;
            cx += (p.getX() + q.getX()) * f;
            cy += (p.getY() + q.getY()) * f;
        }
        if (a == 0) {
            return polygon.getExtent().getCenter();
        }
        return new Point(cx / (3 * a), cy / (3 * a), polygon.getSpatialReference());
    }

    /** The stand-in draws nothing, so the vertices it has already describe the line well enough. */
    public static Geometry densifyGeodetic(Geometry geometry, double maxSegmentLength, LinearUnit unit, GeodeticCurveType curveType) {
        // The geometry comes back unchanged. The SDK would insert vertices so that no segment is
        // longer than maxSegmentLength.
        return geometry;
    }

    /** Great-circle length of the geometry's segments (projected to WGS84 first), in metres. */
    public static double lengthGeodetic(Geometry geometry, LinearUnit unit, GeodeticCurveType curveType) {
        // The unit and curve type are ignored, so the result is always metres on a sphere. The SDK
        // gives the length in the LinearUnit it is passed. A geometry without a spatial reference
        // is read as degrees.
        Geometry g = geometry.getSpatialReference() == null ? geometry : project(geometry, SpatialReferences.getWgs84());
        double sum = 0;
        for (double[] s : segments(g)) {
            double p1 = Math.toRadians(s[1]), p2 = Math.toRadians(s[3]);
            double dp = p2 - p1, dl = Math.toRadians(s[2] - s[0]);
            double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
            sum += 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
        }
        return sum;
    }
}
