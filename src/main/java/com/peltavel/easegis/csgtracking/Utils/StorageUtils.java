/*
 * Appends text to a log file in app-private storage, formats timestamps, and reports internal and
 * external storage space as readable strings. Each size getter multiplies StatFs block size by a
 * block count to get bytes and passes the result to formatSize. checkUserStorage turns the
 * formatted text back into a number to test for free space.
 */
package com.peltavel.easegis.csgtracking.Utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StorageUtils {

    public static final String LOG_FOLDER_NAME = "csg_logs";
    public static final String LOG_FILE_NAME = "csg_error_log.txt";

    /**
     * Each call appends the text after earlier entries. No newline or separator is added, so the
     * caller must include one. Bytes use the platform default charset. Any failure is swallowed,
     * so logging never interrupts the caller.
     */
    public static void writeLog(Context context,String text){
        try{
            File cfDir = new File(context.getFilesDir(),LOG_FOLDER_NAME);

            if(!cfDir.exists()){
                // mkdir creates a single level, which is enough here because getFilesDir already
                // exists.
                cfDir.mkdir();
            }

            File errorFile  = new File(cfDir,LOG_FILE_NAME);

            if(!errorFile.exists()){
                errorFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(errorFile,true);
            try {
                fos.write(text.getBytes());

                fos.flush();
            } finally {
                // The stream is closed in finally, so it is released even if write throws.
                fos.close();
            }
        }catch (Exception ex){
            //Do Nothing
        }
    }

    public static String getStrFromDate(Date date) {
        // Produces the day, the month abbreviated in US English, a four-digit year, and 24-hour
        // time. A new formatter is made per call because SimpleDateFormat is not thread-safe.
        String DATE_FORMAT = "dd-MMM-yyyy HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        return dateFormat.format(date);
    }

    public static String getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // The product is computed in long, so large volumes do not overflow int.
        return formatSize(availableBlocks * blockSize);
    }

    public static String getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return formatSize(totalBlocks * blockSize);
    }

    public static String getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return formatSize(availableBlocks * blockSize);
        } else {
            // When external storage is not mounted, this returns the literal "false" instead of a
            // size, so callers must test for it.
            return "false";
        }
    }

    public static String getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            return formatSize(totalBlocks * blockSize);
        } else {
            return "false";
        }
    }

    /**
     * Divides by 1024 at most twice, with integer truncation, so values of 1024 MB and above are
     * still reported in MB. For example, 3221225472 bytes becomes 3145728 KB, then 3072 MB, then
     * "3,072MB". A value under 1024 bytes gets no suffix, so 500 becomes "500".
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas are inserted from the right every three digits. For "3072" the offset starts at
        // 1, which gives "3,072"; for "512" the offset starts at 0, so no comma is added.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public static boolean checkUserStorage(){
        // The formatted size is stripped to digits and dots before the comparison with 512, so
        // "3,072MB" becomes 3072. Only a size with the MB suffix can pass.
        String availableSize = getAvailableInternalMemorySize();
        double available = Double.parseDouble(decimalOnly(availableSize));
        Double.parseDouble(decimalOnly(getTotalInternalMemorySize()));
        // The comparison is strict, so exactly 512 MB fails.
        return availableSize.endsWith("MB") && available > 512;
    }

    /**
     * Keeps only digits and '.', so "3,072MB" becomes "3072". Input with no digits, such as
     * "false", becomes "", and Double.parseDouble rejects that with a NumberFormatException.
     */
    public static String decimalOnly(String value){
        return value.replaceAll("[^\\d.]", "");
    }

}
