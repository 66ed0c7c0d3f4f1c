/*
 * Pairs a Fragment with two strings, an alias and a name, so one object carries both the fragment
 * and its labels. The constructor keeps the Fragment reference it is given, and that instance
 * stays reachable for as long as the model is held. Being Serializable, an instance brings its
 * Fragment into Java serialization too.
 */
package com.peltavel.easegis.newconnection.model;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class FragmentModel implements Serializable {
    /**
     * The stored reference is the caller's own Fragment, not a copy.
     */
    private Fragment fragment;
    private String fragmentalias;
    private String fragmentname;

    public FragmentModel(Fragment fragment, String fragmentalias, String fragmentname) {
        this.fragment = fragment;
        this.fragmentalias = fragmentalias;
        this.fragmentname = fragmentname;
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
