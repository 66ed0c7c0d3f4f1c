/*
 * Drives a stepwise exchange with a meter over a USB serial port. Each of the first three steps
 * builds a fixed-layout frame, pauses 200 ms and writes it. The caller threads a command string
 * through the steps in order: validateCommunication returns "2", checkingMeterResponse "3",
 * fetchMeterDetails "4" and getReading "0", and each hands back the command it was given when its
 * checks fail or its write throws. chemicalApid picks one of two branches: "B" works on the
 * meter's reply as text, and "O" works on reply bytes held in lists supplied by the caller.
 * getReading parses the last reply and ends the exchange by setting a result on the static
 * OpticalReadTaskActivityNew.activity and finishing it.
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

import java.util.ArrayList;
import java.util.Arrays;

public class ApiMeterPack {
    private static final String TAG = "ContentValues";
    private UsbSerialPort sPort;
    private Context context;
    /**
     * Only validateCommunication touches these fields, and it only clears them;
     * checkingMeterResponse declares parameters with the same names, so its reads and clears act
     * on the caller's lists instead.
     */
    private ArrayList<String> hexArray2 = new ArrayList<String>();
    private ArrayList<byte[]> hexbyteArray = new ArrayList<byte[]>();
    /**
     * Both strings are appended to by getReading rather than reset, so whatever they hold from an
     * earlier call on the same instance is parsed along with the new reply.
     */
    private String Ckwh = "";
    private String meterNo = "";

    public ApiMeterPack(final Context context, UsbSerialPort sPort) {
        this.context = context;
        this.sPort = sPort;

    }

    /**
     * Sends the first six-byte frame only when ckwh equals the branch's expected fixed string,
     * then returns "2"; any other chemicalApid or ckwh leaves command unchanged. The sleep blocks
     * the calling thread for 200 ms before the write, and the write's second argument is its
     * timeout in milliseconds.
     */
    public String validateCommunication(String chemicalApid, String ckwh, ProgressDialog progressDialog, String command) {
        if (chemicalApid.equals("B")) {
            Toast.makeText(context, "Entered Validating Communication", Toast.LENGTH_SHORT).show();
            if (ckwh.equals("/KFM4")) {
                byte[] Commandbyte2 = new byte[]{0x06, (byte) 0x30, (byte) 0x34, (byte) 0x31, (byte) 0x0d, (byte) 0x0A};
                Log.e(TAG, "Byte Array 2:-" + Arrays.toString(Commandbyte2));
                int input2 = 0;
                try {
                    Thread.sleep(200);
                    input2 = sPort.write(Commandbyte2, 200);
                    progressDialog.setMessage("validating communication...");
                    OpticalReadTaskActivityNew bluetoothDeviceConnect = new OpticalReadTaskActivityNew();
                    bluetoothDeviceConnect.onDeviceStateChange();
                    command = "2";
                    Toast.makeText(context, "Communication validated", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(context, "Exception " + e, Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, "input2 :" + input2);
            }
        }
        if (chemicalApid.equals("O")) {
            if (ckwh.equals("2F+4B+46+4D+34+0D+0A")) {
                // Same bytes as the "B" frame; this branch differs in the form of the string ckwh
                // is matched against, shows no toasts and swallows any exception without a
                // message.
                byte[] Commandbyte2 = new byte[]{0x06, (byte) 0x30, (byte) 0x34, (byte) 0x31, (byte) 0x0d, (byte) 0x0A};
                Log.d(TAG, "Byte Array 2:-" + Arrays.toString(Commandbyte2));
                int input2 = 0;
                try {
                    Thread.sleep(200);
                    input2 = sPort.write(Commandbyte2, 200);
                    progressDialog.setMessage("validating communication...");
                    // Clears only when both field lists are non-empty; if just one holds entries,
                    // both are left as they are.
                    if (hexArray2.size() > 0 && hexbyteArray.size() > 0) {
                        hexArray2.clear();
                        hexbyteArray.clear();
                    }
                    command = "2";
                } catch (Exception e) {

                }
                Log.d(TAG, "input2 :" + input2);
            }
        }
        return command;
    }

    /**
     * Builds a 16-byte frame from eight characters taken from the meter's reply and returns "3"
     * once it is written. The "B" branch finds the characters between the parentheses of ckwh,
     * while the "O" branch takes them from the caller's lists and clears those lists after a
     * successful write.
     */
    public String checkingMeterResponse(String chemicalApid, String ckwh, ProgressDialog progressDialog, String command, ArrayList<String> hexArray2, ArrayList<byte[]> hexbyteArray) {
        String onlyCommand3Ckwh = ckwh;
        if (chemicalApid.equals("B")) {
            progressDialog.setMessage("Entered Command 2");
            // Keeps text up to and including the first ')', so bytes trailing the parenthesised
            // part do not break the length check; e.g. a 14-character reply whose ')' sits at
            // index 11 is cut to 12 characters.
            if (ckwh.length() > 12 && ckwh.contains(")")) {
                onlyCommand3Ckwh = ckwh.substring(0, ckwh.indexOf(")") + 1);
            }
            // The copy loop expects exactly eight characters between '(' and ')', as when '(' is
            // at index 2 and ')' at index 11. With fewer, the unfilled Dbyte2 entries stay 0,
            // which toBCD reads as value 0. With more, the copy throws
            // ArrayIndexOutOfBoundsException outside the try block.
            if (onlyCommand3Ckwh.length() == 12) {
                byte[] Dbyte2 = new byte[8];
                int Dbyteval = 0;
                for (int i = onlyCommand3Ckwh.indexOf("(") + 1; i < onlyCommand3Ckwh.indexOf(")"); i++) {
                    Dbyte2[Dbyteval] = (byte) onlyCommand3Ckwh.charAt(i);
                    Dbyteval++;
                }

                byte[] sendbyte = new byte[8];

                // Each hex digit pair is reduced by 24 (wrapping into a byte) and re-encoded as ASCII
                for (int i = 0; i < Dbyte2.length; i = i + 2) {
                    int a = toBCD(Dbyte2[i]), b = toBCD(Dbyte2[i + 1]);
                    // The first character of each pair is the low nibble and the second the high
                    // one. For '3','2': a=3, b=2, c=35, minus 24 gives 11, so a=0xB, b=0 and the
                    // pair becomes 'B','0'. For '0','1': c=16 is at most 24, so
                    // c=16-24+256=248=0xF8 and the pair becomes '8','F'.
                    int c = a + b * 16;
                    Log.e("Before Deduction", String.valueOf(c));
                    if (c <= 24) {
                        c = c - 24 + 0x100;
                    } else
                        c = c - 24;
                    Log.e("After Deduction", String.valueOf(c));
                    a = c & 0xf;
                    b = c >> 4;
                    sendbyte[i] = findASC(a);
                    sendbyte[i + 1] = findASC(b);
                }
                // Layout: five fixed header bytes at 0-4, the eight re-encoded characters at 5-12,
                // two fixed trailer bytes at 13-14 and the check byte at 15.
                byte[] fname = new byte[16];
                fname[0] = 0x01;
                fname[1] = 0x50;
                fname[2] = 0x31;
                fname[3] = 0x02;
                fname[4] = 0x28;
                int j = 5;
                for (int i = 0; i < sendbyte.length; i++) {
                    fname[j] = sendbyte[i];
                    j++;
                }
                fname[13] = 0x29;
                fname[14] = 0x03;
                int sumByte = 0;
                // Starting at index 1 leaves byte 0 out, and fname[15] is still 0 here, so the sum
                // covers bytes 1 to 14. Every byte here is below 0x80, so Java's signed byte
                // values add as their unsigned values.
                for (int i = 1; i < fname.length; i++) {
                    sumByte = sumByte + fname[i];
                }

                Log.e(TAG, "sum Byte : " + String.valueOf(sumByte));
                int BCCbyte = getBCCbyte(sumByte);

                Log.e(TAG, "BCC Int : " + String.valueOf(BCCbyte));
                fname[15] = (byte) BCCbyte;
                Log.e(TAG, "Final Byte:- " + Arrays.toString(fname));

                try {
                    Thread.sleep(200);
                    int input3 = 0;
                    input3 = sPort.write(fname, 200);
                    progressDialog.setMessage("checking meter response...");
                    Log.e(TAG, "Input3:-" + input3);
                    Toast.makeText(context, "Checked Meter response", Toast.LENGTH_SHORT).show();
                    command = "3";
                } catch (Exception E) {
                    Toast.makeText(context, "Command 3" + E, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Length Not Valid", Toast.LENGTH_SHORT).show();
            }
        }
        if (chemicalApid.equals("O")) {
            // Requires exactly 17 entries in the caller's hexArray2. The eight characters are the
            // first byte of each of hexbyteArray entries 6 to 13, and from there the frame is
            // built, summed and sent as in the "B" branch.
            if (hexArray2.size() == 17) {
                Log.d(TAG, onlyCommand3Ckwh);
                if (hexArray2.size() == 17) {
                    byte[] Dbyte2 = new byte[8];
                    int Dbyteval = 0;
                    for (int i = 6; i < 14; i++) {
                        Dbyte2[Dbyteval] = hexbyteArray.get(i)[0];
                        Dbyteval++;
                    }
                    byte[] sendbyte = new byte[8];
                    for (int i = 0; i < Dbyte2.length; i = i + 2) {
                        int a = toBCD(Dbyte2[i]), b = toBCD(Dbyte2[i + 1]);
                        int c = a + b * 16;
                        Log.d("Before Deduction", String.valueOf(c));
                        if (c <= 24) {
                            c = c - 24 + 0x100;
                        } else
                            c = c - 24;
                        Log.d("After Deduction", String.valueOf(c));
                        a = c & 0xf;
                        b = c >> 4;
                        sendbyte[i] = findASC(a);
                        sendbyte[i + 1] = findASC(b);
                    }
                    byte[] fname = new byte[16];
                    fname[0] = 0x01;
                    fname[1] = 0x50;
                    fname[2] = 0x31;
                    fname[3] = 0x02;
                    fname[4] = 0x28;
                    int j = 5;
                    for (int i = 0; i < sendbyte.length; i++) {
                        fname[j] = sendbyte[i];
                        j++;
                    }
                    fname[13] = 0x29;
                    fname[14] = 0x03;
                    int sumByte = 0;
                    for (int i = 1; i < fname.length; i++) {
                        sumByte = sumByte + fname[i];
                    }

                    Log.d(TAG, "sum Byte : " + String.valueOf(sumByte));
                    int BCCbyte = getBCCbyte(sumByte);

                    Log.d(TAG, "BCC Int : " + String.valueOf(BCCbyte));
                    fname[15] = (byte) BCCbyte;
                    Log.d(TAG, "Final Byte:- " + Arrays.toString(fname));

                    try {
                        Thread.sleep(200);
                        int input3 = 0;
                        input3 = sPort.write(fname, 200);
                        progressDialog.setMessage("checking meter response...");
                        Log.d(TAG, "Input3:-" + input3);
                        // The lists are cleared only after the write succeeds, so after a failed
                        // write they still hold their 17 entries and command stays unchanged.
                        hexArray2.clear();
                        hexbyteArray.clear();
                        command = "3";
                    } catch (Exception E) {
                    }
                }
            }
        }
        return command;
    }

    /**
     * Sends the 16-byte data request and returns "4". finalReadOption 1 selects different bytes at
     * positions 4-7, and getReading later uses the same option to parse the reply as a meter
     * number rather than a reading. The "B" branch sends only when ckwh contains "06", while the
     * "O" branch sends unconditionally.
     */
    public String fetchMeterDetails(String chemicalApid, String ckwh, ProgressDialog progressDialog, String command, int finalReadOption) {
        if (chemicalApid.equals("B")) {
            if (ckwh.contains("06")) {
                byte[] FinalCommandbyte = new byte[16];
                FinalCommandbyte[0] = 0x01;
                FinalCommandbyte[1] = 0x52;
                FinalCommandbyte[2] = 0x33;
                FinalCommandbyte[3] = 0x02;
                if (finalReadOption == 1) {
                    FinalCommandbyte[4] = 0x43;
                    FinalCommandbyte[5] = 0x33;
                    FinalCommandbyte[6] = 0x30;
                    FinalCommandbyte[7] = 0x30;
                } else {
                    FinalCommandbyte[4] = 0x30;
                    FinalCommandbyte[5] = 0x30;
                    FinalCommandbyte[6] = 0x30;
                    FinalCommandbyte[7] = 0x30;
                }
                FinalCommandbyte[8] = 0x28;
                FinalCommandbyte[9] = (byte) 0x39;
                FinalCommandbyte[10] = (byte) 0x39;
                FinalCommandbyte[11] = (byte) 0x39;
                FinalCommandbyte[12] = (byte) 0x39;
                FinalCommandbyte[13] = 0x29;
                FinalCommandbyte[14] = 0x03;
                int FinalCommandsumByte = 0;
                // Worked sums: with finalReadOption other than 1, bytes 1-14 add up to 639, whose
                // low seven bits give a check byte of 127 (0x7F); with option 1 the sum is 661 and
                // the check byte 21 (0x15).
                for (int i = 1; i < FinalCommandbyte.length; i++) {
                    FinalCommandsumByte = FinalCommandsumByte + FinalCommandbyte[i];
                }
                Log.e(TAG, "Final Command sum Byte : " + String.valueOf(FinalCommandsumByte));

                int FinalCommandBCCbyte = getBCCbyte(FinalCommandsumByte);

                Log.e(TAG, "Final Command BCC Int : " + String.valueOf(FinalCommandBCCbyte));
                FinalCommandbyte[15] = (byte) FinalCommandBCCbyte;
                Log.e(TAG, "Final Command Final Byte:- " + Arrays.toString(FinalCommandbyte));

                try {
                    Thread.sleep(200);
                    int input1 = 0;
                    input1 = sPort.write(FinalCommandbyte, 200);
                    progressDialog.setMessage("fetching meter data...");
                    Log.e(TAG, "Final Command Input:-" + input1);
                    command = "4";
                } catch (Exception ignored) {
                }
            } else {
                // With "15" the activity is finished without a result being set; with neither
                // substring nothing is sent and the caller gets its command back.
                if (ckwh.contains("15")) {
                    Toast.makeText(context, "Communication failed", Toast.LENGTH_SHORT).show();
                    OpticalReadTaskActivityNew.activity.finish();
                }
            }
        }
        if (chemicalApid.equals("O")) {
            byte[] FinalCommandbyte = new byte[16];
            FinalCommandbyte[0] = 0x01;
            FinalCommandbyte[1] = 0x52;
            FinalCommandbyte[2] = 0x33;
            FinalCommandbyte[3] = 0x02;
            if (finalReadOption == 1) {
                FinalCommandbyte[4] = 0x43;
                FinalCommandbyte[5] = 0x33;
                FinalCommandbyte[6] = 0x30;
                FinalCommandbyte[7] = 0x30;
            } else {
                FinalCommandbyte[4] = 0x30;
                FinalCommandbyte[5] = 0x30;
                FinalCommandbyte[6] = 0x30;
                FinalCommandbyte[7] = 0x30;
            }
            FinalCommandbyte[8] = 0x28;
            FinalCommandbyte[9] = (byte) 0x39;
            FinalCommandbyte[10] = (byte) 0x39;
            FinalCommandbyte[11] = (byte) 0x39;
            FinalCommandbyte[12] = (byte) 0x39;
            FinalCommandbyte[13] = 0x29;
            FinalCommandbyte[14] = 0x03;
            int FinalCommandsumByte = 0;
            for (int i = 1; i < FinalCommandbyte.length; i++) {
                FinalCommandsumByte = FinalCommandsumByte + FinalCommandbyte[i];
            }
            Log.d(TAG, "Final Command sum Byte : " + String.valueOf(FinalCommandsumByte));

            int FinalCommandBCCbyte = getBCCbyte(FinalCommandsumByte);

            Log.d(TAG, "Final Command BCC Int : " + String.valueOf(FinalCommandBCCbyte));
            FinalCommandbyte[15] = (byte) FinalCommandBCCbyte;
            Log.d(TAG, "Final Command Final Byte:- " + Arrays.toString(FinalCommandbyte));

            try {
                Thread.sleep(200);
                int input1 = 0;
                input1 = sPort.write(FinalCommandbyte, 200);
                progressDialog.setMessage("fetching meter data...");
                Log.d(TAG, "Final Command Input:-" + input1);
                command = "4";
            } catch (Exception ignored) {
            }
        }
        return command;
    }

    /**
     * Once ckwh contains "04", dismisses the dialog, parses finalOutput into a "meterNo" or "Ckwh"
     * extra, sets it as RESULT_OK on the static activity, finishes it and returns "0". None of the
     * parsing sits in a try block, so its exceptions propagate to the caller.
     */
    public String getReading(String chemicalApid, String ckwh, ProgressDialog progressDialog, String command, int finalReadOption, String finalOutput) {
        if (chemicalApid.equals("B")) {
            if (ckwh.contains("04")) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (finalReadOption == 1) {
                    // Only characters from the first '(' up to, but not including, the first ')'
                    // are collected, each followed by a comma, and finalOutput must contain '('.
                    // E.g. "(1234)" gives "(,1,2,3,4,", which parseMeterNumber turns into "1234";
                    // reversing yields "4321", read as hex 17185.
                    for (int i = finalOutput.indexOf("("); i < finalOutput.indexOf(")"); i++) {
                        meterNo = meterNo + finalOutput.charAt(i) + ",";
                    }
                    Log.e(TAG, "Meter Number HEX CODE:" + meterNo);
                    meterNo = parseMeterNumber(meterNo);
                    // parseInt throws NumberFormatException when the cleaned string is empty,
                    // keeps a letter beyond F, or exceeds the int range, as with eight hex digits
                    // whose first reversed digit is 8 or higher.
                    int meterno = Integer.parseInt(new StringBuilder(meterNo).reverse().toString(), 16);
                    Log.e(TAG, "Meter No:-" + String.valueOf(meterno));

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", String.valueOf(meterno));
                    intent.putExtras(bundle);
                    OpticalReadTaskActivityNew.activity.setResult(Activity.RESULT_OK, intent);
                    OpticalReadTaskActivityNew.activity.finish();
                } else {
                    // The reading path collects everything from the first '(' to the end, so
                    // several parenthesised groups are all kept. The result is reversed but,
                    // unlike the meter number, not converted from hex: "(0123)" ends up as "3210".
                    for (int i = finalOutput.indexOf("("); i < finalOutput.length(); i++) {
                        Ckwh = Ckwh + finalOutput.charAt(i) + ",";
                    }
                    Log.d(TAG, "Current Reading:" + Ckwh);
                    Ckwh = parseCkwh(Ckwh);
                    Ckwh = new StringBuilder(Ckwh).reverse().toString();
                    Log.e(TAG, "Cumulative Reading:-" + Ckwh);
//                Returning current reading through intent
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("Ckwh", String.valueOf(Ckwh));
                    intent.putExtras(bundle);
                    OpticalReadTaskActivityNew.activity.setResult(Activity.RESULT_OK, intent);
                    OpticalReadTaskActivityNew.activity.finish();
                }
                command = "0";
            }
        }
        if (chemicalApid.equals("O")) {
            if (ckwh.contains("04")) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (finalReadOption == 1) {
                    // Unlike the "B" branch, this path reads to the end of finalOutput instead of
                    // stopping at ')'. The cleanup that follows matches parseMeterNumber.
                    for (int i = finalOutput.indexOf("("); i < finalOutput.length(); i++) {
                        meterNo = meterNo + finalOutput.charAt(i) + ",";
                    }
                    Log.e(TAG, "Meter Number HEX CODE:" + meterNo);
                    // Dropping the last character removes the trailing comma. The "$" left where
                    // one group ends and the next begins is stripped by the final regex, so the
                    // groups end up simply joined.
                    meterNo = meterNo.substring(0, meterNo.length() - 1);
                    meterNo = meterNo.replace("),(", "$");
                    meterNo = meterNo.replace("(", "");
                    meterNo = meterNo.replace(")", "");
                    meterNo = meterNo.replace(",", "");
                    meterNo = meterNo.replaceAll("[^a-zA-Z0-9]", "");
                    int meterno = Integer.parseInt(new StringBuilder(meterNo).reverse().toString(), 16);
                    Log.e(TAG, "Meter No:-" + String.valueOf(meterno));

//                Returning meter number through intent
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("meterNo", String.valueOf(meterno));
                    intent.putExtras(bundle);
                    OpticalReadTaskActivityNew.activity.setResult(Activity.RESULT_OK, intent);
                    OpticalReadTaskActivityNew.activity.finish();
                } else {
                    // Same collection and cleanup as the "B" reading path, written inline.
                    for (int i = finalOutput.indexOf("("); i < finalOutput.length(); i++) {
                        Ckwh = Ckwh + finalOutput.charAt(i) + ",";
                    }
                    Log.d(TAG, "Current Reading:" + Ckwh);
                    Ckwh = Ckwh.substring(0, Ckwh.length() - 1);
                    Ckwh = Ckwh.replace("),(", "$");
                    Ckwh = Ckwh.replace("(", "");
                    Ckwh = Ckwh.replace(")", "");
                    Ckwh = Ckwh.replace(",", "");
                    Ckwh = Ckwh.replaceAll("[^a-zA-Z0-9]", "");
                    Ckwh = new StringBuilder(Ckwh).reverse().toString();
                    Log.e(TAG, "Cumulative Reading:-" + Ckwh);
//                Returning current reading through intent
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("Ckwh", Ckwh);
                    intent.putExtras(bundle);
                    OpticalReadTaskActivityNew.activity.setResult(Activity.RESULT_OK, intent);
                    OpticalReadTaskActivityNew.activity.finish();
                }
                command = "0";
            }
        }
        return command;
    }

    // Encodes a nibble value (0-15) as its ASCII hex digit
    public static byte findASC(int in) {
        byte b = 0x30;
        // Example: 11 gives 0x30 + 7 + 11 = 0x42, which is 'B', and 5 gives '5'. Any value outside
        // 0-15 yields '0'.
        if (in >= 0 && in <= 9) {
            in += b;
        } else if (in >= 0x0a && in <= 0x0f) {
            in += b + 7;
        } else {
            in = b;
        }
        return (byte) in;
    }


    // Returns the value of an ASCII hex digit, or 0 for any other character
    public static int toBCD(byte c) {
        int value = 0;
        // Upper- and lower-case letters map alike, so 'c' and 'C' both give 12.
        if (c >= '0' && c <= '9') {
            value = (byte) (c - '0');
        } else if (c >= 'A' && c <= 'F') {
            value = (byte) (c - 'A' + 10);
        } else if (c >= 'a' && c <= 'f') {
            value = (byte) (c - 'a' + 10);
        }
        return value;
    }

    /**
     * Turns a comma-joined character list back into its alphanumeric characters. The input must be
     * non-empty because substring(0, length - 1) drops the last character first; e.g. "(,1,2,),"
     * becomes "12".
     */
    public static String parseMeterNumber(String meter_no) {
        String meterNo = meter_no.substring(0, meter_no.length() - 1);
        meterNo = meterNo.replace("),(", "$");
        meterNo = meterNo.replace("(", "");
        meterNo = meterNo.replace(")", "");
        meterNo = meterNo.replace(",", "");
        return meterNo.replaceAll("[^a-zA-Z0-9]", "");
    }

    /**
     * Same steps as parseMeterNumber; e.g. "(,0,5,)," becomes "05".
     */
    public static String parseCkwh(String ckwh) {
        String Ckwh = ckwh.substring(0, ckwh.length() - 1);
        Ckwh = Ckwh.replace("),(", "$");
        Ckwh = Ckwh.replace("(", "");
        Ckwh = Ckwh.replace(")", "");
        Ckwh = Ckwh.replace(",", "");
        return Ckwh.replaceAll("[^a-zA-Z0-9]", "");
    }

    // Block check character: the lowest 7 bits of the byte sum
    public static int getBCCbyte(int sumByte) {
        // Needs sumByte of at least 64, since a binary string shorter than seven digits makes
        // substring throw. For 639 the binary is 1001111111, and its last seven digits 1111111
        // give 127, the same as 639 & 0x7F.
        String binary = Integer.toBinaryString(sumByte);
        char[] binaryByte = binary.substring(binary.length() - 7).toCharArray();
        double BCCbyte = 0;
        for (int i = 0; i <= 6; i++) {
            if (binaryByte[i] == '1') {
                BCCbyte = BCCbyte + Math.pow(2, 6 - i);
            }
        }
        return (int) BCCbyte;
    }

    /**
     * Each byte becomes two upper-case hex digits, high nibble first. Masking with 0xFF maps
     * negative bytes into 0-255, so {0x0A, (byte) 0xFF} gives "0AFF". The result is also logged.
     */
    public static String getHexStringfromBinary(byte[] HexOutput) {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        String s = "";
        int len = HexOutput.length + 0;
        for (int j = 0; j < len; j++) {
            int v = HexOutput[j] & 0xFF;
            s = s + hexArray[v >>> 4] + hexArray[v & 0xF];
        }
        Log.e(TAG, s);
        return s;
    }
}
