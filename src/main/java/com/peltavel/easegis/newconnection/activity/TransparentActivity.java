/*
 * Shows a one-time screen that stays open until the user taps its button. The tap records
 * "transparent_activity" = "true" in the TransparentPrefs preferences and closes the screen. Back
 * presses are ignored, so the button is the only way out.
 */
package com.peltavel.easegis.newconnection.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;

public class TransparentActivity extends AppCompatActivity {

    SharedPreferences sharedpreferences;
    /**
     * Public so other code can open the same preferences file to check the flag.
     */
    public static final String PrefsTransparent = "TransparentPrefs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);

        sharedpreferences = getSharedPreferences(PrefsTransparent, Context.MODE_PRIVATE);

        Button btnGotIt=findViewById(R.id.btnGotIt);

        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor= sharedpreferences.edit();
                editor.putString("transparent_activity","true");
                // commit writes synchronously, so the flag is stored before the activity finishes.
                editor.commit();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Returning without calling super ignores the back key.
        return;
    }
}
