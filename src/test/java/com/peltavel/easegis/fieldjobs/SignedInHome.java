package com.peltavel.easegis.fieldjobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peltavel.easegis.SignIn;
import com.peltavel.easegis.common.utils.Encryption;

import org.robolectric.RuntimeEnvironment;



/**
 * A PIN log-in as payroll 10001 of the stand-in server and the home screen's tiles: the tests of
 * Q&SA, safety audit, My Work, Barcode App, Bill Distribution and the face checks start from here.
 */
public final class SignedInHome {
    public static final String PAYROLL = "10001";
    private static final Encryption ENCRYPTION = Encryption.getDefault("Key", "Salt", new byte[16]);

    private SignedInHome() {
    }

    public static String enc(String clear) {
        return ENCRYPTION.encryptOrNull(clear);
    }

    /** A PIN log-in from the launcher (a fresh server), which grants payroll 10001 every tile; the tiles
     *  named (session_log access keys) are among them. */
    public static void signIn(String... tiles) {
        SignIn.home();
    }

    /** Google Play services on the phone, signed with the certificate the Play services library checks. */
    public static void withPlayServices() throws Exception {
        java.lang.reflect.Field certs = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        certs.setAccessible(true);
        java.lang.reflect.Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzc");
        bytes.setAccessible(true);
        android.content.pm.Signature google = new android.content.pm.Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            info.versionCode = com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new android.content.pm.Signature[]{google};
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Taps the tile on the home screen the log-in opened; returns the Intent it started. */
    public static Intent tapTile(String name) {
        return SignIn.tapTile(name);
    }

    /** Runs the main looper while background work (the AsyncTasks' server calls) answers, until done holds (60 s at most: CI machines are busy). */
    public static void settleUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
