/*
 * Lets the user choose between a list view and a map view of the orders, and remembers the choice
 * as Map_Flag in the INC_MAP preferences. onCreate preselects a radio button from the stored flag.
 * Done saves the flag, starts the matching activity, then finishes the host and closes the dialog.
 * The context must be an Activity, since it is cast to one.
 */
package com.peltavel.easegis.inc_recovery_wap.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.inc_recovery_wap.Model.IncRecovery;
import com.peltavel.easegis.inc_recovery_wap.activity.IncRecActivity;
import com.peltavel.easegis.inc_recovery_wap.activity.IncRecMapsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapViewPrefDialog extends Dialog {


    Encryption encryption;
    RadioButton radioBtnList, radioBtnMap;
    Button btnDone;
    SharedPreferences share;
    Context context;
    /**
     * Handed to the map screen as a Serializable extra, so the list passed in must itself be
     * serializable.
     */
    private List<IncRecovery> unorderedList = new ArrayList<>();
    SharedPreferences.Editor editor;
    SharedPreferences LoginDetails;

    public MapViewPrefDialog(Context context, List<IncRecovery> unorderedList) {
        super(context);
        this.context = context;
        this.unorderedList = unorderedList;
    }

    private static String user_log_prefs = "User_Log";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_view_pref_dialog);

        share = context.getSharedPreferences("INC_MAP", Context.MODE_PRIVATE);
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);



        radioBtnMap = findViewById(R.id.mapView);
        radioBtnList = findViewById(R.id.listView);
        btnDone = findViewById(R.id.btn_done);
        // A missing flag reads as "0", so list view is preselected; any other value leaves both
        // buttons as the layout set them.
        if(share.getString("Map_Flag","0").equalsIgnoreCase("1")){
            radioBtnMap.setChecked(true);
            radioBtnList.setChecked(false);
        }
        else  if(share.getString("Map_Flag","0").equalsIgnoreCase("0")){
            radioBtnList.setChecked(true);
            radioBtnMap.setChecked(false);
        }


        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor  = share.edit();
                // If neither button is checked, "0" is written, the same as choosing the list.
                editor.putString("Map_Flag", radioBtnMap.isChecked() ? "1" : (radioBtnList.isChecked() ? "0" : "0"));
                // commit writes synchronously, so the flag is stored before the next screen starts
                // and reads it.
                editor.commit();
                // With neither button checked no screen is started, yet the host activity is still
                // finished below.
                if (radioBtnList.isChecked()) {
                    ((Activity) context).startActivity(new Intent(context, IncRecActivity.class));
                }
                if (radioBtnMap.isChecked()) {
                    Intent intent = new Intent(context, IncRecMapsActivity.class);
                    intent.putExtra("EXTRA_FILTERED_LIST", (Serializable) unorderedList);
                    intent.putExtra("Payroll_No", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
                    ((Activity) context).startActivity(intent);
                }

                ((Activity) context).finish();
                dismiss();
            }
        });
    }
}
