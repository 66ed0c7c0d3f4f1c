/*
 * Reads every FIR record from the local FIR database and renders all of them as one HTML table
 * loaded into a WebView, one row per record.
 */
package com.peltavel.easegis.vigilance.activity.fir;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.activity.fir.db.DBHelper;
import com.peltavel.easegis.vigilance.activity.fir.model.FIRModel;

import java.util.List;

/**
 * Shows the vigilance activities recorded on this device (the FIRs and police complaints kept in
 * FIR.db, synced or not) as one table in a web view.
 */
public class VigilanceActivitiesWeb extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vigilance_activities_web);
        setTitle("Vigilance Activities");
        List<FIRModel> firs = new DBHelper(this).getAllFIRs();
        StringBuilder html = new StringBuilder("<html><body><table border='1' cellpadding='4'>"
                + "<tr><th>Date</th><th>Type</th><th>FIR / complaint no.</th><th>Police station</th><th>Name</th><th>Orders</th></tr>");
        for (FIRModel fir : firs) {
            // The number column falls back to the police complaint number when the FIR number is
            // null or empty.
            html.append("<tr><td>").append(esc(fir.getFir_date())).append("</td><td>").append(esc(fir.getFir_type()))
                    .append("</td><td>").append(esc(TextUtils.isEmpty(fir.getFir_no()) ? fir.getPolice_complaint_no() : fir.getFir_no()))
                    .append("</td><td>").append(esc(fir.getPolice_station())).append("</td><td>").append(esc(fir.getComplainant_name()))
                    .append("</td><td>").append(esc(fir.getOrder_no())).append("</td></tr>");
        }
        // With no records the table still shows its header plus a single message row spanning all
        // six columns.
        if (firs.isEmpty()) {
            html.append("<tr><td colspan='6'>No vigilance activity recorded.</td></tr>");
        }
        // The HTML is built fully in memory and loaded in one call with a null base URL as UTF-8
        // text.
        html.append("</table></body></html>");
        ((WebView) findViewById(R.id.wv_vigi_activities)).loadDataWithBaseURL(null, html.toString(), "text/html", "UTF-8", null);
    }

    /**
     * Each value is HTML-encoded and null shows as blank, so text containing < or & appears
     * literally instead of altering the table markup.
     */
    private static String esc(String s) {
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
