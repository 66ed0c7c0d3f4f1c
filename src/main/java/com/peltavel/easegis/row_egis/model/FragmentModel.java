/*
 * Pairs an AndroidX Fragment instance with two strings, an alias and a name, so the three can be
 * passed around as one object.
 */
package com.peltavel.easegis.row_egis.model;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public class FragmentModel implements Serializable {

  private Fragment fragment;
  private String fragmentalias;
  private String fragmentname;

  /**
   * Stores the given fragment reference itself, not a copy, so later changes to that fragment are
   * seen through getFragment.
   */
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
