/*
 * Static helpers for the meter screens: they append meter records to per-MRU text files in the
 * app's private files directory, pad fields to fixed widths, read the theme accent color, write
 * daily log files and format dates and exceptions. The three save methods share one layout,
 * filesDir/meter files/<mruno>/<name>.txt, and each appends the record plus a newline, but only
 * saveToFile parses the record and skips a meter that is already stored. Every file method catches
 * its own exceptions, so callers see failure only as a false return, or not at all for writeLog.
 */
package com.peltavel.easegis.mtd.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.peltavel.easegis.R;
import com.peltavel.easegis.mtd.model.ManualMeter;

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


    public static final String FOLDER_NAME = "meter files";
    /**
     * Holds the outcome of the last saveToFile call; it is static, so every caller shares the same
     * value.
     */
    public static boolean result;
    /**
     * Used by writeLog to build the day part of each log file name.
     */
    static DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Counts buildString calls whose input was non-empty; nothing in this class resets it.
     */
    public static int filledCount;

    /**
     * Returns true both when the record is appended and when a record with the same MTRNO is
     * already in the file; returns false when any step throws, parsing included.
     */
    public static boolean saveToFile(Context context, String data, String mru_date, String mruno) {
        try {
            ManualMeter meter = MeterUtils.getMeterObject(data, mruno);

            File folder = new File(context.getFilesDir(), FOLDER_NAME);
            // mkdir creates one level only, so the parent folder has to exist before the MRU
            // folder is made inside it.
            if (!folder.exists()) folder.mkdir();

            File mrufolder = new File(folder, mruno);
            if (!mrufolder.exists()) mrufolder.mkdir();

            // For mru_date "D" and mruno "M1" the file is D_M1_UFM.txt inside the M1 folder.
            String filename = mru_date + "_" + mruno + "_UFM";

            File files = new File(mrufolder, filename + ".txt");
            if (!files.exists()) {
                files.createNewFile();
            }

            try {
                //BufferedReader to read information line by line from file
                BufferedReader br = new BufferedReader(new FileReader(files));
                String line;

                //READ WHOLE FILE; a meter already in the file is not written again
                while ((line = br.readLine()) != null) {
                    ManualMeter m1 = MeterUtils.getMeterObject(line, mruno);
                    if (m1.getMTRNO().equals(meter.getMTRNO())) {
                        br.close();
                        return true;
                    }
                }

                br.close();
            } catch (IOException e) {
            }

            // Append mode keeps the earlier records in place.
            FileOutputStream fileWriter = new FileOutputStream(files, true);

            fileWriter.write(data.getBytes());
            fileWriter.write("\n".getBytes());
            fileWriter.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Appends the raw record with no duplicate check and returns false when any step throws.
     */
    public static boolean saveToSAPFile(Context context, String data, String mru_date, String mruno) {
        try {
            File folder = new File(context.getFilesDir(), FOLDER_NAME);
            if (!folder.exists()) folder.mkdir();

            File mrufolder = new File(folder, mruno);
            if (!mrufolder.exists()) mrufolder.mkdir();

            // The name part is the text of mruno after its first 'M', up to index 3: "M12345"
            // gives "12". With no 'M' it is the first three characters. A string shorter than 3,
            // or one whose first 'M' is past index 2, throws here, and the method returns false.
            String filename = mru_date + "_" + mruno.substring(mruno.indexOf("M") + 1, 3) + "_FM_CL01";

            File files = new File(mrufolder, filename + ".txt");
            if (!files.exists()) {
                files.createNewFile();
            }

            FileOutputStream fileWriter = new FileOutputStream(files, true);

            fileWriter.write(data.getBytes());
            fileWriter.write("\n".getBytes());
            fileWriter.close();

            return true;
        } catch (Exception e) {

            return false;
        }
    }

    public static boolean saveToFileNewMeter(Context context, String data, String mru_date, String mruno) {
        try {
            File folder = new File(context.getFilesDir(), FOLDER_NAME);
            if (!folder.exists()) folder.mkdir();

            File mrufolder = new File(folder, mruno);
            if (!mrufolder.exists()) mrufolder.mkdir();

            // Uses the same naming rule as saveToSAPFile, with the suffix _NM.
            String filename = mru_date + "_" + mruno.substring(mruno.indexOf("M") + 1, 3) + "_NM";

            File files = new File(mrufolder, filename + ".txt");
            if (!files.exists()) {
                files.createNewFile();
            }

            FileOutputStream fileWriter = new FileOutputStream(files, true);

            fileWriter.write(data.getBytes());
            fileWriter.write("\n".getBytes());
            fileWriter.close();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String buildString(String s, int len) {
        return buildString(s, len, false);
    }

    /**
     * With number set, s is parsed and zero-padded to len digits: "42" with len 5 gives "00042",
     * and "" gives "00000". Otherwise, or when parsing fails, s is left-aligned and space-padded:
     * "ab" with len 5 gives "ab   ". Longer input is not cut.
     */
    public static String buildString(String s, int len, boolean number) {
        // The count happens before formatting, so an input that fails to parse is still counted.
        if (!s.isEmpty()) filledCount++;
        try {

            if (number) return String.format("%0" + len + "d", s.isEmpty() ? 0 : Integer.parseInt(s));
            else return String.format("%1$-" + len + "s", s);
        } catch (Exception e) {
            return String.format("%1$-" + len + "s", s);
        }
    }

    /**
     * Resolves colorAccent through a TypedArray and returns 0 when no color is found; the array is
     * recycled before returning and must not be used after that.
     */
    public static int fetchAccentColor(Context context) {
        TypedValue typedValue = new TypedValue();

        TypedArray a = context.obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        int color = a.getColor(0, 0);

        a.recycle();

        return color;
    }
    public static void writeLog(Context context, String text) {
        writeLog(context, text, "mr_err_log_");
    }


    /**
     * Appends text, with no newline added, to logs/<init>DD_MM_YYYY.txt, so each day gets its own
     * file; any error is swallowed.
     */
    public static void writeLog(Context context, String text, String init) {
        try {
            File folder = new File(context.getFilesDir(), "logs");
            if (!folder.exists()) folder.mkdir();

            Date date = Calendar.getInstance().getTime();
            String[] d = dateFormat.format(date).split("-");

            File logFile = new File(folder, init + d[0] + "_" + d[1] + "_" + d[2] + ".txt");
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            FileOutputStream fileWriter = new FileOutputStream(logFile, true);
            try {
                fileWriter.write(text.getBytes());

                fileWriter.flush();
            } finally {
                // The finally block releases the stream even when the write throws.
                fileWriter.close();
            }
        } catch (Exception e) {
        }
    }

    public static String getStrFromDate(Date date) {
        // Locale.US keeps the month abbreviation in English whatever the device locale is.
        return new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).format(date);
    }

    public static Date getCurrentTime() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Reports the message together with the line number of the top stack frame; an empty stack
     * trace throws here and gives the fallback text.
     */
    public static String customErrorMessage(Throwable e) {
        try {
            int line = e.getStackTrace()[0].getLineNumber();
            return "msg: " + e.getMessage() + " line_no. " + line;
        } catch (Exception ex) {
            return "unable to caught error in custom method";
        }
    }
}
