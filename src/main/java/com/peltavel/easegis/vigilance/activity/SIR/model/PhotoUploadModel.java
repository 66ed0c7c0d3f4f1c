package com.peltavel.easegis.vigilance.activity.SIR.model;

import java.util.List;

/**
 * The photos of one SIR: up to five image paths (or Base64 images read back from the table) and
 * the number of photos taken.
 */
public class PhotoUploadModel {

    private final String[] photos = new String[5];
    private String photoCount;

    public PhotoUploadModel(List<String> paths, String photoCount) {
        for (int i = 0; paths != null && i < paths.size() && i < photos.length; i++) {
            photos[i] = paths.get(i);
        }
        this.photoCount = photoCount;
    }

    public String getPhoto(int index) {
        return photos[index];
    }

    public String getPhoto1() {
        return photos[0];
    }

    public String getPhoto2() {
        return photos[1];
    }

    public String getPhoto3() {
        return photos[2];
    }

    public String getPhoto4() {
        return photos[3];
    }

    public String getPhoto5() {
        return photos[4];
    }

    public String getPhotoCount() {
        return photoCount;
    }
}
