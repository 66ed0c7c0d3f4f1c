/*
 * Append-only text writers under the app's internal files directory. Each method works out a
 * folder and file name, creates them when missing, opens the file in append mode, writes the text
 * in the platform default charset and closes the stream in a finally block. They differ in folder,
 * extension and separator. The three-argument writeLog and writeXMLLog write to the ltp2 root, and
 * writeStandaloneFile writes to the standalone folder; these three put a newline before each
 * entry. The daily error log and the MRU files are written with no separator. I/O errors are
 * caught inside each method, so callers never see them.
 */
package com.peltavel.easegis.ltptwo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileUtility {
    /**
     * dd-MM-yyyy is split on '-' by writeLog(Context, String), so the three parts come out in that
     * order.
     */
    static DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    public static void writeLog(Context context, String filename, String log) {
        try {
            File directory = new File(context.getFilesDir(), Constants.LTP2_FOLDER_NAME);
            if (!directory.exists()) {
                // mkdir creates a single level, which is enough here because getFilesDir already
                // exists.
                directory.mkdir();
            }
            File logFile = new File(directory, filename + ".txt");
            // The leading newline puts each entry on its own line and leaves a blank first line in
            // a new file.
            String message = "\n" + log;
            if (logFile.exists() == false) {
                logFile.createNewFile();
            }
            // Append mode keeps what earlier calls wrote.
            FileOutputStream fos = new FileOutputStream(logFile, true);

            try {
                fos.write(message.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception ex) {
        }
    }

    public static void writeXMLLog(Context context, String filename, String log) {
        try {
            File directory = new File(context.getFilesDir(), Constants.LTP2_FOLDER_NAME);
            if (!directory.exists()) {
                directory.mkdir();
            }
            // Same as writeLog but with a .cdf extension, so text and .cdf entries for one name go
            // to separate files.
            File logFile = new File(directory, filename + ".cdf");
            String message = "\n" + log;
            if (logFile.exists() == false) {
                logFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(logFile, true);

            try {
                fos.write(message.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception ex) {
        }
    }

    public static void writeLog(Context context, String log) {
        try {
            File directory = new File(context.getFilesDir(), Constants.LOG_FOLDER_NAME);
            if (!directory.exists()) {
                directory.mkdir();
            }
            Date date = Calendar.getInstance().getTime();
            String strDate = dateFormat.format(date);
            String[] newDateArray = strDate.split("-");
            File logFile = new File(directory, Constants.LOG_FILE_NAME_MR + newDateArray[0] + "_" + newDateArray[1] + "_" + newDateArray[2] + ".txt");
            if (logFile.exists() == false) {
                // The mkdir above creates only one level and fails when ltp2 is missing; mkdirs
                // creates the whole chain before the file.
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(logFile, true);

            try {
                // No separator is added, so the caller's text must carry its own line breaks.
                fos.write(log.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void writeMruFile(Context context, String mru, String log) {
        try {
            File directory = new File(context.getFilesDir(), Constants.MRU_FOLDER_NAME);
            if (!directory.exists()) {
                directory.mkdir();
            }
            Calendar.getInstance().getTime();
            File mruFile = new File(directory, mru + ".txt");
            if (mruFile.exists() == false) {
                // Same parent recovery as the daily log, because mru is a nested folder.
                mruFile.getParentFile().mkdirs();
                mruFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(mruFile, true);

            try {
                fos.write(log.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void writeStandaloneFile(Context context, String meterno, String contents, boolean isText) {
        try {
            File directory = new File(context.getFilesDir(), Constants.MELDARIX_FOLDER_NAME);
            if (!directory.exists()) {
                directory.mkdir();
            }
            // The meter number is the file name, so writes for one meter with the same isText
            // value accumulate in one file: isText true gives .txt, false gives .cdf.
            File logFile = new File(directory, meterno + (isText ? ".txt" : ".cdf"));
            String message = "\n" + contents;
            if (logFile.exists() == false) {
                logFile.getParentFile().mkdirs();
                logFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(logFile, true);

            try {
                fos.write(message.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception ex) {
        }
    }

}
