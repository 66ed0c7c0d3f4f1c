/*
 * Shows the HT and LT cable-count sections to match the spinner's selected text. "HT" shows only
 * the HT layout and field, "LT" only the LT pair, and "HT/LT" both pairs. Matching ignores case
 * but compares the whole string, so a label such as "HT " with a trailing space falls to the
 * hide-all branch. Every branch sets all four views, so the result never depends on the previous
 * selection.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

class CableTypeSelectionListener implements AdapterView.OnItemSelectedListener {

  private final LinearLayout htCableLayout;
  private final EditText noOfHtCable;
  private final LinearLayout ltCableLayout;
  private final EditText noOfLtCable;

  CableTypeSelectionListener(LinearLayout htCableLayout, EditText noOfHtCable, LinearLayout ltCableLayout, EditText noOfLtCable) {
    this.htCableLayout = htCableLayout;
    this.noOfHtCable = noOfHtCable;
    this.ltCableLayout = ltCableLayout;
    this.noOfLtCable = noOfLtCable;
  }

  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    if(adapterView.getSelectedItem().toString().equalsIgnoreCase("HT")) {
      htCableLayout.setVisibility(View.VISIBLE);
      noOfHtCable.setVisibility(View.VISIBLE);
      ltCableLayout.setVisibility(View.GONE);
      noOfLtCable.setVisibility(View.GONE);
    } else if(adapterView.getSelectedItem().toString().equalsIgnoreCase("LT")) {
      htCableLayout.setVisibility(View.GONE);
      noOfHtCable.setVisibility(View.GONE);
      ltCableLayout.setVisibility(View.VISIBLE);
      noOfLtCable.setVisibility(View.VISIBLE);
    } else if(adapterView.getSelectedItem().toString().equalsIgnoreCase("HT/LT")) {
      htCableLayout.setVisibility(View.VISIBLE);
      noOfHtCable.setVisibility(View.VISIBLE);
      ltCableLayout.setVisibility(View.VISIBLE);
      noOfLtCable.setVisibility(View.VISIBLE);
    } else {
      ltCableLayout.setVisibility(View.GONE);
      noOfLtCable.setVisibility(View.GONE);
      htCableLayout.setVisibility(View.GONE);
      noOfHtCable.setVisibility(View.GONE);
    }
  }

  /**
   * A cleared selection changes nothing, so the views keep their last visibility.
   */
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
  
}
