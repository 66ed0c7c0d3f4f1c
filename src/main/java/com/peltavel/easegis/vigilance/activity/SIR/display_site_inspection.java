/*
 * Hosts DisplaySiteInpectionFragment for one site inspection and passes it the lead order, SIR
 * order and CA numbers taken from the launching intent's extras. The action bar menu offers back
 * and home, and home opens MainActivity and closes this screen.
 */
package com.peltavel.easegis.vigilance.activity.SIR;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.MainActivity;

public class display_site_inspection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_site_inspection);
        // the SIR chosen on the vigilance home
        if (savedInstanceState == null) {
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a second copy.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_display_site_inspection,
                DisplaySiteInpectionFragment.newInstance(getIntent().getStringExtra("key_lead_order_no"),
                        getIntent().getStringExtra("key_sir_order_no"), getIntent().getStringExtra("key_ca_no"))).commit();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_menu_action_ao, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_back:
                onBackPressed();
                return true;
            case R.id.action_home:
                // finish() removes this screen so it is not left underneath the new MainActivity.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
