/*
 * Moves its whole task to the back as soon as it is created, then waits with a single button. That
 * button restarts the app at SplashActivity and finishes this screen, so Back does not return to
 * it.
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

public class Session_Background extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the layout is set, so the task goes behind other apps on creation. The
        // layout is seen only when the user brings the task back.
        moveTaskToBack(true);

        setContentView(R.layout.activity_session_background);
        Button btnLoginBack = (Button) findViewById(R.id.login_bck);

        btnLoginBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),SplashActivity.class));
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
