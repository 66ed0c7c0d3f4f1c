/*
 * Converts strings to numbers without throwing. Null or unparsable input yields 0, or for
 * convertToNumber a Data holding the original text with a false flag.
 */
package meldarix.util;

import java.util.Locale;

import meldarix.model.Data;

public class NumberUtil {
  public static double convertToDouble(String doubl) {
    if(doubl == null)
      return 0d;
    try {
      return Double.valueOf(doubl);
    } catch (NumberFormatException nfe) {
      return 0d;
    }
  }
  public static Data convertToNumber(String doubl) {
    if(doubl == null)
      return new Data(doubl, 0d, false);
    try {
      // On success the text part of Data is empty.
      return new Data("", Double.valueOf(doubl), true);

    } catch (NumberFormatException nfe) {
      return new Data(doubl, 0d, false);
    }
  }
public static String roundUpValue(double doubl)
{
  // Four decimals with half-up rounding and a dot separator: 2.71828 gives "2.7183".
  return String.format(Locale.US,"%.4f", doubl);
}
  public static int convertToInt(String integer) {
    if(integer == null)
      return 0;
    try {
      // Decimals such as "1.5" and values outside the int range throw and so return 0.
      return Integer.valueOf(integer);
    } catch (NumberFormatException nfe) {
      return 0;
    }
  }
}
