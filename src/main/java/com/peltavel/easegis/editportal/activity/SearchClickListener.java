/*
 * Starts a search from the dialog. The keyword is read and trimmed, passed with the activity's
 * selLayer to searchFeature, and then the soft keyboard is hidden.
 */
package com.peltavel.easegis.editportal.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

/**
 * Runs the feature search for the entered keyword and hides the soft keyboard.
 */
class SearchClickListener implements View.OnClickListener {
    private final SearchDialogClickListener listener;
    private final EditText spKey;
    private final Button searchButton;

    SearchClickListener(SearchDialogClickListener listener, EditText spKey, Button searchButton) {
        this.listener = listener;
        this.spKey = spKey;
        this.searchButton = searchButton;
    }

    @Override
    public void onClick(View v) {
        // trim strips the surrounding spaces, so "  P12 " is searched as "P12", and an entry of
        // only spaces becomes an empty keyword.
        String sp_key = spKey.getText().toString().trim();
        listener.activity.searchFeature(listener.activity.selLayer, sp_key);
        InputMethodManager imm = (InputMethodManager) listener.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The button's window token identifies the dialog window whose keyboard is closed. Flag 0
        // asks for no extra behaviour.
        imm.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
    }
}
