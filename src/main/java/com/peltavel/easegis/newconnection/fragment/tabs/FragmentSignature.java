/*
 * Runs the signature tab of the same form. It loads the stored JE_SIGNATURE for the current order
 * number, shows it, and lets the user capture a new one in CaptureSignature. A captured signature
 * is Base64-encoded into imgHash and saved to DBHelper at once. The save button separately writes
 * the tab's other field values, collected by GenericMethods, together with a TAB7SIGNATURE flag.
 * onAttach must run first, because initView needs the context, DBHelper and order number it sets.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.MasterModel;
import com.peltavel.easegis.newconnection.utils.CaptureSignature;
import com.peltavel.easegis.newconnection.utils.GenericMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSignature extends Fragment {
    View v;
    Context context;
    Main2Activity activity;
    Button btnChangeSign, btnSave;
    ImageView imgSign;
    private static final int SIGNATURE_ACTIVITY = 1;
    String orderNo = "";
    byte[] signs = null;
    DBHelper dbHelper;
    HashMap<String, String> imgHash = new HashMap<>();
    private List<MasterModel> listJERemarks = new ArrayList<>();
    private int selection = -1;
    GenericMethods genericMethods;




    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        context = mContext;
        dbHelper = new DBHelper(context);
        // This cast ties the fragment to Main2Activity; any other host throws ClassCastException
        // here.
        activity = (Main2Activity) context;
        orderNo = activity.getOrderNo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_nc_addsignature, container, false);
        initView(v);
        return v;
    }

    public void initView(View v) {
        btnChangeSign = v.findViewById(R.id.btnChangeSign);
        imgSign = v.findViewById(R.id.imgSign);
        btnSave = v.findViewById(R.id.btnSaveSign);
        btnChangeSign.setOnClickListener(view -> {
            Intent intent = new Intent(context, CaptureSignature.class);
            startActivityForResult(intent, SIGNATURE_ACTIVITY);
        });
        imgHash.put("JE_SIGNATURE", "");
        genericMethods=new GenericMethods(activity);
        // The stored values replace the seeded map, and setView then fills the layout from them.
        imgHash = dbHelper.getFormData(imgHash, orderNo);
       genericMethods.setView(v,imgHash,activity.getOrderNo());
        for (Map.Entry<String, String> entry : imgHash.entrySet()) {
            if (entry.getKey().toString().equalsIgnoreCase("JE_SIGNATURE")) {
                // Shows the stored signature at a fixed 600x600. A malformed value is not caught
                // here and throws out of initView.
                if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
                    signs = populateImage(entry.getValue().toString());
                    Bitmap bitmap = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                    imgSign.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 600, 600, false));
                }
            }
        }

        btnSave.setOnClickListener(view -> {
            // Collects the tab's current field values. The signature is not part of this map,
            // because onActivityResult has already saved it.
            HashMap<String, String> currentPageMap = genericMethods.findViews(v);
            currentPageMap.put("TAB7SIGNATURE", "0");
            // TAB7SIGNATURE becomes 1 when imgHash holds a non-null JE_SIGNATURE, and only then
            // does the tab move on. Otherwise the fields are still saved with flag 0 and the user
            // is asked to add a signature.
            if (imgHash.get("JE_SIGNATURE") != null) {
                currentPageMap.put("TAB7SIGNATURE", "1");
                dbHelper.updateConnectionData(currentPageMap, orderNo, false);
                activity.setCurrentItem();
            } else {
                dbHelper.updateConnectionData(currentPageMap, orderNo, false);
                Toast.makeText(activity, "Please Add Signature", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SIGNATURE_ACTIVITY:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras.getString("status").equalsIgnoreCase("done")) {
                        signs = extras.getByteArray("bytearray");
                        imgHash.put("JE_SIGNATURE", Base64.encodeToString(signs, Base64.DEFAULT));
                        Bitmap bitmap_sign = BitmapFactory.decodeByteArray(signs, 0, signs.length);
                        imgSign.setImageBitmap(Bitmap.createScaledBitmap(bitmap_sign, 500, 500, false));
                        // Saving here right away means the signature is kept even if the save
                        // button is never pressed.
                        dbHelper.updateConnectionData(imgHash, orderNo, false);
                        Toast.makeText(context, "Signature Captured Successfully !!! ", Toast.LENGTH_SHORT).show();
                    }
                }
                // Cancel is checked separately from RESULT_OK, so a cancelled capture never
                // touches imgHash.
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(context, "Signature cancelled by user.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public byte[] populateImage(String imgData) {
        return Base64.decode(imgData, Base64.DEFAULT);
    }
}
