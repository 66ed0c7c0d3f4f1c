/*
 * Validates form fields under a root view: one pass flags empty text inputs, the other flags
 * spinners still on the placeholder entry. Both scan only the views that getTouchables reports,
 * mark every offender instead of stopping at the first, and return false if any was found.
 */
package com.peltavel.easegis.row.Utility;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class GenericMethods {
    Context context;

    public GenericMethods(Context context) {
        this.context = context;
    }

    public boolean checkTouchableEdittext(View rootView){
        Boolean result =true;
        ArrayList<View> touchables = rootView.getTouchables();
        // The loop does not stop at the first empty field; each empty one gets the error and takes
        // focus in turn, so focus ends on the last one.
        for (int i = 0; i < touchables.size(); i++)
        {
            View v = touchables.get(i);
            if (v instanceof EditText){
                try{
                    EditText etProductsDetails = (EditText)v;
                    // Whitespace-only text counts as empty because of the trim.
                    if(etProductsDetails.getText().toString().trim().length()<=0) {
                        result =false;
                        etProductsDetails.setError("Please Enter");
                        etProductsDetails.requestFocus();
                    }
                }catch (Exception ex){
                }
            }
        }
        return result;
    }

    public boolean checkTouchablesSpinner(View rootViewContainer){
        Boolean result =true;
        ArrayList<View> touchables = rootViewContainer.getTouchables();
        for (int i = 0; i < touchables.size(); i++)
        {
            View v = touchables.get(i);
            if (v instanceof Spinner){
                Spinner spStateSpinner = (Spinner)v;
                // Spinners without an adapter are skipped and never fail the check.
                if(spStateSpinner.getAdapter()!=null) {
                    try{
                        Object selectedItem = spStateSpinner.getSelectedItem();
                        String strSelectedSpinner = selectedItem != null ? selectedItem.toString() : null;
                        // Only an exact, case-sensitive match with the placeholder fails; a null
                        // selection passes.
                        if("--Select--".equals(strSelectedSpinner)) {
                            result =false;
                            // result is already false before this cast, so a selected view that is
                            // not a TextView still fails the check; the exception only skips the
                            // highlighting.
                            TextView errorText = (TextView)spStateSpinner.getSelectedView();
                            errorText.setError("");//just to highlight that this is an error
                            errorText.setTextColor(Color.RED);//just to highlight that this is an error
                            errorText.setText("Select");//changes the selected item text to this
                        }
                    }catch (Exception ex){

                    }
                }
            }
        }
        return result;
    }
}
