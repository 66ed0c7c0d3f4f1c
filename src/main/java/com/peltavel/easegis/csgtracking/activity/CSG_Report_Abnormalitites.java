/*
 * Collects an abnormality report for a street asset and submits it to a SOAP web service. The user
 * picks the abnormality kind and type, enters the asset number, chooses a division and zone, and
 * attaches up to three photos. Choosing a division fills the zone spinner from the map built by
 * popuateHSAH, and choosing an abnormality swaps the type list and label. Photos come from the
 * camera (result code 0) or the picker activity (result code 2508) into selectedList, which also
 * backs the thumbnail adapter. On submit, each photo is Base64-encoded by populateimgVar and sent
 * by CSG_REPORT_ABNORMALITY with an auth header built from decrypted resource credentials; a reply
 * other than "false" or "error" resets the form.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelector;
import com.peltavel.easegis.csgtracking.image_selection.ImageSelectorActivity;
import com.peltavel.easegis.csgtracking.image_selection.SelectedImageAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class CSG_Report_Abnormalitites extends AppCompatActivity {

    /**
     * The thumbnail adapter, the result handlers, submit and the task's success path all share
     * this list. The adapter holds this same instance, so every add, remove or clear must be
     * followed by a notify call, or the strip shows stale items.
     */
    private ArrayList<ImageSelector> selectedList = new ArrayList<>();

    Spinner spAbnormality, spDivision, spZone, sp_abnormality_type;
    private ImageButton ibtnImageUpload;
    RecyclerView rv_selected_imgs;
    SelectedImageAdapter selectedImageAdapter;
    Button btn_submit;
    TextView tvSelectionName;
    EditText et_selected_no;
    ProgressDialog progressDialog;
    Encryption encryption;
    /**
     * Used only as the request code for the camera permission request. Activity results are
     * dispatched on 0 and 2508 in onActivityResult, not on this value.
     */
    private static final int REQUEST_CODE_PHOTOS = 2008;
    private static SharedPreferences LoginDetails;
    private static SharedPreferences IncidentsDetailsPrefs;
    public static final String SOAP_NAMESPACE = "http://tempuri.org/";
    private static String arcgis_license_prefs = "ArcgisLicense";
    private static SharedPreferences arcgisLicensePrefs;

    /**
     * Used both as the operation name of the SoapObject and, with SOAP_NAMESPACE, to address the
     * service method.
     */
    public final String METHOD_CSG_REPORT_ABNORMALITY = "CSG_REPORT_ABNORMALITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csg_report_abnormalitites);

        initView();

    }

    /**
     * Binds the views, sets up the horizontal thumbnail strip and installs the division,
     * abnormality, upload and submit listeners; it must run before any listener can fire.
     */
    public void initView() {
        // doInBackground uses this instance to decrypt the service credentials and the server
        // address, so it must be set before any submit.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences("User_Log", Context.MODE_PRIVATE);
        arcgisLicensePrefs = getSharedPreferences(arcgis_license_prefs, 0);
        rv_selected_imgs = findViewById(R.id.rv_selected_imgs);
        ibtnImageUpload = findViewById(R.id.ibtnImageUpload);
        spAbnormality = findViewById(R.id.spAbnormality);
        sp_abnormality_type = findViewById(R.id.sp_abnormality_type);
        spDivision = findViewById(R.id.spDivision);
        spZone = findViewById(R.id.spZone);
        tvSelectionName = findViewById(R.id.tvSelectionName);
        btn_submit = findViewById(R.id.btn_submit);
        et_selected_no = findViewById(R.id.et_selected_no);
        popuateHSAH();
        rv_selected_imgs.setLayoutManager(new LinearLayoutManager(CSG_Report_Abnormalitites.this, LinearLayoutManager.HORIZONTAL, false));
        rv_selected_imgs.setHasFixedSize(true);

        try {
                // Tapping a thumbnail removes that image from the shared list and notifies only
                // that slot, so later images shift left by one position.
                this.selectedImageAdapter = new SelectedImageAdapter(this, selectedList, new SelectedImageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        selectedList.remove(position);
                        selectedImageAdapter.notifyItemRemoved(position);
                    }
                });
                this.rv_selected_imgs.setAdapter(selectedImageAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        spDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a division that is an exact key of the map gets a new zone list; any other
                // selection leaves the previous zone adapter in place. Example: selecting "POWAI"
                // sets the zones to KURLA, SAKI and VIKHROLI. The map is rebuilt on each call.
                if (popuateHSAH().containsKey(spDivision.getSelectedItem().toString())) {
                    HashMap<String, ArrayList<String>> data = popuateHSAH();

                    for (Map.Entry<String, ArrayList<String>> entry : data.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(spDivision.getSelectedItem().toString())){
                            spZone.setAdapter(new ArrayAdapter(CSG_Report_Abnormalitites.this, android.R.layout.simple_spinner_dropdown_item, entry.getValue()));
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ibtnImageUpload.setOnClickListener(view -> {
            // The limit of three is checked before the dialog opens. The camera path checks it
            // again on its result, but a picker result replaces the whole list.
            if (selectedList.size() < 3) {
                selectImage();
            } else {
                Toast.makeText(CSG_Report_Abnormalitites.this, "Only 3 images are allowed.", Toast.LENGTH_LONG).show();
            }
        });

        spAbnormality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matches the displayed text exactly. Any value other than "Street Light" or
                // "Pillar" only changes the label and keeps the current type list.
                if (spAbnormality.getSelectedItem().toString().equals("Street Light")) {
                    tvSelectionName.setText(spAbnormality.getSelectedItem().toString() + " No");
                    sp_abnormality_type.setAdapter(new ArrayAdapter(CSG_Report_Abnormalitites.this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.csg_abnormality_SL)));
                } else if (spAbnormality.getSelectedItem().toString().equals("Pillar")) {
                    tvSelectionName.setText(spAbnormality.getSelectedItem().toString() + " No");
                    sp_abnormality_type.setAdapter(new ArrayAdapter(CSG_Report_Abnormalitites.this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.csg_abnormality_PILLAR)));
                } else {
                    tvSelectionName.setText("Select Abnormality Type");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unused slots stay empty strings, so the service always gets all three photo
                // properties.
                String PHOTO_1 = "", PHOTO_2 = "", PHOTO_3 = "";
                int i = 0;

                // i counts every image, but only the first three are encoded. If any of them
                // encodes to an empty string, submission stops with a toast and no request is
                // sent.
                for (ImageSelector imgChk : selectedList) {
                    if (i < 3) {
                        String photo = populateimgVar(imgChk);
                        if (photo == null || photo.isEmpty()) {
                            Toast.makeText(CSG_Report_Abnormalitites.this, "Unable to read selected image. Please select it again.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (i == 0) {
                            PHOTO_1 = photo;
                        } else if (i == 1) {
                            PHOTO_2 = photo;
                        } else {
                            PHOTO_3 = photo;
                        }
                    }
                    i++;
                }
                // The order of these eight arguments must match the params indices read in
                // doInBackground (0 abnormality through 7 zone).
                new CSG_REPORT_ABNORMALITY().execute(spAbnormality.getSelectedItem().toString(), sp_abnormality_type.getSelectedItem().toString(), et_selected_no.getText().toString(), PHOTO_1, PHOTO_2, PHOTO_3, spDivision.getSelectedItem().toString(), spZone.getSelectedItem().toString());
            }
        });
    }

    /**
     * Prefers the image's in-memory bytes and encodes them unchanged. Otherwise it decodes the
     * file at the path, resizes it with CSGActivity.getResizedBitmap using 512, and encodes it as
     * JPEG at quality 100. It returns "" when there are neither bytes nor a path, or when the
     * outer try fails.
     */
    public String populateimgVar(ImageSelector imgChk) {
        String ImgPath = "";
        try {
            ImgPath = imgChk.getPath();
            if (imgChk.getBytes() != null && imgChk.getBytes().length > 0) {
                return Base64.encodeToString(imgChk.getBytes(), Base64.DEFAULT);

            } else {
                if (ImgPath != null && !ImgPath.isEmpty()) {
                    Bitmap bitmap_1 = null;
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    try {
                        // If decoding yields null, the resize or compress call throws and the
                        // inner catch leaves the stream empty. Encoding zero bytes gives "", which
                        // the submit loop treats as an unreadable image.
                        bitmap_1 = BitmapFactory.decodeFile(ImgPath, options1);
                        bitmap_1 = CSGActivity.getResizedBitmap(bitmap_1, 512);
                        bitmap_1.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    byte[] ByteArrayPhoto = byteArrayOutputStream.toByteArray();
                    return Base64.encodeToString(ByteArrayPhoto, Base64.DEFAULT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 comes from cameraIntent and code 2508 from galleryIntent; other codes are
        // ignored. resultCode is not checked, so a cancelled capture reaches onCaptureImageResult,
        // whose catch absorbs the failure on missing data.
        switch (requestCode) {
            case 0:
                onCaptureImageResult(data);
                break;
            case 2508:
                onSelectFromGalleryResult(data);
                break;
        }

    }

    @SuppressWarnings("unchecked")
    private void onSelectFromGalleryResult(Intent data) {

        if (data == null) {
            return;
        }

        List<ImageSelector> selected;

        try {
            // The picker's "selected" list replaces the current list wholesale, including earlier
            // camera photos. The earlier list was handed to the picker under
            // "key_selected_image_list".
            selected = data.getParcelableArrayListExtra("selected");
            if (selected != null) {
                selectedList.clear();
                selectedList.addAll(selected);
                selectedImageAdapter.notifyDataSetChanged();
                createQueryWithImagesPath();
            }

        } catch (Exception e) {
        }

    }

    /**
     * For each image that has in-memory bytes, writes them to the ClosedPhotos folder under the
     * app files directory, in a file named "img_" plus a minute-resolution timestamp. Path-based
     * images keep their own path. Only the last image's path is returned, or "" for an empty list.
     */
    private String createQueryWithImagesPath() {
        String imgQuery = "";
        String imgPath = "";
        int i = 1;
        for (ImageSelector myImage : selectedList) {
            if (myImage.getBytes() != null && myImage.getBytes().length > 0) {
                File file2 = new File(this.getFilesDir(), "ClosedPhotos");
                if (!file2.exists()) {
                    file2.mkdirs();
                }

                String timeStamp = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault()).format(new Date());
                File filetosave = new File(file2, "img_" + timeStamp);

                try {
                    FileOutputStream out = new FileOutputStream(filetosave);
                    out.write(myImage.getBytes());
                    out.flush();
                    out.close();
                    imgPath = filetosave.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imgPath = myImage.getPath();
            }

            imgQuery += "PHOTO_" + i + "=" + "'" + imgPath + "',";
            i++;
        }

        return imgPath;
    }

    /**
     * Takes the bitmap from the "data" extra, compresses it to JPEG at quality 90 and writes it to
     * ClosedPhotos under a second-resolution timestamp name. It then adds the file path to the
     * list, provided the list still holds fewer than three images. All failures are swallowed
     * silently.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

            if (selectedList.size() < 3) {
                String imgPath = "";

                File file2 = new File(this.getFilesDir(), "ClosedPhotos");
                if (!file2.exists()) {
                    file2.mkdirs();
                }

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File filetosave = new File(file2, "img_" + timeStamp);

                try {
                    FileOutputStream out = new FileOutputStream(filetosave);
                    out.write(bytes.toByteArray());
                    out.flush();
                    out.close();
                    imgPath = filetosave.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If the write failed, imgPath is still "". That image then encodes to "" in
                // populateimgVar, so submit aborts with the "Unable to read" toast.
                selectedList.add(new ImageSelector(imgPath, true));
                selectedImageAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(this, "Only 3 images are allowed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

    }

    private void cameraIntent() {
        // No output URI is supplied, so the result carries only the bitmap that
        // onCaptureImageResult reads from the "data" extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 0);
    }

    private void galleryIntent() {
        Intent myIntent = new Intent(CSG_Report_Abnormalitites.this, ImageSelectorActivity.class);
        // The current selection goes to the picker. Its answer comes back on code 2508 and is
        // handled by onSelectFromGalleryResult.
        myIntent.putParcelableArrayListExtra("key_selected_image_list", selectedList);
        startActivityForResult(myIntent, 2508);
    }

    private void selectImage() {

        // Choices are dispatched by comparing these label strings, so changing a label here also
        // requires changing the matching equals check below.
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    try {
                        // Without camera permission, it requests it and returns without opening
                        // the camera. After granting, the user must choose Take Photo again.
                        if (ActivityCompat.checkSelfPermission(CSG_Report_Abnormalitites.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(CSG_Report_Abnormalitites.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CSG_Report_Abnormalitites.this, new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CODE_PHOTOS);
                            Toast.makeText(CSG_Report_Abnormalitites.this, "Please allow camera permission.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception ex) {
                    }
                    cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds a SOAPHeaderContent element in SOAP_NAMESPACE with UserName and Password text
     * children. doInBackground places it as the only outgoing header.
     */
    public Element buildAuthHeader(String uname, String password) {
        Element h = new Element().createElement(SOAP_NAMESPACE, "SOAPHeaderContent");
        Element username = new Element().createElement(SOAP_NAMESPACE, "UserName");
        username.addChild(Node.TEXT, uname);
        h.addChild(Node.ELEMENT, username);
        Element pass = new Element().createElement(SOAP_NAMESPACE, "Password");
        pass.addChild(Node.TEXT, password);
        h.addChild(Node.ELEMENT, pass);
        return h;
    }

    /**
     * Returns a new map from each division name to its zone names on every call. The keys must
     * equal the spDivision items exactly, because the listener checks them with containsKey.
     */
    HashMap<String, ArrayList<String>> popuateHSAH() {
        HashMap<String, ArrayList<String>> data = new HashMap<>();

        ArrayList<String> andheri = new ArrayList<>();
        andheri.add("ANDHERI");
        andheri.add("MEGHWADI");
        andheri.add("MIDC");
        andheri.add("VERSOVA");
        data.put("ANDHERI", andheri);

        ArrayList<String> boriwali = new ArrayList<>();
        boriwali.add("KANDIVALI");
        boriwali.add("MAGATHANE");
        boriwali.add("SHIMPOLI");
        data.put("BORIWALI", boriwali);

        ArrayList<String> chembur = new ArrayList<>();
        chembur.add("BORLA");
        chembur.add("CHEMBURANIK");
        chembur.add("CHEMBURNORTH");
        chembur.add("TILAKNAGAR");
        data.put("CHEMBUR", chembur);

        ArrayList<String> malad = new ArrayList<>();
        malad.add("CHARKOP");
        malad.add("DINDOSHI");
        malad.add("GOREGAON");
        malad.add("POISAR");
        data.put("MALAD", malad);

        ArrayList<String> mirabhainder = new ArrayList<>();
        mirabhainder.add("BHAINDAREAST");
        mirabhainder.add("BHAINDARWEST");
        mirabhainder.add("MIRAROAD");
        data.put("MIRABHAINDER", mirabhainder);

        ArrayList<String> powai = new ArrayList<>();
        powai.add("KURLA");
        powai.add("SAKI");
        powai.add("VIKHROLI");
        data.put("POWAI", powai);

        ArrayList<String> vandre = new ArrayList<>();
        vandre.add("BANDRA");
        vandre.add("JUHU");
        vandre.add("KALINA");
        vandre.add("MMRDA");
        data.put("VANDRE", vandre);


        return data;
    }

    /**
     * Runs the SOAP submission off the main thread behind a cancelable progress dialog. The result
     * string drives the reset in onPostExecute.
     */
    class CSG_REPORT_ABNORMALITY extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(CSG_Report_Abnormalitites.this, "Please wait", "Submitting data...");
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the task. AsyncTask then skips onPostExecute,
                    // so the form is not reset.
                    cancel(true);
                }
            });
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The property names are the service's parameter names, filled from the eight execute
            // arguments in the same order.
            SoapObject Request = new SoapObject(SOAP_NAMESPACE, METHOD_CSG_REPORT_ABNORMALITY);
            Request.addProperty("ABNORMALITY", params[0]);
            Request.addProperty("TYPE_OF_ABNORMALITY", params[1]);
            Request.addProperty("ABNORMALITY_ON_NUMBER", params[2]);
            Request.addProperty("PHOTO_1", params[3]);
            Request.addProperty("PHOTO_2", params[4]);
            Request.addProperty("PHOTO_3", params[5]);
            Request.addProperty("DIVISION", params[6]);
            Request.addProperty("ZONE", params[7]);
            // Builds a SOAP 1.2 envelope with a single header slot for the auth element.
            SoapSerializationEnvelope new_envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            new_envelope.headerOut   = new Element[1];
            String[] USERNAME =getResources().getStringArray(R.array.service_username);
            String[] PASSWORD =getResources().getStringArray(R.array.service_pass);
            // The username and password are taken from the same index of two resource arrays and
            // decrypted with the shared Encryption instance before going into the header.
            new_envelope.headerOut[0]= buildAuthHeader(encryption.decryptOrNull(USERNAME[23].toString()),encryption.decryptOrNull(PASSWORD[23].toString()));
            SharedPreferences  publicIpDetailsSharedPrefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server base address is stored encrypted in the "serverip_log" preferences and is
            // decrypted before the service path is appended.
            String BUILD_PUBLIC_IP = encryption.decryptOrNull(publicIpDetailsSharedPrefs.getString("server_ip", ""));
            Object response = null;
            try {
                String JSON_URL = BUILD_PUBLIC_IP + "/giswebservices/app/easegis/mobileldap/Service.asmx";
                // Any failure, including a response that is not a SoapPrimitive, ends in the catch
                // and returns "error".
                response =(SoapPrimitive) NetworkHelper.call(CSG_Report_Abnormalitites.this,Request, new_envelope,JSON_URL,100000)
                        .getResponse();
                return response.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or "false" result only dismisses the dialog and keeps the form. "error"
                // is only logged. Any other reply is taken as success: the abnormality fields,
                // number and photos are reset, but division and zone are kept.
                if (result != null && !result.equals("false")) {
                    if (result.equals("error")) {
                        Log.i("Site", "Network error");
                    } else {
                        spAbnormality.setSelection(0);
                        sp_abnormality_type.setSelection(0);
                        et_selected_no.setText("");
                        selectedList.clear();
                        selectedImageAdapter.notifyDataSetChanged();
                        Toast.makeText(CSG_Report_Abnormalitites.this, "Submitted successfully", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                // The dismiss is repeated here because the exception may have been thrown before
                // the first dismiss ran.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(CSG_Report_Abnormalitites.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
