/*
 * Inflates activity_inc_details_wap, then walks the window's whole view tree depth-first from the
 * root view. Each hidden view is set to VISIBLE, and each plain Spinner gets a one-item
 * "--Select--" adapter so it has something to display. MultiSelectionSpinner views keep their own
 * content.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.adapter.MultiSelectionSpinner;

// Shows every view of the details layout, giving plain spinners a placeholder item.
public class LayoutTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inc_details_wap);

        CoordinatorLayout cdl_top = findViewById(R.id.cdl_top);

        // getRootView goes up to the window's root, so the walk covers views outside the inflated
        // layout as well.
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content).getRootView();

        getViews(root);

    }

    private void getViews(ViewGroup layout) {

        // Visibility is forced before recursing, so nested children inside a hidden group are
        // revealed too.
        for (int iterator = 0; iterator < layout.getChildCount(); iterator++) {
            View viewForFetchingAndConfigureingComponents = layout.getChildAt(iterator);
            if (viewForFetchingAndConfigureingComponents.getVisibility() == View.GONE ||
                    viewForFetchingAndConfigureingComponents.getVisibility() == View.INVISIBLE) {
                viewForFetchingAndConfigureingComponents.setVisibility(View.VISIBLE);
            }

            //___Done to exclude MultiSelectSpinner___
            if (viewForFetchingAndConfigureingComponents instanceof MultiSelectionSpinner) {
                //___Do nothing___
            } else if (viewForFetchingAndConfigureingComponents instanceof Spinner) {
                String[] spinnerItem = {"--Select--"};
                Spinner spinner = (Spinner) viewForFetchingAndConfigureingComponents;
                ArrayAdapter arrayAdapter = new ArrayAdapter(LayoutTestActivity.this, android.R.layout.simple_spinner_dropdown_item, spinnerItem);
                spinner.setAdapter(arrayAdapter);
            }

            // Recursion into every ViewGroup child makes the walk reach views at any depth.
            if (viewForFetchingAndConfigureingComponents instanceof ViewGroup) {
                getViews((ViewGroup) viewForFetchingAndConfigureingComponents);
            }
        }
    }
}
