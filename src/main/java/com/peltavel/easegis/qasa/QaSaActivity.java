/*
 * Shows a greeting with the user's stored name and two buttons that open the safety audit screen
 * and the safety audit report screen. onCreate decrypts the payroll number and name saved in the
 * "User_Log" preferences, passes the name through toTitleCase and puts it in the greeting text.
 * Each button click starts its target activity with a plain intent and passes no extras.
 */
package com.peltavel.easegis.qasa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.safetyaudit.activity.SafetyAuditActivity;

public class QaSaActivity extends AppCompatActivity {
    Button btn_safety_audit,btn_qasa;
    TextView Username;
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    private SharedPreferences loginSessionPrefs;
    Encryption encryption;
    String Payroll_no,Name;

    /**
     * Capitalizes the first non-whitespace character of each word and lowercases the other
     * letters, leaving whitespace as it is; null input returns null. For example, "jOHN  smith"
     * becomes "John  Smith": 'j' becomes 'J', "OHN" becomes "ohn", both spaces are kept, then 's'
     * becomes 'S'.
     */
    public static String toTitleCase(String string) {
        if (string == null) {
            return null;
        }
        // Starts true so the first non-space character is capitalized; leading spaces keep the
        // flag true, so "  ann" becomes "  Ann".
        boolean whiteSpace = true;
        StringBuilder builder = new StringBuilder(string); // String builder to store string
        final int builderLength = builder.length();
        // Loop through builder
        for (int i = 0; i < builderLength; ++i) {
            char c = builder.charAt(i); // Get character at builders position
            if (whiteSpace) {
                // Check to see if the character is a space
                if (!Character.isWhitespace(c)) {
                    // Convert to title case and switch out of whiteSpace mode:
                    builder.setCharAt(i, Character.toTitleCase(c));
                    whiteSpace = false;
                }
            } else if (Character.isWhitespace(c)) {
                whiteSpace = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(c));
            }
        }
        return builder.toString();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_sa);

        Username = (TextView)findViewById(R.id.Username);
        btn_safety_audit = (Button) findViewById(R.id.btn_safety_audit);
        btn_qasa = (Button) findViewById(R.id.btn_qasa);

        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);

        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        Name = encryption.decryptOrNull(LoginDetails.getString("Name", ""));


        loginSessionPrefs = getSharedPreferences("session_log", Context.MODE_PRIVATE);
        // Title-casing happens after decryption, so the stored value keeps its original case and
        // only the displayed text changes.
        Name = toTitleCase(Name);
        Username.setText("Hi, " + Name + "!");

        btn_safety_audit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(QaSaActivity.this, SafetyAuditActivity.class);
                startActivity(i);
            }
        });

        btn_qasa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(QaSaActivity.this, SafetyAuditReportActivity.class);
                startActivity(i);
            }
        });
    }
}
