/*
 * Writes a string to the app's private internal storage under a name with a forced extension,
 * replacing any existing file. Write failures are logged and not rethrown.
 */
package meldarix.util;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;

public class FileUtil {
  public static final String TAG = "FileUtil";

  public static void saveXML(String data, String name, Context mContext) {
    try {
      // Every ".txt" in the name is removed before ".XML" is appended: "log.txt" becomes
      // "log.XML".
      FileOutputStream fos = mContext.openFileOutput(name.replace(".txt", "") + ".XML", Context.MODE_PRIVATE);
      try {
        // Encoded with the platform default charset.
        fos.write(data.getBytes());
      } finally {
        fos.close();
      }
    } catch (Exception e) {
      Log.e(TAG, "save: " + e);
    }
  }
  public static void savetxt(String data, String name, Context mContext) {
    try {
      // Stripping ".txt" first makes both "log" and "log.txt" save as "log.txt".
      FileOutputStream fos = mContext.openFileOutput(name.replace(".txt", "") + ".txt", Context.MODE_PRIVATE);
      try {
        fos.write(data.getBytes());
      } finally {
        fos.close();
      }
    } catch (Exception e) {
      Log.e(TAG, "save: " + e);
    }
  }
}
