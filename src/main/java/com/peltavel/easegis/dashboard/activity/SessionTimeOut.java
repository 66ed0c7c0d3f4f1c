/*
 * Shown after an idle timeout. Its sign-in button sends the user to SplashActivity and finishes
 * this screen, so Back does not return here. The menu callback returns true with nothing inflated,
 * and item selection ignores the item id and only defers to the superclass.
 */
package com.peltavel.easegis.dashboard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;

public class SessionTimeOut extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seesion_time_out);
        Button btnSignIN = (Button) findViewById(R.id.sign_in);

        btnSignIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));

                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }
}
