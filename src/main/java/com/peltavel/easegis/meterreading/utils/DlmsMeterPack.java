/*
 * Runs a staged exchange with a meter over a USB serial port. Each public step method checks the
 * text reply to the previous request, writes the next request bytes, updates a progress dialog and
 * returns a stage marker from "1" to "4", which the caller passes into the following step. On an
 * unexpected reply a step dismisses the dialog, shows a toast and returns the message it was
 * given, so the stage does not advance. Replies are read as space-separated hex tokens, and the
 * meter number and energy are picked out by token position into fields shared across calls.
 * getFinalResult then hands the values back to the reading activity and finishes it.
 */
package com.peltavel.easegis.meterreading.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.peltavel.easegis.meterreading.activity.OpticalReadTaskActivityNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class DlmsMeterPack {
    /**
     * Port supplied by the caller; every step writes to it with a 200 ms timeout.
     */
    UsbSerialPort sPort;
    Context context;
    /**
     * Request bytes per meter type, looked up by validateConnection; a type with no entry yields
     * null and aborts that step with a toast.
     */
    HashMap<String, byte[]> meterData = new HashMap<>();
    /**
     * Set by fetchMeterdata once a reply has been parsed; it gates the closing write and is reset
     * right after that write.
     */
    Boolean executeCommand = false;
    /**
     * Meter number decoded to characters by hextoString, kept so the energy step can build the
     * combined message.
     */
    String meterNoL = "";
    /**
     * Holds the energy across calls: filled with hex tokens, converted to decimal, then shortened
     * by the decimal-point step on a later call.
     */
    String CkwhL = "";
    /**
     * Set only by the 69-character energy reply and read back by setDummyDataMessage.
     */
    String meterMessage = "";
    /**
     * Keeps the context for toasts and the port for writes, then loads the per-type request table.
     */
    public DlmsMeterPack(Context context, UsbSerialPort sPort){
        this.context = context;
        this.sPort = sPort;
        meterData.put("", new byte[]{});
        meterData.put("", new byte[]{});
        meterData.put("", new byte[]{});
        meterData.put("", new byte[]{});
    }

    /**
     * First step: when the reply passes the framing check and matches the expected text, it sends
     * the opening request and returns "1". A reply that passes the framing check but has other
     * content ends the exchange with a toast.
     */
    public String InitializeDLMSMeter(String message, ProgressDialog progressDialog,String output){
        int input = 0;
        // Replies of three characters or fewer skip the step silently, leaving the dialog open and
        // the message unchanged.
        if (output.startsWith("") && output.trim().endsWith("") && output.length() > 3) {
            if (output.trim().equals("")) {


                byte[] sourceArray = {};
                try {
                    // An IOException is ignored, so the stage still advances to "1" with input
                    // left at 0 even when nothing was written.
                    input = sPort.write(sourceArray, 200);
                } catch (IOException e) {
                }
                Log.e("ContentValues", "input" + "1" + " :" + input);
                Log.e("ContentValues", "Byte Array " + "1" + ":-" + Arrays.toString(sourceArray));
                message = "1";
                progressDialog.setMessage("sending communication request " + message + "...");
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(context, "Communication terminated due to error", Toast.LENGTH_LONG).show();
            }

        }
        return message;
    }

    /**
     * Second step: accepts a reply whose trimmed length is 101 or that contains either marker,
     * then sends the request stored for meterType and returns "2".
     */
    public String validateConnection(String message, ProgressDialog progressDialog,String meterType,String output1){
        int input = 0;
        if (output1.startsWith("") && output1.trim().endsWith("") && output1.length() > 3) {

            if (output1.trim().length() == 101 || output1.trim().contains("") || output1.trim()
                    .contains("")) {
                // Null here means meterType has no entry in meterData.
                byte[] sourceArray = meterData.get(meterType);
                if (sourceArray != null) {
                    try {
                        input = sPort.write(sourceArray, 200);
                    } catch (IOException e) {

                    }
                    Log.e("ContentValues", "input" + "2" + " :" + input);
                    Log.e("ContentValues", "Byte Array " + "2" + ":-" + Arrays.toString(sourceArray));
                    message = "2";
                    progressDialog.setMessage("sending communication request " + message + "...");
                } else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(context, "Error while reading meter data1", Toast.LENGTH_LONG).show();
                }
            } else {

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("Error", "Error");
                Log.e("Output 1:", output1);
                Log.e("Output1 Length", String.valueOf(output1.length()));
                Toast.makeText(context, "Error while reading meter data2", Toast.LENGTH_LONG).show();


            }

        }
        return message;
    }

    /**
     * Third step: needs a trimmed reply of exactly 170 characters, then picks the request by
     * subMenuCode, with 1 and 2 getting their own requests and every other code getting the third
     * one.
     */
    public String fetchingData(String message, ProgressDialog progressDialog, int subMenuCode, String output2){
        int input = 0;
        if (output2.startsWith("") && output2.trim().endsWith("") && output2.length() > 3) {

            if (output2.trim().length() == 170) {
                byte[] sourceArray;
                if (subMenuCode == 1) {
                    sourceArray = new byte[]{};
                } else if (subMenuCode == 2) {
                    sourceArray = new byte[]{};
                } else {
                    sourceArray = new byte[]{};
                }
                try {
                    input = sPort.write(sourceArray, 200);
                } catch (IOException ignored) {

                }
                Log.e("ContentValues", "input" + "3" + " :" + input);
                Log.e("ContentValues", "Byte Array " + "3" + ":-" + Arrays.toString(sourceArray));
                message = "3";
                // Every code other than 1 shows the energy text, including codes that got the
                // third request.
                if (subMenuCode == 1) {
                    progressDialog.setMessage("fetching meter no...");
                } else {
                    progressDialog.setMessage("fetching cumulative energy...");
                }
            } else {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e("Error:", "Error");
                Log.e("Output 2:", output2);
                Log.e("Output2 Length", String.valueOf(output2.length()));
                Toast.makeText(context, "Error while reading meter data3", Toast.LENGTH_LONG).show();


            }

        }
        return message;
    }

    /**
     * Fourth step: the reply length identifies the meter layout, and the layout fixes which token
     * positions are read. When parsing succeeds, executeCommand is set, the closing request goes
     * out and "4" is returned.
     */
    public String fetchMeterdata(ProgressDialog progressDialog, int subMenuCode, String message, String output3,String ckwhL){
        String meterNo = "";
        int input = 0;
        if (output3.startsWith("") && output3.trim().endsWith("") && output3.length() > 3) {
            if (subMenuCode == 1) {
                // Only these five lengths are handled. Any other length leaves executeCommand
                // false, so nothing is sent, no toast is shown and the message comes back
                // unchanged.
                switch (output3.length()) {
                    case 84:
                        Log.e("Meter Type :","Secure DLMS 3 phase");
                        // Tokens 17 to 23, seven hex bytes, form the meter number. Example: tokens
                        // "31 32 33 34 35 36 37" join to "31323334353637", which hextoString turns
                        // into "1234567".
                        ArrayList<Integer> aList84 = new ArrayList<>();
                        aList84.add(17);
                        aList84.add(18);
                        aList84.add(19);
                        aList84.add(20);
                        aList84.add(21);
                        aList84.add(22);
                        aList84.add(23);

                        String word84 = output3;
                        // The split is on single spaces and the index counts from 0, so position
                        // 17 is the 18th token. A reply with fewer tokens gives a shorter or empty
                        // number.
                        String[] words84 = word84.split(" ");
                        int k84 = 0;
                        meterNo = "";
                        for (String str : words84) {
                            if (aList84.contains(k84)) {
                                meterNo += str;
                            }
                            k84 = k84 + 1;
                        }

                        meterNoL = hextoString(meterNo);
                        executeCommand = true;
                        break;
                    case 108:
                        Log.e("Meter Type :","L&G Single Phase DLMS");
                        ArrayList<Integer> aList108 = new ArrayList<>();
                        aList108.add(17);
                        aList108.add(18);
                        aList108.add(19);
                        aList108.add(20);
                        aList108.add(21);
                        aList108.add(22);
                        aList108.add(23);

                        String word108 = output3;
                        String[] words108 = word108.split(" ");
                        int k108 = 0;
                        meterNo = "";
                        for (String str : words108) {
                            if (aList108.contains(k108)) {
                                meterNo += str;
                            }
                            k108 = k108 + 1;
                        }
                        meterNoL = hextoString(meterNo);
                        executeCommand = true;
                        break;
                    case 81:
                        Log.e("Meter Type :","");
                        ArrayList<Integer> aList81 = new ArrayList<>();
                        aList81.add(17);
                        aList81.add(18);
                        aList81.add(19);
                        aList81.add(20);
                        aList81.add(21);
                        aList81.add(22);
                        aList81.add(23);

                        String word81 = output3;
                        String[] words81 = word81.split(" ");
                        int k81 = 0;
                        meterNo = "";
                        for (String str : words81) {
                            if (aList81.contains(k81)) {
                                meterNo += str;
                            }
                            k81 = k81 + 1;
                        }
                        meterNoL = hextoString(meterNo);
                        executeCommand = true;
                        break;
                    case 90:
                        Log.e("Meter Type :","Secure DLMS Single phase");
                        // This layout reads ten tokens, positions 17 to 26.
                        ArrayList<Integer> aList90 = new ArrayList<>();
                        aList90.add(17);
                        aList90.add(18);
                        aList90.add(19);
                        aList90.add(20);
                        aList90.add(21);
                        aList90.add(22);
                        aList90.add(23);
                        aList90.add(24);
                        aList90.add(25);
                        aList90.add(26);

                        String word90 = output3;
                        String[] words90 = word90.split(" ");
                        int k90 = 0;
                        for (String str : words90) {
                            if (aList90.contains(k90)) {
                                meterNo += str;
                            }
                            k90 = k90 + 1;
                        }
                        meterNoL = hextoString(meterNo);
                        executeCommand = true;
                        break;

                    case 96:
                        Log.e("Meter Type :","Genus DLMS Single Phase");
                        // This layout starts five positions later, reading tokens 22 to 28.
                        ArrayList<Integer> aList96 = new ArrayList<>();
                        aList96.add(22);
                        aList96.add(23);
                        aList96.add(24);
                        aList96.add(25);
                        aList96.add(26);
                        aList96.add(27);
                        aList96.add(28);
                        String word96 = output3;
                        String[] words96 = word96.split(" ");
                        int k96 = 0;
                        meterNo = "";
                        for (String str : words96) {
                            if (aList96.contains(k96)) {
                                meterNo += str;
                            }
                            k96 = k96 + 1;
                        }
                        meterNoL = hextoString(meterNo);
                        executeCommand = true;
                        break;
                }
            } else if (subMenuCode == 2) {
                if (output3.length() == 69) {
                    // Tokens 17 to 19 form a 24-bit hex count. Example: "00 12 34" joins to
                    // "001234", which parses to 4660.
                    ArrayList<Integer> aList = new ArrayList<>();
                    aList.add(17);
                    aList.add(18);
                    aList.add(19);
                    String word = output3;
                    String[] words = word.split(" ");
                    int k = 0;
                    for (String str : words) {
                        if (aList.contains(k)) {
                            // The tokens are appended to the field rather than replacing it, so
                            // the parsed value is only right when CkwhL starts empty.
                            CkwhL += str;
                        }
                        k = k + 1;
                    }
                    Log.e("Ckwh", CkwhL);
                    // parseInt throws NumberFormatException, which is not caught here, when a
                    // token is not hex or nothing was collected.
                    CkwhL = String.valueOf(Integer.parseInt(CkwhL, 16));
                    // Only this layout builds meterMessage; the 81-character layout stores the
                    // energy alone.
                    meterMessage =  "Meter No: " + meterNoL +""+CkwhL;
                    executeCommand = true;
                } else if (output3.length() == 81) {
                    // Same parsing as the 69-character layout, but at token positions 21 to 23.
                    ArrayList<Integer> aList = new ArrayList<>();
                    aList.add(21);
                    aList.add(22);
                    aList.add(23);
                    String word = output3;
                    String[] words = word.split(" ");
                    int k = 0;
                    for (String str : words) {
                        if (aList.contains(k)) {
                            CkwhL += str;
                        }
                        k = k + 1;
                    }
                    Log.e("Ckwh", CkwhL);
                    CkwhL = String.valueOf(Integer.parseInt(CkwhL, 16));
                    executeCommand = true;
                } else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Toast.makeText(context, "Error while reading energy", Toast.LENGTH_LONG).show();
                }
            } else if (subMenuCode == 3) {
                // Reads the decimal-point code from token 18 of a 72-character reply and drops
                // trailing digits from the decimal energy kept from the previous call.
                if (output3.length() == 72) {
                    String word = output3;
                    String[] words = word.split(" ");
                    if (words.length > 18) {
                        int decimalPoint = Integer.parseInt(words[18], 16);
                        Log.e("", String.valueOf(decimalPoint));
                        // Codes 0, 1 and 2 map to dropping 3, 2 and 1 digits; any other code fails
                        // with a toast.
                        if (decimalPoint == 0 || decimalPoint == 1 || decimalPoint == 2) {
                            if (decimalPoint == 0) {
                                decimalPoint = 3;
                            } else if (decimalPoint == 1) {
                                decimalPoint = 2;
                            } else {
                                decimalPoint = 1;
                            }
                            // Example: CkwhL "4660" with code 1 drops 2 digits and becomes "46".
                            // If CkwhL has fewer digits than are dropped, substring throws.
                            CkwhL = CkwhL.substring(0, CkwhL.length() - decimalPoint);
                            executeCommand = true;
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            Toast.makeText(context, "Error while reading energy1", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(context, "Error while reading energy2", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    Toast.makeText(context, "Error while reading energy3", Toast.LENGTH_LONG).show();
                }
            }
            // Every successful parse shares this closing request, which moves the exchange to
            // stage "4".
            if (executeCommand) {
                byte[] sourceArray = new byte[]{};
                try {
                    input = sPort.write(sourceArray, 200);
                } catch (IOException e) {

                }
                Log.e("ContentValues", "input" + "4" + " :" + input);
                Log.e("ContentValues", "Byte Array " + "4" + ":-" + Arrays.toString(sourceArray));
                message = "4";
                progressDialog.setMessage("closing connection...");
                // Reset so that a later call which parses nothing does not send the closing
                // request again.
                executeCommand = false;
            }
        }
        return message;
    }


    /**
     * Final step: code 1 returns the meter number, and code 2 returns the meter number and energy,
     * as RESULT_OK extras on the reading activity's static instance, which is then finished. Other
     * codes return without finishing it. The missing-marker check only logs and does not stop
     * delivery, and the method returns "end" in every case.
     */
    public String getFinalResult(String output4, int subMenuCode,String meterNo,String Ckwh){
        if (output4.startsWith("") && output4.trim().endsWith("") && output4.length() > 3) {
            if (!output4.contains("")) {

                Log.e("Error", "Error");
                Log.e("Output 4:", output4);
                Log.e("Output4 Length", String.valueOf(output4.length()));

            }
            if (subMenuCode == 1) {
                Intent intent = new Intent();
                //Create the bundle
                Bundle bundle = new Bundle();
                //Add your data to bundle
                bundle.putString("meterNo", meterNo);
                //Add the bundle to the intent
                intent.putExtras(bundle);
                // Uses the activity's static reference, so that activity must still be set when
                // this runs.
                OpticalReadTaskActivityNew.activity.setResult(Activity.RESULT_OK, intent);
                OpticalReadTaskActivityNew.activity.finish();
            } else if (subMenuCode == 2) {
                Intent intent = new Intent();
                //Create the bundle
                Bundle bundle = new Bundle();
                //Add your data to bundle
                bundle.putString("meterNo", meterNo);
                bundle.putString("", Ckwh);
                //Add the bundle to the intent
                intent.putExtras(bundle);
                OpticalReadTaskActivityNew.activity.setResult(Activity.RESULT_OK, intent);
                OpticalReadTaskActivityNew.activity.finish();
            }

        }
        return "end";
    }


    /**
     * Returns the message built from a 69-character energy reply, or an empty string when none has
     * been built.
     */
    public String setDummyDataMessage(){
        if(!meterMessage.isEmpty()){
            return meterMessage;
        }
        return "";
    }

    // function to convert hex to string
    public String hextoString(String hex) {
        // Reads two hex digits at a time and appends each pair as one char, so "4142" gives "AB".
        // Odd-length input throws StringIndexOutOfBoundsException at the last pair, and non-hex
        // digits throw NumberFormatException.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }
}
