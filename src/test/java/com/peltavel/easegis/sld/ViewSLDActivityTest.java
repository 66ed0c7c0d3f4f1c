/*
 * Robolectric tests of the SLD tile in its two modes. With radioVehicle checked, a substation is
 * picked from the auto_sub suggestions, and the diagram screen that opens loads a web page for it.
 * With radioUser checked, a station and then a feeder are picked from two spinners, and the screen
 * started is checked by its extras. Each pick is followed by a settle so that the lists it fills
 * are ready.
 */
package com.peltavel.easegis.sld;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.gisportal.GisMapsHome;
import com.peltavel.easegis.sld.activity.SLD_DiagramActivity;
import com.peltavel.easegis.sld.activity.ViewSLDActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SLD tile: the single-line diagram of a substation (LT) or a feeder (HT). */
@RunWith(RobolectricTestRunner.class)
public class ViewSLDActivityTest {

    @Before
    public void signIn() {
        GisMapsHome.signIn();
    }

    /** Picks an entry of a spinner: its row view goes to the spinner's listener, as a tap on the row does. */
    private static void choose(Spinner spinner, int position) {
        // A fresh row view, as the adapter would draw it for that entry.
        android.view.View row = spinner.getAdapter().getView(position, null, spinner);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, row, position, position);
        // Lets the work started by the selection run, so any list it fills is ready for the next
        // step.
        GisMapsHome.settle();
    }

    @Test
    public void ltSldOfASubstation_opensItsDiagram() throws Exception {
        ViewSLDActivity sld = GisMapsHome.open("SLD");
        ((RadioButton) sld.findViewById(R.id.radioVehicle)).setChecked(true);
        AutoCompleteTextView substation = sld.findViewById(R.id.auto_sub);
        // Waits until the suggestions have arrived, so entry 0 exists.
        GisMapsHome.settleUntil(() -> substation.getAdapter() != null && substation.getAdapter().getCount() > 0);

        TextView row = new TextView(sld);
        row.setText(substation.getAdapter().getItem(0).toString());
        // The listener gets a null parent, with a TextView holding the first suggestion's text as
        // the tapped view; no dropdown is shown.
        substation.getOnItemClickListener().onItemClick(null, row, 0, 0);
        // Takes the intent that the pick started and builds that screen from it.
        Intent next = shadowOf(sld).getNextStartedActivity();
        SLD_DiagramActivity diagram = GisMapsHome.start(next);

        assertEquals("https://iss.gisportal.example/gismumbai/ltsld/SLD_View.aspx?Name=ANDHERI MARKET",
                shadowOf((WebView) diagram.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void htSldOfAFeeder_opensItsDiagram() throws Exception {
        ViewSLDActivity sld = GisMapsHome.open("SLD");
        ((RadioButton) sld.findViewById(R.id.radioUser)).setChecked(true);
        Spinner station = sld.findViewById(R.id.spinner_sld);
        // More than one entry is awaited so that position 1 can be chosen; the same holds for the
        // feeder spinner below.
        GisMapsHome.settleUntil(() -> station.getAdapter() != null && station.getAdapter().getCount() > 1);

        choose(station, 1);
        Spinner feeder = sld.findViewById(R.id.spinner_feederid);
        GisMapsHome.settleUntil(() -> feeder.getAdapter() != null && feeder.getAdapter().getCount() > 1);
        choose(feeder, 1);
        GisMapsHome.settle();

        Intent next = shadowOf(sld).getNextStartedActivity();
        // The feeder picked at position 1 is passed on in the message extra.
        assertEquals("FDR_11KV_0101", next.getStringExtra("message"));
        assertEquals(1, next.getFlags());
    }
}
