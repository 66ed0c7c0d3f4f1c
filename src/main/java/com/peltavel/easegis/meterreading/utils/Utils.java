/*
 * Writes meter records and logs as text files under the app's internal files directory and formats
 * fields for those records. Each of the three save methods ensures the folder "meter
 * files/<mru_name>" exists and appends one record per line to a file named from mru_date and the
 * MRU name. saveToFile also skips records whose meter number is already present. buildString pads
 * fields to fixed widths and counts non-empty ones in the shared filledCount. The log helpers
 * write to and read from a "logs" folder, where writeLog and writeFiles name their files by the
 * current date.
 */
package com.peltavel.easegis.meterreading.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.peltavel.easegis.R;
import com.peltavel.easegis.meterreading.model.ManualMeter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Subfolder of getFilesDir() used by all three save methods.
     */
    public static final String FOLDER_NAME = "meter files";
    /**
     * Shared by writeLog and writeFiles; its dd-MM-yyyy output is split on "-" to build dated file
     * names.
     */
    static DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * Incremented by every buildString call with a non-empty value and never reset in this class,
     * so it accumulates across calls.
     */
    public static int filledCount = 0;
    /**
     * Static holder for saveToFile's outcome, so it keeps the last call's value between calls.
     */
    public static boolean result;

    /**
     * Appends value to <mru_date>_<mru_name>_UFM.txt unless an existing line has the same meter
     * number, as parsed by MeterUtils.getMeterObject. A duplicate returns true without writing, so
     * the first record for a meter is kept. Any failure returns false.
     */
    public static boolean saveToFile(Context context, String value, String mru_date, String mru_name){
        try {

            File exportDir ;
            try {

                ManualMeter meter = MeterUtils.getMeterObject(value,mru_name);
                exportDir = new File(context.getFilesDir(), FOLDER_NAME);
                // mkdir creates one level only, so this parent must exist before the MRU subfolder
                // below is made.
                if (!exportDir.exists()) {
                    exportDir.mkdir();
                }

                /**
                 * create sub folder
                 */
                File mruFolder = new File(exportDir, mru_name);
                if (!mruFolder.exists()) {
                    mruFolder.mkdir();
                }

                String fileTitle = mru_date + "_" + mru_name + "_UFM";
                File file = new File(mruFolder, fileTitle+".txt");
                if (!file.exists()) {
                    file.createNewFile();
                }

                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Each stored line is re-parsed in full just to compare meter numbers, so
                        // the scan grows with the file.
                        if (MeterUtils.getMeterObject(line, mru_name).getMTRNO().equals(meter.getMTRNO())) {
                            br.close();
                            return true;
                        }
                    }
                    br.close();
                } catch (IOException e) {
                    //You'll need to add proper error handling here
                }
                // Append mode keeps earlier records; the separate newline write keeps one record
                // per line, and getBytes uses the platform default charset.
                FileOutputStream out = new FileOutputStream(file,true);
                out.write(value.getBytes());
                out.write("\n".getBytes());
                out.close();


                result = true;
            } catch (Exception e) {
                result = false;
            }
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * Appends value with no duplicate check to a file named from mru_date and a short code cut
     * from mru_name. It returns true once written and false on any failure.
     */
    public static boolean saveToSAPFile(Context context, String value, String mru_date, String mru_name) {
        try {

            File exportDir ;
            try {

                exportDir = new File(context.getFilesDir(), FOLDER_NAME);
                if (!exportDir.exists()) {
                    exportDir.mkdir();
                }

                /**
                 * create sub folder
                 */
                File mruFolder = new File(exportDir, mru_name);
                if (!mruFolder.exists()) {
                    mruFolder.mkdir();
                }

                String strMRUName = mru_name;
                // Takes the characters after the first "M" up to index 3; a name starting "M07"
                // yields "07". With no "M", indexOf gives -1 and the slice is the first three
                // characters. An "M" at index 2 gives an empty code, and a later "M" or a name
                // under three characters throws, so the method returns false.
                String strM = strMRUName.substring(strMRUName.indexOf("M") + 1, 3);

                String fileTitle = mru_date + "_" + strM + "_FM_CL01";
                File file = new File(mruFolder, fileTitle+".txt");
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileOutputStream out = new FileOutputStream(file,true);
                out.write(value.getBytes());
                out.write("\n".getBytes());

                out.close();

                return true;
            } catch (Exception e) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Same folder and short-code rule as saveToSAPFile, appending without a duplicate check to a
     * file ending in "_NM".
     */
    public static boolean saveToFileNewMeter(Context context, String value, String mru_date, String mru_name){
        try {

            File exportDir ;
            try {

                exportDir = new File(context.getFilesDir(), FOLDER_NAME);
                if (!exportDir.exists()) {
                    exportDir.mkdir();
                }

                /**
                 * create sub folder
                 */
                File mruFolder = new File(exportDir, mru_name);
                if (!mruFolder.exists()) {
                    mruFolder.mkdir();
                }

                String strMRUName = mru_name;
                String strM = strMRUName.substring(strMRUName.indexOf("M")+1, 3);

                String fileTitle = mru_date + "_" + strM + "_NM";
                File file = new File(mruFolder, fileTitle+".txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream out = new FileOutputStream(file,true);
                out.write(value.getBytes());
                out.write("\n".getBytes());

                out.close();

                return true;
            } catch (Exception e) {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public static String buildString(String value, int count){
        return  buildString(value,count, false);
    }
    /**
     * Pads value with trailing spaces to count characters, or with isNumber zero-pads the parsed
     * integer, with an empty value becoming all zeros. For example, ("42", 5, true) gives "00042"
     * and ("AB", 5) gives "AB   ". Non-numeric text with isNumber falls back to space padding. The
     * width is a minimum, so longer values are not truncated.
     */
    public static String buildString(String value, int count, boolean isNumber){

        if(!(value.isEmpty())){
            filledCount = filledCount +1;
        }
        if(isNumber) {
            try {
                return String.format("%0"+count+"d", (value.isEmpty()?0:Integer.parseInt(value)));
            }catch (Exception ex){
                return String.format("%1$-"+count+"s", value);
            }
        }
        return String.format("%1$-"+count+"s", value);
    }

    /**
     * Reads colorAccent through obtainStyledAttributes, returning 0 if it does not resolve; the
     * TypedArray is recycled after the read.
     */
    public static int fetchAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();

        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        int color = a.getColor(0, 0);

        a.recycle();

        return color;
    }


    public static  void writeLog(Context context, String strLog){
        writeLog(context, strLog, "mr_err_log_");
    }

    /**
     * Appends strLog to logs/<file_name>dd_MM_yyyy.txt, giving one file per prefix per day. No
     * line separator is added, so callers supply their own, and all errors are swallowed.
     */
    public  static void writeLog(Context context, String strLog, String file_name) {
        try {
            File exportDir = new File(context.getFilesDir(), "logs");
            if (!exportDir.exists()) {
                exportDir.mkdir();
            }

            Calendar calendar = Calendar.getInstance();
            Date CurDate = calendar.getTime();

            String currentDate = dateFormat.format(CurDate);
            String strDate[] = currentDate.split("-");


            File file = new File(exportDir, file_name+strDate[0]+"_"+strDate[1]+"_"+strDate[2]+".txt");
            if (!file.exists()) {
                file.createNewFile();

            }

            FileOutputStream out = new FileOutputStream(file, true);

            try {
                out.write(strLog.getBytes());

                out.flush();
            } finally {
                out.close();
            }
        }catch (Exception e) {
        }
    }

    /**
     * Locale.US keeps English month abbreviations whatever the device language.
     */
    public static  String getStrFromDate(Date date){

        DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);

        return dateFormat.format(date);

    }

    public static Date getCurrentTime(){

        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * Reports the message and the line of the top stack frame; an empty stack trace makes ste[0]
     * throw and yields the fallback text.
     */
    public static String customErrorMessage(Throwable ex){

        try{

            StackTraceElement ste[] = ex.getStackTrace();
            //Line number
            int lineNumber = ste[0].getLineNumber();
            return  "msg: " +ex.getMessage()+ " line_no. " + lineNumber;
        }
        catch (Exception e) {
            return "unable to caught error in custom method";
        }
    }
    /**
     * Returns the file as plain text with each line ended by the system separator, or the strings
     * "File not Found." or "error". file_name is the full file name, unlike writeLog, which
     * appends the date itself.
     */
    public  static String ReadFileFromLogToJson(Context context, String file_name) {
        try {
            File exportDir = new File(context.getFilesDir(), "logs");
            if (!exportDir.exists()) {
                exportDir.mkdir();
            }
            File fIn = new File(exportDir, file_name);
            if (!fIn.exists()) {
                return "File not Found.";
            }
            BufferedReader reader = new BufferedReader(new FileReader(fIn));
            try {
                StringBuilder sb = new StringBuilder();
                String line = reader.readLine();

                while (line != null) {
                    sb.append(line).append(System.lineSeparator());
                    line = reader.readLine();
                }
                return sb.toString();
            } finally {
                reader.close();
            }
        }catch (Exception e) {
            return "error";
        }
    }

    /**
     * Replaces rather than appends: today's file for this prefix is deleted and recreated, so only
     * the latest data for the day remains. Returns the bare file name rather than a path, or
     * "error" on failure.
     */
    public  static String writeFiles(Context context, String data, String file_name) {
        try {
            File exportDir = new File(context.getFilesDir(), "logs");
            if (!exportDir.exists()) {
                exportDir.mkdir();
            }

            Calendar calendar = Calendar.getInstance();
            Date CurDate = calendar.getTime();

            String currentDate = dateFormat.format(CurDate);
            String strDate[] = currentDate.split("-");

            String fileName = file_name+strDate[0]+"_"+strDate[1]+"_"+strDate[2]+".txt";
            File file = new File(exportDir, file_name+strDate[0]+"_"+strDate[1]+"_"+strDate[2]+".txt");
            if (!file.exists()) {

                file.createNewFile();

            }
            else{
                file.delete();
                file.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(file, true);
            out.write(data.getBytes());
            out.flush();
            out.close();
            return fileName;
        }catch (Exception e) {
            return "error";
        }
    }


}
