package com.peltavel.easegis.ltptwo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.ltptwo.dialog.FaceAuthDialog;
import com.peltavel.easegis.ltptwo.model.AuthPersons;
import com.peltavel.easegis.ltptwo.model.LTP2Recovery;
import com.peltavel.easegis.ltptwo.model.MasterModel;
import com.valdenia.locationstatus.ReceiveLocation;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class RecoveryDetailsActivityLtptwo extends MyBaseActivity implements LocationListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>,ReceiveLocation{
    private Context context;
    ArrayAdapter<MasterModel> adapterPending1;
    ArrayAdapter<MasterModel> adapterPending2;

    private double accuracy;
    private LTP2Recovery incRecovery;
    String Distance_Capping,EASEGIS_ORDER_ACCURACY;
    Location mLastLocation;
    private CheckBox cbReadingNotVisible;
    private RadioButton rbMeterRemoved;
    private Spinner spPending;
    private String type;
    private static String _NAMESPACE;
    Encryption encryption;
    ProgressDialog dialog;

    private String oldMtrRdgMode;
   private static String METHOD_INC_RCV_USER_HELPER_DETAILS = "INC_RCV_USER_HELPER_DETAILS";
    private List<AuthPersons> personsList;

    int iNumberofAttempts;
    private String distanceLogic;

    private LinearLayout llCheckBoxOtherNo;
    int bOtherMeterReadingDone =0;
    private CheckBox cbOtherMeterReading;
    private EditText etReadingAtRemoval;

     String sapCOId;
    private String StartJobTime, EndJobTime;
    boolean bOthermeters;
     String nearbymeterreading;
    private int etReadingAtDisconnectionClickedCounter;
    private int etReadingAtRemovalClickedCounter;
    private int etMeterReadingClickedCounter;
    private int etReconnectionReadingClickedCounter;
    private List<byte[]> photoList;
    @Override
    public void signalStrength(int level, boolean ltepFound) {

    }

    @Override
    public void NetworkType(int type, boolean ltepFound) {

    }

    @Override
    public void calibratingLocation(boolean calibrating, boolean ltepFound) {

    }

    @Override
    public void reCalibratingLocation(boolean recalibrating, int count, boolean ltepFound) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Decides whether the order may be saved and with which Distance_Capping value, or else shows
     * a dialog saying why not. Every save goes through validateSave.
     */
    public void MenuSaveClick()
    {

   // Any one of these conditions skips the location check entirely. Of these bypasses, only
   // ORDER_DISTANCE equal to "99999" still demands photos before saving. distanceLogic,
   // ORDER_DISTANCE and oldMtrRdgMode must be non-null when this runs.
   if(rbMeterRemoved.isChecked() || distanceLogic.equals("0") || incRecovery.getORDER_DISTANCE().equals("99999") || oldMtrRdgMode.equalsIgnoreCase("O") || isMeterWitinSameCOID){
       if(incRecovery.getORDER_DISTANCE().equals("99999")){

           // photoList must hold at least two entries. With zero or one, the order is held back
           // and only a dialog is shown.
           if(photoList.size()<=1){
               new AlertDialog.Builder(this).setMessage("Please capture an image to submit the order .").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener()
               {
                   public void onClick(DialogInterface dialog, int which)
                   {
                       dialog.dismiss();
                   }
               }).setCancelable(true).show();
       }
           else {

               try {

                   // Every path that saves inside the radius or bypasses the check sets "0" just
                   // before validateSave. That way the value in force at save time always matches
                   // the branch taken.
                   Distance_Capping = "0";
                   validateSave();
               } catch (Exception e) {
               }
           }
       }
       else
           {

       try {
           Distance_Capping = "0";
           validateSave();
       }
       catch (Exception e){}
       }

    }
else {
       String strLati = incRecovery.getLatitude();
       String strLongi = incRecovery.getLongitude();

       // Check that a device location is available.
       if (mLastLocation != null) {

           // The stored customer coordinates use the literal "empty" when absent. Device
           // coordinates at or below zero are also rejected, so only positions with positive
           // latitude and longitude get past here.
           if (strLati.equalsIgnoreCase("empty") || strLongi.equalsIgnoreCase("empty") || mLastLocation.getLatitude() <= 0 || mLastLocation.getLongitude() <= 0) {
                 new AlertDialog.Builder(this).setMessage("Unable to get GPS location of device.Kindly switch Off and switch On your GPS and try again.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(true).show();
        } else {
               Location locationCust = new Location("ordLocation");
               // Once past the "empty" check, both stored coordinates must be numeric strings. No
               // catch surrounds these parses.
               locationCust.setLatitude(Double.parseDouble(strLati));
               locationCust.setLongitude(Double.parseDouble(strLongi));
               // gets distance between device lat long and customer lat long.
               double dDistance = mLastLocation.distanceTo(locationCust);

               // distanceTo returns metres. 200 is the fallback radius when ORDER_DISTANCE is
               // missing or not a number.
               double dMeterCount = 200;
               try{
                    dMeterCount = Double.parseDouble(incRecovery.getORDER_DISTANCE());
               }
               catch (Exception e){dMeterCount = 200; }
               if (dDistance <= dMeterCount) {
                   Distance_Capping = "0";
                   validateSave();
               } else {

                   // 500 is the fallback ceiling when EASEGIS_ORDER_ACCURACY is null or not an
                   // integer. In both cases parseInt throws NumberFormatException, which is caught
                   // here.
                   int ACCURACY_DISTANCE = 500;
                   try{
                       ACCURACY_DISTANCE = Integer.parseInt(EASEGIS_ORDER_ACCURACY);
                   }
                   catch (Exception e){ACCURACY_DISTANCE = 500; }

                   // A fix whose reported accuracy is above the ceiling is refused outright, even
                   // if its raw distance would pass. The tolerance test below is applied only to
                   // fixes within the ceiling.
                   if(accuracy <= ACCURACY_DISTANCE) {

                       // This gives the device the benefit of its GPS error. For example, a device
                       // 230 m away with accuracy 40 and a radius of 200 gets 230 − 40 = 190 ≤
                       // 200, so the save goes through.
                       if ((dDistance - accuracy) <= dMeterCount) {
                           Distance_Capping = "0";
                           validateSave();
                       } else if (type.equals("D07") || type.equals("R03")) {

                           Boolean bnPMrr = cbOtherMeterReading.isEnabled();
                           // The shown and hidden states of this layout apply different rules.
                           // When it is shown, the save needs an optical reading of this meter or
                           // of another meter in the same service. When it is hidden, the rules
                           // count optical reading attempts instead.
                           if (llCheckBoxOtherNo.isShown()) {

                               if (oldMtrRdgMode.equals("M") && !bnPMrr) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Please attempt Optical reading of the meter")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert = builder.create();
                                   alert.show();
                               } else if (bOtherMeterReadingDone == 0 && etReadingAtRemoval.getText().toString().isEmpty() && bnPMrr) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Since your distance is beyond permissible limit, please attempt Optical reading of any meter from the meter cabin by clicking on Checkbox of Read another meter in same service.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty() && sapCOId.isEmpty()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Since your distance is beyond permissible limit, please attempt Optical reading of any meter from the meter cabin by clicking on Checkbox of Read another meter in same service.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (!cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty() && !sapCOId.isEmpty() && nearbymeterreading.isEmpty()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("If Manual reading is selected and reading not visible select the option of Reading Not visible.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (!cbReadingNotVisible.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty() && !cbOtherMeterReading.isChecked()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Since your distance is beyond permissible limit, please attempt Optical reading of any meter from the meter cabin by clicking on Checkbox of Read another meter in same service.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                                   // Do nothing, but close the dialog
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (nearbymeterreading.isEmpty()) {
                                   if (photoList.size() <= 1) {
                                       new AlertDialog.Builder(this).setMessage("Since your distance is beyond permissible limit, Please capture an image to submit the order.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).setCancelable(true).show();
                                   } else {
                                       // "1" is set only on the paths that save while the device
                                       // is beyond the permitted distance. Each of those paths
                                       // first requires at least two photos.
                                       Distance_Capping = "1";
                                       validateSave();
                                   }
                               } else {
                                   Distance_Capping = "0";
                                   validateSave();
                               }

                           } else {
                               if (type.equals("D07") || type.equals("R03")) {
                                   iNumberofAttempts = etReadingAtRemovalClickedCounter;
                               } else if (type.equals("D05")) {
                                   iNumberofAttempts = etReadingAtDisconnectionClickedCounter;
                               } else if (type.equals("C02")) {
                                   iNumberofAttempts = etReconnectionReadingClickedCounter;
                               }
                               if (type.equals("R14") || type.equals("R11")) {
                                   iNumberofAttempts = etMeterReadingClickedCounter;
                               }


                               // The check for fewer than two attempts comes before the generic
                               // empty-reading check. So the "Reading Not visible" prompt appears
                               // only after at least two optical attempts.
                               if (!cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty() && iNumberofAttempts < 2) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("Please attempt Optical reading.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();
                               } else if (!cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty()) {
                                   AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustomWhite);
                                   builder.setMessage("If Manual reading is selected and reading not visible select the option of Reading Not visible.")
                                           .setCancelable(true)
                                           .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                               public void onClick(DialogInterface dialog, int id) {
                                               }
                                           });
                                   AlertDialog alert11 = builder.create();
                                   alert11.show();

                               } else if (cbReadingNotVisible.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty()) {
                                   if (photoList.size() <= 1) {
                                       new AlertDialog.Builder(this).setMessage("Since your distance is beyond permissible limit, Please capture an image to submit the order.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).setCancelable(true).show();
                                   } else {
                                       Distance_Capping = "1";
                                       validateSave();
                                   }

                               } else if (!cbReadingNotVisible.isChecked() && !etReadingAtRemoval.getText().toString().isEmpty()) {
                                   if (photoList.size() <= 1) {
                                       new AlertDialog.Builder(this).setMessage("Since your distance is beyond permissible limit, Please capture an image to submit the order.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).setCancelable(true).show();
                                   } else {
                                       Distance_Capping = "1";
                                       validateSave();
                                   }

                               } else if (cbReadingNotVisible.isChecked() && etReadingAtRemoval.getText().toString().isEmpty()) {
                                   if (photoList.size() <= 1) {
                                       new AlertDialog.Builder(this).setMessage("Since your distance is beyond permissible limit, Please capture an image to submit the order.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                                           public void onClick(DialogInterface dialog, int which) {
                                               dialog.dismiss();
                                           }
                                       }).setCancelable(true).show();
                                   } else {
                                       Distance_Capping = "1";
                                       validateSave();
                                   }

                               }
                           }
                       } else {

                           // dMeterCount is a double, so the message reads for example "within
                           // 200.0 meters". The distance and accuracy are rounded to whole
                           // numbers.
                           new AlertDialog.Builder(this).setMessage("Your current distance from Order No: " + incRecovery.getOrder_no() + " is " + Math.round(dDistance) + " meter(s) with GPS accuracy of " + Math.round(accuracy) + ". \nPlease make sure you are within " + dMeterCount + " meters from customer location.").setTitle("Distance Alert").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                               public void onClick(DialogInterface dialog, int which) {
                                   dialog.dismiss();
                               }
                           }).setCancelable(true).show();
                       }
                   }
                   else
                   {
                       new AlertDialog.Builder(this).setMessage("Your device GPS accuracy "+Math.round(accuracy)+" has breached expected accuracy of "+ACCURACY_DISTANCE +".\nKindly switch Off and switch On your GPS and try again. ").setTitle("Accuracy error found").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }
                       }).setCancelable(true).show();
                   }


               }
           }
       } else {

           new AlertDialog.Builder(this).setMessage("Unable to get device GPS location.Kindly switch Off and switch On your GPS and try again.").setTitle("Order Update").setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   dialog.dismiss();
               }
           }).setCancelable(true).show();
       }
   }



    }
   /**
    * When true, MenuSaveClick skips all location checks and saves with Distance_Capping "0".
    */
   private boolean isMeterWitinSameCOID = false;
    /**
     * Fetches the helpers for a payroll number. On success it opens FaceAuthDialog with them and
     * keeps the job start and end times the dialog reports back.
     */
    public class INC_RCV_USER_HELPER_DETAILS extends AsyncTask<String, Void, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(RecoveryDetailsActivityLtptwo.this, "", "getting Helper details...", true);
        }

        @Override
        protected String doInBackground(String... User_Id) {
            return getHelperList(User_Id[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            if (dialog.isShowing())
                dialog.dismiss();

            // Only "true" opens the dialog. For "false" the progress dialog closes and nothing
            // else is shown.
            if (result.equalsIgnoreCase("true")) {


                // context must be a FragmentActivity, or this cast throws ClassCastException.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

                // personsList is filled on the worker thread in getHelperList and read here on the
                // UI thread. AsyncTask runs onPostExecute only after doInBackground has returned.
                FaceAuthDialog faceAuthDialog = new FaceAuthDialog(context, 0, personsList,
                        new FaceAuthDialog.JobTimes() {


                            @Override
                            public void startJobTime(String DateTime) {
                                // The times are kept exactly as the dialog supplies them. Nothing
                                // here parses or checks them.
                                StartJobTime = DateTime;

                            }

                            @Override
                            public void endJobTime(String DateTime) {
                                EndJobTime = DateTime;

                            }
                        });

                faceAuthDialog.show(fragmentTransaction, "Tag");
            }
        }

        private String getHelperList(String User_Id){


            // This runs from doInBackground because Android does not allow network calls on the
            // main thread.
            SoapObject request = new SoapObject(_NAMESPACE, METHOD_INC_RCV_USER_HELPER_DETAILS);

            request.addProperty("payroll_no", User_Id);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            soapEnvelope.headerOut = new Element[1];
            // Username and credential are read from the same index of their lists, so they pair
            // up. Both are stored encrypted and are decrypted for each call.
            soapEnvelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(getServiceUsername().get(23)),encryption.decryptOrNull(getServiceCredential().get(23)));

            SharedPreferences settings = getSharedPreferences("serverip_log", 0);

            // The server base address is stored encrypted under "server_ip" in the "serverip_log"
            // preferences. The service path is appended to it.
            String sServer = encryption.decryptOrNull(settings.getString("server_ip",""));

            SoapObject result = (SoapObject) NetworkHelper.call(RecoveryDetailsActivityLtptwo.this, request, soapEnvelope, sServer + "/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx", 60000).bodyIn;

            SoapObject sResult = (SoapObject) result.getProperty(0);
            SoapObject soapObject1 = (SoapObject) sResult.getProperty(1);


            // ksoap2 prints an empty complex element as "anyType{}". An empty response returns
            // "false" and leaves personsList as it was.
            if (soapObject1.toString().equals("anyType{}")){
                return "false";
            }else {


                // A new list replaces the previous one on every successful fetch, so helpers from
                // an earlier call do not pile up.
                personsList = new ArrayList<>();
                SoapObject soapObjectDetails = (SoapObject) soapObject1.getProperty(0);


                for (int i = 0; i < soapObjectDetails.getPropertyCount(); i++) {
                    SoapObject object = (SoapObject) soapObjectDetails.getProperty(i);
                    AuthPersons authPersons = new AuthPersons(checkAnytype(object.getPropertyAsString("HELPER_PAYROLLNO")),
                            checkAnytype(object.getPropertyAsString("HELPER_NAME")),
                            "",
                            checkAnytype(object.getPropertyAsString("FACE_AUTHENTICATION_FLAG")),
                            checkAnytype(object.getPropertyAsString("FACE_AVAILABLE_FLAG")));


                    personsList.add(authPersons);
                }

                return "true";
            }

        }


    }
    /**
     * bOthermeters becomes true for any result other than "false". That includes "Error", which
     * doInBackground returns when the check throws.
     */
    public class MeterCount extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;
        String checkMeter = "";
        @Override
        protected String doInBackground(String... SCOID) {

            try{
                checkMeter = SCOID[0];
                return CheckMorethenOnemeterExists(SCOID[0]);
            }
            catch (Exception e)
            {
                return "Error";
            }
        }

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(context, "", "validating meter count...",
                    true);
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is dismissed only for a non-null result.
            if (null != result) {
                if (dialog.isShowing())
                    dialog.dismiss();

                if (!result.equalsIgnoreCase("false")) {
                    bOthermeters = true;
                }
            }
        }

    }

    /**
     * Switches the pending-reason spinner between two adapters: adapterPending1 while the text is
     * empty, adapterPending2 once it holds any text.
     */
    class MeterReadingTextWatcher implements TextWatcher {

        boolean isEtAck = false;

        public MeterReadingTextWatcher(boolean isEtAck) {
            this.isEtAck = isEtAck;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // While isEtAck is true, edits leave the spinner adapter untouched.
            if (!isEtAck) {
                if (TextUtils.isEmpty(s)) {
                    // The adapter is set again after every edit, not only when the text changes
                    // between empty and non-empty.
                    spPending.setAdapter(adapterPending1);
                } else {
                    spPending.setAdapter(adapterPending2);
                }
            }
        }

        /**
         * Lets callers pause or resume the adapter switching without removing the watcher.
         */
        public void setEtAck(boolean isEtAck) {
            this.isEtAck = isEtAck;
        }
    }

}
