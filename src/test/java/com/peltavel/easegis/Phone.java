package com.peltavel.easegis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.peltavel.easegis.common.utils.Encryption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager;

/** What a user does with the phone: the SIM in it, typing into a screen's fields, tapping its
 *  buttons and answering its dialogs, each followed by the screens the app opens. */
public final class Phone {
    public static final String SIM = "8991000900000000012";

    private Phone() {
    }

    /** A phone with one SIM in slot 0 and its Android ID, as the registration screens read them; the
     *  app installed from a signed package (the SMS Retriever hash is made from its signature). */
    public static void withSim() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("3082017a30820121a00302010202045f1e2a7d")};
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber(SIM);
        SubscriptionManager sm = app.getSystemService(SubscriptionManager.class);
        shadowOf(sm).setActiveSubscriptionInfoList(java.util.List.of(ShadowSubscriptionManager.SubscriptionInfoBuilder
                .newBuilder().setId(1).setIccId(SIM).setSimSlotIndex(0).setDisplayName("Jio").buildSubscriptionInfo()));
    }

    /** This phone was registered for payroll 10001 (PIN 13579, offline access) before: what the PIN
     *  screen stores on registering, encrypted as the app encrypts it. */
    public static void registered() {
        Encryption e = Encryption.getDefault("Key", "Salt", new byte[16]);
        RuntimeEnvironment.getApplication().getSharedPreferences("User_Log", Context.MODE_PRIVATE).edit()
                .putString("Name", e.encryptOrNull("Asha Patil"))
                .putString("Payroll_no", e.encryptOrNull("10001"))
                .putString("device_uuid", e.encryptOrNull("0c6e2f0a-5d1b-4f7e-9a3c-2b8d71e4f5a6"))
                .putString("Forget_pin_requested", "false")
                .putString("offline_access", e.encryptOrNull("1"))
                .putString("SIM_SLOT", e.encryptOrNull("0"))
                .putBoolean("FP_KEY_GEN", true)
                .putString("PIN", e.encryptOrNull("13579"))
                .commit();
    }

    /** The names on the home screen's tiles. */
    public static java.util.List<String> tiles(Activity home) {
        android.widget.GridView grid = home.findViewById(R.id.gridview);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text)).getText().toString());
        }
        return names;
    }

    /** Google Play services and the Play Store on the phone, signed with Google's release certificate
     *  (the one the Play services library checks them against, taken from that library). */
    public static void withPlayServices() throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzl").getDeclaredField("zza");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzi").getDeclaredMethod("zzc");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Starts the app from the launcher; on a first start it stores the server's pin and asks to be
     *  relaunched, so the user closes it and starts it again. */
    public static Activity launch() throws Exception {
        withSim();
        withPlayServices();
        Activity screen = AppRunner.launch();
        if (AppRunner.describe(screen).contains("relaunch")) {
            answer(screen, "CLOSE");
            screen = AppRunner.launch();
        }
        return screen;
    }

    public static void type(Activity screen, int id, String text) throws Exception {
        ((TextView) screen.findViewById(id)).setText(text);
        AppRunner.settle();
    }

    public static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppRunner.follow(screen);
    }

    /** The message of the dialog on top, or null. */
    public static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Taps the button of the dialog on top that reads `label`. */
    public static Activity answer(Activity screen, String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int which : new int[] {-1, -2, -3}) {
            Button button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                    : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
            if (button != null && label.contentEquals(button.getText())) {
                button.performClick();
                return AppRunner.follow(screen);
            }
        }
        throw new AssertionError("no button " + label + " in " + dialog);
    }
}
