package meldarix;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

import meldarix.auth.HashFunctionOperator;
import meldarix.model.BillingData;
import meldarix.model.EventCode;
import meldarix.model.FlagCode;
import meldarix.model.Property;
import meldarix.util.ConversionUtil;
import meldarix.util.DateUtil;
import meldarix.util.NumberUtil;

public class XMLWriter {

    public static final String TAG = XMLWriter.class.getSimpleName();

    private Mapping mapper;

    private String mapping = "";

    private HashFunctionOperator hashOperator = null;

    public XMLWriter(Context context, HashFunctionOperator operator) {
        mapper = new Mapping(context);
        mapping = mapper.getMapping();
        hashOperator = operator;
    }

    /**
     * Iterate the billing mapping obis based data to cdf tag based xml data.
     *
     * @param serializer
     * @param meterCategory
     * @param meterType
     * @param index
     * @param billingJsonObject
     * @throws IOException
     */
    private void writeBillingData(XmlSerializer serializer, String meterCategory, String meterType, int index, JSONObject billingJsonObject) throws IOException {
        Iterator<String> billingIterator = billingJsonObject.keys();
        ArrayList<BillingData> billingDataList = new ArrayList<BillingData>();
        while (billingIterator.hasNext()) {
            BillingData billingData = new BillingData();
            String key = billingIterator.next();
            String value = billingJsonObject.optString(key);
            Property property = mapper.findBillingPropertyByObisCode(key, mapping, meterCategory, meterType);

            if (property != null) {
                if (property.getTag() != null) {
                    if (property.getTod() != null) {
                        if (!property.getTod().isEmpty()) {
                            billingData.setTOD(property.getTod());
                        }
                    }

                    billingData.setTAG(property.getTag());
                    if (value.contains("#")) {

                        String[] billingDataValue = value.split("#");

                        if (billingDataValue.length == 1) {
                            if (property.getMultiplyingFactor() != null) {
                                if (property.getMultiplyingFactor().intValue() != 0) {
                                    double value1 = NumberUtil.convertToDouble(billingDataValue[0]);
                                    billingData.setVALUE(NumberUtil.roundUpValue(value1 * Math.pow(10, property.getMultiplyingFactor().intValue())));
                                } else {
                                    billingData.setVALUE(String.valueOf(billingDataValue[0]));
                                }

                            } else {
                                billingData.setVALUE(String.valueOf(billingDataValue[0]));
                            }
                            billingData.setOCCDATE("");
                        } else if (billingDataValue.length == 2) {

                            if (property.getMultiplyingFactor() != null) {

                                if (property.getMultiplyingFactor().intValue() != 0) {
                                    double value1 = NumberUtil.convertToDouble(billingDataValue[0]);
                                    value1 = value1 * Math.pow(10, property.getMultiplyingFactor().intValue());
                                    billingData.setVALUE(NumberUtil.roundUpValue(value1));
                                    if (value1 == 0) {
                                        billingData.setOCCDATE("");
                                    } else {

                                        billingData.setOCCDATE(normalizeDateTime(billingDataValue[1]));
                                    }
                                } else {
                                    billingData.setVALUE(billingDataValue[0]);
                                    if (billingDataValue[0].equals("0.0")) {
                                        billingData.setOCCDATE("");
                                    } else {
                                        billingData.setOCCDATE(normalizeDateTime(billingDataValue[1]));
                                    }

                                }

                            } else {
                                billingData.setVALUE(billingDataValue[0]);
                                if (billingDataValue[0].equals("0.0")) {
                                    billingData.setOCCDATE("");
                                } else {
                                    billingData.setOCCDATE(normalizeDateTime(billingDataValue[1]));
                                }

                            }
                        }

                    } else {
                        if (property.getMultiplyingFactor() != null) {
                            if (property.getMultiplyingFactor().intValue() != 0) {
                                double value1 = NumberUtil.convertToDouble(value);
                                billingData.setVALUE(NumberUtil.roundUpValue(value1 * Math.pow(10, property.getMultiplyingFactor().intValue())));

                            } else {
                                billingData.setVALUE(value);
                            }

                        } else {
                            billingData.setVALUE(value);
                        }
                    }
                    if (property.getUnit() != null) {
                        if (!property.getUnit().isEmpty()) {
                            billingData.setUNIT(property.getUnit());
                        }
                    }
                    if (property.getParam() != null) {
                        if (!property.getParam().isEmpty()) {
                            billingData.setPARAMCODE(property.getParam());
                        }
                    }
                }
                billingDataList.add(billingData);
            }
        }

        Collections.sort(billingDataList, new BillingDataComparator());

        for (BillingData data : billingDataList) {
            serializer.startTag("", data.getTAG());
            if (data.getTOD() != null) {
                serializer.attribute("", "TOD", data.getTOD());
            }
            if (data.getPARAMCODE() != null) {
                serializer.attribute("", "PARAMCODE", data.getPARAMCODE());
            }
            if (data.getVALUE() != null) {
                serializer.attribute("", "VALUE", data.getVALUE());
            }
            if (data.getUNIT() != null) {
                serializer.attribute("", "UNIT", data.getUNIT());
            }
            if (data.getOCCDATE() != null) {
                serializer.attribute("", "OCCDATE", data.getOCCDATE());
            }
            serializer.endTag("", data.getTAG());
        }
        serializer.endTag("", "D3-" + padTwoDigits(index));
    }

    /**
     * Generate the cdf xml format from the given json format of the MIOS mapping obis based billing data.
     *
     * @param dataJSON
     * @return
     */
    public String generateCDF(String dataJSON) throws IOException, JSONException, ParseException {

        StringBuilder builder = new StringBuilder();
        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating cdf........: ");
        int utiltyTypeCode = 1;
        builder.append("<");
        builder.append("UTILITYTYPE");
        builder.append(" ");
        builder.append("CODE");
        builder.append("=");
        builder.append("'");
        builder.append(utiltyTypeCode);
        builder.append("'");
        builder.append(">");

        String d1Xml = generateD1(dataJSON);
        String d2Xml = generateD2(dataJSON);
        String d3Xml = generateD3(dataJSON);
        String d4Xml = generateD4(dataJSON);
        String d5Xml = generateD5(dataJSON);
        String d6Xml = generateD6(dataJSON);
        String d10Xml = generateD10(dataJSON);
        builder.append(d1Xml);
        builder.append(d2Xml);
        builder.append(d3Xml);
        builder.append(d4Xml);
        builder.append(d5Xml);
        builder.append(d6Xml);
        builder.append(d10Xml);
        builder.append("</");
        builder.append("UTILITYTYPE");
        builder.append(">");
        String hashString = hashOperator.StringToHash(builder.toString());
        builder.append("<");
        builder.append("AUTHENTICATOR");
        builder.append(">");
        builder.append(hashString);
        builder.append("</");
        builder.append("AUTHENTICATOR");
        builder.append(">");
        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating cdf completed: ");
        return "<CDF>" + builder.toString() + "</CDF>";
    }

    /**
     * Generate the D1 cdf xml tags from the given JSON
     *
     * @param dataJSON
     * @return cdf xml
     * @throws IOException
     * @throws JSONException
     */
    public String generateD1(String dataJSON) throws IOException, JSONException {
        if (MeterSDK.isLoggingEnabled())
            Log.e(TAG, "generating D1........: ");
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        serializer.setOutput(stringWriter);
        JSONObject jsonObjectData = new JSONObject(dataJSON);
        JSONObject dataObject = jsonObjectData.optJSONObject("data");
        if (dataObject == null) {
            return stringWriter.toString();
        }
        JSONObject jsonObject = dataObject.optJSONObject("General_Profile");
        if (jsonObject == null) {
            return stringWriter.toString();
        }
        serializer.startTag("", "D1");

        String deviceDateAndTime = jsonObject.optString("0.0.1.0.0.255");

        deviceDateAndTime = normalizeDateTime(deviceDateAndTime);

        serializer.startTag("", "G2");
        serializer.text(deviceDateAndTime);
        serializer.endTag("", "G2");


        serializer.startTag("", "G1212");
        serializer.text("2");
        serializer.endTag("", "G1212");

        Iterator<String> stringIterator = jsonObject.keys();
        while (stringIterator.hasNext()) {
            String key = stringIterator.next();
            String value = jsonObject.optString(key).replace("\u0000", "").trim();

            //Check the DEVICE_RTC obis key and set the JSON value directly in the cdf XML from the given JSON
            if (key.equalsIgnoreCase("DEVICE_RTC")) {
                serializer.startTag("", "G3");
                serializer.text(value);
                serializer.endTag("", "G3");
                continue;
            }

            //Find the cdf tag of the given general obis key from the mapping.
            Property property = mapper.findGeneralTagByObisCode(key, mapping);

            if (property != null) {

                if (property.isConversion()) {

                    String cnvertType = property.getCnvert();
                    if (cnvertType.equalsIgnoreCase("ASCII")) {
                        try {
                            if (ConversionUtil.isHex(value.replaceAll("\\s", ""))) {
                                value = ConversionUtil.hexToAscii(value.replaceAll("\\s", ""));
                            }
                        } catch (StringIndexOutOfBoundsException str) {
                        }

                    } else if (cnvertType.equalsIgnoreCase("Decimal")) {
                        if (ConversionUtil.checkHexStringThroughWhitespace(value)) {
                            value = String.valueOf(Integer.parseInt(value.replaceAll("\\s", ""), 16));
                        }

                    } else if (cnvertType.equalsIgnoreCase("Int")) {
                        value = String.valueOf((int) Float.parseFloat(value));
                    } else {
                        value = "";
                    }

                    if (property.getTag().equalsIgnoreCase("G20") || property.getTag().equalsIgnoreCase("G1237")) {
                        serializer.startTag("", property.getTag());
                        serializer.text(String.valueOf(NumberUtil.convertToInt(value)/60));
                        serializer.endTag("", property.getTag());
                        continue;
                    }
                    serializer.startTag("", property.getTag());
                    serializer.text(value);
                    serializer.endTag("", property.getTag());

                } else {
                    if (property.getTag().equalsIgnoreCase("G22")) {
                        serializer.startTag("", property.getTag());
                        serializer.attribute("", "CODE", mapper.findMeterManfacturerCode(value, mapping));
                        serializer.attribute("", "NAME", value);
                        serializer.endTag("", property.getTag());
                        continue;
                    }
                    if (property.getTag().equalsIgnoreCase("G20")) {
                        serializer.startTag("", property.getTag());
                        serializer.text(String.valueOf(NumberUtil.convertToInt(value)/60));
                        serializer.endTag("", property.getTag());
                        continue;
                    }
                    if (property.getTag().equalsIgnoreCase("G15")) {
                        serializer.startTag("", property.getTag());
                        serializer.text(mapper.findMeterType(value, mapping));
                        serializer.endTag("", property.getTag());
                        continue;
                    }
                    if (property.getTag().equalsIgnoreCase("G1221")) {
                        serializer.startTag("", property.getTag());
                        if (ConversionUtil.checkHexStringThroughWhitespace(value)) {
                            String[] vs = value.split(" ");
                            if (vs.length == 5) {
                                String manufacturarVersion = String.valueOf(Integer.parseInt(vs[0] + vs[1], 16)) + "/" + String.valueOf(Integer.parseInt(vs[2], 16));
                                serializer.text(manufacturarVersion);
                            }

                        } else {
                            serializer.text(value);
                        }
                        serializer.endTag("", property.getTag());
                        continue;
                    }

                    serializer.startTag("", property.getTag());
                    try {
                        serializer.text(value);
                    } catch (IllegalArgumentException illegalArgumentException) {
                    }
                    serializer.endTag("", property.getTag());
                }
            }
        }

        serializer.startTag("", "G4");
        serializer.text(DateUtil.getCurrentDateTime("dd-MM-yyyy HH:mm:ss"));
        serializer.endTag("", "G4");

        serializer.endTag("", "D1");
        serializer.flush();
        serializer.endDocument();
        return stringWriter.toString();
    }

    /**
     * Generate the D10 cdf xml tags from the given JSON
     *
     * @param dataJSON
     * @return cdf xml
     * @throws JSONException
     * @throws IOException
     */
    public String generateD10(String dataJSON) throws JSONException, IOException {
        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D10........: ");
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        serializer.setOutput(stringWriter);
        JSONObject jsonObject = new JSONObject(dataJSON);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        JSONObject instantObject = dataObject.optJSONObject("Instant_Profile");

        String flagValueString = null;

        serializer.startTag("", "D10");
        if (instantObject != null) {
            flagValueString = instantObject.optString("1.0.96.5.1.255") == null ? "" : instantObject.optString("1.0.96.5.1.255");
            if (!flagValueString.isEmpty()) {
                String fiFlag = flagValueString.replace(".", "");
                int flagInt = Integer.parseInt(fiFlag);
                String binaryString = Integer.toBinaryString(flagInt);
                if (binaryString.length() < 24) {
                    int t = binaryString.length() - 24;

                    if (t < 0) {
                        t = t * -1;
                    }
                    for (int i = 1; i <= t; i++) {
                        binaryString = "0" + binaryString;
                    }
                }
                char[] bits = binaryString.toCharArray();
                for (int i = 0; i < 24; i++) {
                    FlagCode flagCode = mapper.findFlagCodeAsPerMios(String.valueOf(i), mapping);
                    if (flagCode.getCode() != null) {
                        if (!flagCode.getCode().isEmpty()) {
                            serializer.startTag("", "Flag");
                            serializer.attribute("", "CODE", flagCode.getCode());
                            serializer.attribute("", "VALUE", String.valueOf(bits[i]));
                            serializer.endTag("", "Flag");
                        }
                    }
                }
            }

        }

        serializer.endTag("", "D10");
        serializer.flush();
        serializer.endDocument();
        return stringWriter.toString();
    }

    /**
     * Generate the D2 format from the provided JSON format.
     *
     * @param dataJSON
     * @return D2 CDF xml.
     * @throws IOException
     * @throws JSONException
     */
    public String generateD2(String dataJSON) throws IOException, JSONException {

        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D2........: ");
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        serializer.setOutput(stringWriter);
        JSONObject json = new JSONObject(dataJSON);
        String meterCategory = json.optString("meter_category");
        String meterType = json.optString("meter_type");

        if (meterCategory == null) {
            meterCategory = "B";
        }
        if (meterCategory.isEmpty()) {
            meterCategory = "B";
        }
        JSONObject dataObject = json.optJSONObject("data");
        JSONObject jsonObject = dataObject.optJSONObject("Instant_Profile");
        if (jsonObject == null) {
            return stringWriter.toString();
        }
        serializer.startTag("", "D2");
        Iterator<String> instantIterator = jsonObject.keys();
        while (instantIterator.hasNext()) {
            String key = instantIterator.next();
            String value = jsonObject.optString(key).replace(",", "");
            double _value = NumberUtil.convertToDouble(value);
            Property property = mapper.findInstantPropertyByObisCode(key, mapping, meterCategory, meterType);
            if (property != null) {
                serializer.startTag("", "INSTPARAM");
                serializer.attribute("", "CODE", property.getParam());
                if (property.getMultiplyingFactor().intValue() != 0) {

                    _value = _value * Math.pow(10, property.getMultiplyingFactor().intValue());
                    serializer.attribute("", "VALUE", NumberUtil.roundUpValue(_value));

                } else {
                    serializer.attribute("", "VALUE", NumberUtil.roundUpValue(_value));
                }
                if (property.getUnit() != null) {
                    if (!property.getUnit().isEmpty()) {
                        serializer.attribute("", "UNIT", property.getUnit());
                    }
                }

                serializer.endTag("", "INSTPARAM");
            }
        }

        serializer.endTag("", "D2");
        serializer.flush();
        serializer.endDocument();
        return stringWriter.toString();
    }

    /**
     * Generate the D3 format from the provided JSON format.
     *
     * @param dataJSON
     * @return D3 CDF xml.
     * @throws IOException
     * @throws JSONException
     */
    public String generateD3(String dataJSON) throws IOException, JSONException, ParseException {

        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D3........: ");
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        serializer.setOutput(stringWriter);
        JSONObject json = new JSONObject(dataJSON);
        String meterCategory = json.optString("meter_category");
        String meterType = json.optString("meter_type");

        if (meterCategory == null) {
            meterCategory = "B";
        }
        if (meterCategory.isEmpty()) {
            meterCategory = "B";
        }
        JSONObject dataObject = json.optJSONObject("data");
        JSONArray jsonArray = dataObject.optJSONArray("Billing_Profile");
        if (jsonArray == null) {
            if (MeterSDK.isLoggingEnabled())
                Log.i(TAG, "generating D3 completed........: ");
            return stringWriter.toString();
        }

        serializer.startTag("", "D3");

        if (jsonArray.length() == 1) {
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if (jsonObject.length() != 0) {

                serializer.startTag("", "D3-" + padTwoDigits(0));
                serializer.attribute("", "MECHANISM", "");
                String deviceDateAndTime = jsonObject.optString("0.0.0.1.2.255");
                deviceDateAndTime = DateUtil.hexToDateConversion(deviceDateAndTime);
                serializer.attribute("", "DATETIME", deviceDateAndTime);

                serializer.startTag("", "B2");
                serializer.attribute("", "MECHANISM", "Auto");
                if (!deviceDateAndTime.isEmpty()) {
                    deviceDateAndTime = DateUtil.firstDayOfMoth(new SimpleDateFormat("dd-MM-yyyy").parse(deviceDateAndTime));
                    serializer.attribute("", "DATETIME", deviceDateAndTime);
                } else {
                    serializer.attribute("", "DATETIME", "");
                }
                serializer.endTag("", "B2");

                //B3
                writeBillingData(serializer, meterCategory, meterType, 0, jsonObject);
            }

        } else {

            boolean i = false;

            int len = jsonArray.length();

            Date date1 = null;
            Date date2 = null;

            if (len >= 2) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String deviceDateAndTime = jsonObject.optString("0.0.0.1.2.255");
                deviceDateAndTime = DateUtil.hexToDateConversion(deviceDateAndTime);
                if (!deviceDateAndTime.isEmpty()) {
                    date1 = new SimpleDateFormat("dd-MM-yyyy").parse(deviceDateAndTime);
                }

                jsonObject = jsonArray.getJSONObject(1);
                deviceDateAndTime = jsonObject.optString("0.0.0.1.2.255");
                deviceDateAndTime = DateUtil.hexToDateConversion(deviceDateAndTime);
                if (!deviceDateAndTime.isEmpty()) {
                    date2 = new SimpleDateFormat("dd-MM-yyyy").parse(deviceDateAndTime);
                }
            }

            if (date2 != null && date1 != null) {
                if (date2.compareTo(date1) > 0) {
                    i = true;
                }
            }

            if (i) {

                int k = 0;

                for (int index = jsonArray.length() - 1; index >= 0; index--) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    if (jsonObject.length() == 0) {
                        continue;
                    }

                    serializer.startTag("", "D3-" + padTwoDigits(k));

                    if (index == jsonArray.length() - 1) {
                        serializer.attribute("", "MECHANISM", "");
                    } else {
                        serializer.attribute("", "MECHANISM", "Auto");
                    }
                    String deviceDateAndTime = jsonObject.optString("0.0.0.1.2.255");
                    deviceDateAndTime = DateUtil.hexToDateConversion(deviceDateAndTime);
                    serializer.attribute("", "DATETIME", deviceDateAndTime);

                    serializer.startTag("", "B2");
                    serializer.attribute("", "MECHANISM", "Auto");
                    if (index == jsonArray.length() - 1) {
                        if (!deviceDateAndTime.isEmpty()) {
                            deviceDateAndTime = DateUtil.firstDayOfMoth(new SimpleDateFormat("dd-MM-yyyy").parse(deviceDateAndTime));
                            serializer.attribute("", "DATETIME", deviceDateAndTime);
                        } else {
                            serializer.attribute("", "DATETIME", "");
                        }
                    } else {
                        if (!deviceDateAndTime.isEmpty()) {
                            deviceDateAndTime = DateUtil.subtractMoth(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(deviceDateAndTime), 1);
                            serializer.attribute("", "DATETIME", deviceDateAndTime);
                        } else {
                            serializer.attribute("", "DATETIME", "");
                        }
                    }
                    serializer.endTag("", "B2");
                    //B3
                    writeBillingData(serializer, meterCategory, meterType, k, jsonObject);

                    k++;
                }

            } else {

                int k = 0;

                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    if (jsonObject.length() == 0) {
                        continue;
                    }
                    serializer.startTag("", "D3-" + padTwoDigits(k));
                    if (index == 0) {
                        serializer.attribute("", "MECHANISM", "");
                    } else {
                        serializer.attribute("", "MECHANISM", "Auto");
                    }
                    String deviceDateAndTime = jsonObject.optString("0.0.0.1.2.255");
                    deviceDateAndTime = DateUtil.hexToDateConversion(deviceDateAndTime);
                    serializer.attribute("", "DATETIME", deviceDateAndTime);


                    serializer.startTag("", "B2");
                    serializer.attribute("", "MECHANISM", "Auto");
                    if (index == 0) {
                        if (!deviceDateAndTime.isEmpty()) {
                            deviceDateAndTime = DateUtil.firstDayOfMoth(new SimpleDateFormat("dd-MM-yyyy").parse(deviceDateAndTime));
                            serializer.attribute("", "DATETIME", deviceDateAndTime);
                        } else {
                            serializer.attribute("", "DATETIME", "");
                        }
                    } else {
                        if (!deviceDateAndTime.isEmpty()) {
                            deviceDateAndTime = DateUtil.subtractMoth(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(deviceDateAndTime), 1);
                            serializer.attribute("", "DATETIME", deviceDateAndTime);
                        } else {
                            serializer.attribute("", "DATETIME", "");
                        }
                    }
                    serializer.endTag("", "B2");
                    writeBillingData(serializer, meterCategory, meterType, k, jsonObject);
                    k++;
                }
            }
        }

        serializer.endTag("", "D3");
        serializer.flush();
        serializer.endDocument();
        String result = stringWriter.toString();
        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D3 completed........: ");
        return result;
    }

    /**
     * Generate the D4 format from the provided JSON format.
     *
     * @param dataJSON
     * @return xml CDF D4
     * @throws IOException
     * @throws JSONException
     */
    public String generateD4(String dataJSON) throws IOException, JSONException {
        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D4........: ");
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        serializer.setOutput(stringWriter);
        JSONObject json = new JSONObject(dataJSON);
        String meterCategory = json.optString("meter_category");
        String meterType = json.optString("meter_type");

        if (meterCategory == null) {
            meterCategory = "B";
        }
        if (meterCategory.isEmpty()) {
            meterCategory = "B";
        }

        String intervalPeriod = "";

        intervalPeriod = json.optString("load_interval");

        JSONObject dataObject = json.optJSONObject("data");
        JSONArray jsonArray = dataObject.optJSONArray("Load_Profile");
        if (jsonArray == null) {
            return stringWriter.toString();
        }
        serializer.startTag("", "D4");

        int size = jsonArray.length();

        serializer.attribute("", "INTERVALPERIOD", intervalPeriod);
        for (int index = 0; index < size; index++) {

            JSONObject jsonObject = jsonArray.getJSONObject(index);
            if (jsonObject != null) {
                Iterator<String> loadKeysIterator = jsonObject.keys();
                while (loadKeysIterator.hasNext()) {
                    String dateKey = loadKeysIterator.next();
                    JSONArray loadsubKeyJsonArray = jsonObject.getJSONArray(dateKey);
                    serializer.startTag("", "DAYPROFILE");
                    serializer.attribute("", "DATE", dateKey.replace("/", "-"));
                    if (loadsubKeyJsonArray != null) {
                        /*
                         * Check whether the json array entries are in ascending or descending time order; if the
                         * second entry is not before the third one, iterate in reverse order.
                         */
                        boolean isDesendedOrder = false;
                        if (loadsubKeyJsonArray.length() > 2) {
                            JSONObject object = null;
                            try {
                                object = loadsubKeyJsonArray.getJSONObject(1);
                            } catch (Exception ex) {

                            }
                            String date1 = "";
                            if (object != null) {
                                date1 = object.optString("0.0.1.0.0.255");
                                date1 = normalizeDateTime(date1);
                            }
                            object = null;
                            try {
                                object = loadsubKeyJsonArray.getJSONObject(2);
                            } catch (Exception ex) {

                            }
                            String date2 = "";
                            if (object != null) {
                                date2 = object.optString("0.0.1.0.0.255");
                                date2 = normalizeDateTime(date2);
                            }
                            String[] s1 = date1.split(" ");
                            String[] s2 = date2.split(" ");

                            String[] tt1 = s1[1].split(":");
                            String[] tt2 = s2[1].split(":");

                            int hh = Integer.parseInt(tt1[0]);
                            int mm = Integer.parseInt(tt1[1]);
                            Calendar cc = Calendar.getInstance();
                            cc.set(Calendar.HOUR_OF_DAY, hh);
                            cc.set(Calendar.MINUTE, mm);
                            Date t1 = cc.getTime();
                            Time _t1 = new Time(t1.getTime());

                            cc.set(Calendar.HOUR_OF_DAY, Integer.parseInt(tt2[0]));
                            cc.set(Calendar.MINUTE, Integer.parseInt(tt2[1]));
                            Date t2 = cc.getTime();
                            Time _t2 = new Time(t2.getTime());

                            isDesendedOrder = !_t1.before(_t2);


                        }
                        if (isDesendedOrder) {
                            int intCount = 1;
                            for (int subKeyIndex = loadsubKeyJsonArray.length() - 1; subKeyIndex >= 0; subKeyIndex--) {
                                serializer.startTag("", "IP");
                                serializer.attribute("", "INTERVAL", String.valueOf(intCount));
                                intCount++;
                                JSONObject subObj = null;
                                try {
                                    subObj = loadsubKeyJsonArray.getJSONObject(subKeyIndex);
                                } catch (Exception ex) {

                                }
                                writeLoadData(serializer, meterCategory, meterType, subObj);
                                serializer.endTag("", "IP");
                            }
                        } else {
                            int intCount = 1;
                            for (int subKeyIndex = 0; subKeyIndex < loadsubKeyJsonArray.length(); subKeyIndex++) {
                                serializer.startTag("", "IP");
                                serializer.attribute("", "INTERVAL", String.valueOf(intCount));
                                intCount++;
                                JSONObject subObj = null;
                                try {
                                    subObj = loadsubKeyJsonArray.getJSONObject(subKeyIndex);
                                } catch (Exception ex) {

                                }
                                writeLoadData(serializer, meterCategory, meterType, subObj);
                                serializer.endTag("", "IP");
                            }
                        }


                    }
                    serializer.endTag("", "DAYPROFILE");
                }

            }

        }

        serializer.endTag("", "D4");
        serializer.flush();
        serializer.endDocument();
        return stringWriter.toString();
    }

    /**
     * Generate the D5 format from the provided JSON format.
     *
     * @param dataJSON
     * @return CDF D5 xml data format
     * @throws JSONException
     * @throws IOException
     */
    public String generateD5(String dataJSON) throws JSONException, IOException {

        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D5........: ");
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        serializer.setOutput(stringWriter);
        JSONObject json = new JSONObject(dataJSON);
        String meterCategory = json.optString("meter_category");
        String meterType = json.optString("meter_type");

        if (meterCategory == null) {
            meterCategory = "B";
        }
        if (meterCategory.isEmpty()) {
            meterCategory = "B";
        }
        String occurenceDate = "";
        JSONObject dataObject = json.optJSONObject("data");
        JSONArray jsonArray = dataObject.optJSONArray("Event_Profile");

        if (jsonArray == null) {
            if (MeterSDK.isLoggingEnabled())
                Log.i(TAG, "generating D5 completed........: ");
            return stringWriter.toString();
        }

        serializer.startTag("", "D5");
        //building the event tags
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONArray array = jsonArray.getJSONArray(index);

            for (int subJSONArrayIndex = 0; subJSONArrayIndex < array.length(); subJSONArrayIndex++) {

                JSONObject object = array.getJSONObject(subJSONArrayIndex);
                boolean tagOpened = false;
                occurenceDate = object.optString("0.0.1.0.0.255");

                occurenceDate = normalizeDateTime(occurenceDate);

                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = object.optString(key);
                    EventCode eventMappingAsPerCDF = mapper.findEventCodeAsPerMios(value, mapping);
                    if (key.equals("0.0.96.11.0.255")) {
                        if (eventMappingAsPerCDF == null) {
                            continue;
                        }
                        tagOpened = true;
                        serializer.startTag("", "EVENT");

                        serializer.attribute("", "CODE", eventMappingAsPerCDF.getCode());
                        serializer.attribute("", "STATUS", eventMappingAsPerCDF.getStatus());

                        serializer.attribute("", "TIME", occurenceDate);

                    } else if (key.equals("0.0.96.11.1.255")) {
                        if (eventMappingAsPerCDF == null) {
                            continue;
                        }
                        tagOpened = true;
                        serializer.startTag("", "EVENT");

                        serializer.attribute("", "CODE", eventMappingAsPerCDF.getCode());
                        serializer.attribute("", "STATUS", eventMappingAsPerCDF.getStatus());
                        serializer.attribute("", "LOGID", "1");

                        serializer.attribute("", "TIME", occurenceDate);

                    } else if (key.equals("0.0.96.11.2.255")) {
                        if (eventMappingAsPerCDF == null) {
                            continue;
                        }
                        tagOpened = true;
                        serializer.startTag("", "EVENT");

                        serializer.attribute("", "CODE", eventMappingAsPerCDF.getCode());
                        serializer.attribute("", "STATUS", eventMappingAsPerCDF.getStatus());
                        serializer.attribute("", "LOGID", "1");

                        serializer.attribute("", "TIME", occurenceDate);

                    } else if (key.equals("0.0.96.11.3.255")) {
                        if (eventMappingAsPerCDF == null) {
                            continue;
                        }
                        tagOpened = true;
                        serializer.startTag("", "EVENT");

                        serializer.attribute("", "CODE", eventMappingAsPerCDF.getCode());
                        serializer.attribute("", "STATUS", eventMappingAsPerCDF.getStatus());
                        serializer.attribute("", "LOGID", "1");

                        serializer.attribute("", "TIME", occurenceDate);

                    } else if (key.equals("0.0.96.11.4.255")) {
                        if (eventMappingAsPerCDF == null) {
                            continue;
                        }
                        tagOpened = true;
                        serializer.startTag("", "EVENT");

                        serializer.attribute("", "CODE", eventMappingAsPerCDF.getCode());
                        serializer.attribute("", "STATUS", eventMappingAsPerCDF.getStatus());
                        serializer.attribute("", "LOGID", "1");

                        serializer.attribute("", "TIME", occurenceDate);

                    } else if (key.equals("0.0.96.11.5.255")) {
                        if (eventMappingAsPerCDF == null) {
                            continue;
                        }
                        tagOpened = true;
                        serializer.startTag("", "EVENT");

                        serializer.attribute("", "CODE", eventMappingAsPerCDF.getCode());
                        serializer.attribute("", "STATUS", eventMappingAsPerCDF.getStatus());
                        serializer.attribute("", "LOGID", "1");

                        serializer.attribute("", "TIME", occurenceDate);

                    } else if (key.equals("0.0.96.11.6.255")) {
                        if (eventMappingAsPerCDF == null) {
                            continue;
                        }
                        tagOpened = true;
                        serializer.startTag("", "EVENT");

                        serializer.attribute("", "CODE", eventMappingAsPerCDF.getCode());
                        serializer.attribute("", "STATUS", eventMappingAsPerCDF.getStatus());
                        serializer.attribute("", "LOGID", "1");

                        serializer.attribute("", "TIME", occurenceDate);

                    } else {
                        //filling the snapshot parameters
                        //search the mapping obis
                        Property property = mapper.findEventPropertyByObisCode(key, mapping, meterCategory, meterType);
                        if (property != null && tagOpened) {
                            serializer.startTag("", "SNAPSHOT");
                            serializer.attribute("", "PARAMCODE", property.getParam());
                            double _value = NumberUtil.convertToDouble(value);
                            if (property.getMultiplyingFactor() != null) {
                                if (property.getMultiplyingFactor().intValue() != 0) {
                                    _value = _value * Math.pow(10, property.getMultiplyingFactor().intValue());
                                    serializer.attribute("", "VALUE", NumberUtil.roundUpValue(_value));

                                } else {
                                    serializer.attribute("", "VALUE", NumberUtil.roundUpValue(_value));
                                }

                            } else {
                                serializer.attribute("", "VALUE", NumberUtil.roundUpValue(_value));
                            }

                            if (property.getUnit() != null) {
                                if (!property.getUnit().isEmpty()) {
                                    serializer.attribute("", "UNIT", property.getUnit());
                                }
                            }

                            serializer.endTag("", "SNAPSHOT");
                        }
                    }
                }
                if (tagOpened) {
                    serializer.endTag("", "EVENT");
                }

            }
        }
        serializer.endTag("", "D5");
        serializer.flush();
        serializer.endDocument();
        String result = stringWriter.toString();
        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D5 completed........: ");
        return result;
    }

    /**
     * Generate the D6 format from the provided JSON format.
     *
     * @param dataJSON
     * @return CDF D6 xml value from the json data.
     * @throws JSONException
     * @throws IOException
     */
    public String generateD6(String dataJSON) throws JSONException, IOException {

        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D6........: ");

        XmlSerializer serializer = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        serializer.setOutput(stringWriter);
        JSONObject json = new JSONObject(dataJSON);
        String meterCategory = json.optString("meter_category");
        String meterType = json.optString("meter_type");

        if (meterCategory == null) {
            meterCategory = "B";
        }
        if (meterCategory.isEmpty()) {
            meterCategory = "B";
        }
        String date = "";
        double value = 0.0;
        JSONObject dataObject = json.optJSONObject("data");
        JSONArray array = dataObject.optJSONArray("Mid_Night_Profile");

        if (array == null) {
            if (MeterSDK.isLoggingEnabled())
                Log.i(TAG, "generating D6 completed........: ");
            return stringWriter.toString();
        }

        serializer.startTag("", "D6");
        for (int index = 0; index < array.length(); index++) {
            JSONObject object = array.getJSONObject(index);
            if (object != null) {
                Iterator<String> keyIterator = object.keys();
                while (keyIterator.hasNext()) {
                    date = keyIterator.next();
                    JSONObject subObject = object.getJSONObject(date);
                    date = normalizeDateTime(date);
                    serializer.startTag("", "SNAPSHOT");
                    serializer.attribute("", "DATETIME", date);
                    if (subObject != null) {

                        Iterator<String> iterator = subObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            value = NumberUtil.convertToDouble(subObject.optString(key));
                            Property property = mapper.findMidNightPropertyByObisCode(key, mapping, meterCategory, meterType);
                            if (property != null) {
                                value = value * Math.pow(10, property.getMultiplyingFactor().intValue());

                                serializer.startTag("", "REGISTER");
                                serializer.attribute("", "PARAMCODE", property.getParam());
                                serializer.attribute("", "VALUE", NumberUtil.roundUpValue(value));
                                serializer.attribute("", "UNIT", property.getUnit());
                                serializer.endTag("", "REGISTER");
                            }
                        }
                    }
                    serializer.endTag("", "SNAPSHOT");
                }
            }

        }
        serializer.endTag("", "D6");
        serializer.endDocument();
        String result = stringWriter.toString();
        if (MeterSDK.isLoggingEnabled())
            Log.i(TAG, "generating D6 completed........: ");
        return result;
    }

    /**
     * Serializes the load profile parameters of one interval entry, skipping the date-time obis key.
     *
     * @param serializer
     * @param meterCategory
     * @param meterType
     * @param obj
     * @throws IOException
     */
    private void writeLoadData(XmlSerializer serializer, String meterCategory, String meterType, JSONObject obj) throws IOException {

        if (obj != null) {

            Iterator<String> subSubKeyIterator = obj.keys();

            while (subSubKeyIterator.hasNext()) {

                String subSubKey = subSubKeyIterator.next();
                String subSubKeyValue = obj.optString(subSubKey);

                if (subSubKey.equalsIgnoreCase("0.0.1.0.0.255")) {
                    continue;
                }

                Property property = mapper.findLoadPropertyByObisCode(subSubKey, mapping, meterCategory, meterType);
                if (property != null) {
                    serializer.startTag("", "PARAMETER");
                    serializer.attribute("", "PARAMCODE", property.getParam());
                    double value = NumberUtil.convertToDouble(subSubKeyValue);
                    if (property.getMultiplyingFactor() != null) {
                        if (property.getMultiplyingFactor().intValue() != 0) {
                            value = value * Math.pow(10, property.getMultiplyingFactor().intValue());
                            serializer.attribute("", "VALUE", NumberUtil.roundUpValue(value));

                        } else {
                            serializer.attribute("", "VALUE", NumberUtil.roundUpValue(value));
                        }

                    } else {
                        serializer.attribute("", "VALUE", NumberUtil.roundUpValue(value));
                    }
                    if (property.getUnit() != null) {
                        serializer.attribute("", "UNIT", property.getUnit());
                    }
                    serializer.endTag("", "PARAMETER");
                }

            }

        }

    }

    /**
     * Pad the two digits 0 if the number contains the single digit.
     *
     * @param i
     * @return string of the number.
     */
    private String padTwoDigits(int i) {
        String num = String.valueOf(i);

        if (num.length() == 1) {
            num = "0" + num;
        }

        return num;
    }

    /**
     * private method which contains the date normalizer logic for all scenario.
     *
     * @param deviceDateAndTime
     * @return
     */
    private String normalizeDateTime(String deviceDateAndTime) {

        //dd-MM-yyyy hh:mm:ss aa
        //dd-MM-yyyy hh:mm aa
        //dd/MM/yyyy hh:mm:ss aa
        //dd/MM/yyyy hh:mm aa

        String[] dateTimeArray = deviceDateAndTime.split(" ");

        if (dateTimeArray.length == 3) {

            String date = dateTimeArray[0];

            String _tm = dateTimeArray[1];

            String[] _tms = _tm.split(":");

            String am = dateTimeArray[2];

            if (_tms.length == 3) {

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa");

                Date dateMeter = null;
                try {

                    if (am.contains("A") || am.contains("a")) {

                        dateMeter = sdf.parse(_tm + " " + "AM");

                    } else {

                        dateMeter = sdf.parse(_tm + " " + "PM");

                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sdf = new SimpleDateFormat("HH:mm:ss");

                String[] d = date.split("/");

                if (d.length == 3) {

                    String yyyy = d[2];

                    if (d[2].length() == 2) {

                        yyyy = "20" + d[2];

                    }
                    date = d[0] + "/" + d[1] + "/" + yyyy;
                }

                deviceDateAndTime = date + " " + sdf.format(dateMeter);

            } else if (_tms.length == 2) {

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                Date dateMeter = null;
                try {

                    if (am.contains("A") || am.contains("a")) {

                        dateMeter = sdf.parse(_tm + " " + "AM");

                    } else {

                        dateMeter = sdf.parse(_tm + " " + "PM");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sdf = new SimpleDateFormat("HH:mm:ss");

                String[] d = date.split("/");
                if (d.length == 3) {
                    String yyyy = d[2];
                    if (d[2].length() == 2) {
                        yyyy = "20" + d[2];
                    }
                    date = d[0] + "/" + d[1] + "/" + yyyy;

                }
                deviceDateAndTime = date + " " + sdf.format(dateMeter);

            }

        } else if (dateTimeArray.length == 2) {

            String _tm = dateTimeArray[0];

            String[] _tms = _tm.split(":");

            String am = dateTimeArray[1];

            if (_tms.length == 3) {

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa");

                Date dateMeter = null;
                try {

                    if (am.contains("A") || am.contains("a")) {

                        dateMeter = sdf.parse(_tm + " " + "AM");

                    } else {

                        dateMeter = sdf.parse(_tm + " " + "PM");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sdf = new SimpleDateFormat("HH:mm:ss");

                deviceDateAndTime = sdf.format(dateMeter);

            } else if (_tms.length == 2) {

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
                Date dateMeter = null;
                try {
                    if (am.contains("A") || am.contains("a")) {
                        dateMeter = sdf.parse(_tm + " " + "AM");
                    } else {
                        dateMeter = sdf.parse(_tm + " " + "PM");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sdf = new SimpleDateFormat("HH:mm:ss");

                deviceDateAndTime = sdf.format(dateMeter);

            }
        }

        return deviceDateAndTime.replace("/", "-");
    }

    /**
     * Class which contains the comparator implementation overriding for sorting the list comparison.
     */
    class BillingDataComparator implements Comparator<BillingData> {

        @Override

        public int compare(BillingData lhs, BillingData rhs) {

            return lhs.getOrder() - rhs.getOrder();

        }

    }

}
