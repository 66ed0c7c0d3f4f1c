/*
 * Shows a three-day weather forecast fetched from a SOAP web service. On creation the activity
 * reads encrypted values from shared preferences, starts a background request and binds the three
 * panels of text and image views. The request runs off the main thread with an authentication
 * header and a server address taken from encrypted preferences. When it finishes, the response
 * string is split into one segment per day, and each segment's figures are written into that day's
 * panel. A condition code and a rain amount are mapped onto a label and an icon.
 */
package com.peltavel.easegis.chatbot.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.disaster.DisasterMapActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Activity whose screen holds three identical day panels: first panel for today, second for
 * tomorrow, third for the day after, each dated from the device clock rather than from the
 * response.
 */
public class Weather_Details extends MyBaseActivity {
    Encryption encryption;
    String NAMESPACE= "http://tempuri.org/";
    String  METHOD_NAME2 = "WeatherApp";
    String  SOAP_ACTION2 = "http://tempuri.org/WeatherApp";
    String Payroll_no;
    /**
     * Views ending in m, c and s belong to the first, second and third panel, matching layout ids
     * ending in 1, 2 and 3; T, H, W and R prefixes hold the temperature, humidity, wind and rain
     * pairs in that order of the response fields.
     */
    TextView Ttvmaxm,Ttvminm,Htvmaxm, Htvminm,Wtvmaxm,Wtvminm,Rtvmaxm,Rtvminm;//cur
    TextView Ttvmaxc,Ttvminc,Htvmaxc, Htvminc,Wtvmaxc,Wtvminc,Rtvmaxc,Rtvminc;//kal
    TextView Ttvmaxs,Ttvmins,Htvmaxs, Htvmins,Wtvmaxs,Wtvmins,Rtvmaxs,Rtvmins;//parso
    /**
     * tvc1 to tvc3 carry each day's condition or rain label; date1 to date3 carry each day's
     * computed date.
     */
    TextView tvc1,tvc2,tvc3,date1,date2,date3;
    ImageView imgmira,imgcharkop,imgsahar;
    /**
     * Scratch date parts reused by all three day blocks in onPostExecute, so each block must set
     * them all before building its timestamp.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Name of the preferences file holding encrypted login values such as the payroll number.
     */
    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_details);
        LoginDetails = getSharedPreferences(user_log_prefs, MODE_PRIVATE);
        // Same Encryption instance is reused by the background task to decrypt the service
        // credentials and server address, so it must exist before the task starts.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        // An empty stored value is passed to decryptOrNull, which by its name yields null when
        // decryption fails.
        Payroll_no= encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
        // Starting the task before the views are looked up is safe because onPostExecute is posted
        // to the main thread, which stays busy until onCreate returns; by then every field below
        // is assigned.
        WeatherCall asyncCall = new WeatherCall();
        asyncCall.execute();
        Ttvmaxm = (TextView) findViewById(R.id.tvtmax1);
        Ttvminm = (TextView) findViewById(R.id.tvtmin1);
        Htvmaxm = (TextView) findViewById(R.id.tvhmax1);
        Htvminm = (TextView) findViewById(R.id.tvhmin1);
        Wtvmaxm = (TextView) findViewById(R.id.tvwmax1);
        Wtvminm = (TextView) findViewById(R.id.tvwmin1);
        Rtvmaxm = (TextView) findViewById(R.id.tvrmax1);
        Rtvminm = (TextView) findViewById(R.id.tvrmin1);
        imgmira=(ImageView)findViewById(R.id.imageView);
        date1=(TextView)findViewById(R.id.date1);

        Ttvmaxc = (TextView) findViewById(R.id.tvtmax2);
        Ttvminc = (TextView) findViewById(R.id.tvtmin2);
        Htvmaxc = (TextView) findViewById(R.id.tvhmax2);
        Htvminc = (TextView) findViewById(R.id.tvhmin2);
        Wtvmaxc = (TextView) findViewById(R.id.tvwmax2);
        Wtvminc = (TextView) findViewById(R.id.tvwmin2);
        Rtvmaxc = (TextView) findViewById(R.id.tvrmax2);
        Rtvminc = (TextView) findViewById(R.id.tvrmin2);
        imgcharkop=(ImageView)findViewById(R.id.imageView2);
        date2=(TextView)findViewById(R.id.date2);

        Ttvmaxs = (TextView) findViewById(R.id.tvtmax3);
        Ttvmins = (TextView) findViewById(R.id.tvtmin3);
        Htvmaxs = (TextView) findViewById(R.id.tvhmax3);
        Htvmins = (TextView) findViewById(R.id.tvhmin3);
        Wtvmaxs = (TextView) findViewById(R.id.tvwmax3);
        Wtvmins = (TextView) findViewById(R.id.tvwmin3);
        Rtvmaxs = (TextView) findViewById(R.id.tvrmax3);
        Rtvmins = (TextView) findViewById(R.id.tvrmin3);

        tvc1 = (TextView) findViewById(R.id.tvchange1);
        tvc2 = (TextView) findViewById(R.id.tvchange2);
        tvc3 = (TextView) findViewById(R.id.tvchange3);
        imgsahar=(ImageView)findViewById(R.id.imageView3);
        date3=(TextView)findViewById(R.id.date3);

    }


    /**
     * Background SOAP call whose result string drives all of the screen's forecast fields; the
     * progress dialog opened in onPreExecute is closed in onPostExecute.
     */
    private class WeatherCall extends AsyncTask<String, Void, String> {
        private String assetsubtype;
        ProgressDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            // Starts empty so any failure in the call below leaves an empty string, which
            // onPostExecute reports as an error toast.
            String res = "";
            // Request carries no properties; the service is identified only by namespace and
            // method name, matched by the SOAP action constant.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME2);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // Exactly one header element is sent, the authentication header built from the
            // decrypted service credentials.
            envelope.headerOut = new Element[1];
            // Username and password come from index 40 of the base activity's lists and are
            // decrypted with the same Encryption instance as the preferences.
            String username = encryption.decryptOrNull((String) getServiceUsername().get(40));
            String password = encryption.decryptOrNull((String) getServiceCredential().get(40));
            envelope.headerOut[0] = DisasterMapActivity.buildAuthHeader(username, password);
            // Server address is stored encrypted in its own preferences file and prefixed to the
            // fixed service path below.
            SharedPreferences pref = getSharedPreferences("serverip_log", MODE_PRIVATE);
            String serverIP = encryption.decryptOrNull(pref.getString("server_ip", ""));
            try {
                // The service answers with a single primitive, so the response is cast straight to
                // SoapPrimitive and turned into the delimited forecast string.
                SoapPrimitive sa = (SoapPrimitive) NetworkHelper.call(Weather_Details.this, request, envelope, serverIP+"/giswebservices/app/easegis/mobileldap/Service.asmx",60000).getResponse();
                res = sa.toString();
            } catch (Exception e) {
            }
            return res;
        }
        @Override
        protected void onPreExecute() {
            // Dialog is kept in a field so onPostExecute can dismiss it once the result arrives.
            progressDialog = ProgressDialog.show(Weather_Details.this, "Loading Weather Info", "Please Wait...");
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissal happens before parsing so the dialog closes even when parsing throws
            // below.
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                List<String> itemlist;
                String tmax,tmin,hmax,hmin,wmax,wmin,rmax,rmin,condition,timeStamp;
                String[] arrOfStr;
                int k=0;
                // Result is checked for null, then emptiness, then the service's "Nodata" marker;
                // each failing case shows its own toast and leaves all panels unchanged.
                if (result!=null) {
                    if(!TextUtils.isEmpty(result)){
                        if(!result.contains("Nodata")) {
                            // Response is expected as three day segments separated by '$'; fewer
                            // than three segments throws out of bounds, which the outer catch
                            // turns into an error toast.
                            arrOfStr = result.split("\\$");
                            String today = arrOfStr[0];
                            String tommrow = arrOfStr[1];
                            String parso = arrOfStr[2];
                            // A segment containing the text "null" anywhere is skipped, leaving
                            // that panel's views as they were.
                            if(!today.contains("null"))
                            {
                                // Each segment needs at least nine comma-separated fields: indexes
                                // 0 to 7 are the max/min pairs for temperature, humidity, wind and
                                // rain, and index 8 is the condition code.
                                itemlist = Arrays.asList(today.split("\\,"));
                                tmax = "MAX:" + itemlist.get(0);
                                tmin = "MIN:" + itemlist.get(1);
                                hmax = "MAX:"+String.valueOf(itemlist.get(2));
                                hmin = "MIN:" + itemlist.get(3);
                                wmax = "MAX:" + itemlist.get(4);
                                wmin = "MIN:" + itemlist.get(5);
                                rmax = "MAX:" + itemlist.get(6);
                                rmin= "MIN:" + itemlist.get(7);
                                // Condition code may carry a trailing " mm" unit, stripped so
                                // Integer.parseInt can read it; a non-integer value throws and
                                // aborts this day and every later day.
                                condition = String.valueOf(itemlist.get(8)).replace(" mm","");
                                final Calendar c = Calendar.getInstance();
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                // Calendar.MONTH is zero-based, so 1 is added; the timestamp is
                                // day/month/year without zero padding.
                                mMonth=mMonth+1;
                                timeStamp = mDay+"/"+mMonth+"/"+mYear;
                                Ttvmaxm.setText(tmax);
                                Ttvminm.setText(tmin);
                                Htvmaxm.setText(hmax);
                                Htvminm.setText(hmin);
                                Wtvmaxm.setText(wmax);
                                Wtvminm.setText(wmin);
                                Rtvmaxm.setText(rmax);
                                Rtvminm.setText(rmin);
                                date1.setText(timeStamp);
                                // Condition ranges: 1 gives Sunny, 2 Mostly Sunny, 3 to 5 Partly
                                // Sunny, 6 and 7 Mostly Cloudy, above 7 Cloudy; 0 or below sets
                                // nothing, leaving the layout's default label and image.
                                if(Integer.parseInt(condition)>0 && Integer.parseInt(condition)<=1) {
                                    tvc1.setText("Sunny");
                                    imgmira.setImageResource(R.drawable.sunny);
                                }
                                else if(Integer.parseInt(condition)>1 && Integer.parseInt(condition)<=2)
                                {
                                    tvc1.setText(" Mostly Sunny");
                                    imgmira.setImageResource(R.drawable.mostlysunny);
                                }
                                else if(Integer.parseInt(condition)>2 && Integer.parseInt(condition)<=5)
                                {
                                    tvc1.setText("Partly Sunny");
                                    imgmira.setImageResource(R.drawable.partlysunny);
                                }
                                else if(Integer.parseInt(condition)>5 && Integer.parseInt(condition)<=7)
                                {
                                    tvc1.setText("Mostly Cloudy");
                                    imgmira.setImageResource(R.drawable.cloudy);
                                }
                                else if(Integer.parseInt(condition)>7)
                                {
                                    tvc1.setText("Cloudy");
                                    imgmira.setImageResource(R.drawable.cloudy);
                                }
                                // Rain amount comes from field 6, the rain maximum, with " mm"
                                // removed; because this check runs after the condition mapping,
                                // any rain above 0 overrides the label and icon, e.g. condition 4
                                // with "12 mm" first shows Partly Sunny, then Moderate Rain.
                                k=Integer.parseInt(String.valueOf(itemlist.get(6)).replace(" mm",""));
                                // Rain bands: 1 to 10 Light Rain, 11 to 50 Moderate Rain, above 50
                                // Heavy Rain; 0 or below keeps the condition label.
                                if(k>0 && k<=10)
                                {
                                    tvc1.setText("Light Rain");
                                    imgmira.setImageResource(R.drawable.lightrain);
                                }
                                else if(k>10 && k<=50)
                                {
                                    tvc1.setText("Moderate Rain");
                                    imgmira.setImageResource(R.drawable.moderaterain);
                                }
                                else if(k>50)
                                {
                                    tvc1.setText("Heavy Rain");
                                    imgmira.setImageResource(R.drawable.heavyrain);
                                }

                            }
                            // Second panel follows the same field layout and label rules as the
                            // first, using tomorrow's date.
                            if(!tommrow.contains("null")) {
                                String date=new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date());
                                itemlist = Arrays.asList(tommrow.split("\\,"));
                                tmax = "MAX:" + itemlist.get(0);
                                tmin = "MIN:" + itemlist.get(1);
                                hmax = "MAX:" + itemlist.get(2);
                                hmin = "MIN:" + itemlist.get(3);
                                wmax = "MAX:" + itemlist.get(4);
                                wmin = "MIN:" + itemlist.get(5);
                                rmax = "MAX:" + itemlist.get(6);
                                rmin = "MIN:" + itemlist.get(7);
                                condition =String.valueOf(itemlist.get(8)).replace(" mm","");
                                final Calendar c = Calendar.getInstance();
                                // Adding one day through Calendar rolls the month and year over
                                // correctly at month or year end.
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                mMonth=mMonth+1;
                                timeStamp = mDay + "/" + mMonth + "/" + mYear;
                                Ttvmaxc.setText(tmax);
                                Ttvminc.setText(tmin);
                                Htvmaxc.setText(hmax);
                                Htvminc.setText(hmin);
                                Wtvmaxc.setText(wmax);
                                Wtvminc.setText(wmin);
                                Rtvmaxc.setText(rmax);
                                Rtvminc.setText(rmin);
                                date2.setText(timeStamp);
                                if(Integer.parseInt(condition)>0 && Integer.parseInt(condition)<=1) {
                                    tvc2.setText("Sunny");
                                    imgcharkop.setImageResource(R.drawable.sunny);
                                }
                                else if(Integer.parseInt(condition)>1 && Integer.parseInt(condition)<=2)
                                {
                                    tvc2.setText(" Mostly Sunny");
                                    imgcharkop.setImageResource(R.drawable.mostlysunny);
                                }
                                else if(Integer.parseInt(condition)>2 && Integer.parseInt(condition)<=5)
                                {
                                    tvc2.setText("Partly Sunny");
                                    imgcharkop.setImageResource(R.drawable.partlysunny);
                                }
                                else if(Integer.parseInt(condition)>5 && Integer.parseInt(condition)<=7)
                                {
                                    tvc2.setText("Mostly Cloudy");
                                    imgcharkop.setImageResource(R.drawable.cloudy);
                                }
                                else if(Integer.parseInt(condition)>7)
                                {
                                    tvc2.setText("Cloudy");
                                    imgcharkop.setImageResource(R.drawable.cloudy);
                                }
                                k=Integer.parseInt(String.valueOf(itemlist.get(6)).replace(" mm",""));
                                if(k>0 && k<=10)
                                {
                                    tvc2.setText("Light Rain");
                                    imgcharkop.setImageResource(R.drawable.lightrain);
                                }
                                else if(k>10 && k<=50)
                                {
                                    tvc2.setText("Moderate Rain");
                                    imgcharkop.setImageResource(R.drawable.moderaterain);
                                }
                                else if(k>50)
                                {
                                    tvc2.setText("Heavy Rain");
                                    imgcharkop.setImageResource(R.drawable.heavyrain);
                                }
                            }
                            // Third panel repeats the same parsing, but the " mm" suffix on the
                            // condition is stripped only after the text views are filled, so a bad
                            // code still leaves the figures shown.
                            if(!parso.contains("null")) {
                                itemlist = Arrays.asList(parso.split("\\,"));
                                tmax = "MAX:" + itemlist.get(0);
                                tmin = "MIN:" + itemlist.get(1);
                                hmax = "MAX:" + itemlist.get(2);
                                hmin = "MIN:" + itemlist.get(3);
                                wmax = "MAX:" + itemlist.get(4);
                                wmin = "MIN:" + itemlist.get(5);
                                rmax = "MAX:" + itemlist.get(6);
                                rmin = "MIN:" + itemlist.get(7);
                                condition =String.valueOf(itemlist.get(8));
                                final Calendar c = Calendar.getInstance();
                                // Two days are added for the third panel's date, with the same
                                // month and year rollover as above.
                                c.add(Calendar.DAY_OF_MONTH, 2);
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                mMonth=mMonth+1;
                                timeStamp = mDay + "/" + mMonth + "/" + mYear;
                                Ttvmaxs.setText(tmax);
                                Ttvmins.setText(tmin);
                                Htvmaxs.setText(hmax);
                                Htvmins.setText(hmin);
                                Wtvmaxs.setText(wmax);
                                Wtvmins.setText(wmin);
                                Rtvmaxs.setText(rmax);
                                Rtvmins.setText(rmin);
                                date3.setText(timeStamp);
                                // Must run before the parseInt checks below; a code such as "3 mm"
                                // would otherwise throw and skip the label and icon.
                                condition =condition.replace(" mm","");
                                if(Integer.parseInt(condition)>0 && Integer.parseInt(condition)<=1) {
                                    tvc3.setText("Sunny");
                                    imgsahar.setImageResource(R.drawable.sunny);
                                }
                                else if(Integer.parseInt(condition)>1 && Integer.parseInt(condition)<=2)
                                {
                                    tvc3.setText(" Mostly Sunny");
                                    imgsahar.setImageResource(R.drawable.mostlysunny);
                                }
                                else if(Integer.parseInt(condition)>2 && Integer.parseInt(condition)<=5)
                                {
                                    tvc3.setText("Partly Sunny");
                                    imgsahar.setImageResource(R.drawable.partlysunny);
                                }
                                else if(Integer.parseInt(condition)>5 && Integer.parseInt(condition)<=7)
                                {
                                    tvc3.setText("Mostly Cloudy");
                                    imgsahar.setImageResource(R.drawable.cloudy);
                                }
                                else if(Integer.parseInt(condition)>7)
                                {
                                    tvc3.setText("Cloudy");
                                    imgsahar.setImageResource(R.drawable.cloudy);
                                }
                                // Same rain override as the other panels: field 6 decides, and a
                                // positive amount replaces the condition label.
                                k=Integer.parseInt(String.valueOf(itemlist.get(6)).replace(" mm",""));
                                if(k>0 && k<=10)
                                {
                                    tvc3.setText("Light Rain");
                                    imgsahar.setImageResource(R.drawable.lightrain);
                                }
                                else if(k>10 && k<=50)
                                {
                                    tvc3.setText("Moderate Rain");
                                    imgsahar.setImageResource(R.drawable.moderaterain);
                                }
                                else if(k>50)
                                {
                                    tvc3.setText("Heavy Rain");
                                    imgsahar.setImageResource(R.drawable.heavyrain);
                                }
                            }
                        } else {
                            // Shown when the service returns its "Nodata" marker anywhere in the
                            // response string.
                            Toast.makeText(getBaseContext(), "Nodata Found : ",Toast.LENGTH_SHORT).show();

                        }
                    }
                    else{
                        Toast.makeText(getBaseContext(), "Error Fetching Data",Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getBaseContext(), "Error Fetching Data",Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e){
                Toast.makeText(getBaseContext(), "Error Fetching Data",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
