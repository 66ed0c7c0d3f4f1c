/*
 * Static date helpers: they shift a date back by months or move it to the first of its month,
 * print dates as day-month-year with 24-hour time, count whole days between two dates, and turn a
 * space-separated hex byte string into a formatted date.
 */
package meldarix.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    /**
     * Calendar.add clamps to the end of a shorter month, so the 31st moved back one month from
     * March lands on the last day of February; the time of day is kept.
     */
    public static String  subtractMoth(Date d, int months) {
      Date date;
      String dateString = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);  // assigns calendar to given date
        calendar.add(Calendar.MONTH, -months);   // substract months to given date
       date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
       dateString = sdf.format(date);
        return dateString;
    }
  public static String firstDayOfMoth(Date yourDate ) {
        Date date;
        String dateString = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(yourDate);  // assigns calendar to given date
      // Only the day field changes, so the time of day stays as given.
      calendar.set(Calendar.DATE, 1);
        date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        dateString = sdf.format(date);
        return dateString;
    }
  /**
   * The pattern comes from the caller; an invalid one makes SimpleDateFormat throw
   * IllegalArgumentException.
   */
  public static String getCurrentDateTime(String DateFormat) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
        return sdf.format(cal.getTime());
    }
  public static long getDays(Date date1, Date date2) {
long diff = date1.getTime() - date2.getTime();
        // Truncating division of date1 minus date2: 36 hours gives 1, and the result is negative
        // when date1 is earlier.
        return diff / (24 * 60 * 60 * 1000);
    }
public static String hexToDateConversion(String str) {
        String strLogDate = "";
        try {
            DateFormat sdFormat;
            Date tempDate;
            String[] strLogDateArr = str.split(" ");
            // Needs at least eight tokens; the first two are joined before parsing, so high byte
            // 07 and low byte E6 read as 0x07E6.
            String year = strLogDateArr[0] + strLogDateArr[1];
            String month = strLogDateArr[2];
            String day = strLogDateArr[3];
            String dayoftheweek = strLogDateArr[4];
            String hour = strLogDateArr[5];
            String minute = strLogDateArr[6];
            String second = strLogDateArr[7];
            int yyyy = Integer.parseInt(year, 16);
            int mm = Integer.parseInt(month, 16);
            int dd = Integer.parseInt(day, 16);
            int dow = Integer.parseInt(dayoftheweek, 16);
            int hh = Integer.parseInt(hour, 16);
            int mn = Integer.parseInt(minute, 16);
            int ss = Integer.parseInt(second, 16);
            // Seconds above 60, such as 0xFF, become 0.
            if (ss > 60) {
                ss = 0;
            }
            Calendar cal = Calendar.getInstance();
            // Calendar months start at 0, so a month token 0C (12) becomes 11.
            cal.set(yyyy, mm - 1, dd, hh, mn, ss);
            tempDate = cal.getTime();
            sdFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            strLogDate = sdFormat.format(tempDate);
        } catch (Exception e) {
        }
        // Any parse failure or too few tokens leaves the empty string.
        return strLogDate;
    }

  public static long getDiff(Date date1, Date date2) {
        long diffInMillisec = date2.getTime() - date1.getTime();
        // The order is the reverse of getDays (date2 minus date1), and toDays also truncates
        // toward zero.
        return TimeUnit.MILLISECONDS.toDays(diffInMillisec);
    }

}
