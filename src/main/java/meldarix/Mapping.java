/*
 * Looks up meter parameter definitions in a JSON mapping text read from an app asset. getMapping
 * loads the asset named by the static file name into one string, and callers pass that string to
 * the find methods. Each find method parses the string again, enters the DATA object and then one
 * section (BILLING, EVENT, INSTANT, LOAD, MID_NIGHT, Event_code, FLAG_CODE, GENERAL, Manufacturers
 * or METER_TYPE) to find the entry for a code or name. Class-and-phase lookups pick one
 * PARAM_METER_CLASS field and one MULTIPLYING_FACTOR field and wrap them in a Property. The file
 * name must be set before getMapping runs.
 */
package meldarix;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import meldarix.model.EventCode;
import meldarix.model.FlagCode;
import meldarix.model.Property;

/**
 * Keeps no parsed state, so every find call reparses the whole mapping text it is given, and one
 * string from getMapping can be reused across many lookups. Every find method catches
 * JSONException itself. A malformed mapping or entry therefore yields null for the Property,
 * EventCode and FlagCode results and an empty string for the String results.
 */
public class Mapping {
    /**
     * Static, so setting it through any instance changes which asset every instance's getMapping
     * reads; null or empty means getMapping loads nothing.
     */
    private static String fileName;
    /**
     * Used only by getMapping to reach the AssetManager; the find methods never touch it.
     */
    private Context context;
    /**
     * Stores the given context as is; it must be non-null by the time getMapping opens the asset.
     */
    public Mapping(Context context) {
        this.context = context;
    }

    /**
     * Returns the value last set, shared by all instances; null until setFileName is first called.
     */
    public static String getFileName() {
        return fileName;
    }

    /**
     * Takes effect on the next getMapping call only; mapping text already returned to callers
     * keeps its old content.
     */
    public static void setFileName(String name) {
        fileName = name;
    }

    /**
     * Finds the BILLING entry whose key equals code exactly, case-sensitively, and builds a
     * Property from the class-and-phase parameter, UNIT, TAG, TOD and multiplying factor. Returns
     * null when mapping is empty, no key matches, or the mapping or the matched entry fails to
     * parse. mapping, meterClass and phase must be non-null, and DATA and BILLING must both be
     * objects, because only JSONException is caught.
     */
    public Property findBillingPropertyByObisCode(String code, String mapping, String meterClass, String phase){
        // Stays null unless a key matches and its entry parses as an object.
        Property property = null;
        // The empty text that getMapping returns when no asset is loaded skips parsing entirely
        // and gives null.
        if(!mapping.isEmpty()){
            try {
                // The full mapping is parsed on each call, so repeated lookups repeat this cost.
                JSONObject object = new JSONObject(mapping);
                JSONObject billing = object.optJSONObject("DATA").optJSONObject("BILLING");
                // Keys are unique within a JSONObject, so at most one iteration can match;
                // comparing each key with equals gives the same entry a direct lookup by code
                // would.
                Iterator<String> iterator = billing.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // optString turns the nested entry back into JSON text, which is parsed again
                    // below; an entry that is not an object makes that parse throw, and the method
                    // returns null.
                    String value = billing.optString(key);
                    if(key.equals(code)){
                        JSONObject object1 = new JSONObject(value);
                        // A branch below always overwrites this; a missing PARAM field makes
                        // optString return an empty string, not null.
                        String classVal ="";
                        // The 27 branches cover classes B, C and D with phases "0" to "8", tested
                        // in that order with contains. A class text with several letters takes the
                        // first letter in that order: "DC" with phase "3" reads
                        // PARAM_METER_CLASS_C_3, not D_3.
                        if(meterClass.contains("B") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_1");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_2");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_3");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_4");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_5");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_6");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_7");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_8");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_0");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_1");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_2");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_3");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_4");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_5");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_6");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_7");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_8");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_0");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_1");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_2");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_3");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_4");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_5");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_6");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_7");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_8");
                        }else{
                            // Any other combination reads PARAM_METER_CLASS_B_0, even for a C or D
                            // class: "C" with phase "9" and "A" with phase "1" both land here.
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }
                        // Stays 0 when the class has none of B, C or D. optInt also yields 0 when
                        // the chosen field is missing or cannot be read as a number. The same B,
                        // C, D order applies, so "BC" reads MULTIPLYING_FACTOR_B.
                        Integer multiplyingFactor = 0;
                        if(meterClass.contains("B")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_B");
                        } else if(meterClass.contains("C")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_C");
                        } else if(meterClass.contains("D")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_D");
                        }
                        // The null fallback makes a missing UNIT null rather than empty, unlike
                        // TAG and TOD just below, which become empty strings.
                        String unit = object1.optString("UNIT", null);
                        String tag = object1.optString("TAG");
                        String tod = object1.optString("TOD");
                        // Billing is the only lookup that uses the five-argument constructor
                        // carrying TAG and TOD.
                        property = new Property(classVal, unit, tag, tod, multiplyingFactor);
                        // Leaves the loop once the single possible match has been handled.
                        break;
                    }
                }
            }catch (JSONException e){}
        }
        return property;
    }
    /**
     * Finds the Event_code entry keyed exactly by code and returns its status and code fields as
     * an EventCode, with missing fields as empty strings. Returns null on an empty mapping, no
     * match or a parse failure. The section name is mixed case and must appear in the mapping
     * exactly so.
     */
    public EventCode findEventCodeAsPerMios(String code, String mapping){
        EventCode eventCode = null;
        if(!mapping.isEmpty()){
            try {
                JSONObject object = new JSONObject(mapping);
                // DATA and Event_code must both exist as objects; otherwise a null reaches keys(),
                // outside what the JSONException catch handles.
                JSONObject eventCodes = object.optJSONObject("DATA").optJSONObject("Event_code");
                Iterator<String> iterator = eventCodes.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String value = eventCodes.optString(key);
                    // There is no break, so the loop visits the remaining keys; with unique keys
                    // none of them can match again, so the result is the same as stopping here.
                    if(key.equals(code)){
                        JSONObject object1 = new JSONObject(value);
                        String generatedCode = object1.optString("code");
                        String status = object1.optString("status");
                        // The constructor takes status first and the generated code second, the
                        // reverse of the order they are read above.
                        eventCode = new EventCode(status, generatedCode);
                    }
                }
            }catch (JSONException e){}
        }
        return eventCode;
    }
    /**
     * Same lookup as the billing one, but over the EVENT section. The result holds only the
     * class-and-phase parameter, UNIT and multiplying factor, with no TAG or TOD.
     */
    public Property findEventPropertyByObisCode(String code, String mapping, String meterClass, String phase){
        Property property = null;
        if(!mapping.isEmpty()){
            try {
                JSONObject object = new JSONObject(mapping);
                // DATA and EVENT must both be objects, for the same reason as in the billing
                // lookup.
                JSONObject event = object.optJSONObject("DATA").optJSONObject("EVENT");
                Iterator<String> iterator = event.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String value = event.optString(key);
                    if(key.equals(code)){
                        JSONObject object1 = new JSONObject(value);
                        String classVal ="";
                        // Same B, then C, then D order and the same exact phase texts "0" to "8"
                        // as the billing lookup.
                        if(meterClass.contains("B") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_1");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_2");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_3");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_4");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_5");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_6");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_7");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_8");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_0");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_1");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_2");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_3");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_4");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_5");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_6");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_7");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_8");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_0");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_1");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_2");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_3");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_4");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_5");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_6");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_7");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_8");
                        }else{
                            // An unmatched class or phase again falls back to
                            // PARAM_METER_CLASS_B_0.
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }
                        // Missing UNIT becomes null, through the explicit fallback.
                        String unit = object1.optString("UNIT", null);
                        // 0 unless the class contains B, C or D and the matching factor field
                        // holds a number.
                        Integer multiplyingFactor = 0;
                        if(meterClass.contains("B")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_B");
                        } else if(meterClass.contains("C")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_C");
                        } else if(meterClass.contains("D")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_D");
                        }
                        // The three-argument constructor leaves out tag and TOD.
                        property = new Property(classVal, unit, multiplyingFactor);
                        break;
                    }
                }
            }catch (JSONException e){}
        }
        return property;
    }
    /**
     * Finds the FLAG_CODE entry keyed exactly by code and wraps its code field in a FlagCode.
     * Returns null on an empty mapping, no match or a parse failure. Unlike the other lookups, a
     * JSONException here is printed as a stack trace before null is returned.
     */
    public FlagCode findFlagCodeAsPerMios(String code, String mapping){
        FlagCode flagCode = null;
        if(!mapping.isEmpty()){
            try {
                JSONObject object = new JSONObject(mapping);
                // DATA and FLAG_CODE must both be objects here.
                JSONObject flagCodes = object.optJSONObject("DATA").optJSONObject("FLAG_CODE");
                Iterator<String> iterator = flagCodes.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String value = flagCodes.optString(key);
                    // No break, as in the event-code lookup; the unique keys make the outcome the
                    // same.
                    if(key.equals(code)){
                        JSONObject object1 = new JSONObject(value);
                        // A missing code field gives an empty string, so any match that parses
                        // yields a non-null FlagCode.
                        String generatedCode = object1.optString("code");
                        flagCode = new FlagCode(generatedCode);
                    }
                }
            } catch (JSONException e){e.printStackTrace();}
        }
        return flagCode;
    }
    /**
     * Finds the GENERAL entry keyed exactly by code and returns a Property built from its TAG,
     * Conversion flag and Convert text. Returns null on an empty mapping, no match or a parse
     * failure.
     */
    public Property findGeneralTagByObisCode(String code, String mapping){
        Property property = null;
        if(!mapping.isEmpty()){
            try {

                JSONObject object = new JSONObject(mapping);
                // DATA and GENERAL must both exist as objects.
                JSONObject generalTags = object.optJSONObject("DATA").optJSONObject("GENERAL");
                Iterator<String> iterator = generalTags.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String value = generalTags.optString(key);
                    // Scans every key without breaking; at most one can match.
                    if(key.equals(code)){
                        JSONObject object1 = new JSONObject(value);
                        // False when Conversion is absent or cannot be read as a boolean.
                        boolean conversion = object1.optBoolean("Conversion");
                        // Missing Convert or TAG becomes an empty string.
                        String convert = object1.optString("Convert");
                        String tag = object1.optString("TAG");
                        property = new Property(tag, conversion, convert);
                    }
                }
            }catch (JSONException e){}
        }
        return property;
    }

    /**
     * INSTANT section counterpart of the event lookup: class-and-phase parameter, UNIT and
     * multiplying factor, with null when nothing matches or parsing fails.
     */
    public Property findInstantPropertyByObisCode(String code, String mapping, String meterClass, String phase){
        Property property = null;
        if(!mapping.isEmpty()){
            try {
                JSONObject object = new JSONObject(mapping);
                // DATA and INSTANT must both be objects.
                JSONObject instant = object.optJSONObject("DATA").optJSONObject("INSTANT");
                Iterator<String> iterator = instant.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String value = instant.optString(key);
                    if(key.equals(code)){
                        JSONObject object1 = new JSONObject(value);
                        String classVal ="";
                        // Class letters are matched case-sensitively: a class of "c" with phase
                        // "2" matches no branch, reads PARAM_METER_CLASS_B_0 and gets factor 0
                        // below.
                        if(meterClass.contains("B") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_1");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_2");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_3");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_4");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_5");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_6");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_7");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_8");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_0");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_1");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_2");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_3");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_4");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_5");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_6");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_7");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_8");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_0");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_1");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_2");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_3");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_4");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_5");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_6");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_7");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_8");
                        }else{
                            // Fallback for any class or phase outside the 27 combinations above.
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }
                        String unit = object1.optString("UNIT", null);
                        // Left at 0 when the class holds none of B, C or D.
                        Integer multiplyingFactor = 0;
                        if(meterClass.contains("B")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_B");
                        } else if(meterClass.contains("C")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_C");
                        } else if(meterClass.contains("D")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_D");
                        }
                        // The Property carries no tag or TOD for instant values.
                        property = new Property(classVal, unit, multiplyingFactor);
                        break;
                    }
                }
            }catch (JSONException e){}
        }
        return property;
    }

    /**
     * LOAD section counterpart of the instant lookup, with the same selection, fallback and null
     * rules.
     */
    public Property findLoadPropertyByObisCode(String code, String mapping, String meterClass, String phase){
        Property property = null;
        if(!mapping.isEmpty()){
            try {
                JSONObject object = new JSONObject(mapping);
                // DATA and LOAD must both be objects.
                JSONObject load = object.optJSONObject("DATA").optJSONObject("LOAD");
                Iterator<String> iterator = load.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String value = load.optString(key);
                    if(key.equals(code)){
                        JSONObject object1 = new JSONObject(value);
                        String classVal ="";
                        // phase is compared as text, so "02" or " 2" matches none of the branches
                        // and falls back to PARAM_METER_CLASS_B_0.
                        if(meterClass.contains("B") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_1");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_2");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_3");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_4");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_5");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_6");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_7");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_8");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_0");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_1");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_2");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_3");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_4");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_5");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_6");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_7");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_8");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_0");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_1");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_2");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_3");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_4");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_5");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_6");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_7");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_8");
                        }else{
                            // Fallback read when no class-and-phase branch matched.
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }
                        String unit = object1.optString("UNIT", null);
                        // optInt gives 0 for a missing factor, the same as for a class without B,
                        // C or D.
                        Integer multiplyingFactor = 0;
                        if(meterClass.contains("B")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_B");
                        } else if(meterClass.contains("C")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_C");
                        } else if(meterClass.contains("D")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_D");
                        }
                        // Built without tag or TOD, as in the instant and event lookups.
                        property = new Property(classVal, unit, multiplyingFactor);
                        break;
                    }
                }
            }catch (JSONException e){}
        }
        return property;
    }

    /**
     * MID_NIGHT section counterpart of the instant lookup, with the same selection, fallback and
     * null rules.
     */
    public Property findMidNightPropertyByObisCode(String code, String mapping, String meterClass, String phase){
        Property property = null;
        if(!mapping.isEmpty()){
            try {
                JSONObject object = new JSONObject(mapping);
                // DATA and MID_NIGHT must both be objects.
                JSONObject midNight = object.optJSONObject("DATA").optJSONObject("MID_NIGHT");
                Iterator<String> iterator = midNight.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String value = midNight.optString(key);
                    if(key.equals(code)){
                        JSONObject object1 = new JSONObject(value);
                        String classVal ="";
                        // Same 27 class-and-phase branches in B, C, D order.
                        if(meterClass.contains("B") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_1");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_2");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_3");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_4");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_5");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_6");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_7");
                        }else if(meterClass.contains("B") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_B_8");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_0");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_1");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_2");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_3");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_4");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_5");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_6");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_7");
                        }else if(meterClass.contains("C") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_C_8");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("0")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_0");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("1")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_1");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("2")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_2");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("3")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_3");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("4")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_4");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("5")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_5");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("6")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_6");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("7")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_7");
                        }else if(meterClass.contains("D") && phase.equalsIgnoreCase("8")){
                            classVal = object1.optString("PARAM_METER_CLASS_D_8");
                        }else{
                            // Unmatched class or phase reads PARAM_METER_CLASS_B_0.
                            classVal = object1.optString("PARAM_METER_CLASS_B_0");
                        }
                        // Here the factor is read before UNIT; the order has no effect, since both
                        // only read object1.
                        Integer multiplyingFactor = 0;
                        if(meterClass.contains("B")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_B");
                        } else if(meterClass.contains("C")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_C");
                        } else if(meterClass.contains("D")){
                            multiplyingFactor = object1.optInt("MULTIPLYING_FACTOR_D");
                        }
                        String unit = object1.optString("UNIT", null);
                        // Missing UNIT stays null in the result.
                        property = new Property(classVal, unit, multiplyingFactor);
                        break;
                    }
                }
            }catch (JSONException e){}
        }
        return property;
    }
    /**
     * Reads the whole asset named by the static file name as UTF-8 and returns its lines joined
     * together. After logging, it returns an empty string when the name is null or empty or the
     * asset cannot be opened, and the find methods treat that empty string as no mapping.
     */
    public String getMapping(){
        StringBuilder meterMapping = new StringBuilder();
        // Declared outside the try so that the finally block can close it.
        BufferedReader reader  = null;
        // The null test must come first, so that isEmpty is never called on a null name.
        if(getFileName() != null){
            if(!getFileName().isEmpty()){
                try {
                    // context must be non-null here; it is the only use of the instance field.
                    AssetManager assetManager = context.getAssets();
                    // The name is a path relative to the assets folder, as AssetManager.open
                    // expects.
                    InputStream is = assetManager.open(getFileName()); // name of file present in asset folder
                    // Decodes as UTF-8 whatever the platform default charset is.
                    reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
                    String mLine;
                    // readLine strips line terminators and nothing is added in their place, so the
                    // result has no newlines; JSON does not need them between tokens.
                    while ((mLine = reader.readLine()) != null) {
                        meterMapping.append(mLine);
                    }
                    // Closing here and again in finally does no harm, because closing an already
                    // closed BufferedReader has no effect; the finally covers the case where
                    // readLine throws.
                    reader.close();
                } catch (IOException e) {
                    // A failed open also lands here, and the builder stays empty.
                    Log.e("Mapping", "Mapping txt not read", e);
                } finally {
                    // reader is still null when the asset failed to open, and then there is
                    // nothing to close.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                // Empty name: logged the same way as a null name, and an empty string is returned.
                Log.e("Mapping", "Mapping txt not loaded");
            }
        } else {
            // Null name: nothing is read, so the find methods will return their empty results.
            Log.e("Mapping", "Mapping txt not loaded");
        }
        // If reading fails partway, the IOException is logged and whatever text was read up to
        // then is returned.
        return meterMapping.toString();
    }

    /**
     * Returns the CODE of the first Manufacturers entry whose Manufacturer field equals
     * manfacturerName ignoring case, for example "abc" matching "ABC". Returns an empty string
     * when the mapping is empty, nothing matches or parsing fails. DATA must hold a Manufacturers
     * array whose elements are all objects, because only JSONException is caught.
     */
    public String findMeterManfacturerCode(String manfacturerName,String mapping){
        String manfacturerCode = "";
        if(!mapping.isEmpty()){
            try {
                JSONObject object = new JSONObject(mapping);
                JSONArray jsonArray = object.optJSONObject("DATA").optJSONArray("Manufacturers");
                // Linear scan in array order.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject object1 = jsonArray.optJSONObject(i);
                    // A null name matches nothing, since equalsIgnoreCase returns false for null;
                    // an entry without a Manufacturer field compares as an empty string.
                    if(object1.optString("Manufacturer").equalsIgnoreCase(manfacturerName)){
                        manfacturerCode = object1.optString("CODE");
                        // When several entries share a name, the earliest one wins.
                        break;
                    }
                }

            }catch (JSONException e){}
        }
        return manfacturerCode;
    }

    /**
     * Looks up meterType in the METER_TYPE object directly and case-sensitively, and returns that
     * entry's type field. Returns an empty string when the mapping is empty, the key is absent or
     * not an object, or parsing fails. DATA and METER_TYPE must both be objects.
     */
    public String findMeterType(String meterType,String mapping){
        String type = "";
        if(!mapping.isEmpty()){
            try {
                JSONObject object = new JSONObject(mapping);
                JSONObject jsonObject = object.optJSONObject("DATA").optJSONObject("METER_TYPE");
                // optJSONObject returns null both for a missing key and for a value that is not an
                // object.
                JSONObject jsonObject1 = jsonObject.optJSONObject(meterType);
                // A matched object without a type field also yields an empty string.
                if(jsonObject1 != null) type = jsonObject1.optString("type");
            }catch (JSONException e){}
        }
        return type;
    }
}
