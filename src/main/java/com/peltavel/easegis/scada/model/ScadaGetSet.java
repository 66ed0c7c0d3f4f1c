/*
 * Holds five text values (imageText, description, typeorcount, installcapacity, load) as public
 * fields, each also reachable through a getter and setter pair. The accessors read or write the
 * same fields, so a direct field write and a setter call have identical effect. Nothing is
 * validated or converted, and every field starts as null.
 */
package com.peltavel.easegis.scada.model;

public class ScadaGetSet
{
    public String imageText;

    public String description;

    public String typeorcount;

    public String installcapacity;

    public String load;

    public String getImageText() {
        return imageText;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeorcount() {
        return typeorcount;
    }

    public void setTypeorcount(String typeorcount) {
        this.typeorcount = typeorcount;
    }

    public String getInstallcapacity() {
        return installcapacity;
    }

    public void setInstallcapacity(String installcapacity) {
        this.installcapacity = installcapacity;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

}
