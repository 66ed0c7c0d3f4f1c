/*
 * Holds a name, a meterdetails string and an int thumbnail, read and written through getters and
 * setters.
 */
package com.peltavel.easegis.meterreading.model;

public class MeterType {
    private String name;
    private String meterdetails;
    private int thumbnail;

    public MeterType() {
    }

    public MeterType( String name, String meterdetails, int thumbnail) {
        this.name = name;
        this.meterdetails = meterdetails;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getNumOfSongs and setNumOfSongs read and write meterdetails. The setter takes an int and
     * stores its decimal text, so 12 becomes "12".
     */
    public String getNumOfSongs() {
        return meterdetails;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.meterdetails = String.valueOf(numOfSongs);
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

}
