/*
 * Holds a Fragment together with two string labels in a Serializable object. The constructor sets
 * all three fields, and each getter or setter reads or replaces one field with no checks.
 */
package com.peltavel.easegis.safetyaudit.model;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class FragmentModel implements Serializable
{

    /**
     * Marked transient, so Java serialization writes only the two strings; a deserialized copy
     * returns null from getFragment until setFragment is called.
     */
    private transient Fragment fragment;
    private String fragmentalias;
    private String fragmentname;
    public FragmentModel(Fragment fragment, String fragmentalias, String fragmentname){
        this.fragment=fragment;
        this.fragmentalias=fragmentalias;
        this.fragmentname=fragmentname;
    }


    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getFragmentalias() {
        return fragmentalias;
    }

    public void setFragmentalias(String fragmentalias) {
        this.fragmentalias = fragmentalias;
    }

    public String getFragmentname() {
        return fragmentname;
    }

    public void setFragmentname(String fragmentname) {
        this.fragmentname = fragmentname;
    }
}
