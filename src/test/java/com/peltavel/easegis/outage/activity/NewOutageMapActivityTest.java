package com.peltavel.easegis.outage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.oms.OmsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The outage map, opened from the complaint list's "LT Outage": outages of the zones and the update time. */
@RunWith(RobolectricTestRunner.class)
public class NewOutageMapActivityTest {

    @Before
    public void setUp() throws Exception {
        OmsTestSupport.crewSignedIn();
    }

    @Test
    public void outageMap_showsTheOutagesAndUpdateTime() throws Exception {
        // what the complaint list's "LT Outage" menu item starts
        Intent outage = new Intent(RuntimeEnvironment.getApplication(), NewOutageMapActivity.class)
                .putExtra("pinFlag", 123).putExtra("payroll_no", OmsTestSupport.PAYROLL);

        NewOutageMapActivity map = Robolectric.buildActivity(NewOutageMapActivity.class, outage).setup().get();
        TextView updated = map.findViewById(R.id.dateTimetxtview);
        OmsTestSupport.waitUntil(() -> updated.getText().toString().equals("16/12/2026 09:00"));
        assertTrue(StandInServer.requests().contains("getOutageZoneData_BCFEED"));
    }

    @Test
    public void complaintReportPage_opensTheServersReportAddress() throws Exception {
        ViewComplaintActivity report = Robolectric.buildActivity(ViewComplaintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewComplaintActivity.class)).setup().get();
        android.webkit.WebView web = report.findViewById(R.id.complaintreportwebview);
        OmsTestSupport.waitUntil(() -> "https://iss.gisportal.example/complaint/report".equals(
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void olderOutageMap_showsTheUpdateTimeToo() throws Exception {
        OutageMapAcitivity map = Robolectric.buildActivity(OutageMapAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OutageMapAcitivity.class)
                        .putExtra("pinFlag", 123).putExtra("payroll_no", OmsTestSupport.PAYROLL)).setup().get();
        TextView updated = map.findViewById(R.id.dateTimetxtview);
        OmsTestSupport.waitUntil(() -> updated.getText().toString().equals("16/12/2026 09:00"));
    }
}
