package meldarix.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtil {

  /**
   * Check Mobile no is valid or Not
   *
   * @param text Mobile no to check
   * @return True if valid otherwise false
   */
  public static boolean isValidMobileNo(String text) {
     // Exactly ten digits starting with 7 to 9; the equality check rejects any extra text. Null
     // text throws.
     Pattern pattern = Pattern.compile("[7-9][0-9]{9}");
    Matcher matcher = pattern.matcher(text);
    return matcher.find() && matcher.group().equals(text);
  }
}
