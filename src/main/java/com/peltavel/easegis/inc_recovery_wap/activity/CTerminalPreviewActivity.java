/*
 * Reads an order number and a tuple key from the launching intent, then shows DeviceListDialog.
 * When the dialog reports a device address, a TerminalFragment receives the address and both order
 * values as arguments. It is added into R.id.fragment with the tag "terminal". Exceptions during
 * setup or destruction are only printed.
 */
package com.peltavel.easegis.inc_recovery_wap.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.dialog.DeviceListDialog;
import com.peltavel.easegis.inc_recovery_wap.fragments.TerminalFragment;

public class CTerminalPreviewActivity extends AppCompatActivity {
    //___Class Variables___
    public String m_strOrderNo = "";
    public String m_strWSUpdatedTupleAgainstOrderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cterminal_preview);

        try {
            Bundle localBundle = getIntent().getExtras();
            if (localBundle != null) {
                // Absent keys give null, which is then passed on unchanged to the fragment
                // arguments.
                m_strOrderNo = localBundle.getString("OrderNo");
                m_strWSUpdatedTupleAgainstOrderNo = localBundle.getString("WSUpdatedTupleKeyAgainstOrderNo");
            }
            // The fragment is created only inside this callback, so until the dialog reports an
            // address the container stays empty.
            new DeviceListDialog(CTerminalPreviewActivity.this, new DeviceListDialog.DeviceAddress() {
                @Override
                public void onAddress(String address) {
                    Bundle args = new Bundle();
                    // The fragment gets the address under "device" and the order values under the
                    // same keys this activity was started with.
                    args.putString("device", address);
                    args.putString("OrderNo", m_strOrderNo);
                    args.putString("WSUpdatedTupleKeyAgainstOrderNo", m_strWSUpdatedTupleAgainstOrderNo);
                    Fragment fragment = new TerminalFragment();
                    fragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment, fragment, "terminal").commit();
                    getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {

                        }
                    });
                }

            }).show();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy is wrapped so that any exception from it is printed instead of thrown.
        try {
        super.onDestroy();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
