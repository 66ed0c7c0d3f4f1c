/*
 * Records the proof of delivery of one bill. onCreate fills the CA header from the intent extras,
 * loads the reason spinners from the local master tables and starts reading the position. The
 * camera result feeds podImage, and the permission result feeds the shared Utils position. submit
 * checks the form and writes the values for the CA through DBHelper.updateCAList. Only when that
 * succeeds does it run AsyncSubmitData, whose callbacks show and dismiss progressDialog and close
 * the screen. The position lives in static Utils fields, so readLocation must run before submit
 * reads them.
 */
package com.peltavel.easegis.bdapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.Utils.Utils;
import com.peltavel.easegis.bdapp.dbhelper.DBHelper;
import com.peltavel.easegis.bdapp.networkhelper.AsyncSubmitData;
import com.peltavel.easegis.facesdk.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Proof of delivery of one CA's bill (extras caNo, caName, address, serviceNo, status "1"
 * delivered / "0" not delivered): reason, consumer's mobile (or why there is none), e-mail,
 * remark, a photo for a delivered bill and the bill boy's position. Submit stores it with
 * ISSUBMIT 1 and sends every pending CA with BDTS_DBPOD.
 */
public class CADetailsActivity extends AppCompatActivity {
    private static final int REQUEST_PHOTO = 501;
    private static final int REQUEST_LOCATION = 502;

    private String caNo;
    private String status;
    private Spinner spReason;
    private Spinner spMobileReason;
    private EditText etMobile;
    private EditText etEmail;
    private EditText etRemark;
    private ImageView ivPod;
    private Bitmap podImage;
    private DBHelper dbHelper;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadetails);
        dbHelper = new DBHelper(this);
        Intent intent = getIntent();
        caNo = intent.getStringExtra("caNo");
        status = intent.getStringExtra("status");
        // Any status other than "1", null included, counts as not delivered: it picks the
        // BILL_NOT_DELIVERED reasons and hides the photo button.
        boolean delivered = "1".equals(status);

        ((TextView) findViewById(R.id.tv_ca_no)).setText(caNo);
        ((TextView) findViewById(R.id.tv_ca_name)).setText(intent.getStringExtra("caName"));
        ((TextView) findViewById(R.id.tv_address)).setText(intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_service_no)).setText(intent.getStringExtra("serviceNo"));
        ((TextView) findViewById(R.id.tv_status)).setText(delivered ? "Bill delivered" : "Bill not delivered");

        spReason = findViewById(R.id.sp_reason);
        spMobileReason = findViewById(R.id.sp_mobile_reason);
        etMobile = findViewById(R.id.et_mobile);
        etEmail = findViewById(R.id.et_email);
        etRemark = findViewById(R.id.et_remark);
        ivPod = findViewById(R.id.iv_pod);
        Button btnPhoto = findViewById(R.id.btn_photo);
        Button btnSubmit = findViewById(R.id.btn_submit);

        // submit treats row 0 of either spinner as no choice made, so the first master row is
        // never accepted as a reason.
        spReason.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                dbHelper.fetchMasters(delivered ? "BILL_DELIVERED" : "BILL_NOT_DELIVERED")));
        spMobileReason.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                dbHelper.fetchMasters("MOBILE_REASON_MASTER")));
        // A photo is the proof of a delivered bill only.
        btnPhoto.setVisibility(delivered ? View.VISIBLE : View.GONE);
        btnPhoto.setOnClickListener(v -> {
            try {
                // With no output extra, the camera app returns only a small thumbnail bitmap in
                // the "data" extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No camera app found.", Toast.LENGTH_SHORT).show();
            }
        });
        btnSubmit.setOnClickListener(v -> submit());
        readLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a reply without extras leaves any earlier photo in place; a new
        // capture replaces it.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            podImage = (Bitmap) data.getExtras().get("data");
            ivPod.setImageBitmap(podImage);
            ivPod.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant re-runs readLocation; on denial the position stays at the zeros
        // readLocation set.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            readLocation();
        }
    }

    private void readLocation() {
        // The position is static and shared, so it is zeroed first and a fix left from an earlier
        // CA is not sent with this one. If no fix is read, the submit carries 0, 0 and accuracy 0.
        Utils.podLat = 0;
        Utils.podLongi = 0;
        Utils.accuracy = 0;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. Its answer arrives in onRequestPermissionsResult, which
            // calls readLocation again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // This is the cached last GPS fix, not a fresh reading, and it is null when the GPS
        // provider has none.
        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            Utils.podLat = location.getLatitude();
            Utils.podLongi = location.getLongitude();
            Utils.accuracy = location.getAccuracy();
        }
    }

    private void submit() {
        String mobile = etMobile.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (spReason.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select reason.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mobile number is optional but, when given, must be ten digits starting with 6 to 9:
        // 9876543210 passes, while 5876543210 and 98765 fail.
        if (!mobile.isEmpty() && !mobile.matches("[6-9][0-9]{9}")) {
            etMobile.setError("Enter a valid 10 digit mobile number");
            return;
        }
        // Either a mobile number or a reason for lacking one is required. When a number is given,
        // the reason spinner is ignored and MOBILEREASON is stored empty.
        if (mobile.isEmpty() && spMobileReason.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please enter mobile number or select reason for no mobile number.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError("Enter a valid e-mail id");
            return;
        }
        // The photo is required only for a delivered bill; a not-delivered record goes with an
        // empty PODIMAGE.
        if ("1".equals(status) && podImage == null) {
            Toast.makeText(this, "Please capture the proof of delivery photo.", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put("BDSTATUS", status);
        values.put("BDREASON", spReason.getSelectedItem().toString());
        values.put("BDREMARK", etRemark.getText().toString().trim());
        values.put("CONSUMER_MOBILENO", mobile);
        values.put("EMAIL_ID", email);
        values.put("MOBILEREASON", mobile.isEmpty() ? spMobileReason.getSelectedItem().toString() : "");
        // ImageUtil.convert turns the bitmap into the string stored under PODIMAGE.
        values.put("PODIMAGE", podImage != null ? ImageUtil.convert(podImage) : "");
        values.put("BDBOY_LATITUDE", String.valueOf(Utils.podLat));
        values.put("BDBOY_LONGITUDE", String.valueOf(Utils.podLongi));
        values.put("BDBOY_ACCURACY", String.valueOf(Utils.accuracy));
        // The transaction time uses day/month/year with 24-hour hours and minutes, formatted in
        // the device's locale.
        values.put("MOBILE_TRANSACTION_DATE", new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date()));
        // An empty caNo or a failed local update stops here, so nothing is sent unless the record
        // is first stored on the phone.
        if (!TextUtils.isEmpty(caNo) && dbHelper.updateCAList(values, caNo, true)) {
            new AsyncSubmitData(this, new AsyncSubmitData.AsyncResponse() {
                @Override
                public void processStarted() {
                    progressDialog = ProgressDialog.show(CADetailsActivity.this, "Please wait", "Submitting data...");
                }

                @Override
                public void processFinish(String output) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Any reply other than "true", in any letter case, is taken as not sent. The
                    // screen closes in both cases, so CAListActivity's onResume shows the new
                    // status.
                    if ("true".equalsIgnoreCase(output)) {
                        Toast.makeText(CADetailsActivity.this, "Submitted successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CADetailsActivity.this, "Saved on the phone, it will be sent again later.", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                }
            }).execute();
        } else {
            Toast.makeText(this, "Unable to save, please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
