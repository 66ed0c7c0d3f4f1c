package com.peltavel.easegis.vigilance.activity.SIR;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.ImageSelector;
import com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.ImageSelectorActivity;
import com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.SelectedImageAdapter;
import com.peltavel.easegis.vigilance.activity.Leads.LeadsDatabase.DBHelper;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.PhotoUploadModel;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.SIR.network.PostUploadDataAsync2;
import com.peltavel.easegis.vigilance.activity.SIR.utils.Global;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Hub screen for one SIR record. Each button opens a detail screen for the same lead order, SIR
 * order and CA number. Save requires every section to be complete and at least two photos. It then
 * stamps the record and either uploads it or, when offline, marks it saved locally.
 */
public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener {
    String datespecal;
    String payroll;
    private Context context;
    String date;

    SharedPreferences preferences;

    private Button btnConsumerDetails, btnInspectionTeam, btnInspectionDetails,
            btnPremiseDetails, btnLoadlist;

    private Button btnPhotoupload;
    private Encryption encryption;
    private ArrayList<ImageSelector> selectedList;

    String caNumber;
    String srno;SIRGenDbHelper db;
    DBHelper dbHelper;
    String lead_order_no;
    String sir_order_no;
    String passFlag;
    String userChoosenTask;
    SirGenModel sirGenModel;

    ArrayList<String> arrPath;
    SelectedImageAdapter selectedImageAdapter;
    private boolean isUserInteracting;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_consumer_details: {
                Intent intent = new Intent(getApplicationContext(), consumer_details_new.class);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_sr_no", srno);
                intent.putExtra("key_payroll", payroll);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                // Each screen uses its own request code (12345 to 12352, 23451), so
                // onActivityResult can tell which one returned.
                startActivityForResult(intent, 12345);
            }
            break;

            case R.id.btn_meter_details: {
                Intent intent = new Intent(getApplicationContext(), meter_details_new.class);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                startActivityForResult(intent, 12349);
            }
            break;

            case R.id.btn_inspection_team: {
                Intent intent = new Intent(getApplicationContext(), inspection_team_new.class);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_sr_no", srno);
                intent.putExtra("key_payroll", payroll);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                startActivityForResult(intent, 12346);
            }
            break;

            case R.id.btn_inspection_details: {
                Intent intent = new Intent(getApplicationContext(), inspection_details_new1.class);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_sr_no", srno);
                // This screen receives the payroll under the key "payroll", not "key_payroll" like
                // the others.
                intent.putExtra("payroll", payroll);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                startActivityForResult(intent, 12347);
            }
            break;

            case R.id.btn_premise_details: {
                Intent intent = new Intent(getApplicationContext(), premise_details_new.class);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_sr_no", srno);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                startActivityForResult(intent, 12348);
            }
            break;

            case R.id.btn_load_list: {
                Intent intent = new Intent(getApplicationContext(), LoadListActivity.class);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_sr_no", srno);
                intent.putExtra("key_payroll", payroll);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                startActivityForResult(intent, 12350);
            }
            break;

            case R.id.btn_image_upload: {

                // New images can only be added while fewer than ten are selected.
                if(selectedList.size()<10){
                    selectImage();
                }else {
                    Toast.makeText(this, "Only 10 images are allowed.", Toast.LENGTH_LONG).show();
                }


            }
            break;

            case R.id.btn_preview: {
                Intent intent = new Intent(getApplicationContext(), PreviewActivity.class);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_sr_no", srno);
                intent.putExtra("key_payroll", payroll);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                intent.putExtra("class", SIR_GENERATION.class.getSimpleName());
                startActivityForResult(intent, 23451);
            }
            break;

            case R.id.btn_save: {

                // Saving needs at least two images (size > 1). Together with the ten-image cap in
                // the upload and camera paths, a saved record always has between two and ten
                // images.
                if (selectedList.size()>1) {
                    try {
                        int color1 = btnConsumerDetails.getBackgroundTintList().getDefaultColor();
                        int color2 = btnInspectionTeam.getBackgroundTintList().getDefaultColor();
                        int color3 = btnInspectionDetails.getBackgroundTintList().getDefaultColor();
                        int color4 = btnPremiseDetails.getBackgroundTintList().getDefaultColor();
                        int color5 = btnLoadlist.getBackgroundTintList().getDefaultColor();

                        // Completion is read from the button tints, not from stored data. A
                        // section counts as done only when its button has been tinted with
                        // complete_green, so the tint is the saved state for these five sections.
                        if (color1 == getResources().getColor(R.color.complete_green)
                                && color2 == getResources().getColor(R.color.complete_green)
                                && color3 == getResources().getColor(R.color.complete_green)
                                && color4 == getResources().getColor(R.color.complete_green)
                                && color5 == getResources().getColor(R.color.complete_green)) {

                            DBHelper dbHelper = new DBHelper(context);
                            // Sets SIR_FLAG before any connectivity check, so it is set whether or
                            // not the upload later succeeds.
                            String SIR = "update sir_generation set SIR_FLAG='1' where CA_NUMBER =?;";


                            dbHelper.getLeadsDB().execSQL(SIR, new String[]{caNumber});

                            Cursor c = dbHelper.getLeadsDB().rawQuery("SELECT SAVE_BUTTON_FLAG FROM sir_generation WHERE CA_NUMBER" +
                                    " =?", new String[]{sirGenModel.getCa_number()});
                            if (c.getCount() > 0) {
                                c.moveToFirst();

                                String saveflag = c.getString(c.getColumnIndex("SAVE_BUTTON_FLAG"));
                                // "Create" and "Change" both set passFlag to the CA number
                                // followed by today's date as ddMMyyyy. Once a save has stored
                                // that CA+date value in SAVE_BUTTON_FLAG, neither branch matches,
                                // so passFlag keeps whatever it held before.
                                if (saveflag.equalsIgnoreCase("Create")) {
                                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",
                                            Locale.getDefault());

                                    Date Today = new Date();
                                    String date = formatter.format(Today);

                                    // The date is split at its two dashes and rejoined without
                                    // them, so dd-MM-yyyy becomes ddMMyyyy. The output depends on
                                    // the formatter keeping exactly that pattern.
                                    String date1 = date.substring(0, date.indexOf("-"));
                                    String date2 = date.substring(date.indexOf("-") + 1);
                                    String date3 = date2.substring(0, date2.indexOf("-"));
                                    String date4 = date2.substring(date2.indexOf("-") + 1);

                                    datespecal = date1 + date3 + date4;
                                    passFlag = caNumber + datespecal;
                                    Log.d("datespecal", datespecal + "");
                                } else if (saveflag.equalsIgnoreCase("Change")) {
                                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",
                                            Locale.getDefault());

                                    Date Today = new Date();
                                    String date = formatter.format(Today);

                                    String date1 = date.substring(0, date.indexOf("-"));
                                    String date2 = date.substring(date.indexOf("-") + 1);
                                    String date3 = date2.substring(0, date2.indexOf("-"));
                                    String date4 = date2.substring(date2.indexOf("-") + 1);

                                    datespecal = date1 + date3 + date4;
                                    passFlag = caNumber + datespecal;
                                    Log.d("datespecal", datespecal + "");
                                }
                                // The cursor is only closed when it returned a row.
                                c.close();
                            }
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",
                                    Locale.getDefault());

                            Date Today = new Date();
                            // The date field is overwritten with the full timestamp for this save.
                            date = formatter.format(Today);

                            String SIR2 = "update sir_generation set MOBILE_TRANSACTION_DATE='" + date + "'" +
                                    " where CA_NUMBER =?";

                            dbHelper.getLeadsDB().execSQL(SIR2, new String[]{caNumber});


                            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                            boolean isMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;
                            boolean isWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
                            // With neither mobile data nor Wi-Fi connected, the save is marked
                            // locally and no upload is tried.
                            if (!isMobile && !isWifi) {
                                SimpleDateFormat dayFormatter = new SimpleDateFormat("dd-MM-yyyy",
                                        Locale.getDefault());

                                Date now = new Date();
                                String day = dayFormatter.format(now);

                                String date1 = day.substring(0, day.indexOf("-"));
                                String date2 = day.substring(day.indexOf("-") + 1);
                                String date3 = date2.substring(0, date2.indexOf("-"));
                                String date4 = date2.substring(date2.indexOf("-") + 1);

                                datespecal = date1 + date3 + date4;
                                // The value stored in SAVE_BUTTON_FLAG is the CA number followed
                                // by ddMMyyyy, the same form as passFlag.
                                String flag = caNumber + datespecal;
                                Log.d("datespecal", datespecal + "");
                                String SIR3 = "update sir_generation set SAVE_BUTTON_FLAG=? where CA_NUMBER =?;";
                                dbHelper.getLeadsDB().execSQL(SIR3, new String[]{flag, caNumber});


                                new getSRNO().execute();
                                Global.saveEnabled = true;
                                // commit() writes the preference synchronously, so the flag is
                                // stored before the toast shows.
                                preferences.edit().putBoolean("saveEnabled", Global.saveEnabled).commit();
                                Toast.makeText(SIR_GENERATION.this, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                            } else {
                                // "0" and passFlag go with the CA number to the upload task.
                                // passFlag is only set by the Create/Change branches above.
                                new PostUploadDataAsync2(context, sirGenModel.getCa_number(), passFlag, "0", new PostUploadDataAsync2.AsyncResponse() {

                                    @Override
                                    public void processStarted() {

                                    }

                                    @Override
                                    public void processFinish(String result, int dateflag) {
                                        // "error" and "false" are the only results treated as
                                        // failure. In that case nothing is written and saveEnabled
                                        // is left as it was.
                                        if (result.equals("error") || result.equals("false")) {
                                            Toast.makeText(SIR_GENERATION.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                        } else {

                                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy",
                                                    Locale.getDefault());

                                            Date Today = new Date();
                                            String date = formatter.format(Today);

                                            String date1 = date.substring(0, date.indexOf("-"));
                                            String date2 = date.substring(date.indexOf("-") + 1);
                                            String date3 = date2.substring(0, date2.indexOf("-"));
                                            String date4 = date2.substring(date2.indexOf("-") + 1);


                                            datespecal = date1 + date3 + date4;
                                            String flag = caNumber + datespecal;
                                            Log.d("datespecal", datespecal + "");
                                            String SIR = "update sir_generation set SAVE_BUTTON_FLAG=? where CA_NUMBER =?;";
                                            dbHelper.getLeadsDB().execSQL(SIR, new String[]{flag, caNumber});

                                            Global.saveEnabled = true;
                                            preferences.edit().putBoolean("saveEnabled", Global.saveEnabled).commit();


                                            // "error1" still counts as saved: the flag is written
                                            // and saveEnabled is set, but getSRNO is not started.
                                            // Every other non-failure result starts it.
                                            if (!result.equals("error1")) {

                                                new getSRNO().execute();

                                            } else {
                                                Toast.makeText(SIR_GENERATION.this, "Data Saved Successfully", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                }).execute();
                            }

                        } else {
                            Toast.makeText(SIR_GENERATION.this, "Please fill above details first", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                    }

                }else {
                    Toast.makeText(SIR_GENERATION.this, "Please Upload Minimum 2 Images.", Toast.LENGTH_LONG).show();
                }
            }
            break;
            case R.id.btn_ao_signature : {
                Intent intent = new Intent(getApplicationContext(), CaptureSignature.class);
                intent.putExtra("key_intent_src", 0);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                startActivityForResult(intent, 12351);
            }
            break;
            case R.id.btn_consumer_signature : {
                Intent intent = new Intent(getApplicationContext(), CaptureSignature.class);
                intent.putExtra("key_intent_src", 1);
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sir_order_no", sir_order_no);
                intent.putExtra("key_ca_no", sirGenModel.getCa_number());
                startActivityForResult(intent, 12352);
            }
            break;
            default:
                break;


        }

    }

    /**
     * Asks the service for a SIR number for caNumber and returns the raw response text. Uses the
     * context field, so that field must be set first. Returns "error" when the call yields no
     * envelope or anything throws, including a null response value. The timeout is 100000 ms.
     */
    public String submitCAforSRNO() {
        String response = "error";
        String METHOD_NAME = "vigi_digi_Get_SIR_Number"; //It is Service Method
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        request.addProperty("CA_Number", caNumber);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] username = context.getResources().getStringArray(R.array.service_username);
        String[] pwd = context.getResources().getStringArray(R.array.service_pass);
        // Both credentials come from entry 52 of the service_username and service_pass arrays and
        // are decrypted before building the auth header.
        String usrname = encryption.decryptOrNull(username[52].toString());
        String password = encryption.decryptOrNull(pwd[52].toString());
        envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(usrname, password);

        SharedPreferences pref = context.getSharedPreferences("serverip_log", 0);
        // The server address is kept encrypted in the "serverip_log" preferences. With no saved
        // address the decrypted base may be null or empty, and the endpoint path is appended to
        // whatever is returned.
        String url = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(context, request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            if (envelope1 == null) return response;
            SoapPrimitive value = (SoapPrimitive) envelope1.getResponse();
            response = value.toString();

        } catch (Exception ex) {

        }


        return response;

    }

    /**
     * Any touch, key or trackball event sets isUserInteracting. Nothing here resets it.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        isUserInteracting = true;
    }

    private void selectImage(){

        final CharSequence[] items = {"Take Photo", "Choose from Library","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(SIR_GENERATION.this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // userChoosenTask records which source was picked before its intent is launched.
                if (items[item].equals("Take Photo")) {
                    userChoosenTask ="Take Photo";
                    cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask ="Choose from Library";
                    galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void cameraIntent()
    {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 0 marks a camera capture result.
        startActivityForResult(intent, 0);
    }

    /**
     * The current selection is passed in so the selector can show it. Its result arrives with
     * request code 2508.
     */
    private void galleryIntent() {
        Intent intent = new Intent(SIR_GENERATION.this, ImageSelectorActivity.class);
        intent.putParcelableArrayListExtra("key_selected_image_list", selectedList);
        startActivityForResult(intent, 2508);

    }
    /**
     * A gallery result replaces the whole selection rather than adding to it. With no data nothing
     * changes. With data but a null list, both lists are cleared and nothing is stored.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data == null) {
            return;
        }
        List resultList = data.getParcelableArrayListExtra("selected");

        selectedList.clear();
        arrPath.clear();

        if (resultList != null) {
            for (Object ira : resultList) {
                selectedList.add((ImageSelector) ira);
            }

            selectedImageAdapter.notifyDataSetChanged();
            // arrPath is cleared above and passed to storeImage after createQueryWithImagesPath
            // runs. The count stored is arrPath's size at that point.
            createQueryWithImagesPath();
            storeImage(arrPath, String.valueOf(arrPath.size()));
        }

    }

    /* Store Data in Database */
    private void storeImage(ArrayList<String> paths, String totalImgs) {

        PhotoUploadModel model = new PhotoUploadModel(paths, totalImgs);
        long i = db.updatePhotoUpload(lead_order_no, sir_order_no, caNumber, model);
        if (i != -1) {
            ViewCompat.setBackgroundTintList(btnPhotoupload, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complete_green)));
        } else {
            Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The camera returns only the small Bitmap in the "data" extra. It is re-encoded as JPEG at
     * quality 90 and written under the app's files directory.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // arrPath is rebuilt from the whole selection after the new image is added, so the stored
        // count covers all images, not just this one.
        arrPath.clear();
        String path="";

        if (selectedList.size() < 10) {

            File picsFolder = new File(getFilesDir(), "ClosedPhotos");

            if (!picsFolder.exists()) {
                picsFolder.mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());

            Date Today = new Date();
            String date = sdf.format(Today);

            // File names have one-second resolution (img_yyyyMMdd_HHmmss). Two captures within the
            // same second write to the same file.
            File destination = new File(picsFolder, "img_"+date);

            FileOutputStream fo;
            try {

                fo = new FileOutputStream(destination);
                fo.write(bytes.toByteArray());
                fo.flush();
                fo.close();

                path= destination.getAbsolutePath();

            } catch (Exception e) {
            }

            selectedList.add(new ImageSelector(path, true));

            selectedImageAdapter.notifyDataSetChanged();
            for (int i = 0; i < selectedList.size(); i++) {
                arrPath.add(selectedList.get(i).getPath());
            }
            storeImage(arrPath, String.valueOf(arrPath.size()));
        } else {
            Toast.makeText(this, "Only 10 images are allowed.", Toast.LENGTH_SHORT).show();
        }
    }


 /**
  * Sends the JSON array to the CA/meter validation method and returns its text. Returns "error" on
  * no envelope, a null value, or any exception. Its 600000 ms timeout is six times that of
  * submitCAforSRNO.
  */
 public String submitBooked(String json) {
        String response = "error";

        String METHOD_NAME = "vigi_digi_ValidateCA_MeterDetails"; //It is Service Method
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
        request.addProperty("jsonarray", json);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] username = getResources().getStringArray(R.array.service_username);
        String[] pwd = getResources().getStringArray(R.array.service_pass);
        String usrname = encryption.decryptOrNull(username[52].toString());
        String password = encryption.decryptOrNull(pwd[52].toString());
        envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(usrname, password);

        SharedPreferences pref = getSharedPreferences("serverip_log", 0);
        String url = encryption.decryptOrNull(pref.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope envelope1 = NetworkHelper.call(this, request, envelope, url + "/giswebservices/app/easegis/mobileldap/Service.asmx", 600000);
            if (envelope1 == null) return response;
            SoapPrimitive value = (SoapPrimitive) envelope1.getResponse();
            if (value == null) return response;
            response = value.toString();
        } catch (Exception ex) {

        }
        return response;


    }


}
