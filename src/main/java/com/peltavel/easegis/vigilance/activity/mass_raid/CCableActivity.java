/*
 * Shows the activity_ccable layout and does nothing more; it keeps no state and starts no work.
 */
package com.peltavel.easegis.vigilance.activity.mass_raid;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;

public class CCableActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccable);
    }
}
