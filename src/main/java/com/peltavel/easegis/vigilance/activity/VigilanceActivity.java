/*
 * Entry menu of the vigilance module that first checks the caller may enter, then routes each
 * button to its screen. onCreate admits a caller passing pinFlag 123, or one whose payroll equals
 * the decrypted payroll saved at login, and closes otherwise. onClick starts the chosen screen and
 * forwards the payroll under both extra names together with pinFlag 123, so the next screen passes
 * the same kind of check. The site inspection button instead lists the SIR rows stored on the
 * phone and opens the one picked.
 */
package com.peltavel.easegis.vigilance.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.SIR.SIR_GENERATION;
import com.peltavel.easegis.vigilance.activity.SIR.ViewRecordsToSyncActivity;
import com.peltavel.easegis.vigilance.activity.SIR.display_site_inspection;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.fir.FIRRegistrationActivity;
import com.peltavel.easegis.vigilance.activity.model.MemberModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the enforcement (vigilance) part: leads, site inspection reports, FIR and mass raids.
 * Opened from the home tile with pinFlag 123 and payroll_no, or from the SIR screens with payroll.
 */
public class VigilanceActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Name of the shared preferences file holding the encrypted login details.
     */
    public static final String user_log_prefs = "User_Log";
    private String payroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigilance);

        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SharedPreferences loginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // loggedPayroll can be null, in which case the equals check below is false and only
        // pinFlag 123 lets the caller in.
        String loggedPayroll = encryption.decryptOrNull(loginDetails.getString("Payroll_no", ""));
        Intent intent = getIntent();
        payroll = intent.getStringExtra("payroll_no");
        // payroll_no takes priority; the payroll extra is read only when payroll_no is absent.
        if (payroll == null) {
            payroll = intent.getStringExtra("payroll");
        }
        /* Checking For PinCode: only the home (pinFlag 123) or the logged-in payroll may enter */
        if (intent.getIntExtra("pinFlag", 0) != 123 && (payroll == null || !payroll.equals(loggedPayroll))) {
            // Reached when pinFlag is not 123 and the payroll is missing or differs from the
            // logged-in one; the return stops setup so no buttons are wired on a finishing screen.
            Toast.makeText(this, "Please Login using Pin.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tvVigilancePayroll)).setText("Payroll: " + payroll);
        // All eight menu buttons share this activity as listener; onClick tells them apart by id,
        // and any id not matched there opens the team screen.
        int[] buttons = {R.id.btnVigiLeads, R.id.btnVigiSir, R.id.btnVigiSirSync, R.id.btnVigiSiteInspection,
                R.id.btnVigiFir, R.id.btnVigiMassRaid, R.id.btnVigiMergeLog, R.id.btnVigiTeam};
        for (int id : buttons) {
            ((Button) findViewById(id)).setOnClickListener(this);
        }
    }

    /** The zone of this payroll in the vigilance team (synced by the leads home), "" when unknown. */
    private String zone() {
        // try-with-resources closes the cursor on every return path; String.valueOf turns a null
        // payroll into the text null rather than a null bind argument.
        try (Cursor c = new SIRGenDbHelper(this).rawQuery(
                "SELECT ZONE FROM VIGILANCETEAM WHERE PAYROLL = ?", new String[]{String.valueOf(payroll)})) {
            // Only the first matching row is used; no row, or a NULL zone, gives the empty string.
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent i;
        if (id == R.id.btnVigiLeads) {
            i = new Intent(this, MainActivity.class);
        } else if (id == R.id.btnVigiSir) {
            i = new Intent(this, SIR_GENERATION.class);
            i.putExtra("class", VigilanceActivity.class.getSimpleName());
        } else if (id == R.id.btnVigiSirSync) {
            i = new Intent(this, ViewRecordsToSyncActivity.class);
        } else if (id == R.id.btnVigiSiteInspection) {
            // Returns early because this button opens a chooser dialog rather than starting a
            // screen straight away.
            chooseSir();
            return;
        } else if (id == R.id.btnVigiFir) {
            i = new Intent(this, FIRRegistrationActivity.class);
        } else if (id == R.id.btnVigiMassRaid) {
            i = new Intent(this, VigilanceRaidActivity.class);
            // The role for this payroll is looked up in the local database and handed to the raid
            // screen.
            i.putExtra("userRole", new SIRGenDbHelper(this).getRole(payroll));
        } else if (id == R.id.btnVigiMergeLog) {
            i = new Intent(this, VigilanceMergeLogActivity.class);
        } else {
            i = new Intent(this, ZoneMemberActivity.class);
            // The team screen starts with an empty member list and the zone of this payroll.
            i.putExtra("ListData", new ArrayList<MemberModel>());
            i.putExtra("zone", zone());
        }
        // Every target screen gets the payroll under both extra names plus pinFlag 123, so a
        // screen running the same pin check as onCreate admits the user.
        i.putExtra("payroll", payroll);
        i.putExtra("pinFlag", 123);
        i.putExtra("payroll_no", payroll);
        startActivity(i);
    }

    /** The site inspection shows one SIR of those downloaded to the phone, chosen by its CA number. */
    private void chooseSir() {
        final List<SirGenModel> sirs = new SIRGenDbHelper(this).fetchAllSirGenData();
        // With no SIR rows downloaded there is nothing to choose, so the user is sent to the SIR
        // screen instead of seeing an empty dialog.
        if (sirs.isEmpty()) {
            Toast.makeText(this, "No SIR on this phone: open Site Inspection Report first.", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[sirs.size()];
        for (int n = 0; n < names.length; n++) {
            // Each label is the CA number followed by the lead order in brackets; for CA 1234 with
            // lead order 77 it reads 1234 (77). Positions match sirs, so which indexes it
            // directly.
            names[n] = sirs.get(n).getCa_number() + " (" + sirs.get(n).getLead_orderno() + ")";
        }
        new AlertDialog.Builder(this).setTitle("Site inspection of").setItems(names, (dialog, which) -> {
            // The chosen row supplies the same three keys that the SIR screens use to find their
            // data.
            SirGenModel sir = sirs.get(which);
            startActivity(new Intent(this, display_site_inspection.class)
                    .putExtra("key_lead_order_no", sir.getLead_orderno())
                    .putExtra("key_sir_order_no", sir.getSir_orderno())
                    .putExtra("key_ca_no", sir.getCa_number())
                    .putExtra("payroll", payroll));
        }).show();
    }
}
