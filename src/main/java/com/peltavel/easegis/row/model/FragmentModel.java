/*
 * Pairs an androidx Fragment with two text labels, fragmentalias and fragmentname. All three are
 * fixed at construction and replaceable through setters, and nothing here checks or links them.
 */
package com.peltavel.easegis.row.model;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class FragmentModel implements Serializable {

    private Fragment fragment;
    private String fragmentalias;
    private String fragmentname;




    /**
     * Keeps the given Fragment by reference, so this object and the caller share the same
     * instance.
     */
    public FragmentModel(Fragment fragment, String fragmentalias, String fragmentname){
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
