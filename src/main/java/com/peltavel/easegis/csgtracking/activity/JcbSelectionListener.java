/*
 * Shows the JCB details layout only while the spinner's selected text equals "JCB", ignoring case,
 * and hides it for every other entry; a cleared selection leaves the layout as it was.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

class JcbSelectionListener implements AdapterView.OnItemSelectedListener {

  private final LinearLayout jcbLayout;

  JcbSelectionListener(LinearLayout jcbLayout) {
    this.jcbLayout = jcbLayout;
  }

  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    if(adapterView.getSelectedItem().toString().equalsIgnoreCase("JCB")) {
      jcbLayout.setVisibility(View.VISIBLE);
    } else {
      jcbLayout.setVisibility(View.GONE);
    }
  }

  public void onNothingSelected(AdapterView<?> adapterView) {

  }
  
}
