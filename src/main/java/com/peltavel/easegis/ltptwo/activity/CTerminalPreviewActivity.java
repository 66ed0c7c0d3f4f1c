/*
 * Asks the user to pick a device and then opens a terminal view for the current order. onCreate
 * reads the order number and a tuple key from the intent, then shows a device-list dialog. When
 * the dialog reports an address, a TerminalFragment is built with that address and both order
 * values as arguments and added to the fragment container. Exceptions during setup are printed,
 * not shown.
 */
package com.peltavel.easegis.ltptwo.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.dialog.DeviceListDialog;
import com.peltavel.easegis.ltptwo.fragments.TerminalFragment;

public class CTerminalPreviewActivity extends AppCompatActivity {
    public String m_strOrderNo = "";
    /**
     * Passed through unchanged to the terminal fragment; it is not used on this screen.
     */
    public String m_strWSUpdatedTupleAgainstOrderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cterminal_preview);
        try {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {
                // Either value becomes null when its extra is missing, and that null is passed on
                // to the fragment.
                m_strOrderNo = bundle.getString("OrderNo");
                m_strWSUpdatedTupleAgainstOrderNo = bundle.getString("WSUpdatedTupleKeyAgainstOrderNo");
            }

            // The fragment is created only inside the address callback, so the screen stays empty
            // until a device is chosen.
            DeviceListDialog deviceListDialog = new DeviceListDialog(CTerminalPreviewActivity.this, new DeviceListDialog.DeviceAddress() {
                @Override
                public void onAddress(String Address) {
                    Bundle arguments = new Bundle();
                    // The fragment receives the chosen address under "device" and the two order
                    // values under the same keys they arrived with.
                    arguments.putString("device", Address);
                    arguments.putString("OrderNo", m_strOrderNo);
                    arguments.putString("WSUpdatedTupleKeyAgainstOrderNo", m_strWSUpdatedTupleAgainstOrderNo);

                    Fragment terminal = new TerminalFragment();
                    terminal.setArguments(arguments);
                    // The fragment is added with the tag "terminal" and is not put on the back
                    // stack, so each onAddress call adds one more fragment.
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment, terminal, "terminal").commit();

                    getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                        @Override
                        public void onBackStackChanged() {
                        }
                    });
                }
            });
            deviceListDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
