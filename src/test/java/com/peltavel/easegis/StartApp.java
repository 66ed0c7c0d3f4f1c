package com.peltavel.easegis;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command (`mvn -B test -Dtest=StartApp`): launches the app from its manifest with the
 *  stand-in server up, lets it run until it waits for the user, and prints the screen it shows. On a first
 *  start the app stores the server's pin and asks to be relaunched; it is relaunched once, as it asks. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        String screen = AppRunner.describe(AppRunner.launch());
        System.out.println("SCREEN: " + screen);
        if (screen.contains("relaunch")) {
            Activity again = AppRunner.launch();
            System.out.println("SCREEN after relaunch: " + AppRunner.describe(again));
        }
    }
}
