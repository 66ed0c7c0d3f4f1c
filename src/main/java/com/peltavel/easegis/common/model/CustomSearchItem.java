/*
 * Holds two name and value string pairs, reachable both as public fields and through matching
 * getters and setters, with no checks or conversion on any access.
 */
package com.peltavel.easegis.common.model;

public class CustomSearchItem {
    public String asset_name;
    public String asset_value;
    public String asset_name2;
    public String asset_value2;
    /**
     * The no-argument constructor leaves all four fields null, so callers must set each pair
     * before reading it.
     */
    public CustomSearchItem() { }
    /**
     * Assigns the arguments in order: the first name and value pair, then the second pair.
     */
    public CustomSearchItem(String asset_nametxt,String asset_valuetxt,String asset_nametxt2,String asset_valuetxt2) {
        this.asset_name=asset_nametxt;
        this.asset_value=asset_valuetxt;
        this.asset_name2=asset_nametxt2;
        this.asset_value2=asset_valuetxt2;
    }
    public String getAsset_name()
    {
        return this.asset_name;
    }

    public void setAsset_name(String asset_nametxt)
    {
        this.asset_name=asset_nametxt;
    }
    public String getAsset_value()
    {
        return this.asset_value;
    }

    public void setAsset_value(String asset_valuetxt)
    {
        this.asset_value=asset_valuetxt;
    }
    public String getAsset_name2()
    {
        return this.asset_name2;
    }

    public void setAsset_name2(String asset_nametxt2)
    {
        this.asset_name2=asset_nametxt2;
    }
    public String getAsset_value2()
    {
        return this.asset_value2;
    }

    public void setAsset_value2(String asset_valuetxt2)
    {
        this.asset_value2=asset_valuetxt2;
    }
    
}
