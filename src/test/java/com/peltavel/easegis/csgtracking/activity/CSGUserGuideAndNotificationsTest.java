/*
 * Checks the user guide screen and the incident notification cycle. The guide tests read the
 * address the WebView last loaded, or the toast shown when the server's guide answer is broken.
 * The notification tests call NotificationBroadCast.onReceive directly with an empty intent and
 * settle so its work completes before the shown notifications, the unseen count in
 * CSGActivity.dbHelper and StandInServer's requests are checked.
 */
package com.peltavel.easegis.csgtracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.peltavel.easegis.AppRunner;
import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.notification.NotificationBroadCast;
import com.peltavel.easegis.csgtracking.notification.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandInServer;

/** Job 12: the user guide page, and the incident notifications of the user's zone. */
@RunWith(RobolectricTestRunner.class)
public class CSGUserGuideAndNotificationsTest {

    @Test
    public void userGuideOpensItsPage() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        CsgWebViewActivity guide = (CsgWebViewActivity) CsgTestSupport.openFromMenu(map, R.id.csg_user_guide);

        WebView page = guide.findViewById(R.id.webView);
        // The loaded address is compared as a full string with the guide page's address.
        assertEquals("https://gis.example/csg/user-guide.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void userGuideWithoutAddress_saysIncorrectUrl() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        // The broken csg_guide mode leaves the screen without a usable address, so it shows a
        // toast instead of loading a page.
        StandInServer.setMode("csg_guide", "broken");
        CsgTestSupport.openFromMenu(map, R.id.csg_user_guide);

        assertEquals("Incorrect URL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incidentNotificationShownStoredAndAcknowledged() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        // Opening the map starts NotificationService; getNextStartedService takes the first
        // service start the map recorded.
        Intent polling = shadowOf(map).getNextStartedService();
        assertEquals(NotificationService.class.getName(), polling.getComponent().getClassName());

        // Runs the receiver by hand on the application context; settle lets its request and
        // storage finish.
        new NotificationBroadCast().onReceive(map.getApplicationContext(), new Intent());
        AppRunner.settle();

        NotificationManager manager = (NotificationManager) map.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One notification whose text names the incident and its place, one unseen row stored, and
        // a CSG_Update_Notification_New request recorded.
        assertEquals(1, shown.size());
        assertEquals("Incident CSG-INC-5001 at Link Road is due for a revisit",
                shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, CSGActivity.dbHelper.getUnseenNotificationsCount());
        assertTrue(StandInServer.requests().contains("CSG_Update_Notification_New"));
    }

    @Test
    public void noNewNotifications_nothingShown() throws Exception {
        CSGActivity map = CsgTestSupport.openAssetCare();
        // With no new notifications from the server, the receiver must post nothing.
        StandInServer.setMode("csg_notify", "none");
        new NotificationBroadCast().onReceive(map.getApplicationContext(), new Intent());
        AppRunner.settle();

        NotificationManager manager = (NotificationManager) map.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
