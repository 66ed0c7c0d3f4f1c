package com.peltavel.easegis.facesdk;

/**
 * A face recognition result: who (id, title), how far the face is from the stored one (distance,
 * smaller is closer), and the face embedding it was computed from (extra).
 */
public interface SimilarityClassifier {

    class Recognition {
        private final String id;
        private final String title;
        private final Float distance;
        private Object extra;

        public Recognition(String id, String title, Float distance) {
            this.id = id;
            this.title = title;
            this.distance = distance;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }
    }
}
