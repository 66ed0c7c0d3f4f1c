/*
 * Lets the user choose between a list view and a map view of LTP2 recovery orders, storing the
 * choice as "1" for map or "0" for list under Map_Flag in the "INC_MAP" preferences. onCreate
 * checks the radio button that matches the stored flag, treating a missing flag as list. On Done
 * the flag is saved and the matching activity is started, with the map screen receiving the
 * filtered list and the decrypted payroll number. The hosting activity is then finished, so
 * context must be an Activity.
 */
package com.peltavel.easegis.ltptwo.dialog;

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
import com.peltavel.easegis.ltptwo.activity.IncRecMapsActivityLtptwo;
import com.peltavel.easegis.ltptwo.activity.LtpTwoRecActivity;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapViewPrefDialog extends Dialog {
	private List<LTP2Recovery> unorderedList = new ArrayList<LTP2Recovery>();
	RadioButton radioBtnList, radioBtnMap;
	Button btnDone;
	Context context;
	SharedPreferences share, LoginDetails;
	SharedPreferences.Editor editor;
	Encryption encryption;
	private static String user_log_prefs = "User_Log";

	/**
	 * The list is kept by reference and later cast to Serializable for the intent, so the passed
	 * implementation must be serializable.
	 */
	public MapViewPrefDialog(Context context, List<LTP2Recovery> filteredList) {
		super(context);
		this.context = context;
		this.unorderedList = filteredList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view_pref_dialog);

		share = context.getSharedPreferences("INC_MAP", Context.MODE_PRIVATE);
		encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
		LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);

		radioBtnMap = (RadioButton) findViewById(R.id.mapView);
		radioBtnList = (RadioButton) findViewById(R.id.listView);
		btnDone = (Button) findViewById(R.id.btn_done);

		// A stored value other than "1" or "0" leaves both buttons in their layout default state.
		if(share.getString("Map_Flag","0").equalsIgnoreCase("1")) {
			radioBtnMap.setChecked(true);
			radioBtnList.setChecked(false);
		}
		else if(share.getString("Map_Flag","0").equalsIgnoreCase("0")) {
			radioBtnList.setChecked(true);
			radioBtnMap.setChecked(false);
		}

		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editor = share.edit();
				// The nested ternary writes "0" whenever the map button is not checked.
				editor.putString("Map_Flag", radioBtnMap.isChecked() ? "1" : radioBtnList.isChecked() ? "0":"0" );
				// commit writes synchronously, so the new flag is stored before the activity
				// switch below.
				editor.commit();

				if(radioBtnList.isChecked()){
					((Activity) context).startActivity(new Intent(context, LtpTwoRecActivity.class));
				}

				if(radioBtnMap.isChecked()) {
					Intent intent = new Intent(context, IncRecMapsActivityLtptwo.class);
					intent.putExtra("EXTRA_FILTERED_LIST", (Serializable) unorderedList);
					intent.putExtra("Payroll_No", encryption.decryptOrNull(LoginDetails.getString("Payroll_no", "")));
					((Activity) context).startActivity(intent);
				}
				((Activity) context).finish();
				// Dismissing after finishing the hosting activity closes the dialog together with
				// the activity that showed it.
				dismiss();
			}
		});


	}
}
