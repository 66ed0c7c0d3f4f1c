package com.peltavel.easegis.disaster;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
 * Shows a next-day weather forecast for three locations and requests deluge asset data from the
 * same SOAP service, under method-specific auth headers.
 */
public class DisasterMapActivity extends MyBaseActivity {
    /**
     * The suffix selects the location each view belongs to: "m" is written from the first response
     * section, "c" from the second and "s" from the third.
     */
    TextView tvc1, tvc2, tvc3, Ttvmaxm, Ttvminm, Ttvmaxc, Ttvminc,
            Ttvmaxs, Ttvmins, Htvmaxm, Htvminm, Htvmaxc, Htvminc,
            Htvmaxs, Htvmins, Wtvmaxm, Wtvminm, Wtvmaxc, Wtvminc,
            Wtvmaxs, Wtvmins, Rtvmaxm, Rtvminm, Rtvmaxc, Rtvminc,
            Rtvmins, Rtvmaxs;

    TextView tvLoc1;
    TextView tvLoc2;
    TextView tvLoc3;

    TextView date1, date2, date3;

    private int mYear, mMonth, mDay;
    ImageView imgmira, imgcharkop, imgsahar;

    ArrayList<String> list = new ArrayList<String>();
    /**
     * These are operation names in the tempuri.org namespace. They must match the service's method
     * names exactly.
     */
    String METHOD_NAME1 = "HDelugeAssetLocation";
    String METHOD_NAME2 = "WeatherApp";

    Encryption encryption;

    private class WeatherDataAsyncTask extends AsyncTask<String, Void, String> {
        private String assetsubtype;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(DisasterMapActivity.this, "Loading Weather Info",
                    "Please Wait...");
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";

            // This operation sends no body properties; the only input is the auth header.
            SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME2);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The weather call reads entry 40 of the username and credential lists, and the deluge
            // call reads entry 39. Each index has to stay matched to the service it authenticates.
            envelope.headerOut[0] = buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(40)),
                    encryption.decryptOrNull(getServiceCredential().get(40)));

            Context context = DisasterMapActivity.this;
            android.content.SharedPreferences appPrefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is kept encrypted under "server_ip" in the "serverip_log"
            // preferences. The service path is added directly to it, so the stored value must
            // carry the scheme and host and must not end with a slash.
            String baseIp = encryption.decryptOrNull(appPrefs.getString("server_ip", ""));
            String url = baseIp + "/mobileldap/Service.asmx";

            try {
                // Any failure, including a response that is not a SoapPrimitive (a
                // ClassCastException), leaves the result empty, which onPostExecute reports as
                // "Connection Error".
                SoapPrimitive aresultsring = (SoapPrimitive) NetworkHelper.call(context, request, envelope, url, 60000)
                        .getResponse();
                result = aresultsring.toString();
            } catch (Exception e) {
                // empty result is reported in onPostExecute
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the response is parsed, so it closes on every path,
            // including the toast and exception paths.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // The branches run in order. A response containing "Nodata" anywhere gets "Data
                // not found", an empty string (which is what doInBackground returns on any
                // failure) gets "Connection Error", and the null branch is never reached because
                // doInBackground never returns null.
                if (result != null) {
                    if (!TextUtils.isEmpty(result)) {
                        if (!result.contains("Nodata")) {
                            // The response must hold at least three "$"-separated sections, one
                            // per location. Fewer makes get(1) or get(2) throw, and the outer
                            // catch turns that into the generic error toast before any view is
                            // updated.
                            List<String> weatherinfo = Arrays
                                    .asList(result.split("\\$"));

                            String weatherinfo1 = weatherinfo.get(0);
                            String weatherinfo2 = weatherinfo.get(1);
                            String weatherinfo3 = weatherinfo.get(2);

                            // If the word "null" appears anywhere in the section, the whole
                            // location is skipped and its views keep their previous content.
                            // Otherwise the comma split must yield at least 11 fields: index 0 to
                            // 7 are max/min pairs, 8 is cloud, 10 is the place name, and index 9
                            // is never read.
                            if (!weatherinfo1.contains("null")) {
                                List<String> weatherinfo11 = Arrays
                                        .asList(weatherinfo1.split("\\,"));
                                String Temperaturemax = "MAX:" + weatherinfo11.get(0);
                                String Temperaturemin = "MIN:" + weatherinfo11.get(1);
                                String Humiditymax = "MAX:" + weatherinfo11.get(2);
                                String Humiditymin = "MIN:" + weatherinfo11.get(3);
                                String Windspeedmax = "MAX:" + weatherinfo11.get(4);
                                String Windspeedmin = "MIN:" + weatherinfo11.get(5);
                                String Rainfallmax = "MAX:" + weatherinfo11.get(6);
                                String Rainfallmin = "MIN:" + weatherinfo11.get(7);
                                String cloudd = String.valueOf(weatherinfo11.get(8));

                                String tehsil = weatherinfo11.get(10);

                                String cloud = cloudd.replace(" mm", "");

                                // forecast date is tomorrow
                                final Calendar c = Calendar.getInstance();
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                // mYear, mMonth and mDay are shared fields that each location
                                // block overwrites. They hold only the last computed date.
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                // Calendar.MONTH is zero-based, so one is added for display.
                                // Adding one day before reading rolls the month and year over at
                                // the end of a month. Day and month are not zero-padded, so day 5
                                // with month index 2 prints as "5/3/" followed by the year.
                                mMonth += 1;

                                String date = (mDay + "/" + mMonth + "/" + mYear);

                                tvLoc1.setText(tehsil);
                                Ttvmaxm.setText(Temperaturemax);
                                Ttvminm.setText(Temperaturemin);
                                Htvmaxm.setText(Humiditymax);
                                Htvminm.setText(Humiditymin);
                                Wtvmaxm.setText(Windspeedmax);
                                Wtvminm.setText(Windspeedmin);
                                Rtvmaxm.setText(Rainfallmax);
                                Rtvminm.setText(Rainfallmin);
                                date1.setText(date);

                                // The cloud field must be a whole number once " mm" is removed. A
                                // value like "2.5" makes parseInt throw, and the outer catch shows
                                // the generic error toast after the text views above have already
                                // been filled. A value of 0 or below matches no branch, so the
                                // label and image keep whatever they showed before.
                                if (Integer.parseInt(cloud) > 0
                                        && Integer.parseInt(cloud) <= 1) {
                                    tvc1.setText("Sunny");
                                    imgmira.setImageResource((R.drawable.sunny));
                                } else if (Integer.parseInt(cloud) > 1
                                        && Integer.parseInt(cloud) <= 2) {
                                    tvc1.setText(" Mostly Sunny");
                                    imgmira.setImageResource((R.drawable.mostlysunny));
                                } else if (Integer.parseInt(cloud) > 2
                                        && Integer.parseInt(cloud) <= 5) {
                                    tvc1.setText("Partly Sunny");
                                    imgmira.setImageResource((R.drawable.partlysunny));
                                } else if (Integer.parseInt(cloud) > 5
                                        && Integer.parseInt(cloud) <= 7) {
                                    tvc1.setText("Mostly Cloudy");
                                    imgmira.setImageResource((R.drawable.mostlysunny));
                                } else if (Integer.parseInt(cloud) > 7) {
                                    tvc1.setText("Cloudy");
                                    imgmira.setImageResource((R.drawable.cloudy));
                                }
                                // This block runs after the cloud block and writes the same label
                                // and image, so any rain above 0 overrides the cloud wording; with
                                // rain 0 the cloud result stays. Because rain is an int, the
                                // limits work out to 1 to 7 for light, 8 to 64 for moderate and 65
                                // or more for heavy.
                                int rain = Integer.parseInt(weatherinfo11.get(6).replace(" mm", ""));
                                if (rain > 0 && rain <= 7.5) {
                                    tvc1.setText("Light Rain");
                                    imgmira.setImageResource((R.drawable.lightrain));

                                } else if (rain > 7.5 && rain <= 64.4) {
                                    tvc1.setText("Moderate Rain");
                                    imgmira.setImageResource((R.drawable.moderaterain));

                                } else if (rain > 64.4) {
                                    tvc1.setText("Heavy Rain");

                                    imgmira.setImageResource((R.drawable.heavyrain));
                                }

                            }

                            // The second location follows the same field layout and rules as the
                            // first, but writes to the views ending in "c" and to the second
                            // image.
                            if (!weatherinfo2.contains("null")) {

                                SimpleDateFormat dateFormat = new SimpleDateFormat(
                                        "yyyy-MM-dd", Locale.getDefault());
                                String Systemdate = dateFormat.format(new Date());

                                List<String> weatherinfo21 = Arrays
                                        .asList(weatherinfo2.split("\\,"));
                                String Temperaturemax = ("MAX:" + "" + weatherinfo21
                                        .get(0));
                                String Temperaturemin = ("MIN:" + "" + weatherinfo21
                                        .get(1));
                                String Humiditymax = ("MAX:" + "" + weatherinfo21
                                        .get(2));
                                String Humiditymin = ("MIN:" + "" + weatherinfo21
                                        .get(3));
                                String Windspeedmax = ("MAX:" + "" + weatherinfo21
                                        .get(4));
                                String Windspeedmin = ("MIN:" + "" + weatherinfo21
                                        .get(5));
                                String Rainfallmax = ("MAX:" + "" + weatherinfo21
                                        .get(6));
                                String Rainfallmin = ("MIN:" + "" + weatherinfo21
                                        .get(7));
                                String cloudd = String.valueOf(weatherinfo21.get(8));
                                String tehsil = weatherinfo21.get(10);

                                String cloud = cloudd.replace(" mm", "");
                                final Calendar c = Calendar.getInstance();
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                mMonth += 1;

                                String date = (mDay + "/" + mMonth + "/" + mYear);

                                tvLoc2.setText(tehsil);
                                Ttvmaxc.setText(Temperaturemax);
                                Ttvminc.setText(Temperaturemin);
                                Htvmaxc.setText(Humiditymax);
                                Htvminc.setText(Humiditymin);
                                Wtvmaxc.setText(Windspeedmax);
                                Wtvminc.setText(Windspeedmin);
                                Rtvmaxc.setText(Rainfallmax);
                                Rtvminc.setText(Rainfallmin);
                                date2.setText(date);
                                if (Integer.parseInt(cloud) > 0
                                        && Integer.parseInt(cloud) <= 1) {
                                    tvc2.setText("Sunny");
                                    imgcharkop.setImageResource((R.drawable.sunny));

                                } else if (Integer.parseInt(cloud) > 1
                                        && Integer.parseInt(cloud) <= 2) {
                                    tvc2.setText(" Mostly Sunny");
                                    imgcharkop.setImageResource((R.drawable.mostlysunny));
                                } else if (Integer.parseInt(cloud) > 2
                                        && Integer.parseInt(cloud) <= 5) {
                                    tvc2.setText("Partly Sunny");
                                    imgcharkop.setImageResource((R.drawable.partlysunny));
                                } else if (Integer.parseInt(cloud) > 5
                                        && Integer.parseInt(cloud) <= 7) {
                                    tvc2.setText("Mostly Cloudy");
                                    imgcharkop.setImageResource((R.drawable.cloudy));
                                } else if (Integer.parseInt(cloud) > 7) {
                                    tvc2.setText("Cloudy");
                                    imgcharkop.setImageResource((R.drawable.cloudy));
                                }
                                String rainfall = weatherinfo21.get(6).replace(
                                        " mm", "");
                                int rain2 = Integer.parseInt(rainfall);

                                if (rain2 > 0 && rain2 <= 7.5) {
                                    tvc2.setText("Light Rain");
                                    imgcharkop.setImageResource((R.drawable.lightrain));

                                } else if (rain2 > 7.5 && rain2 <= 64.4) {
                                    tvc2.setText("Moderate Rain");
                                    imgcharkop.setImageResource((R.drawable.moderaterain));
                                } else if (rain2 > 64.4) {
                                    tvc2.setText("Heavy Rain");
                                    imgcharkop.setImageResource((R.drawable.heavyrain));
                                }

                            }
                            // The third location writes to the views ending in "s" and to the
                            // third image. Unlike the others, it fills the text views before
                            // stripping the cloud value, so a bad cloud number still leaves this
                            // location's figures on screen.
                            if (!weatherinfo3.contains("null")) {
                                List<String> weatherinfo31 = Arrays
                                        .asList(weatherinfo3.split("\\,"));
                                String Temperaturemax = ("MAX:" + "" + weatherinfo31
                                        .get(0));
                                String Temperaturemin = ("MIN:" + "" + weatherinfo31
                                        .get(1));
                                String Humiditymax = ("MAX:" + "" + weatherinfo31
                                        .get(2));
                                String Humiditymin = ("MIN:" + "" + weatherinfo31
                                        .get(3));
                                String Windspeedmax = ("MAX:" + "" + weatherinfo31
                                        .get(4));
                                String Windspeedmin = ("MIN:" + "" + weatherinfo31
                                        .get(5));
                                String Rainfallmax = ("MAX:" + "" + weatherinfo31
                                        .get(6));
                                String Rainfallmin = ("MIN:" + "" + weatherinfo31
                                        .get(7));
                                String cloudd = String.valueOf(weatherinfo31
                                        .get(8));
                                String tehsil = weatherinfo31.get(10);

                                final Calendar c = Calendar.getInstance();
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                mYear = c.get(Calendar.YEAR);
                                mMonth = c.get(Calendar.MONTH);
                                mDay = c.get(Calendar.DAY_OF_MONTH);
                                mMonth += 1;

                                String date = (mDay + "/" + mMonth + "/" + mYear);

                                tvLoc3.setText(tehsil);
                                Ttvmaxs.setText(Temperaturemax);
                                Ttvmins.setText(Temperaturemin);
                                Htvmaxs.setText(Humiditymax);
                                Htvmins.setText(Humiditymin);
                                Wtvmaxs.setText(Windspeedmax);
                                Wtvmins.setText(Windspeedmin);
                                Rtvmaxs.setText(Rainfallmax);
                                Rtvmins.setText(Rainfallmin);
                                date3.setText(date);
                                String cloud = cloudd.replace(" mm", "");
                                String rainba = Rainfallmax.replace(" mm", "");
                                if (Integer.parseInt(cloud) > 0
                                        && Integer.parseInt(cloud) <= 1) {
                                    tvc3.setText("Sunny");
                                    imgsahar.setImageResource((R.drawable.sunny));
                                } else if (Integer.parseInt(cloud) > 1
                                        && Integer.parseInt(cloud) <= 2) {
                                    tvc3.setText(" Mostly Sunny");
                                    imgsahar.setImageResource((R.drawable.mostlysunny));
                                } else if (Integer.parseInt(cloud) > 2
                                        && Integer.parseInt(cloud) <= 5) {
                                    tvc3.setText("Partly Sunny");
                                    imgsahar.setImageResource((R.drawable.partlysunny));
                                } else if (Integer.parseInt(cloud) > 5
                                        && Integer.parseInt(cloud) <= 7) {
                                    tvc3.setText("Mostly Cloudy");
                                    imgsahar.setImageResource((R.drawable.cloudy));
                                } else if (Integer.parseInt(cloud) > 7) {
                                    tvc3.setText("Cloudy");
                                    imgsahar.setImageResource((R.drawable.cloudy));
                                }

                                String rainfall = weatherinfo31.get(6).replace(
                                        " mm", "");
                                int rain3 = Integer.parseInt(rainfall);

                                if (rain3 > 0 && rain3 <= 7.5) {
                                    tvc3.setText("Light Rain");
                                    imgsahar.setImageResource((R.drawable.lightrain));

                                } else if (rain3 > 7.5 && rain3 <= 64.4) {
                                    tvc3.setText("Moderate Rain");
                                    imgsahar.setImageResource((R.drawable.moderaterain));

                                } else if (rain3 > 64.4) {
                                    tvc3.setText("Heavy Rain");
                                    imgsahar.setImageResource((R.drawable.heavyrain));
                                }
                            }

                        } else {
                            Toast.makeText(DisasterMapActivity.this.getBaseContext(),
                                    "Data not found", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(DisasterMapActivity.this.getBaseContext(),
                                "Connection Error", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(DisasterMapActivity.this.getBaseContext(),
                            "Error in fetching weather data", Toast.LENGTH_SHORT)
                            .show();
                }

            } catch (Exception ex) {
                Toast.makeText(DisasterMapActivity.this,
                        "Error in getting weather details.", Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    private class DelugeWSAsyncTask extends AsyncTask<String, Void, String> {

        private String assettype;
        private String layertype;
        private String datefrm;
        private String dateto;
        private String layernone;
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(DisasterMapActivity.this, "Retrieving Data.",
                    "Loading...");
        }

        @Override
        protected String doInBackground(String... params) {
            // Callers must pass at least five strings in this order: type, layer, start date, end
            // date, year. Fewer throws ArrayIndexOutOfBoundsException on the background thread.
            assettype = params[0];
            layertype = params[1];
            datefrm = params[2];
            dateto = params[3];
            layernone = params[4];

            String result = "";
            SoapObject sop = new SoapObject("http://tempuri.org/",
                    METHOD_NAME1);

            // The property names are the service's parameter names. The fifth argument is sent as
            // "year" whatever its local name.
            sop.addProperty("type", assettype);
            sop.addProperty("layer", layertype);
            sop.addProperty("date1", datefrm);
            sop.addProperty("date2", dateto);
            sop.addProperty("year", layernone);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];
            // This reads entry 39 of the username and credential lists; the weather call uses 40.
            envelope.headerOut[0] = buildAuthHeader(
                    encryption.decryptOrNull(getServiceUsername().get(39)),
                    encryption.decryptOrNull(getServiceCredential().get(39)));

            Context ctx = DisasterMapActivity.this;
            SharedPreferences appPrefs = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String baseIp = encryption.decryptOrNull(appPrefs.getString("server_ip", ""));
            String url = baseIp + "/mobileldap/Service.asmx";

            try {
                // On any failure, including a non-primitive response, the task returns an empty
                // string instead of throwing.
                SoapPrimitive aresultsring = (SoapPrimitive) NetworkHelper.call(ctx, sop, envelope, url, 60_000)
                        .getResponse();
                result = aresultsring.toString();
            } catch (Exception e) {
                // an empty result is returned on failure
            }

            return result;

        }

    }

}
