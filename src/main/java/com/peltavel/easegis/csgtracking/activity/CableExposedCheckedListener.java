/*
 * Reacts to a yes/no radio choice about exposed cable. A "Yes" answer (case ignored) shows the
 * cable section. Any other answer hides that section and resets everything under it: the type
 * spinner goes back to its first entry, the HT and LT layouts and count fields are hidden, and
 * both counts are cleared, so a later "Yes" starts empty.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

class CableExposedCheckedListener implements RadioGroup.OnCheckedChangeListener {

  private final CSGActivity activity;
  private final LinearLayout cableLayout;
  private final Spinner cableExposedSpinner;
  private final LinearLayout ltCableLayout;
  private final LinearLayout htCableLayout;
  private final EditText noOfLtCable;
  private final EditText noOfHtCable;

  CableExposedCheckedListener(CSGActivity activity, LinearLayout cableLayout, Spinner cableExposedSpinner, LinearLayout ltCableLayout, LinearLayout htCableLayout, EditText noOfLtCable, EditText noOfHtCable) {
    this.activity = activity;
    this.cableLayout = cableLayout;
    this.cableExposedSpinner = cableExposedSpinner;
    this.ltCableLayout = ltCableLayout;
    this.htCableLayout = htCableLayout;
    this.noOfLtCable = noOfLtCable;
    this.noOfHtCable = noOfHtCable;
  }

  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    // The checked button is found through the activity by id; the int argument passed to the
    // listener is not used.
    RadioButton selectACTRadioButton = (RadioButton) activity.findViewById(radioGroup.getCheckedRadioButtonId());
    String val = selectACTRadioButton.getText().toString();
    if (val.equalsIgnoreCase("Yes")) {
      cableLayout.setVisibility(View.VISIBLE);
    } else {
      cableLayout.setVisibility(View.GONE);

      // Position 0 is reset along with the views below, which are hidden directly rather than left
      // to the spinner's own listener, so they are gone even if that listener does not fire.
      cableExposedSpinner.setSelection(0);

      ltCableLayout.setVisibility(View.GONE);
      htCableLayout.setVisibility(View.GONE);
      noOfLtCable.setVisibility(View.GONE);
      noOfHtCable.setVisibility(View.GONE);

      noOfHtCable.setText("");
      noOfLtCable.setText("");
    }
  }
  
}
