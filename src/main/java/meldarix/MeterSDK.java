/*
 * Reads an electricity meter over DLMS/COSEM through a serial link on Android, using the Gurux
 * client, and turns the readings into JSON, CDF XML and listener callbacks. A constructor picks
 * the serial media and builds empty profile holders from settingParam. setMeterParam then stores
 * the addressing and creates secureClient, which every later exchange needs. read(profile,
 * context) opens the association, loads the meter's object list and runs the helpers chosen by
 * profile and manufacturer; storeRawValue, storeValue and storeColumn route each value, row or
 * column list by logical name into the holders. The holders' JSON is merged by AllDataParser,
 * reported through listener, optionally converted by xmlWriter, and cleared; all traffic runs
 * through sendRequests, readMoreData and sendAndReceive, which share device's media and
 * secureClient.
 */
package meldarix;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Array;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import meldarix.auth.HashFunctionOperator;
import gurux.common.GXCommon;
import gurux.common.IGXMedia;
import gurux.common.ReceiveParameters;
import gurux.dlms.GXByteBuffer;
import gurux.dlms.GXDLMSClient;
import gurux.dlms.GXDLMSConverter;
import gurux.dlms.GXDLMSException;
import gurux.dlms.GXReplyData;
import gurux.dlms.enums.Authentication;
import gurux.dlms.enums.DataType;
import gurux.dlms.enums.ErrorCode;
import gurux.dlms.enums.InterfaceType;
import gurux.dlms.enums.ObjectType;
import gurux.dlms.enums.RequestTypes;
import gurux.dlms.enums.Security;
import gurux.dlms.manufacturersettings.HDLCAddressType;
import gurux.dlms.manufacturersettings.StartProtocolType;
import gurux.dlms.objects.GXDLMSCaptureObject;
import gurux.dlms.objects.GXDLMSDisconnectControl;
import gurux.dlms.objects.GXDLMSObject;
import gurux.dlms.objects.GXDLMSObjectCollection;
import gurux.dlms.objects.GXDLMSProfileGeneric;
import gurux.dlms.objects.IGXDLMSBase;
import gurux.dlms.objects.enums.ControlMode;
import gurux.dlms.objects.enums.ControlState;
import gurux.dlms.secure.GXDLMSSecureClient;
import gurux.io.BaudRate;
import meldarix.io.Parity;
import meldarix.io.StopBits;
import meldarix.model.Billing;
import meldarix.model.Event;
import meldarix.model.General;
import meldarix.model.Instant;
import meldarix.model.InstantSecond;
import meldarix.model.Load;
import meldarix.model.MeterData;
import meldarix.model.MidNight;
import meldarix.model.ObisCode;
import meldarix.model.SerialSetting;
import meldarix.model.SettingParam;
import meldarix.model.pareser.AllDataParser;
import meldarix.model.pareser.GeneralParser;
import meldarix.pref.SDKPreferences;
import meldarix.serial.GXPort;
import meldarix.serial.GXSerial;
import meldarix.util.ConversionUtil;
import meldarix.util.NetworkUtils;
import meldarix.util.NumberUtil;

public class MeterSDK {
    /**
     * Hash algorithm used for the RIPEMD-160 hashes.
     */
    public static final String ALGO = "ripemd-160";
    /**
     * Tag used by the android.util.Log calls made in this class.
     */
    private static final String logTag = "MeterSDK";
    /**
     * Static, so one switch governs every instance; it is true by default. It gates the Log.i and
     * Log.e calls wrapped in isLoggingEnabled() checks, and in most read() branches it also
     * decides whether onReceiveDebugData is sent. The few bare Log.d and Log.e calls, such as the
     * object count in readGeneral or the unknown-name messages in storeValue and storeColumn,
     * ignore it.
     */
    private static boolean loggingEnabled = true;
    /**
     * Static and false until enableCDFGeneration(true) is called. When it is set, read() passes
     * the merged JSON to xmlWriter.generateCDF and reports the XML through listener, with
     * CDF_GENERATION_INITIATED and CDF_GENERATION_COMPLETED status callbacks around the
     * conversion.
     */
    private static boolean cdfGenerationEnabled;
    /**
     * Static and false by default. When it is true, sendAndReceive logs every frame it sends and
     * every reply it receives as hex text under the DLMS TX and DLMS RX labels.
     */
    private static boolean hexLogEnabled;
    /**
     * Used for sending and receiving data from the meter.
     */
    private GXDevice device;
    /**
     * Selected meter manufacturer.
     */
    private MeterManufacturer manufacturer;
    /**
     * DLMS client for secure metering;
     */
    private GXDLMSSecureClient secureClient;
    /**
     * Object holding Billing Profile Data.
     */
    private Billing billing;
    /**
     * Object holding Load Profile Data.
     */
    private Load load;

    /**
     * Object holding Instant Profile Data.
     */
    private Instant instant;

    /**
     * Holder for register readings: readInstantRegisters hands it the whole instantRawData text.
     * read() merges this holder instead of instant for every manufacturer except the first one
     * tested, whose instant section comes from profile generic rows.
     */
    private InstantSecond instantSecond;
    /**
     * Object holding MidNight Profile Data.
     */
    private MidNight midNight;
    /**
     * Object holding Event Profile Data.
     */
    private Event event;
    /**
     * hashOperator object for calculating the ripemd-160 hash value.
     */
    private HashFunctionOperator hashOperator = null;
    /**
     * Object holding General Profile Data.
     */
    private General general;
    /**
     * Meter no of the meter we are connected to.
     */
    private String meterNo;
    /**
     * Object holding the date time on which the meter is read.
     */
    private String timeOfReading;
    /**
     * Object holding the meter category.
     */
    private String meterCategory;
    /**
     * object holding the meter type.
     */
    private String meterType;

    /**
     * Load interval in whole minutes as a decimal string. storeRawValue derives it from a value in
     * seconds, and readGeneral copies it into general and load.
     */
    private String loadInterval;

    /**
     * Object holding the mobile number.
     */
    private String mobileNumber;

    /**
     * Collects the header values from storeRawValue as obis=value# pairs; readGeneral hands the
     * whole text to general.
     */
    private StringBuilder generalRawData;

    /**
     * Collects register values from readInstantRegisters and readRawData as obis=value# pairs;
     * readInstantRegisters hands the whole text to instantSecond.
     */
    private StringBuilder instantRawData;
    /**
     * Object holding the setting param.
     */
    private SettingParam settingParam;
    /**
     * Listener receiving the event notifications.
     */
    private MeterDataListener listener;

    /**
     * Generates XML from the collected JSON.
     */
    private XMLWriter xmlWriter;

    /**
     * Initializes the SDK
     *
     * @param activity during android device communication
     */
    public MeterSDK(Activity activity) {
        // settingParam must exist before initWithContext runs. That method checks getDays() and
        // passes settingParam's profile lists to the holder constructors, so a default
        // SettingParam is built first.
        settingParam = new SettingParam();
        SDKPreferences.init(activity);
        initWithContext(activity);
    }

    /**
     * Initialize SDK with the given serial port for reading meter values
     *
     * @param context         app context
     * @param port            for USB
     * @param baudRate        for communication
     * @param dataBits        for communication
     * @param parity          for communication
     * @param numStopBits     for communication
     */
    private void initWithSerialPort(Context context, String port, BaudRate baudRate, int dataBits,
                                    Parity parity, StopBits numStopBits) {
        // Same setup as initWithContext, except that the serial media is built for the given port
        // with explicit baud rate, data bits, parity and stop bits, instead of the context-only
        // GXSerial.
        if (context == null) {
            throw new IllegalArgumentException("context");

        }
        // days must not be negative. The range readers compute the start as midnight today minus
        // days, so getDays() of 2 starts the range two days back, while a negative count would
        // place the start after today's midnight.
        if (settingParam.getDays() < 0) {
            throw new IllegalArgumentException("Invalid no days");

        }

        // Each init builds a new GXDevice. The media set on it is what configureMeter,
        // initializeMeterConnection, sendAndReceive and close later use.
        device = new GXDevice();
        GXSerial media = new GXSerial(context, port, baudRate, dataBits, parity, numStopBits);
        device.setMedia(media);

        new NetworkUtils(context);

        // Each holder receives its OBIS list from settingParam. readColumns, readInstantProfiles
        // and the read() branches iterate these lists to choose which profile generic objects to
        // read; instantSecond and general take no list.
        billing = new Billing(settingParam.getBilling());
        load = new Load(settingParam.getLoad());
        instant = new Instant(settingParam.getInstant());
        instantSecond = new InstantSecond();
        event = new Event(settingParam.getEvent());
        general = new General();
        midNight = new MidNight(settingParam.getMidNightLoad());
        if (isLoggingEnabled()) {
            Log.i(logTag, "init: days " + settingParam.getDays());
        }

        // Both raw buffers start empty here and are only appended to afterwards, by storeRawValue
        // and by the register readers.
        generalRawData = new StringBuilder();
        instantRawData = new StringBuilder();

        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The hash operator is created once and set to RIPEMD-160 before xmlWriter receives it, so
        // XML generation and generateRIPEMD160Hash use the same instance.
        if (hashOperator == null) {
            hashOperator = new HashFunctionOperator();
        }
        hashOperator.SetAlgorithm(ALGO);
        xmlWriter = new XMLWriter(context, hashOperator);
    }

    /**
     * Same steps as initWithSerialPort, but GXSerial is built from the context alone, so port and
     * line settings come from GXSerial itself. The device-id lookup at the end runs after
     * xmlWriter has been created.
     */
    private void initWithContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context");

        }
        if (settingParam.getDays() < 0) {
            throw new IllegalArgumentException("Invalid no days");
        }

        device = new GXDevice();
        device.setMedia(new GXSerial(context));

        new NetworkUtils(context);

        billing = new Billing(settingParam.getBilling());
        load = new Load(settingParam.getLoad());
        instant = new Instant(settingParam.getInstant());
        instantSecond = new InstantSecond();
        event = new Event(settingParam.getEvent());
        general = new General();
        midNight = new MidNight(settingParam.getMidNightLoad());
        if (isLoggingEnabled()) {
            Log.i(logTag, "init: days " + settingParam.getDays());
        }
        generalRawData = new StringBuilder();
        instantRawData = new StringBuilder();

        if (hashOperator == null) {
            hashOperator = new HashFunctionOperator();
        }

        hashOperator.SetAlgorithm(ALGO);

        xmlWriter = new XMLWriter(context, hashOperator);
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads rows of selected profile generic objects and routes each row to its holder. The four
     * codes in the outer test, which storeValue sends to load, load scalar, mid-night and
     * mid-night scalar, are read by date range. The nine codes in the inner test, sent to billing,
     * billing scalar, the six event profiles and event scalar, are read by entry. Every other
     * profile is skipped. The returned text is used only for debug output.
     */
    private String readProfileGenerics() {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> objects = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);
        for (GXDLMSObject object : objects) {
            String tag = object.getName().toString().trim();
            if (isLoggingEnabled()) {
                Log.i(logTag, "Reading " + tag);
            }
            buff.append("Reading ");
            buff.append(tag);

            if (!(tag.equalsIgnoreCase("1.0.99.1.0.255") ||
                    tag.equalsIgnoreCase("1.0.94.91.4.255") ||
                    tag.equalsIgnoreCase("1.0.99.2.0.255") ||
                    tag.equalsIgnoreCase("1.0.94.91.5.255"))) {
                // Only billing and event profiles are read by entry here.
                if (!(tag.equalsIgnoreCase("1.0.98.1.0.255") || tag.equalsIgnoreCase("1.0.94.91.6.255") ||
                        tag.equalsIgnoreCase("0.0.99.98.0.255") || tag.equalsIgnoreCase("0.0.99.98.1.255") ||
                        tag.equalsIgnoreCase("0.0.99.98.2.255") || tag.equalsIgnoreCase("0.0.99.98.3.255") ||
                        tag.equalsIgnoreCase("0.0.99.98.4.255") || tag.equalsIgnoreCase("0.0.99.98.5.255") ||
                        tag.equalsIgnoreCase("1.0.94.91.7.255"))) {
                    continue;
                }
                long entries = 0;
                long max;
                try {
                    // Attribute 7 of a profile generic is entries_in_use and attribute 8 is
                    // profile_entries, the capacity. If either read throws, max becomes 0 and
                    // entries keeps what was read, which is 0 when attribute 7 failed, so the
                    // profile is then skipped.
                    entries = ((Number) readAttribute(object, 7)).longValue();
                    max = ((Number) readAttribute(object, 8)).longValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }

                if (isLoggingEnabled()) {
                    Log.i(logTag, "Entries: " + entries + "/" + max);
                }

                GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
                // No rows are requested when the buffer is empty or the column list is unknown.
                // read() reads attribute 3, the capture objects, through readAllColumns or
                // readColumns before it calls any row reader, and that is what fills
                // getCaptureObjects().
                if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                    continue;
                }

                StringBuilder builder;
                // Entries above Integer.MAX_VALUE would wrap when narrowed to int. With entries
                // 12, the request below covers entries 1 to 12, the whole buffer, in one call.
                int count = (int) entries;
                try {
                    // Each row is flattened into two texts. builder receives a byte[] cell as hex
                    // and any other non-array cell through its string form. A nested Object[]
                    // cell, such as a scaler and unit pair, puts each non-byte element into
                    // scalarValue followed by a comma, then a #. For a row [1.5, {-1, 30}],
                    // builder ends as 1.5,,# and scalarValue as -1,30,#.
                    for (Object row : readRowsByEntry(m_p, 1, count)) {
                        builder = new StringBuilder();
                        StringBuilder scalarValue = new StringBuilder();
                        // Every cell adds exactly one comma to builder, even a nested cell whose
                        // content goes to scalarValue. The nth comma-separated field in builder
                        // therefore belongs to the nth cell, lining up with the column list that
                        // storeColumn received.
                        for (Object cell : (Object[]) row) {
                            if (cell instanceof byte[]) {
                                builder.append(GXCommon.bytesToHex((byte[]) cell));
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                }
                            } else if (cell instanceof Object[]) {
                                for (Object o : (Object[]) cell) {
                                    if (o instanceof byte[]) {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                        }
                                    } else {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "Scalar unit " + o);
                                        }
                                        scalarValue.append(o);
                                        scalarValue.append(",");
                                    }
                                }
                                // Each nested cell closes its part of scalarValue with #, so a row
                                // holding two scaler-unit cells yields two #-terminated groups.
                                scalarValue.append("#");
                            } else {
                                builder.append(cell);
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + cell);
                                }
                            }
                            builder.append(",");
                        }
                        // # ends the row in builder, which gives the holders one #-terminated
                        // record per row.
                        builder.append("#");
                        // storeValue receives one row at a time and picks the holder from the
                        // profile's logical name. Names it does not know are only logged.
                        storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                        buff.append(builder.toString());
                        buff.append(scalarValue.toString());
                    }

                } catch (Exception e) {
                    // A failure while reading or flattening rows ends this profile only. Rows
                    // already passed to storeValue stay stored, and the loop moves on to the next
                    // profile.
                    if (isLoggingEnabled()) {
                        Log.e(logTag, "readALL: " + e.getMessage());
                    }
                }
            } else {
                long entries = 0;
                long max;
                try {
                    entries = ((Number) readAttribute(object, 7)).longValue();
                    max = ((Number) readAttribute(object, 8)).longValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }

                if (isLoggingEnabled()) {
                    Log.i(logTag, "Entries: " + entries + "/" + max);
                }

                GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
                if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                    continue;
                }

                StringBuilder builder;
                try {
                    // The range runs from midnight getDays() days ago to the start of the current
                    // hour. With getDays() 3 at 14:37 on the 10th, start is 00:00 on the 7th and
                    // end is 14:00 on the 10th. end keeps the current hour because only its
                    // minutes, seconds and milliseconds are cleared.
                    int days = -settingParam.getDays();
                    Calendar start = Calendar.getInstance();
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    start.add(Calendar.DATE, days);

                    Calendar end = Calendar.getInstance();
                    end.set(Calendar.MINUTE, 0);
                    end.set(Calendar.SECOND, 0);
                    end.set(Calendar.MILLISECOND, 0);

                    if (isLoggingEnabled()) {
                        Log.i(logTag, " days " + days);
                        Log.i(logTag, " readData: Start Time " + start.getTime() + "\n" + "end Time " + end.getTime());
                    }
                    // readRowsByRange asks the meter for rows whose capture time falls between
                    // start and end, then converts the reply into row arrays through updateValue
                    // on the buffer attribute.
                    Object[] cells = readRowsByRange((GXDLMSProfileGeneric) object, start.getTime(), end.getTime());

                    for (Object row : cells) {
                        builder = new StringBuilder();
                        StringBuilder scalarValue = new StringBuilder();
                        for (Object cell : (Object[]) row) {

                            if (cell instanceof byte[]) {
                                builder.append(GXCommon.bytesToHex((byte[]) cell));
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                }
                            } else if (cell instanceof Object[]) {
                                for (Object o : (Object[]) cell) {
                                    if (o instanceof byte[]) {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                        }
                                    } else {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "Scalar unit " + o);
                                        }
                                        scalarValue.append(o);
                                        scalarValue.append(",");
                                    }
                                }
                                scalarValue.append("#");
                            } else {
                                builder.append(cell);
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + cell);
                                }
                            }
                            builder.append(",");
                        }
                        builder.append("#");
                        storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                        buff.append(builder.toString());
                        buff.append(scalarValue.toString());
                    }

                } catch (Exception e) {
                    if (isLoggingEnabled()) {
                        Log.e(logTag, "readALL: " + e.getMessage());
                    }
                }
            }
        }

        return buff.toString();
    }

    /**
     * Reads every profile generic by entry, with no filter on logical name, and passes each row to
     * storeValue. Unlike readProfileGenerics, the debug text also records Entries n/max for each
     * profile and puts a newline between a row's values and its scalar text. read() uses it for
     * the billing and event profiles.
     */
    private String readProfileGenericEntries() {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> objects = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);
        for (GXDLMSObject object : objects) {
            String tag = "Reading " + object.getName().toString();

            if (isLoggingEnabled()) {
                Log.i(logTag, tag);
            }
            buff.append(tag);
            buff.append("\n");

            long entries = 0;
            long max;
            try {
                entries = ((Number) readAttribute(object, 7)).longValue();
                max = ((Number) readAttribute(object, 8)).longValue();
            } catch (Exception e) {
                e.printStackTrace();
                max = 0;
            }

            if (isLoggingEnabled()) {
                Log.i(logTag, "Entries: " + entries + "/" + max);
            }
            buff.append("Entries ");
            buff.append(entries);
            buff.append("/");
            buff.append(max);

            GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
            if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                continue;
            }

            StringBuilder builder;
            int count = (int) entries;
            try {
                for (Object row : readRowsByEntry(m_p, 1, count)) {
                    builder = new StringBuilder();
                    StringBuilder scalarValue = new StringBuilder();
                    for (Object cell : (Object[]) row) {
                        if (cell instanceof byte[]) {
                            builder.append(GXCommon.bytesToHex((byte[]) cell));
                            if (isLoggingEnabled()) {
                                Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                            }
                        } else if (cell instanceof Object[]) {
                            for (Object o : (Object[]) cell) {
                                if (o instanceof byte[]) {
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                    }
                                } else {
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "Scalar unit " + o);
                                    }
                                    scalarValue.append(o);
                                    scalarValue.append(",");
                                }
                            }
                            scalarValue.append("#");
                        } else {
                            builder.append(cell);
                            if (isLoggingEnabled()) {
                                Log.i(logTag, "Data: " + cell);
                            }
                        }
                        builder.append(",");
                    }
                    builder.append("#");
                    storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                    buff.append(builder.toString());
                    buff.append("\n");
                    buff.append(scalarValue.toString());
                }

            } catch (Exception e) {
                if (isLoggingEnabled()) {
                    Log.e(logTag, "readALL: " + e.getMessage());
                }
            }
        }
        return buff.toString();
    }

    /**
     * Reads every profile generic, unfiltered, over the same date range as readProfileGenerics and
     * passes each row to storeValue; read() uses it for the load and mid-night profiles. A profile
     * whose range holds no rows leaves its holder untouched, because storeValue is only called per
     * row.
     */
    private String readProfileGenericRanges() {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> objects = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);

        for (GXDLMSObject object : objects) {
            String tag = object.getName().toString();

            if (isLoggingEnabled()) {
                Log.i(logTag, buff.toString());
            }

            buff.append("Reading ");
            buff.append(tag);

            long entries = 0;
            long max;
            try {
                entries = ((Number) readAttribute(object, 7)).longValue();
                max = ((Number) readAttribute(object, 8)).longValue();
            } catch (Exception e) {
                e.printStackTrace();
                max = 0;
            }

            if (isLoggingEnabled()) {
                Log.i(logTag, "Entries: " + entries + "/" + max);
            }

            buff.append("Entries ");
            buff.append(entries);
            buff.append("/");
            buff.append(max);

            GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
            if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                continue;
            }
            StringBuilder builder;
            try {
                // Same window as the other range reads: getDays() 0 gives midnight today up to the
                // start of the current hour.
                int days = -settingParam.getDays();

                Calendar start = Calendar.getInstance();
                start.set(Calendar.HOUR_OF_DAY, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                start.add(Calendar.DATE, days);

                Calendar end = Calendar.getInstance();
                end.set(Calendar.MINUTE, 0);
                end.set(Calendar.SECOND, 0);
                end.set(Calendar.MILLISECOND, 0);

                if (isLoggingEnabled()) {
                    Log.i(logTag, " days " + days);
                    Log.i(logTag, " readData: Start Time " + start.getTime() + "\n" + "end Time " + end.getTime());
                }
                Object[] cells = readRowsByRange((GXDLMSProfileGeneric) object, start.getTime(), end.getTime());

                if (isLoggingEnabled()) {
                    Log.i(logTag, " cells " + cells.length);
                }

                for (Object row : cells) {
                    builder = new StringBuilder();
                    StringBuilder scalarValue = new StringBuilder();

                    if (isLoggingEnabled()) {
                        Log.i(logTag, " cells " + cells.length);
                    }

                    for (Object cell : (Object[]) row) {
                        if (cell instanceof byte[]) {
                            builder.append(GXCommon.bytesToHex((byte[]) cell));
                            if (isLoggingEnabled()) {
                                Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                            }

                        } else if (cell instanceof Object[]) {
                            for (Object o : (Object[]) cell) {
                                if (o instanceof byte[]) {
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                    }
                                } else {
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "Scalar unit " + o);
                                    }
                                    scalarValue.append(o);
                                    scalarValue.append(",");
                                }
                            }
                            scalarValue.append("#");
                        } else {
                            builder.append(cell);
                            if (isLoggingEnabled()) {
                                Log.i(logTag, "Data: " + cell);
                            }
                        }
                        builder.append(",");
                    }
                    builder.append("#");
                    storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                    buff.append(builder.toString());
                    buff.append(scalarValue.toString());
                }
            } catch (Exception e) {
                if (isLoggingEnabled()) {
                    Log.e(logTag, "readALL: " + e.getMessage());
                }
            }
        }
        return buff.toString();
    }

    /**
     * Set XML generation mode on or off.
     *
     * @param value
     */
    public static void enableCDFGeneration(boolean value) {
        // Static, so the setting applies to every MeterSDK instance, including a read already in
        // progress when it reaches CDF generation.
        cdfGenerationEnabled = value;
    }

    /**
     * Reads the value of each DATA and CLOCK object, formats it and gives it to storeRawValue,
     * which picks out meter number, time of reading, meter type, category and load interval.
     * Afterwards those header fields are copied into every profile holder. Because the holders
     * take these fields only from here, read() calls this before serializing any profile.
     */
    private String readGeneral() {
        StringBuilder buff = new StringBuilder();
        GXDLMSObjectCollection collection = device.getObjects();
        ObjectType[] types = new ObjectType[]{ObjectType.DATA, ObjectType.CLOCK};
        // The object count is logged whether or not logging is enabled; the loop below fetches the
        // same list again.
        Log.e(logTag, "readGeneral: size" + collection.getObjects(types).size());

        boolean dashArray = false;
        List<GXDLMSObject> m = device.getObjects().getObjects(new ObjectType[]{ObjectType.DATA, ObjectType.CLOCK});
        for (GXDLMSObject object : m) {
            // Objects that cannot report their attribute indices, and profile generic objects, are
            // not read here.
            if (!(object instanceof IGXDLMSBase) || object instanceof GXDLMSProfileGeneric) {
                continue;
            }

            // The debug text lists each object's name on its own line, followed by its formatted
            // value.
            buff.append(object.getName().toString());
            buff.append("\n");
            String tag1 = object.getName().toString();
            if (isLoggingEnabled()) {
                Log.i(logTag, "Reading " + tag1);
            }

            // Once one of these is seen, byte values stay hex for the following objects too.
            if (tag1.equals("1.0.0.8.0.255")
                    || tag1.equals("1.0.0.8.4.255")
                    || tag1.equals("0.0.0.1.2.255") || tag1.equals("0.0.96.1.4.255")) {
                dashArray = true;
            }
            // Index 1, the logical name, is already known from the object list, so only indices 2
            // and 3 lead to a meter read.
            for (int pos : ((IGXDLMSBase) object).getAttributeIndexToRead(true)) {
                if (pos != 1) {
                    if (pos == 2 ||
                            pos == 3) {
                        try {
                            Object val = readAttribute(object, 2);
                            // byte[] values become hex text while dashArray is set and are
                            // otherwise decoded to characters through hexStringToText. Doubles use
                            // the default locale's number format.
                            String formattedValue = formatValueWithEncoding(pos, val, dashArray);
                            buff.append(formattedValue);
                            buff.append("\n");
                            if (isLoggingEnabled()) {
                                Log.i(logTag, "Reading " + formattedValue);
                            }
                            // storeRawValue also appends the pair to generalRawData, so the order
                            // of objects in the object list becomes the order of pairs in
                            // general's raw data.
                            storeRawValue(tag1, formattedValue);
                        } catch (Exception ex) {
                            // A failed attribute read is logged and skipped. The object then
                            // contributes no pair, and its header field keeps its earlier value,
                            // which is null on a first read.
                            if (isLoggingEnabled()) {
                                Log.e(logTag, "Error! Index: " + pos + " " + ex.getMessage());
                            }
                        }
                    }
                }
            }
        }
        // The status is sent once every object has been tried, whether or not the reads succeeded.
        notifyStatus(MeterStatus.GENERAL_COLLECTED);
        // From here on, the header fields set by storeRawValue are copied into each holder. Only
        // general and load also receive loadInterval.
        general.setGeneralRawData(generalRawData.toString());
        general.setTimeOfReading(timeOfReading);
        general.setMeterNo(meterNo);
        general.setMeterCategory(meterCategory);
        general.setMeterType(meterType);
        general.setLoadInterval(loadInterval);
        instant.setMeterNo(meterNo);
        instant.setTimeOfReading(timeOfReading);
        instant.setMeterCategory(meterCategory);
        instant.setMeterType(meterType);
        instantSecond.setMeterNo(meterNo);
        instantSecond.setTimeOfReading(timeOfReading);
        instantSecond.setMeterType(meterType);
        instantSecond.setMeterCategory(meterCategory);
        billing.setMeterNo(meterNo);
        billing.setTimeOfReading(timeOfReading);
        billing.setMeterCategory(meterCategory);
        billing.setMeterType(meterType);
        load.setMeterNo(meterNo);
        load.setTimeOfReading(timeOfReading);
        load.setMeterCategory(meterCategory);
        load.setLoadInterval(loadInterval);
        load.setMeterType(meterType);
        event.setMeterNo(meterNo);
        event.setTimeOfReading(timeOfReading);
        event.setMeterCategory(meterCategory);
        event.setMeterType(meterType);
        midNight.setMeterNo(meterNo);
        midNight.setTimeOfReading(timeOfReading);
        midNight.setMeterCategory(meterCategory);
        midNight.setMeterType(meterType);
        return buff.toString();
    }

    /**
     * Handles each profile generic whose name, with any Invalid text removed and trimmed, equals
     * one of instant.getINSTANT(). For each such profile it reads today's rows from midnight to
     * the current hour and passes them to storeValue. buffer and scalar are shared by every
     * matched profile and row and are never reset, so each storeValue call receives all text
     * accumulated so far. After two rows [10] and [20], the second call receives 10,#20,#.
     */
    private String readInstantProfiles() {
        StringBuilder items = new StringBuilder();
        List<GXDLMSObject> objects = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);
        StringBuilder buffer = new StringBuilder();
        StringBuilder scalar = new StringBuilder();
        for (GXDLMSObject object : objects) {
            // The logical name is logged once per configured code, but attributes are read only
            // for a matching code. If a code appears twice in the list, the profile is read twice.
            for (String t : instant.getINSTANT()) {
                String obisCode = object.getName().toString();
                if (isLoggingEnabled()) {
                    Log.i(logTag, "Reading " + obisCode);
                }
                if (obisCode.replace("Invalid", "").trim().equals(t)) {
                    String tag = "reading ";
                    items.append(tag);
                    items.append(obisCode);
                    long entries = 0;
                    long max;
                    try {
                        entries = ((Number) readAttribute(object, 7)).longValue();
                        max = ((Number) readAttribute(object, 8)).longValue();
                    } catch (Exception e) {
                        // A failed read leaves max at 0 without logging. If attribute 7 was the
                        // read that failed, entries is 0 and the profile is skipped.
                        max = 0;
                    }

                    if (isLoggingEnabled()) {
                        Log.i(logTag, "Entries: " + String.valueOf(entries) + "/" + String.valueOf(max));
                    }

                    GXDLMSProfileGeneric profileGeneric = (GXDLMSProfileGeneric) object;
                    if (entries == 0 || profileGeneric.getCaptureObjects().size() == 0) {
                        continue;
                    }
                    try {
                        // The first entry is requested, its cells are not used.
                        Object[] rows = readRowsByEntry(profileGeneric, 1, 1);
                        for (Object row : rows) {
                            for (Object cell : (Object[]) row) {
                                boolean isBytes = cell instanceof byte[];
                            }
                        }
                    } catch (Exception e) {
                    }

                    // Errors while reading the range are not logged, so an unreadable instant
                    // profile only shows up as an instant holder without values from it.
                    try {
                        Calendar start = Calendar.getInstance();
                        start.set(Calendar.HOUR_OF_DAY, 0);
                        start.set(Calendar.MINUTE, 0);
                        start.set(Calendar.SECOND, 0);
                        start.set(Calendar.MILLISECOND, 0);
                        // Adding zero days keeps start at midnight today, so only today's rows are
                        // requested; at 09:20 the window is 00:00 to 09:00.
                        start.add(Calendar.DATE, 0); //Today
                        Calendar end = Calendar.getInstance();
                        end.set(Calendar.MINUTE, 0);
                        end.set(Calendar.SECOND, 0);
                        end.set(Calendar.MILLISECOND, 0);
                        Object[] cells = readRowsByRange((GXDLMSProfileGeneric) object, start.getTime(), end.getTime());
                        for (Object row : cells) {

                            for (Object cell : (Object[]) row) {
                                if (cell instanceof byte[]) {
                                    buffer.append(GXCommon.bytesToHex((byte[]) cell));
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "--Reading: " + GXCommon.bytesToHex((byte[]) cell));
                                    }
                                } else if (cell instanceof Object[]) {
                                    for (Object o : (Object[]) cell) {
                                        if (o instanceof byte[]) {
                                            if (isLoggingEnabled()) {
                                                Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                            }
                                        } else {
                                            if (isLoggingEnabled()) {
                                                Log.i(logTag, "Scalar unit " + o);
                                            }
                                            scalar.append(o);
                                            scalar.append(",");
                                        }
                                    }
                                    scalar.append("#");
                                } else {
                                    buffer.append(cell);
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "--Reading: " + cell);
                                    }
                                }
                                buffer.append(",");
                            }
                            buffer.append("#");
                            storeValue(profileGeneric.toString(), buffer.toString(), scalar.toString());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The debug text is returned as all reading tags first, then every row value, then every
        // scalar text.
        return items.append(buffer.toString()).append(scalar.toString()).toString();
    }

    /**
     * Reads attribute 2 (value) and attribute 3 (scaler and unit) of every REGISTER object and
     * formats each with formatValue. Each result is appended to instantRawData as obis=text#, and
     * the whole buffer is then handed to instantSecond. A register X with value 230.1 and a failed
     * attribute 3 read adds X=230.1# and a logged error.
     */
    private String readInstantRegisters() {
        StringBuilder buff = new StringBuilder();

        List<GXDLMSObject> m = device.getObjects().getObjects(new ObjectType[] { ObjectType.REGISTER });
        for (GXDLMSObject object : m) {
            if (!(object instanceof IGXDLMSBase) || object instanceof GXDLMSProfileGeneric) {
                continue;
            }

            String obisCode = object.getName().toString();
            buff.append(obisCode);
            buff.append("\n");
            for (int pos : ((IGXDLMSBase) object).getAttributeIndexToRead(true)) {
                if (pos == 2 ||
                        pos == 3) {
                    try {
                        Object val = readAttribute(object, pos);
                        // formatValue renders doubles in the default locale, so the same reading
                        // can appear as 230.1 or 230,1 depending on the device's locale.
                        String formatVal = formatValue(pos, val);
                        buff.append(formatVal);
                        buff.append("\n");
                        if (isLoggingEnabled()) {
                            Log.i(logTag, "--Reading Instant: " + obisCode + " " + formatVal);
                        }
                        // The two attributes of one register produce separate pairs with the same
                        // logical name, in the order that getAttributeIndexToRead returns the
                        // indices.
                        instantRawData.append(obisCode).append("=").append(formatVal).append("#");

                    } catch (Exception ex) {
                        if (isLoggingEnabled()) {
                            Log.e(logTag, "readInstantRegister: " + ex.getMessage());
                        }
                    }

                }
            }
        }
        // setInstantSecondRawData receives the full buffer. instantRawData is only created in the
        // init methods, so the buffer also holds pairs appended earlier by readRawData or by a
        // previous call.
        instantSecond.setInstantSecondRawData(instantRawData.toString());
        notifyStatus(MeterStatus.INSTANT_COLLECTED);
        return buff.toString();
    }

    /**
     * Reads profile generic rows in three groups chosen by logical name and passes each row to
     * storeValue. The four load and mid-night codes are read by date range. The six event codes
     * and event scalar are read by entry. Billing and billing scalar are read by entry, with a
     * fallback to a date range. Profiles in no group are named in the debug text but not read.
     * read() uses this for the second manufacturer's ALL read.
     */
    private String readProfileData() {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> objects = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);
        for (GXDLMSObject object : objects) {
            String obisCode = object.getName().toString().trim();

            if (isLoggingEnabled()) {
                Log.i(logTag, "Reading " + obisCode);
            }
            buff.append("Reading ");
            buff.append(obisCode);

            if (obisCode.equalsIgnoreCase("1.0.99.1.0.255") || obisCode.equalsIgnoreCase("1.0.94.91.4.255") ||
                    obisCode.equalsIgnoreCase("1.0.99.2.0.255") || obisCode.equalsIgnoreCase("1.0.94.91.5.255")) {
                long entries = 0;
                long max;
                try {
                    entries = ((Number) readAttribute(object, 7)).longValue();
                    max = ((Number) readAttribute(object, 8)).longValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }

                if (isLoggingEnabled()) {
                    Log.i(logTag, "Entries: " + entries + "/" + max);
                }

                GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
                if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                    continue;
                }

                StringBuilder builder;
                try {
                    // Same window as the other range reads, from midnight getDays() days back to
                    // the start of the current hour.
                    int days = -settingParam.getDays();
                    Calendar start = Calendar.getInstance();
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    start.add(Calendar.DATE, days);

                    Calendar end = Calendar.getInstance();
                    end.set(Calendar.MINUTE, 0);
                    end.set(Calendar.SECOND, 0);
                    end.set(Calendar.MILLISECOND, 0);

                    if (isLoggingEnabled()) {
                        Log.i(logTag, " days " + days);
                        Log.i(logTag, " readData: Start Time " + start.getTime() + "\n" + "end Time " + end.getTime());
                    }
                    Object[] cells = readRowsByRange((GXDLMSProfileGeneric) object, start.getTime(), end.getTime());

                    for (Object row : cells) {
                        builder = new StringBuilder();
                        StringBuilder scalarValue = new StringBuilder();
                        for (Object cell : (Object[]) row) {
                            if (cell instanceof byte[]) {
                                builder.append(GXCommon.bytesToHex((byte[]) cell));
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                }
                            } else if (cell instanceof Object[]) {
                                for (Object o : (Object[]) cell) {
                                    if (o instanceof byte[]) {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                        }
                                    } else {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "Scalar unit " + o);
                                        }
                                        scalarValue.append(o);
                                        scalarValue.append(",");
                                    }
                                }
                                scalarValue.append("#");
                            } else {
                                builder.append(cell);
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + cell);
                                }
                            }
                            builder.append(",");
                        }
                        builder.append("#");
                        storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                        buff.append(builder.toString());
                        buff.append(scalarValue.toString());
                    }

                } catch (Exception e) {
                    if (isLoggingEnabled()) {
                        Log.e(logTag, "readALL: " + e.getMessage());
                    }
                }

            } else if (obisCode.equalsIgnoreCase("0.0.99.98.0.255") || obisCode.equalsIgnoreCase("0.0.99.98.1.255") ||
                    obisCode.equalsIgnoreCase("0.0.99.98.2.255") || obisCode.equalsIgnoreCase("0.0.99.98.3.255") ||
                    obisCode.equalsIgnoreCase("0.0.99.98.4.255") || obisCode.equalsIgnoreCase("0.0.99.98.5.255") ||
                    obisCode.equalsIgnoreCase("1.0.94.91.7.255")) {
                long entries = 0;
                long max;
                try {
                    entries = ((Number) readAttribute(object, 7)).longValue();
                    max = ((Number) readAttribute(object, 8)).longValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }

                if (isLoggingEnabled()) {
                    Log.i(logTag, "Entries: " + entries + "/" + max);
                }

                GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
                if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                    continue;
                }

                StringBuilder builder;
                // In this method, event profiles and event scalar are read whole by entry and
                // never by range.
                int count = (int) entries;
                try {
                    for (Object row : readRowsByEntry(m_p, 1, count)) {
                        builder = new StringBuilder();
                        StringBuilder scalarValue = new StringBuilder();
                        for (Object cell : (Object[]) row) {
                            if (cell instanceof byte[]) {
                                builder.append(GXCommon.bytesToHex((byte[]) cell));
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                }
                            } else if (cell instanceof Object[]) {
                                for (Object o : (Object[]) cell) {
                                    if (o instanceof byte[]) {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                        }
                                    } else {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "Scalar unit " + o);
                                        }
                                        scalarValue.append(o);
                                        scalarValue.append(",");
                                    }
                                }
                                scalarValue.append("#");
                            } else {
                                builder.append(cell);
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + cell);
                                }
                            }
                            builder.append(",");
                        }
                        builder.append("#");
                        storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                        buff.append(builder.toString());
                        buff.append(scalarValue.toString());
                    }

                } catch (Exception e) {
                    if (isLoggingEnabled()) {
                        Log.e(logTag, "readALL: " + e.getMessage());
                    }
                }
            } else if (obisCode.equalsIgnoreCase("1.0.98.1.0.255") || obisCode.equalsIgnoreCase("1.0.94.91.6.255")) {
                long entries = 0;
                long max;
                try {
                    entries = ((Number) readAttribute(object, 7)).longValue();
                    max = ((Number) readAttribute(object, 8)).longValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }

                if (isLoggingEnabled()) {
                    Log.i(logTag, "Entries: " + entries + "/" + max);
                }
                // For the billing profiles, the debug text records the entry counts, which the
                // other two groups in this method leave out.
                buff.append("Entries ");
                buff.append(entries);
                buff.append("/");
                buff.append(max);

                GXDLMSProfileGeneric generic = (GXDLMSProfileGeneric) object;
                if (entries == 0 || generic.getCaptureObjects().size() == 0) {
                    continue;
                }

                // Set once a row of a profile other than the billing scalar profile is read by entry.
                boolean valueCaptured = false;
                int count = (int) entries;
                try {
                    for (Object row : readRowsByEntry(generic, 1, count)) {
                        StringBuilder builder = new StringBuilder();
                        StringBuilder scalarValue = new StringBuilder();
                        for (Object cell : (Object[]) row) {
                            if (cell instanceof byte[]) {
                                builder.append(GXCommon.bytesToHex((byte[]) cell));
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                }
                            } else if (cell instanceof Object[]) {
                                for (Object o : (Object[]) cell) {
                                    if (o instanceof byte[]) {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                        }
                                    } else {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "Scalar unit " + o);
                                        }
                                        scalarValue.append(o);
                                        scalarValue.append(",");
                                    }
                                }
                                scalarValue.append("#");
                            } else {
                                builder.append(cell);
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + cell);
                                }
                            }
                            builder.append(",");
                        }
                        builder.append("#");
                        if (!generic.toString().equalsIgnoreCase("1.0.94.91.6.255")) {
                            valueCaptured = true;
                        }
                        storeValue(generic.toString(), builder.toString(), scalarValue.toString());
                        buff.append(builder.toString());
                        buff.append("\n");
                        buff.append(scalarValue.toString());
                    }

                } catch (Exception e) {
                    if (isLoggingEnabled()) {
                        Log.e(logTag, "readALL: " + e.getMessage());
                    }

                }
                if (isLoggingEnabled()) {
                    if (!valueCaptured) {
                        Log.e(logTag, "no value in read by entry trying read by range now");
                    } else {
                        Log.e(logTag, "value captured in  read by entry");
                    }
                }

                // The flag is local to this profile. For the billing profile it becomes true as
                // soon as one row arrives, so the range read is skipped. For the billing scalar
                // profile it never becomes true, so that profile is always read a second time by
                // range after its entries.
                if (!valueCaptured) {
                    try {
                        // entries and max are read again before the range read. If these reads
                        // fail, the values from the first read are kept, because this catch does
                        // not reset them.
                        entries = ((Number) readAttribute(object, 7)).longValue();
                        max = ((Number) readAttribute(object, 8)).longValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isLoggingEnabled()) {
                        Log.i(logTag, "Entries: " + entries + "/" + max);
                    }
                    buff.append("Entries ");
                    buff.append(entries);
                    buff.append("/");
                    buff.append(max);

                    if (entries == 0 || generic.getCaptureObjects().size() == 0) {
                        // continue moves on to the next profile generic, since this statement sits
                        // directly in the outer object loop.
                        continue;
                    }

                    StringBuilder builder;
                    try {
                        int days = -settingParam.getDays();
                        Calendar start = Calendar.getInstance();
                        start.set(Calendar.HOUR_OF_DAY, 0);
                        start.set(Calendar.MINUTE, 0);
                        start.set(Calendar.SECOND, 0);
                        start.set(Calendar.MILLISECOND, 0);
                        start.add(Calendar.DATE, days);

                        Calendar end = Calendar.getInstance();
                        end.set(Calendar.MINUTE, 0);
                        end.set(Calendar.SECOND, 0);
                        end.set(Calendar.MILLISECOND, 0);

                        if (isLoggingEnabled()) {
                            Log.i(logTag, " days " + days);
                            Log.i(logTag, " readData: Start Time " + start.getTime() + "\n" + "end Time " + end.getTime());
                        }
                        Object[] cells = readRowsByRange((GXDLMSProfileGeneric) object, start.getTime(), end.getTime());

                        if (isLoggingEnabled()) {
                            Log.i(logTag, " cells " + cells.length);
                        }

                        for (Object row : cells) {
                            builder = new StringBuilder();
                            StringBuilder scalarValue = new StringBuilder();
                            if (isLoggingEnabled()) {
                                Log.i(logTag, " cells " + cells.length);
                            }

                            for (Object cell : (Object[]) row) {
                                if (cell instanceof byte[]) {
                                    builder.append(GXCommon.bytesToHex((byte[]) cell));
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                    }
                                } else if (cell instanceof Object[]) {
                                    for (Object o : (Object[]) cell) {
                                        if (o instanceof byte[]) {
                                            if (isLoggingEnabled()) {
                                                Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                            }
                                        } else {
                                            if (isLoggingEnabled()) {
                                                Log.i(logTag, "Scalar unit " + o);
                                            }
                                            scalarValue.append(o);
                                            scalarValue.append(",");
                                        }
                                    }
                                    scalarValue.append("#");
                                } else {
                                    builder.append(cell);
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "Data: " + cell);
                                    }
                                }
                                builder.append(",");
                            }
                            builder.append("#");
                            storeValue(generic.toString(), builder.toString(), scalarValue.toString());
                            buff.append(builder.toString());
                            buff.append(scalarValue.toString());
                        }

                    } catch (Exception e) {
                        if (isLoggingEnabled()) {
                            Log.e(logTag, "readALL: " + e.getMessage());
                        }
                    }
                }
            }
        }

        return buff.toString();
    }


    /**
     * @return True, if xml generation is enabled
     */
    public static boolean isCDFGenerationEnabled() {
        return cdfGenerationEnabled;
    }

    /**
     * @return True, if hex logging is enabled
     */
    public static boolean isIsHexLogEnabled() {
        // sendAndReceive reads this before logging each frame.
        return hexLogEnabled;
    }

    /**
     * @return True, if logging is enabled
     */
    public static boolean isLoggingEnabled() {
        // Checked before most log calls in this class; in most read() branches it also governs
        // whether onReceiveDebugData is sent.
        return loggingEnabled;
    }

    /**
     * Builds the debug dump for MeterProfile.DATA. It covers every attribute index of DATA and
     * CLOCK objects, attributes 2 and 3 of REGISTER, EXTENDED_REGISTER and DEMAND_REGISTER
     * objects, the column list of every profile generic, and rows of the profiles that
     * readProfileGenerics also picks. Rows go only into the returned text, never through
     * storeValue, so the profile holders get no values; register pairs still go to instantRawData.
     */
    private String readRawData() {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> items = device.getObjects().getObjects(new ObjectType[]{ObjectType.DATA, ObjectType.CLOCK});
        for (GXDLMSObject it : items) {
            if (!(it instanceof IGXDLMSBase) || it instanceof GXDLMSProfileGeneric) {
                continue;
            }
            buff.append("OBJECT ");
            buff.append(it.getName().toString());
            buff.append(",");

            buff.append("VALUE ");
            // Unlike readGeneral, this reads every index from getAttributeIndexToRead(true),
            // including 1, and formatIndexedValue tags each value with its index. Failed reads are
            // dropped silently.
            for (int pos : ((IGXDLMSBase) it).getAttributeIndexToRead(true)) {
                try {
                    Object val = readAttribute(it, pos);
                    String formattedValue = formatIndexedValue(pos, val);
                    buff.append(formattedValue);
                    buff.append(",");
                    buff.append("\n");

                } catch (Exception ex) {
                }
            }
        }

        List<GXDLMSObject> m = device.getObjects().getObjects(new ObjectType[]{ObjectType.REGISTER, ObjectType.EXTENDED_REGISTER, ObjectType.DEMAND_REGISTER});
        for (GXDLMSObject object : m) {
            if (!(object instanceof IGXDLMSBase) || object instanceof GXDLMSProfileGeneric) {
                continue;
            }

            String obisCode = object.getName().toString();
            buff.append(obisCode);
            buff.append("\n");
            for (int pos : ((IGXDLMSBase) object).getAttributeIndexToRead(true)) {
                if (pos == 2 ||
                        pos == 3) {
                    try {
                        Object val = readAttribute(object, pos);
                        String formatVal = formatValue(pos, val);
                        buff.append(formatVal);
                        buff.append("\n");
                        if (isLoggingEnabled()) {
                            Log.i(logTag, "--Reading Instant: " + obisCode + " " + formatVal);
                        }
                        // The register pairs join instantRawData here too, so a later
                        // readInstantRegisters call hands both sets to instantSecond.
                        instantRawData.append(obisCode).append("=").append(formatVal).append("#");

                    } catch (Exception ex) {

                    }

                }
            }
        }

        buff.append("Profile generic ");
        List<GXDLMSObject> objectList = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);

        for (GXDLMSObject obj : objectList) {
            if (isLoggingEnabled()) {
                Log.i(logTag, "Profile Generic " + obj.getName() + "Columns:");
            }
            buff.append("\nProfile Generic " + obj.getName().toString() + "Columns: \n");
            GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) obj;
            try {
                // Reading attribute 3 loads the capture objects into the profile object through
                // updateValue. Both this column list and the row filters below depend on it.
                readAttributeValue(m_p, 3);
                buff.append("VALUE ");
                for (Map.Entry<GXDLMSObject, GXDLMSCaptureObject> it : m_p.getCaptureObjects()) {
                    buff.append(it.getKey().getName());
                    buff.append(",");
                }
            } catch (Exception ex) {
            }
        }

        for (GXDLMSObject object : objectList) {
            String obisCode = object.getName().toString().trim();

            if (isLoggingEnabled()) {
                Log.i(logTag, "Reading " + obisCode);
            }
            buff.append("\n");
            buff.append("obis ");
            buff.append(obisCode);

            if (!(obisCode.equalsIgnoreCase("1.0.99.1.0.255") || obisCode.equalsIgnoreCase("1.0.94.91.4.255") ||
                    obisCode.equalsIgnoreCase("1.0.99.2.0.255") || obisCode.equalsIgnoreCase("1.0.94.91.5.255"))) {
                // Only billing and event profiles are read by entry here.
                if (!(obisCode.equalsIgnoreCase("1.0.98.1.0.255") || obisCode.equalsIgnoreCase("1.0.94.91.6.255") ||
                        obisCode.equalsIgnoreCase("0.0.99.98.0.255") || obisCode.equalsIgnoreCase("0.0.99.98.1.255") ||
                        obisCode.equalsIgnoreCase("0.0.99.98.2.255") || obisCode.equalsIgnoreCase("0.0.99.98.3.255") ||
                        obisCode.equalsIgnoreCase("0.0.99.98.4.255") || obisCode.equalsIgnoreCase("0.0.99.98.5.255") ||
                        obisCode.equalsIgnoreCase("1.0.94.91.7.255"))) {
                    continue;
                }
                long entries = 0;
                long max;
                try {
                    entries = ((Number) readAttribute(object, 7)).longValue();
                    max = ((Number) readAttribute(object, 8)).longValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }

                if (isLoggingEnabled()) {
                    Log.i(logTag, "Entries: " + entries + "/" + max);
                }

                buff.append("\n");
                buff.append("Entries: ");
                buff.append(entries);
                buff.append("/");
                buff.append(max);

                GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
                if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                    continue;
                }

                int count = (int) entries;
                try {
                    // Rows are written straight into buff with the same cell layout as elsewhere,
                    // but each scalar group is placed in line where its cell occurs instead of
                    // being gathered separately.
                    for (Object row : readRowsByEntry(m_p, 1, count)) {
                        for (Object cell : (Object[]) row) {
                            if (cell instanceof byte[]) {
                                buff.append(GXCommon.bytesToHex((byte[]) cell));
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                }
                            } else if (cell instanceof Object[]) {
                                for (Object o : (Object[]) cell) {
                                    if (o instanceof byte[]) {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                        }
                                    } else {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "Scalar unit " + o);
                                        }
                                        buff.append(o);
                                        buff.append(",");
                                    }
                                }
                                buff.append("#");

                            } else {
                                buff.append(cell);
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + cell);
                                }
                            }
                            buff.append(",");
                        }

                        buff.append("#");
                        buff.append("\n");
                    }

                } catch (Exception e) {

                }
            } else {
                long entries = 0;
                long max;
                try {
                    entries = ((Number) readAttribute(object, 7)).longValue();
                    max = ((Number) readAttribute(object, 8)).longValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }

                if (isLoggingEnabled()) {
                    Log.i(logTag, "Entries: " + entries + "/" + max);
                }
                buff.append("\n");
                buff.append("Entries: ");
                buff.append(entries);
                buff.append("/");
                buff.append(max);

                GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
                if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                    continue;
                }

                try {
                    int days = -settingParam.getDays();
                    Calendar start = Calendar.getInstance();
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    start.add(Calendar.DATE, days);

                    Calendar end = Calendar.getInstance();
                    end.set(Calendar.MINUTE, 0);
                    end.set(Calendar.SECOND, 0);
                    end.set(Calendar.MILLISECOND, 0);

                    if (isLoggingEnabled()) {
                        Log.i(logTag, " days " + days);
                        Log.i(logTag, " readData: Start Time " + start.getTime() + "\n" + "end Time " + end.getTime());
                    }
                    Object[] cells = readRowsByRange((GXDLMSProfileGeneric) object, start.getTime(), end.getTime());

                    for (Object row : cells) {
                        for (Object cell : (Object[]) row) {
                            if (cell instanceof byte[]) {
                                buff.append(GXCommon.bytesToHex((byte[]) cell));
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                }
                            } else if (cell instanceof Object[]) {
                                for (Object o : (Object[]) cell) {
                                    if (o instanceof byte[]) {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                        }
                                    } else {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "Scalar unit " + o);
                                        }
                                        buff.append(o);
                                        buff.append(",");
                                    }
                                }
                                buff.append("#");

                            } else {
                                buff.append(cell);
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + cell);
                                }
                            }
                            buff.append(",");
                        }

                        buff.append("#");
                        buff.append("\n");
                    }

                } catch (Exception e) {
                }
            }
        }
        return buff.toString();
    }

    /**
     * Set hex log enabled or disabled. If hex log is enabled the DLMS frames sent and received are logged.
     *
     * @param value
     */
    public static void setHexLogEnabled(boolean value) {
        // Static, so frame logging switches for every instance at once.
        hexLogEnabled = value;

    }

    /**
     * @param state if true Log.i and Log.e are called for logging
     */
    public static void setLoggingEnabled(boolean state) {
        // Static; when false, the wrapped Log calls are skipped and most read() branches stop
        // sending debug data.
        loggingEnabled = state;
    }

    /**
     * Closes the connection with meter.
     */
    public void close() throws Exception {
        // Ends the session in three steps: a release request whose failure is tolerated, a
        // disconnect frame, then closing the media. secureClient must have been created by
        // setMeterParam. A failing disconnect exchange throws before media.close() runs.
        IGXMedia media = device.getMedia();
        if (isLoggingEnabled()) {
            Log.e(logTag, "closing: meter connection close");
        }
        media.isOpen();
        GXReplyData reply = new GXReplyData();
        try {
            byte[][] data = secureClient.releaseRequest();
            // Only the first frame of the release request is sent.
            sendAndReceive(data[0], reply);
        } catch (Exception ex) {
            // Not all meters support release.
        }
        byte[] data = secureClient.disconnectRequest();
        sendAndReceive(data, reply);
        media.close();
        if (isLoggingEnabled()) {
            Log.e(logTag, "closed: meter connection close");
        }
    }

    /**
     * Generates the D-1 XML message for the given JSON.
     *
     * @param data JSON received from the meter
     */
    public String generateD1(String data) throws IOException, JSONException {
        // Returns null for null or empty input without calling xmlWriter; otherwise the JSON is
        // passed through unchanged.
        if (data != null && !data.isEmpty()) {
            return xmlWriter.generateD1(data);
        }
        return null;
    }

    /**
     * Generates the D-10 XML message for the given JSON.
     *
     * @param data JSON received from the meter
     */
    public String generateD10(String data) throws IOException, JSONException {
        // Same guard as generateD1: null or empty input gives null, and anything else goes to
        // xmlWriter.generateD10.
        if (data != null && !data.isEmpty()) {
            return xmlWriter.generateD10(data);
        }
        return null;
    }

    /**
     * Generates the D-2 XML message for the given JSON.
     *
     * @param data JSON received from the meter
     */
    public String generateD2(String data) throws IOException, JSONException {
        // Null or empty input gives null; other input is converted by xmlWriter.generateD2.
        if (data != null && !data.isEmpty()) {
            return xmlWriter.generateD2(data);
        }
        return null;
    }

    /**
     * Generates the D-3 XML message for the given JSON.
     *
     * @param data JSON received from the meter
     */
    public String generateD3(String data) throws JSONException, ParseException, IOException {
        // Null or empty input gives null; other input is converted by xmlWriter.generateD3, whose
        // parse errors propagate as ParseException.
        if (data != null && !data.isEmpty()) {
            return xmlWriter.generateD3(data);
        }
        return null;
    }

    /**
     * Generates the D-4 XML message for the given JSON.
     *
     * @param data JSON received from the meter
     */
    public String generateD4(String data) throws IOException, JSONException {
        // Null or empty input gives null; other input is converted by xmlWriter.generateD4.
        if (data != null && !data.isEmpty()) {
            return xmlWriter.generateD4(data);
        }
        return null;
    }

    /**
     * Generates the D-5 XML message for the given JSON.
     *
     * @param data JSON received from the meter
     */
    public String generateD5(String data) throws IOException, JSONException {
        // Null or empty input gives null; other input is converted by xmlWriter.generateD5.
        if (data != null && !data.isEmpty()) {
            return xmlWriter.generateD5(data);
        }
        return null;
    }

    /**
     * Generates the D-6 XML message for the given JSON.
     *
     * @param data JSON received from the meter
     */
    public String generateD6(String data) throws IOException, JSONException {
        // Null or empty input gives null; other input is converted by xmlWriter.generateD6.
        if (data != null && !data.isEmpty()) {
            return xmlWriter.generateD6(data);
        }
        return null;
    }

    /**
     * ripemd-160 hash for the given data
     *
     * @return ripemd-160 hash
     */
    public String generateRIPEMD160Hash(String AsciiString) {
        // Delegates to the RIPEMD-160 operator configured by the init methods, the same one
        // xmlWriter holds; returns null only when no operator exists.
        if (hashOperator != null) {
            return hashOperator.StringToHash(AsciiString);
        }
        return null;
    }

    /**
     * Generate CDF Xml for the given JSON string
     *
     * @param data
     * @return
     */
    public String generateXML(String data) throws JSONException, ParseException, IOException {
        // Same conversion read() uses when CDF generation is on; null or empty input gives null.
        if (data != null && !data.isEmpty()) {
            return xmlWriter.generateCDF(data);
        }
        return null;
    }

    /**
     * Getter for Control Mode, triggers read from the meter.
     *
     * @return Control Mode
     */
    public ControlMode getControlMode() throws Exception {
        // Builds a local disconnect control object with logical name 0.0.96.3.10.255 only to
        // address the request. It then reads attribute 4, which DLMS class 70 defines as
        // control_mode, and decodes the raw reply bytes with parseControlMode rather than through
        // updateValue.
        GXDLMSObject object = new GXDLMSObject();
        object.setObjectType(ObjectType.DISCONNECT_CONTROL);
        object.setLogicalName("0.0.96.3.10.255");

        // read returns the request frames. sendRequests sends them and leaves the reply's
        // undecoded bytes in reply.getData() for the parser.
        byte[][] data = secureClient.read(object.getName(), object.getObjectType(), 4);
        GXReplyData reply = new GXReplyData();
        sendRequests(data, reply);
        if (object.getDataType(4) == DataType.NONE) {
            object.setDataType(4, reply.getValueType());
        }
        return parseControlMode(reply.getData(), 4);
    }

    /**
     * Getter for Control State, triggers read from the meter.
     *
     * @return Control State
     */
    public ControlState getControlState() throws Exception {
        // Same pattern as getControlMode for attribute 3, control_state in DLMS class 70, decoded
        // by parseControlState.
        GXDLMSObject object = new GXDLMSObject();
        object.setObjectType(ObjectType.DISCONNECT_CONTROL);
        object.setLogicalName("0.0.96.3.10.255");

        byte[][] data = secureClient.read(object.getName(), object.getObjectType(), 3);
        GXReplyData reply = new GXReplyData();
        sendRequests(data, reply);
        if (object.getDataType(3) == DataType.NONE) {
            object.setDataType(3, reply.getValueType());
        }
        return parseControlState(reply.getData(), 3);
    }

    /**
     * Getter for Meter Manufacturer.
     *
     * @return meter manufacturer
     */
    public MeterManufacturer getMeterManufacturer() {
        // Set by setMeterParam or setMeterManufacturer and null until then. read() treats null
        // like any manufacturer not tested by name.
        return manufacturer;
    }

    /**
     * Getter for the mobile number.
     *
     * @return mobile number
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Getter for Output State, triggers read from the meter.
     *
     * @return Output State
     */
    public boolean getOutputState() throws Exception {
        // Same pattern for attribute 2, output_state in DLMS class 70. The reply is decoded by
        // parseOutputState, which only acts on BOOLEAN values.
        GXDLMSObject object = new GXDLMSObject();
        object.setObjectType(ObjectType.DISCONNECT_CONTROL);
        object.setLogicalName("0.0.96.3.10.255");
        byte[][] data = secureClient.read(object.getName(), object.getObjectType(), 2);
        GXReplyData reply = new GXReplyData();
        sendRequests(data, reply);
        if (object.getDataType(2) == DataType.NONE) {
            object.setDataType(2, reply.getValueType());
        }
        return parseOutputState(reply.getData(), 2);
    }

    /**
     * Initializes the meter and prepares it for communication
     *
     * @throws Exception
     * @throws InterruptedException
     */
    public void initializeMeterConnection() throws Exception, InterruptedException {
        // Opens the media and, when the start protocol is IEC, first runs the IEC 62056-21
        // identification and baud-rate change; then it sets up the HDLC link and the application
        // association. secureClient and the device settings must already be in place from
        // setMeterParam. The steps must run in this order: SNRM and UA, then AARQ and AARE, then
        // the authentication exchange.
        IGXMedia media = device.getMedia();
        media.open();

        // Only the security level and system title are logged here; the key contents are not
        // written.
        if (device.getSecurity() != Security.NONE) {
            Log.d(logTag, "Security: " + device.getSecurity());
            Log.d(logTag, "System title: " + device.getSystemTitle());
            Log.d(logTag, "Authentication key: ***");
            Log.d(logTag, "Block cipher key ***");
        }

        if (media instanceof GXSerial) {
            GXSerial serial = (GXSerial) media;
            if (device.getStartProtocol() == StartProtocolType.IEC) {
                // The identification line ends with a line feed, so reception stops at '\n' rather
                // than at a byte count. waitTime is in seconds and is converted to milliseconds.
                ReceiveParameters<byte[]> p = new ReceiveParameters<byte[]>(byte[].class);
                p.setAllData(false);
                p.setEop((byte) '\n');
                p.setWaitTime(device.getWaitTime() * 1000);
                String data;
                // Synchronizing on the media's lock keeps the request and its reply together when
                // another thread also uses the media.
                synchronized (media.getSynchronous()) {
                    media.send("/?!\r\n", null);
                    if (!media.receive(p)) {
                        throw new Exception("Invalid meter type.");
                    }
                    data = new String(p.getReply());
                    // The request may come back as an echo first.
                    if ("/?!\r\n".equals(data)) {
                        p.setReply(null);
                        if (!media.receive(p)) {
                            throw new Exception("Invalid meter type.");
                        }
                        data = new String(p.getReply());
                    }
                }

                // A reply such as /ABC5 passes this check. Characters 1 to 3 give the manufacturer
                // id ABC, compared case-insensitively with device's manufacturer, and character 4
                // selects the baud rate. A reply shorter than five characters makes substring or
                // charAt throw.
                if (data.length() == 0 || data.charAt(0) != '/') {
                    throw new Exception("Invalid responce.");
                }
                String manufactureId = data.substring(1, 4);
                if (device.getManufacturer().compareToIgnoreCase(manufactureId) != 0) {
                    throw new Exception("Manufacturer " + device.getManufacturer() + " expected but " + manufactureId + " found.");
                }
                // "0" (300 Baud)
                // "1" (600 Baud)
                // "2" (1200 Baud)
                // "3" (2400 Baud)
                // "4" (4800 Baud)
                // "5" (9600 Baud)
                // "6" (19200 Baud)
                char baudCharacter = data.charAt(4);
                int baudRate;
                // Character 4 maps to the new rate by the table above: '5' continues at 9600 baud,
                // and any other character aborts the connection.
                switch (baudCharacter) {
                    case '0':
                        baudRate = 300;
                        break;
                    case '1':
                        baudRate = 600;
                        break;
                    case '2':
                        baudRate = 1200;
                        break;
                    case '3':
                        baudRate = 2400;
                        break;
                    case '4':
                        baudRate = 4800;
                        break;
                    case '5':
                        baudRate = 9600;
                        break;
                    case '6':
                        baudRate = 19200;
                        break;
                    default:
                        throw new Exception("Unknown baud rate.");
                }

                // Send ACK with the protocol control character and the baud rate character.
                byte[] ack = new byte[]{(byte) 0x06, (byte) '2', (byte) baudCharacter, (byte) '2', (byte) 13, (byte) 10};
                // The reply to the acknowledgement is awaited for at most one second, and its
                // result is not checked. The port is then reopened as 8 data bits, no parity and
                // one stop bit at the agreed rate, and the thread pauses 500 ms before HDLC
                // traffic starts.
                p.setReply(null);
                synchronized (media.getSynchronous()) {
                    media.send(ack, null);
                    p.setWaitTime(1000);
                    media.receive(p);
                    media.close();
                    serial.setDataBits(8);
                    serial.setParity(Parity.NONE);
                    serial.setStopBits(StopBits.ONE);
                    serial.setBaudRate(BaudRate.forValue(baudRate));
                    media.open();
                    Thread.sleep(500);
                }
            }
        }

        GXReplyData reply = new GXReplyData();
        // snrmRequest gives an empty array when no HDLC link setup is needed, and then the UA
        // parse is skipped. Otherwise parseUAResponse takes the negotiated link parameters from
        // the meter's reply.
        byte[] snrm = secureClient.snrmRequest();
        if (snrm.length != 0) {
            sendAndReceive(snrm, reply);
            secureClient.parseUAResponse(reply.getData());
        }
        // reply is cleared so that the AARE is parsed from the association reply alone.
        reply.clear();
        byte[][] aarq = secureClient.aarqRequest();

        // The AARQ can span several frames. Each is sent in turn, all of them share one reply
        // object, and the content gathered there is parsed as the AARE.
        for (byte[] it : aarq) {
            sendAndReceive(it, reply);
        }

        secureClient.parseAareResponse(reply.getData());
        reply.clear();

        // Only authentication levels that need a challenge-response step trigger this extra
        // exchange; parseApplicationAssociationResponse checks the meter's answer.
        if (secureClient.getIsAuthenticationRequired()) {
            byte[][] data = secureClient.getApplicationAssociationRequest();
            for (byte[] it : data) {
                sendAndReceive(it, reply);
            }
            secureClient.parseApplicationAssociationResponse(reply.getData());
        }
    }

    /**
     * Parse Meter Control Mode.
     *
     * @param data
     * @param index
     * @return Meter control mode
     */
    public ControlMode parseControlMode(GXByteBuffer data, int index) {
        // Walks the reply buffer from its current position, reading one A-XDR type tag per pass;
        // for an ENUM tag, the next byte is used as an index into ControlMode.values(). Bytes 16
        // 02 (enum tag 22, value 2) give ControlMode.values()[2]. A value beyond the enum's length
        // throws ArrayIndexOutOfBoundsException. The stop position len is the number of hex tokens
        // in data.toString() minus one.
        GXDLMSDisconnectControl disconnectControl = new GXDLMSDisconnectControl();
        String st = data.toString();
        String[] array = st.split(" ");
        byte[] barr = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            barr[i] = (byte) Integer.parseInt(array[i], 16);
        }
        int start = 0, len = barr.length - 1;
        start = data.position();
        while (start < len) {
            DataType type = DataType.forValue(data.getUInt8());
            if (type == DataType.ENUM) {
                short type1 = data.getUInt8();
                disconnectControl.setControlMode(ControlMode.values()[type1]);
            }
            start = data.position();
        }

        return disconnectControl.getControlMode();
    }

    /**
     * Parse Meter Control State.
     *
     * @param data
     * @param index
     * @return Meter control state
     */
    public ControlState parseControlState(GXByteBuffer data, int index) {
        // Same walk as parseControlMode, but an ENUM value is used as an index into
        // ControlState.values(). Enum bytes 16 01 give ControlState.values()[1], and an
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        GXDLMSDisconnectControl disconnectControl = new GXDLMSDisconnectControl();
        String st = data.toString();
        String[] array = st.split(" ");
        byte[] barr = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            barr[i] = (byte) Integer.parseInt(array[i], 16);
        }
        int start = 0, len = barr.length - 1;
        start = data.position();
        while (start < len) {
            DataType type = DataType.forValue(data.getUInt8());
            if (type == DataType.ENUM) {
                short type1 = data.getUInt8();
                disconnectControl.setControlState(ControlState.values()[type1]);
            }
            start = data.position();
        }

        return disconnectControl.getControlState();
    }

    /**
     * Parse KWH Value.
     *
     * @param data
     * @param index
     * @return
     */
    public String parseData(GXByteBuffer data, int index) {
        // Decodes A-XDR tagged values one after another and returns the text of the last primitive
        // decoded. ARRAY and STRUCTURE tags only consume their element count. An ENUM appends
        // ,value to the text so far when index is 3. For a scaler_unit reply 02 02 0F FF 16 1E
        // with index 3: the STRUCTURE of 2 is consumed, INT8 -1 gives -1, and ENUM 30 gives -1,30.
        String st = data.toString();
        String scalarValue = "";
        String[] array = st.split(" ");
        byte[] barr = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            barr[i] = (byte) Integer.parseInt(array[i], 16);
        }
        int start = 0, len = barr.length - 1;
        start = data.position();
        while (start < len) {
            DataType type = DataType.forValue(data.getUInt8());

            if (type == DataType.ARRAY) {
                int count = gurux.dlms.internal.GXCommon.getObjectCount(data);
                logDebug(String.valueOf("array " + count));
            } else if (type == DataType.STRUCTURE) {
                int count = gurux.dlms.internal.GXCommon.getObjectCount(data);
                logDebug(String.valueOf("struc " + count));
            } else if (type == DataType.BOOLEAN) {
                // BOOLEAN is read as a signed byte, so a true value encoded as 1 comes back as 1
                // and false as 0.
                scalarValue = String.valueOf(data.getInt8());
                logDebug(scalarValue);

            } else if (type == DataType.INT8) {
                short kwhValue = (short) data.getInt8();
                scalarValue = String.valueOf(kwhValue);
                logDebug("INT8 " + scalarValue);
            } else if (type == DataType.INT16) {
                scalarValue = String.valueOf(data.getInt16());
                logDebug("INT16 " + scalarValue);
            } else if (type == DataType.INT32) {
                scalarValue = String.valueOf(data.getInt32());
                logDebug("INT32 " + scalarValue);
            } else if (type == DataType.INT64) {
                scalarValue = String.valueOf(data.getInt64());
                logDebug("INT64 " + scalarValue);
            } else if (type == DataType.UINT16) {
                scalarValue = String.valueOf(data.getUInt16());
                logDebug("UINT16 " + scalarValue);
            } else if (type == DataType.UINT32) {
                scalarValue = String.valueOf(data.getUInt32());
                logDebug("UINT32 " + scalarValue);
            } else if (type == DataType.UINT64) {
                scalarValue = String.valueOf(data.getUInt64());
                logDebug("UINT64 " + scalarValue);
            } else if (type == DataType.OCTET_STRING) {
                // Octet strings and strings are read as text of count bytes, where count is the
                // A-XDR variable-length size that precedes them.
                int count = gurux.dlms.internal.GXCommon.getObjectCount(data);
                logDebug(String.valueOf(count));
                scalarValue = data.getString(count);
                logDebug("OCTET_STRING " + scalarValue);
            } else if (type == DataType.UINT8) {
                scalarValue = String.valueOf(data.getUInt8());
                logDebug("UINT8 " + scalarValue);
            } else if (type == DataType.FLOAT32) {
                scalarValue = String.valueOf(data.getFloat());
                logDebug("FLOAT32 " + scalarValue);
            } else if (type == DataType.FLOAT64) {
                scalarValue = String.valueOf(data.getDouble());
                logDebug("FLOAT64 " + scalarValue);
            } else if (type == DataType.ENUM) {
                short type1 = data.getUInt8();

                logDebug("ENUM " + type1);
                // For any index other than 3, an ENUM is consumed but not added to the text.
                if (index == 3) {
                    scalarValue = scalarValue + "," + String.valueOf(type1);
                }

            } else if (type == DataType.BCD) {
                // BCD comes back as the byte's plain unsigned value, not as decimal digits: a byte
                // 0x25 yields 37.
                scalarValue = String.valueOf(data.getUInt8());
                logDebug("BCD " + scalarValue);
            } else if (type == DataType.STRING) {
                int count = gurux.dlms.internal.GXCommon.getObjectCount(data);
                logDebug(String.valueOf(count));
                scalarValue = data.getString(count);
                logDebug("STRING " + scalarValue);
            }
            start = data.position();
        }
        return scalarValue;
    }

    /**
     * Parse Meter Output State.
     *
     * @param data
     * @param index
     * @return Meter output state
     */
    public boolean parseOutputState(GXByteBuffer data, int index) {
        // Walks the reply and, only when index is 2, sets the output state from each BOOLEAN
        // found: zero means false and anything else true. If no BOOLEAN is found, the default of a
        // new GXDLMSDisconnectControl is returned.
        GXDLMSDisconnectControl disconnectControl = new GXDLMSDisconnectControl();
        String st = data.toString();
        String[] array = st.split(" ");
        byte[] barr = new byte[array.length];
        for (int i = 0; i < array.length; i++) {
            barr[i] = (byte) Integer.parseInt(array[i], 16);
        }
        int start = 0, len = barr.length - 1;
        start = data.position();
        while (start < len) {
            DataType type = DataType.forValue(data.getUInt8());

            if (type == DataType.BOOLEAN) {
                if (index == 2) {
                    if (data.getInt8() == 0) {
                        disconnectControl.setOutputState(false);
                    } else {
                        disconnectControl.setOutputState(true);
                    }
                }
            }
            start = data.position();
        }
        return disconnectControl.getOutputState();
    }

    /**
     * Call of method.
     *
     * @param obisCode   OBIS Code.
     * @param index      Index.
     * @param objectType Object Type.
     * @param data       Data.
     * @param dataType   Data Type.
     */
    public void performAction(String obisCode, int index, ObjectType objectType, Object data, DataType dataType) throws Exception {
        // Invokes method index of the object with the given logical name and type, encoding data
        // as dataType. The request frames go out through sendRequests, and any meter error other
        // than a rejection surfaces as GXDLMSException. An empty code throws
        // IllegalArgumentException; a null code fails at isEmpty with NullPointerException.
        String ln = obisCode;
        if (ln.isEmpty()) {
            throw new IllegalArgumentException("obis code is blank");
        }
        GXDLMSObject object = new GXDLMSObject();
        object.setObjectType(objectType);
        object.setLogicalName(ln);

        byte[][] bytesArr = secureClient.method(object.getName(), object.getObjectType(), index, data, dataType);
        GXReplyData reply = new GXReplyData();
        sendRequests(bytesArr, reply);
        if (object.getDataType(index) == DataType.NONE) {
            object.setDataType(index, reply.getValueType());
        }
    }

    /**
     * reading required profile from the meter  The profile type can be chosen every time you read data.
     *
     * @param profile type of profile to be read
     * @param context app context
     */
    public void read(MeterProfile profile, Context context) {
        // Reads one profile end to end: open the association, load the object list, run the
        // helpers for the profile and manufacturer, then report, optionally convert to CDF XML,
        // and clear the holders. Only a null profile or context, or a profile outside the handled
        // set, throws here. Meter errors inside the helpers are logged and swallowed, so a failed
        // read can still end with callbacks carrying empty sections.
        if (isLoggingEnabled()) {
            if (getMeterManufacturer() == MeterManufacturer.SECURE_METER) {
                Log.e(logTag, "read:SECURE_METER ");
            } else if (getMeterManufacturer() == MeterManufacturer.LNT_METER) {
                Log.e(logTag, "read:LNT_METER ");
            } else if (getMeterManufacturer() == MeterManufacturer.LG_METER) {
                Log.e(logTag, "read: LG_METER");
            } else if (getMeterManufacturer() == MeterManufacturer.GENUS) {
                Log.e(logTag, "read: GENUS");
            }
        }
        if (profile == null) {
            throw new IllegalArgumentException("MeterProfile type is null");
        }
        if (context == null) {
            throw new IllegalArgumentException("context is null");

        }
        // A failed connection is only logged. Loading objects and reading are still attempted, and
        // their own error handling decides what comes back.
        try {
            notifyStatus(MeterStatus.METER_READING_INITIATED);
            initializeMeterConnection();
            if (isLoggingEnabled()) {
                Log.i(logTag, "Meter initialized");
            }
        } catch (Exception e) {
            if (isLoggingEnabled()) {
                Log.e(logTag, "read: " + e.getMessage());
            }
        }
        // Get device information.
        try {
            if (isLoggingEnabled()) {
                Log.i(logTag, "refresh");
            }
            // loadObjects fills device's object list, which every read helper iterates, so it has
            // to run on each read before any helper.
            loadObjects(context);
        } catch (Exception e) {
            if (isLoggingEnabled()) {
                Log.e(logTag, "read: " + e.getMessage());
            }
        }
        // ALL reads every profile. The first manufacturer tested takes its instant data from
        // profile generic rows and merges with getMeterProfileString. The second reads rows
        // through readProfileData and the rest through readProfileGenerics; both of those merge
        // instantSecond's register data with getAll.
        if (profile == MeterProfile.ALL) {
            StringBuilder s = new StringBuilder();
            if (getMeterManufacturer() == MeterManufacturer.SECURE_METER) {
                s.append(readGeneral()).append("\n");
                // Columns of every profile are read first, because the row readers skip profiles
                // whose capture objects are still empty.
                s.append(readAllColumns()).append("\n");
                s.append(readInstantProfiles()).append("\n");
                s.append(readProfileGenerics()).append("\n");

                // Without a listener, nothing is reported or converted and the holders are not
                // cleared.
                if (listener != null) {
                    AllDataParser allDataParser = new AllDataParser(general.toJson(), instant.toJson(), billing.toJson(), load.toJson(), event.toJson(), midNight.toJson());
                    String all = allDataParser.getMeterProfileString();
                    // notifyAllProfileStatus reports for each section whether it holds data,
                    // before the merged JSON itself is delivered.
                    notifyAllProfileStatus(all);
                    listener.onReceivedCompleteData(all);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    // Conversion runs after onReceivedCompleteData, so the listener gets the JSON
                    // even when XML generation fails. CDF_GENERATION_COMPLETED is sent in every
                    // case, through finally.
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(all);
                            listener.onReceiveXML(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }

                    // The debug payload joins, with blank lines between them, the XML (null when
                    // generation is off or failed), each holder's JSON, the merged JSON, the
                    // scalar mappings and the helpers' debug text.
                    if (isLoggingEnabled()) {
                        String rawValues = xmlString + "\n\n\n\n\n\n" + general.toJson() + "\n\n\n\n\n\n" +
                                instant.toJson() + "\n\n\n\n\n\n" + billing.toJson() + "\n\n\n\n\n\n" +
                                load.toJson() + "\n\n\n\n\n\n" + event.toJson() + "\n\n\n\n\n\n" +
                                midNight.toJson() + "\n\n\n\n\n\n" + all + "\n\n\n\n\n\n" +
                                "Instant Scalar " + Instant.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Billing Scalar " + Billing.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Load Scalar " + Load.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Midnight Scalar " + MidNight.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Event Scalar " + Event.getScalarMapping() + "\n\n\n\n\n\n" +
                                s.toString();
                        listener.onReceiveDebugData(rawValues);
                    }
                    // Clearing after delivery keeps values from this read out of the next read on
                    // the same instance.
                    general.clear();
                    instant.clear();
                    instantSecond.clear();
                    load.clear();
                    event.clear();
                    billing.clear();
                }

            } else if (getMeterManufacturer() == MeterManufacturer.LNT_METER) {
                // readProfileData differs from readProfileGenerics in retrying the billing
                // profiles by date range when reading by entry yields no billing rows.
                s.append(readGeneral()).append("\n");
                s.append(readAllColumns()).append("\n");
                s.append("\n");

                s.append(readProfileData());
                // Register values are read after the profile rows; readInstantRegisters fills
                // instantSecond, which is the instant source this branch merges.
                s.append(readInstantRegisters());
                s.append("\n");

                if (listener != null) {
                    // In this branch the merged JSON takes its instant section from instantSecond,
                    // the register readings.
                    AllDataParser allDataParser = new AllDataParser(general.toJson(), instantSecond.toJson(), billing.toJson(), load.toJson(), event.toJson(), midNight.toJson());
                    String all = allDataParser.getAll();
                    notifyAllProfileStatus(all);
                    listener.onReceivedCompleteData(all);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(all);
                            listener.onReceiveXML(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    // Unlike the first branch, this debug payload is built and sent whether or not
                    // logging is enabled.
                    String rawValues = xmlString + "\n\n\n\n\n\n" + general.toJson() + "\n\n\n\n\n\n" +
                            instantSecond.toJson() + "\n\n\n\n\n\n" + billing.toJson() + "\n\n\n\n\n\n" +
                            load.toJson() + "\n\n\n\n\n\n" + event.toJson() + "\n\n\n\n\n\n" +
                            midNight.toJson() + "\n\n\n\n\n\n" + all + "\n\n\n\n\n\n" +
                            "Billing Scalar " + Billing.getScalarMapping() + "\n\n\n\n\n\n" +
                            "Load Scalar " + Load.getScalarMapping() + "\n\n\n\n\n\n" +
                            "Midnight Scalar " + MidNight.getScalarMapping() + "\n\n\n\n\n\n" +
                            "Event Scalar " + Event.getScalarMapping() + "\n\n\n\n\n\n" +
                            s.toString();
                    listener.onReceiveDebugData(rawValues);
                    general.clear();
                    instant.clear();
                    load.clear();
                    event.clear();
                    billing.clear();
                    instantSecond.clear();
                }

            } else {
                // Every other manufacturer, including an unset one, reads like the second but
                // fetches rows with readProfileGenerics, so billing has no by-range retry.
                s.append(readGeneral()).append("\n");
                s.append(readAllColumns()).append("\n");
                s.append("\n");

                s.append(readProfileGenerics());
                s.append(readInstantRegisters());
                s.append("\n");
                if (listener != null) {
                    AllDataParser allDataParser = new AllDataParser(general.toJson(), instantSecond.toJson(), billing.toJson(), load.toJson(), event.toJson(), midNight.toJson());
                    String all = allDataParser.getAll();
                    notifyAllProfileStatus(all);
                    listener.onReceivedCompleteData(all);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(all);
                            listener.onReceiveXML(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    String rawValues = xmlString + "\n\n\n\n\n\n" + general.toJson() + "\n\n\n\n\n\n" +
                            instantSecond.toJson() + "\n\n\n\n\n\n" + billing.toJson() + "\n\n\n\n\n\n" +
                            load.toJson() + "\n\n\n\n\n\n" + event.toJson() + "\n\n\n\n\n\n" +
                            midNight.toJson() + "\n\n\n\n\n\n" + all + "\n\n\n\n\n\n" +
                            "Billing Scalar " + Billing.getScalarMapping() + "\n\n\n\n\n\n" +
                            "Load Scalar " + Load.getScalarMapping() + "\n\n\n\n\n\n" +
                            "Midnight Scalar " + MidNight.getScalarMapping() + "\n\n\n\n\n\n" +
                            "Event Scalar " + Event.getScalarMapping() + "\n\n\n\n\n\n" +
                            s.toString();
                    listener.onReceiveDebugData(rawValues);
                    general.clear();
                    instant.clear();
                    load.clear();
                    event.clear();
                    billing.clear();
                    instantSecond.clear();
                }
            }
        } else if (profile == MeterProfile.DATA) {
            // DATA delivers only the raw dump. readRawData does not go through storeValue, so
            // general is the only holder cleared here.
            String tag = readRawData();
            if (listener != null) {
                listener.onReceivedRawData(tag);
                notifyStatus(MeterStatus.METER_READING_COMPLETED);
                general.clear();
            }

        } else if (profile == MeterProfile.GENERAL) {
            // GENERAL reads only header objects. GeneralParser extracts the general header from
            // general's JSON, and that header is what gets converted and delivered through
            // onReceiveD1.
            String tag = readGeneral();
            if (listener != null) {
                String xmlString = null;
                String generalJson = general.toJson();
                GeneralParser generalParser = new GeneralParser(generalJson);
                String generalProfileData = generalParser.getGeneralHeader();
                notifyGeneralProfileStatus(generalProfileData);
                listener.onReceiveGeneralData(generalProfileData);
                notifyStatus(MeterStatus.METER_READING_COMPLETED);
                if (isCDFGenerationEnabled()) {
                    listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);

                    try {
                        xmlString = xmlWriter.generateCDF(generalProfileData);
                        listener.onReceiveD1(xmlString);
                    } catch (Exception e) {
                        if (isLoggingEnabled()) {
                            e.printStackTrace();
                        }
                        listener.onXMLGenerationError(e.getCause());
                    } finally {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                    }
                }

                if (isLoggingEnabled()) {
                    String genralRawValues = generalJson + "\n\n\n\n\n\n" + xmlString + "\n\n\n\n\n\n" + tag;
                    listener.onReceiveDebugData(genralRawValues);
                }
                general.clear();
            }

        } else if (profile == MeterProfile.INSTANT) {
            // INSTANT reads instant profile columns and rows only for the first manufacturer. For
            // the others, the merged result carries the general header and whatever instant
            // already holds.
            StringBuilder s = new StringBuilder();
            s.append(readGeneral());
            s.append("\n");
            if (getMeterManufacturer() == MeterManufacturer.SECURE_METER) {
                // readColumns with instant.getINSTANT() stores the instant column lists and loads
                // their capture objects before readInstantProfiles reads the rows.
                s.append(readColumns(instant.getINSTANT()));
                s.append("\n");
                s.append(readInstantProfiles());
            }

            if (listener != null) {
                String xmlString = null;
                String generalJson = general.toJson();
                String instantJson = instant.toJson();
                // Empty strings fill the sections this profile does not read.
                AllDataParser dataParser = new AllDataParser(generalJson, instantJson, "", "", "", "");
                String generalInstant = dataParser.getGeneralAndInstant();
                notifyInstantProfileStatus(generalInstant);
                listener.onReceivedInstantData(generalInstant);
                notifyStatus(MeterStatus.METER_READING_COMPLETED);
                if (isCDFGenerationEnabled()) {
                    listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                    try {
                        xmlString = xmlWriter.generateCDF(generalInstant);
                        listener.onReceiveD2(xmlString);
                    } catch (Exception e) {
                        if (isLoggingEnabled()) {
                            e.printStackTrace();
                        }
                        listener.onXMLGenerationError(e.getCause());
                    } finally {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                    }
                }
                if (isLoggingEnabled()) {
                    String instantValuesRaw = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                            instantJson + "\n\n\n\n\n\n" + generalInstant + "\n\n\n\n\n\n" +
                            "Instant Scalar " + Instant.getScalarMapping() + "\n\n\n\n\n\n" + s.toString();
                    listener.onReceiveDebugData(instantValuesRaw);
                }
                instant.clear();
                general.clear();
            }
        } else if (profile == MeterProfile.INSTANT_REGISTER) {
            // INSTANT_REGISTER merges general with instantSecond's register data. The merge is
            // built even without a listener, and only instantSecond is cleared afterwards.
            StringBuilder s = new StringBuilder();
            s.append(readGeneral());
            s.append("\n");
            s.append(readInstantRegisters());

            String generalJson = general.toJson();
            String instantSecondJson = instantSecond.toJson();
            AllDataParser dataParser = new AllDataParser(generalJson, instantSecondJson, "", "", "", "");
            String registerInstantProfileData = dataParser.getGeneralAndInstantRegister();
            if (listener != null) {
                String xmlString = null;
                notifyInstantProfileStatus(registerInstantProfileData);
                listener.onReceiveRegisterInstant(registerInstantProfileData);
                notifyStatus(MeterStatus.METER_READING_COMPLETED);
                if (isCDFGenerationEnabled()) {
                    listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                    try {
                        xmlString = xmlWriter.generateCDF(registerInstantProfileData);
                        listener.onReceiveD2(xmlString);
                    } catch (Exception e) {
                        if (isLoggingEnabled()) {
                            e.printStackTrace();
                        }
                        listener.onXMLGenerationError(e.getCause());
                    } finally {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                    }
                }

                if (isLoggingEnabled()) {
                    String instantValuesRaw = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                            instantSecondJson + "\n\n\n\n\n\n" + registerInstantProfileData + "\n\n" +
                            s.toString();
                    listener.onReceiveDebugData(instantValuesRaw);
                }
                instantSecond.clear();
            }


        } else if (profile == MeterProfile.BILLING) {
            StringBuilder s = new StringBuilder();

            if (getMeterManufacturer() == MeterManufacturer.SECURE_METER) {
                // The first manufacturer reads columns for the billing, instant and event codes
                // together, then today's instant rows, then every profile by entry. concatArrays
                // keeps the billing codes first, then instant, then event.
                String[] concatArray = concatArrays(concatArrays(billing.getBILLING(), instant.getINSTANT()), event.getEVENT());
                s.append(readGeneral());
                s.append(readColumns(concatArray));
                s.append(readInstantProfiles());
                s.append(readProfileGenericEntries());

                if (listener != null) {
                    String billingJson = billing.toJson();
                    String generalJson = general.toJson();
                    String instantJson = instant.toJson();
                    String eventJson = event.toJson();
                    // The merged JSON combines general, instant, billing and event; the load and
                    // mid-night sections are passed as empty strings.
                    AllDataParser dataParser = new AllDataParser(generalJson, instantJson, billingJson,
                            "", eventJson, "");
                    String generateProfileJson = dataParser.getGeneralBillingInstant();
                    notifyBillingProfileStatus(generateProfileJson);
                    listener.onReceivedBillingData(generateProfileJson);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generateProfileJson);
                            listener.onReceiveD3(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }

                    if (isLoggingEnabled()) {
                        String billingValuesRaw = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" + instantJson +
                                "\n\n\n\n\n\n" + billingJson + "\n\n\n\n\n\n" + generateProfileJson + "\n\n\n\n\n\n" +
                                eventJson + "\n\n\n\n\n\n" +
                                "Billing Scalar " + Billing.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Instant Scalar " + Instant.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Event Scalar " + Event.getScalarMapping() + s.toString();
                        listener.onReceiveDebugData(billingValuesRaw);
                    }
                    instant.clear();
                    billing.clear();
                    general.clear();
                }
            } else if (getMeterManufacturer() == MeterManufacturer.LNT_METER) {
                // The second manufacturer reads billing columns, then every profile by entry with
                // a by-range fallback, then event columns, then the event profiles again by code,
                // then registers.
                s.append(readGeneral());
                s.append(readColumns(billing.getBILLING()));
                s.append(readAllProfileGenerics());
                s.append(readColumns(event.getEVENT()));
                // Event profiles named in event.getEVENT() are read by entry once more here, after
                // readAllProfileGenerics has already passed over every profile.
                s.append(readProfileGenericsByObis(event.getEVENT()));
                s.append(readInstantRegisters());

                if (listener != null) {
                    String billingJson = billing.toJson();
                    String generalJson = general.toJson();
                    String instantSecondJson = instantSecond.toJson();
                    String eventJson = event.toJson();
                    AllDataParser dataParser = new AllDataParser(generalJson, instantSecondJson, billingJson,
                            "", eventJson, "");
                    String generalBillingInstantRegister = dataParser.getGeneralBillingInstantRegister();
                    notifyBillingProfileStatus(generalBillingInstantRegister);
                    listener.onReceivedBillingData(generalBillingInstantRegister);
                    // Completion is reported straight through the listener instead of
                    // notifyStatus; that is equivalent here because listener has already been
                    // checked as non-null.
                    listener.onReceivedMeterReadingStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generalBillingInstantRegister);
                            listener.onReceiveD3(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    if (isLoggingEnabled()) {
                        String billingValuesRaw = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                                instantSecondJson + "\n\n\n\n\n\n" + billingJson + "\n\n\n\n\n\n" +
                                eventJson + "\n\n\n\n\n\n" + generalBillingInstantRegister + "\n\n\n\n\n\n" +
                                "Billing Scalar " + Billing.getScalarMapping() +
                                "Event Scalar " + Event.getScalarMapping() + "\n\n\n\n\n" +
                                s.toString();
                        listener.onReceiveDebugData(billingValuesRaw);
                        instantSecond.clear();
                        billing.clear();
                        general.clear();
                    }
                }


            } else {
                // Other manufacturers read billing and event columns together, then every profile
                // by entry, then registers.
                String[] billingColumns_event = concatArrays(billing.getBILLING(), event.getEVENT());
                s.append(readGeneral());
                s.append(readColumns(billingColumns_event));
                s.append(readProfileGenericEntries());
                s.append(readInstantRegisters());

                if (listener != null) {
                    String billingJson = billing.toJson();
                    String generalJson = general.toJson();
                    String instantSecondJson = instantSecond.toJson();
                    String eventJson = event.toJson();
                    AllDataParser dataParser = new AllDataParser(generalJson, instantSecondJson, billingJson,
                            "", eventJson, "");
                    String generalBillingInstantRegister = dataParser.getGeneralBillingInstantRegister();
                    notifyBillingProfileStatus(generalBillingInstantRegister);
                    listener.onReceivedBillingData(generalBillingInstantRegister);
                    listener.onReceivedMeterReadingStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generalBillingInstantRegister);
                            listener.onReceiveD3(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    if (isLoggingEnabled()) {
                        String billingValuesRaw = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                                instantSecondJson + "\n\n\n\n\n\n" + billingJson + "\n\n\n\n\n\n" +
                                eventJson + "\n\n\n\n\n\n" + generalBillingInstantRegister + "\n\n\n\n\n\n" +
                                "Billing Scalar " + Billing.getScalarMapping() +
                                "Event Scalar " + Event.getScalarMapping() + "\n\n\n\n\n" +
                                s.toString();
                        listener.onReceiveDebugData(billingValuesRaw);
                        instantSecond.clear();
                        billing.clear();
                        general.clear();
                    }
                }

            }

        } else if (profile == MeterProfile.LOAD) {
            if (getMeterManufacturer() == MeterManufacturer.SECURE_METER) {
                // The first manufacturer reads columns for the load and instant codes, then
                // today's instant rows, then every profile by date range.
                String[] loadInstantArray = concatArrays(load.getLOAD(), instant.getINSTANT());
                StringBuilder s = new StringBuilder();
                s.append(readGeneral());
                s.append(readColumns(loadInstantArray));
                s.append(readInstantProfiles());
                // readProfileGenericRanges reads every profile by range, not only the load ones,
                // and storeValue routes each profile's rows to its own holder.
                s.append(readProfileGenericRanges());

                if (listener != null) {
                    String loadJson = load.toJson();
                    String generalJson = general.toJson();
                    String instantJson = instant.toJson();
                    AllDataParser dataParser = new AllDataParser(generalJson, instantJson, "",
                            loadJson, "", "");
                    String generalLoadAndInstant = dataParser.getGeneralLoadAndInstant();
                    notifyLoadProfileStatus(generalLoadAndInstant);
                    listener.onReceivedLoadData(generalLoadAndInstant);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generalLoadAndInstant);
                            listener.onReceiveD4(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    if (isLoggingEnabled()) {
                        String loadRawValues = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                                instantJson + "\n\n\n\n\n\n" + loadJson + "\n\n\n\n\n\n" + generalLoadAndInstant + "\n\n\n\n\n\n" +
                                "Instant Scalar " + Instant.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Load Scalar " + Load.getScalarMapping() + s.toString();
                        listener.onReceiveDebugData(loadRawValues);
                    }
                    instant.clear();
                    load.clear();
                    general.clear();
                }


            } else {
                // Other manufacturers read load columns, then every profile by date range, then
                // registers for the instant section.
                StringBuilder s = new StringBuilder();
                s.append(readGeneral());
                s.append(readColumns(load.getLOAD()));
                s.append(readProfileGenericRanges());
                s.append(readInstantRegisters());

                if (listener != null) {
                    String loadJson = load.toJson();
                    String generalJson = general.toJson();
                    String instantSecondJson = instantSecond.toJson();
                    AllDataParser dataParser = new AllDataParser(generalJson, instantSecondJson, "",
                            loadJson, "", "");
                    String generalLoadAndInstantRegister = dataParser.getGeneralLoadAndInstantRegister();
                    notifyLoadProfileStatus(generalLoadAndInstantRegister);
                    listener.onReceivedLoadData(generalLoadAndInstantRegister);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generalLoadAndInstantRegister);
                            listener.onReceiveD4(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    if (isLoggingEnabled()) {
                        String loadRawValues = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                                instantSecondJson + "\n\n\n\n\n\n" + loadJson + "\n\n\n\n\n\n" + generalLoadAndInstantRegister + "\n\n\n\n\n\n" +
                                "Instant Scalar " + Instant.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Load Scalar " + Load.getScalarMapping() + s.toString();
                        listener.onReceiveDebugData(loadRawValues);
                    }
                    instant.clear();
                    load.clear();
                    general.clear();
                }


            }
        } else if (profile == MeterProfile.EVENT) {
            if (getMeterManufacturer() == MeterManufacturer.SECURE_METER) {
                // The first manufacturer reads columns for the event and instant codes, then
                // today's instant rows, then every profile by entry.
                String[] eventInstant = concatArrays(event.getEVENT(), instant.getINSTANT());
                StringBuilder s = new StringBuilder();
                s.append(readGeneral());
                s.append(readColumns(eventInstant));
                s.append(readInstantProfiles());
                s.append(readProfileGenericEntries());

                if (listener != null) {
                    String eventJson = event.toJson();
                    String generalJson = general.toJson();
                    String instantJson = instant.toJson();
                    AllDataParser dataParser = new AllDataParser(generalJson, instantJson, "",
                            "", eventJson, "");
                    String generalEventInstant = dataParser.getGeneralEventInstant();
                    notifyEventProfileStatus(generalEventInstant);
                    listener.onReceivedEventData(generalEventInstant);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generalEventInstant);
                            listener.onReceiveD5(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    if (isLoggingEnabled()) {
                        String eventRawValues = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                                instantJson + "\n\n\n\n\n\n" + eventJson + "\n\n\n\n\n\n" +
                                generalEventInstant + "\n\n\n\n\n\n" +
                                "Instant Scalar " + Instant.getScalarMapping() + "\n\n\n\n\n\n" +
                                "Event Scalar " + Event.getScalarMapping() + "\n\n\n\n\n\n" + s.toString();
                        listener.onReceiveDebugData(eventRawValues);
                    }
                    instant.clear();
                    event.clear();
                    general.clear();
                }

            } else {
                // Other manufacturers read event columns, then every profile by entry, then
                // registers; the merged JSON then takes its instant section from instantSecond.
                StringBuilder s = new StringBuilder();
                s.append(readGeneral());
                s.append(readColumns(event.getEVENT()));
                s.append(readProfileGenericEntries());
                s.append(readInstantRegisters());

                if (listener != null) {
                    String eventJson = event.toJson();
                    String generalJson = general.toJson();
                    String instantSecondJson = instantSecond.toJson();
                    AllDataParser dataParser = new AllDataParser(generalJson, instantSecondJson, "",
                            "", eventJson, "");
                    String generalEventInstantRegister = dataParser.getGeneralEventInstantRegister();
                    notifyEventProfileStatus(generalEventInstantRegister);
                    listener.onReceivedEventData(generalEventInstantRegister);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generalEventInstantRegister);
                            listener.onReceiveD5(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    if (isLoggingEnabled()) {
                        String eventRawValues = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                                instantSecondJson + "\n\n\n\n\n\n" + eventJson + "\n\n\n\n\n\n" +
                                generalEventInstantRegister + "\n\n\n\n\n\n" +
                                "Event Scalar " + Event.getScalarMapping() + "\n\n\n\n\n\n" + s.toString();
                        listener.onReceiveDebugData(eventRawValues);
                    }
                    instantSecond.clear();
                    event.clear();
                    general.clear();
                }

            }

        } else {
            // A profile not handled above is rejected only here, after the connection and object
            // list have already been set up.
            if (profile != MeterProfile.MID_NIGHT_LOAD) {
                throw new IllegalArgumentException("Invalid Arguments");
            }
            if (getMeterManufacturer() == MeterManufacturer.SECURE_METER) {
                // The first manufacturer reads columns for the mid-night and instant codes, then
                // today's instant rows, then every profile by date range.
                String[] midnightInstant = concatArrays(midNight.getMID_NIGHT_LOAD(), instant.getINSTANT());
                StringBuilder s = new StringBuilder();
                s.append(readGeneral());
                s.append(readColumns(midnightInstant));
                s.append(readInstantProfiles());
                s.append(readProfileGenericRanges());

                if (listener != null) {
                    String midNightJson = midNight.toJson();
                    String generalJson = general.toJson();
                    String instantJson = instant.toJson();
                    AllDataParser dataParser = new AllDataParser(generalJson, instantJson, "",
                            "", "", midNightJson);
                    String generalMidnightInstant = dataParser.getGeneralMidnightInstant();
                    notifyMidNightProfileStatus(generalMidnightInstant);
                    listener.onReceivedMidNightData(generalMidnightInstant);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generalMidnightInstant);
                            listener.onReceiveD6(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    if (isLoggingEnabled()) {
                        String midnightRaw = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                                midNightJson + "\n\n\n\n\n\n" + generalMidnightInstant + "\n\n\n\n\n\n" +
                                "Instant  Scalar " + Instant.getScalarMapping() + "Midnight  Scalar " + MidNight.getScalarMapping()
                                + "\n\n\n\n\n\n" + s.toString();
                        listener.onReceiveDebugData(midnightRaw);
                    }
                    instant.clear();
                    midNight.clear();
                    general.clear();
                }


            } else {
                // Other manufacturers read mid-night columns, then every profile by date range,
                // then registers.
                StringBuilder s = new StringBuilder();
                s.append(readGeneral());
                s.append(readColumns(midNight.getMID_NIGHT_LOAD()));
                s.append(readProfileGenericRanges());
                s.append(readInstantRegisters());

                if (listener != null) {
                    String midNightJson = midNight.toJson();
                    String generalJson = general.toJson();
                    String instantSecondJson = instantSecond.toJson();
                    AllDataParser dataParser = new AllDataParser(generalJson, instantSecondJson, "",
                            "", "", midNightJson);
                    String generalMidnightInstantRegister = dataParser.getGeneralMidnightInstantRegister();
                    notifyMidNightProfileStatus(generalMidnightInstantRegister);
                    listener.onReceivedMidNightData(generalMidnightInstantRegister);
                    notifyStatus(MeterStatus.METER_READING_COMPLETED);
                    String xmlString = null;
                    if (isCDFGenerationEnabled()) {
                        listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_INITIATED);
                        try {
                            xmlString = xmlWriter.generateCDF(generalMidnightInstantRegister);
                            listener.onReceiveD6(xmlString);
                        } catch (Exception e) {
                            if (isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                            listener.onXMLGenerationError(e.getCause());
                        } finally {
                            listener.onCDFGenerationStatus(MeterProfileData.CDF_GENERATION_COMPLETED);
                        }
                    }
                    if (isLoggingEnabled()) {
                        String midnightRaw = xmlString + "\n\n\n\n\n\n" + generalJson + "\n\n\n\n\n\n" +
                                midNightJson + "\n\n\n\n\n\n" + generalMidnightInstantRegister
                                + "\n\n\n\n\n\n" + "Midnight  Scalar " + MidNight.getScalarMapping()
                                + "\n\n\n\n\n\n" + s.toString();
                        listener.onReceiveDebugData(midnightRaw);
                    }
                    instant.clear();
                    midNight.clear();
                    general.clear();
                }

            }

        }
    }

    /**
     * Reads attribute 2, the value, of the REGISTER with the given logical name and returns, as
     * text, the last primitive that parseData decodes. The register's scaler is not applied, so a
     * raw 12345 with scaler -1 comes back as 12345.
     */
    public String readKWh(String obisCode) throws Exception {
        String ln = obisCode;
        if (ln.isEmpty()) {
            throw new IllegalArgumentException("pass the valid obis code");
        }
        // Read Electricity kWh.
        GXDLMSObject object = new GXDLMSObject();
        object.setObjectType(ObjectType.REGISTER);
        object.setLogicalName(ln);
        byte[][] bytesArr = secureClient.read(object.getName(), object.getObjectType(), 2);
        GXReplyData reply = new GXReplyData();

        sendRequests(bytesArr, reply);
        if (object.getDataType(2) == DataType.NONE) {
            object.setDataType(2, reply.getValueType());
        }
        return parseData(reply.getData(), 2);
    }

    /**
     * Reads attribute 3, the scaler and unit. With index 3, parseData returns scaler,unit, for
     * example -1,30 for scaler -1 and unit code 30. No empty-code check is made before the
     * request.
     */
    public String readKWhScalar(String obisCode) throws Exception {
        // Read Electricity kWh scalar.
        GXDLMSObject object = new GXDLMSObject();
        object.setObjectType(ObjectType.REGISTER);
        object.setLogicalName(obisCode);

        byte[][] bytesArr = secureClient.read(object.getName(), object.getObjectType(), 3);
        GXReplyData reply = new GXReplyData();
        sendRequests(bytesArr, reply);

        if (object.getDataType(3) == DataType.NONE) {
            object.setDataType(3, reply.getValueType());
        }
        return parseData(reply.getData(), 3);
    }

    /**
     * Only 0.0.96.1.0.255 is accepted; any other code throws before a request is sent. The value
     * comes back through parseData, so an octet string arrives as its characters.
     */
    public String readMeterNo(String obisCode) throws Exception {
        if (obisCode.isEmpty()) {
            throw new IllegalArgumentException("pass the meter obis code");
        }
        if (!obisCode.equals("0.0.96.1.0.255")) {
            throw new IllegalArgumentException("Invalid meter obis code");

        }
        // Read Electricity meter no.
        GXDLMSObject object = new GXDLMSObject();
        object.setObjectType(ObjectType.DATA);
        object.setLogicalName(obisCode);
        byte[][] bytesArr = secureClient.read(object.getName(), object.getObjectType(), 2);
        GXReplyData reply = new GXReplyData();
        sendRequests(bytesArr, reply);
        if (object.getDataType(2) == DataType.NONE) {
            object.setDataType(2, reply.getValueType());
        }
        return parseData(reply.getData(), 2);
    }

    /**
     * Sets the listener for Event such as Meter Data Reading status, Connected Port status, Reading progress etc.
     *
     * @param listener MeterDataListener
     */
    public void setMeterDataListener(MeterDataListener listener) {
        // The listener is read at each callback point, so replacing it takes effect from the next
        // notification; null silences all callbacks.
        this.listener = listener;
    }

    public void setMeterManufacturer(MeterManufacturer meterManufacturer) {
        this.manufacturer = meterManufacturer;
    }

    /**
     * Configures a session without ciphering. It must be called before read, close or any direct
     * read, write or action, since it creates secureClient.
     */
    public void setMeterParam(String manufactureId, Authentication authentication, String password, int clientAddress,
                              int physicalAddress, int logicalAddress, int waitTime, MeterManufacturer meterManufacturer)
            throws Exception {
        configureMeter(manufactureId,
                authentication,
                password,
                clientAddress,
                physicalAddress,
                logicalAddress,
                waitTime, meterManufacturer);
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Write the data to the selected meter. This method blocks while it waits for the meter.
     *
     * @param obisCode   OBIS Code
     * @param index      Index.
     * @param objectType Object Type.
     * @param data       Data.
     * @param dataType   Data Type.
     */
    public void write(String obisCode, int index, ObjectType objectType,
                      Object data, DataType dataType) throws Exception {
        // Writes data, encoded as dataType, to attribute index of the object with the given
        // logical name and type. Meter errors other than a rejection are thrown as
        // GXDLMSException; a rejection is retried by sendAndReceive after one second.
        String ln = obisCode;
        if (ln.isEmpty()) {
            throw new IllegalArgumentException("obis code is blank");
        }
        GXDLMSObject object = new GXDLMSObject();
        object.setObjectType(objectType);
        object.setLogicalName(ln);

        byte[][] bytesArr = secureClient.write(object.getName(), data, dataType, object.getObjectType(), index);

        GXReplyData reply = new GXReplyData();
        sendRequests(bytesArr, reply);

        if (object.getDataType(index) == DataType.NONE) {
            object.setDataType(index, reply.getValueType());
        }
    }

    /**
     * Same as the other setMeterParam, then it applies the security level, system title and both
     * keys to secureClient's ciphering.
     */
    public void setMeterParam(String manufactureId, Authentication authentication, String password,
                              int clientAddress, int physicalAddress, int logicalAddress, int waitTime,
                              MeterManufacturer meterManufacturer, Security security, String systemTitle,
                              String authenticationKey, String blockCipherKey)
            throws Exception {
        configureSecureMeter(manufactureId,
                authentication,
                password,
                clientAddress,
                physicalAddress,
                logicalAddress,
                waitTime, meterManufacturer,
                security,
                systemTitle,
                authenticationKey,
                blockCipherKey);
    }


    /**
     * Turns an attribute value into text. byte[] becomes hex, Double goes through the default
     * locale's number format, and any other array becomes its elements joined by ", " with byte[]
     * elements as hex; everything else uses toString. A null value reaches toString and throws
     * NullPointerException, which the calling readers catch. attributeIndex is not used.
     */
    private String formatValue(int attributeIndex, Object value) {
        if (value instanceof byte[]) {
            value = GXCommon.bytesToHex((byte[]) value);
        } else if (value instanceof Double) {
            // NumberFormat shows at most three fraction digits and groups thousands, so 1234.56789
            // becomes 1,234.568 in an English locale.
            value = NumberFormat.getNumberInstance().format(value);
        } else if (value != null && value.getClass().isArray()) {
            String str = "";
            // Elements are joined with ", " between them, so an int array {1, 2} becomes 1, 2.
            for (int pos = 0; pos != Array.getLength(value); ++pos) {
                if (!str.equals("")) {
                    str += ", ";
                }
                Object tmp = Array.get(value, pos);
                if (tmp instanceof byte[]) {
                    str += GXCommon.bytesToHex((byte[]) tmp);
                } else {
                    str += tmp;
                }
            }
            value = str;
        }
        return value.toString();
    }


    /**
     * Connect to the Selected Port and Meter.
     *
     * @param manufactureId     Manufacturer ID.
     * @param authentication
     * @param password
     * @param clientAddress
     * @param physicalAddress
     * @param logicalAddress
     * @param waitTime          time to wait for its reply
     * @param meterManufacturer
     * @throws Exception
     */
    private void configureMeter(String manufactureId, Authentication authentication, String password,
                                int clientAddress, int physicalAddress,
                                int logicalAddress,
                                int waitTime, MeterManufacturer meterManufacturer) throws Exception {

        // Nothing is configured unless the media is a GXSerial, which every constructor sets.
        // Every available port is assigned in turn and reported through onPortConnected, so the
        // last port in the list stays selected.
        if (device.getMedia() instanceof GXSerial) {
            GXSerial serial = (GXSerial) device.getMedia();
            // Find available serial ports
            if (serial.getPorts().length == 0) {
                throw new Exception("No Ports Available");
            }
            for (GXPort p : serial.getPorts()) {
                serial.setPort(p);
                String message = "\nPort:" + p.getPort() +
                        "\nBaudRate: " + serial.getBaudRate() +
                        "\nDataBits:" + serial.getDataBits() +
                        "\nParity:" + serial.getParity() +
                        "\nStopBits:" + serial.getParity() +
                        "\nChipset:" + p.getChipset();
                if (listener != null) {
                    listener.onPortConnected(message);
                }
            }

            setMeterManufacturer(meterManufacturer);

            device.setManufacturer(manufactureId);
            device.setWaitTime(waitTime);
            device.setAuthentication(authentication);
            device.setPassword(password);
            // The start protocol is fixed to DLMS here, so initializeMeterConnection skips the IEC
            // handshake for sessions set up this way.
            device.setStartProtocol(StartProtocolType.DLMS);

            device.setClientAddress(clientAddress);
            device.setAddressType(HDLCAddressType.DEFAULT);
            device.setPhysicalAddress(physicalAddress);
            device.setLogicalAddress(logicalAddress);

            // The HDLC server address combines the logical and physical addresses as Gurux
            // defines. The client uses logical name referencing, selected by the first constructor
            // argument, with HDLC framing.
            int serverAddress = GXDLMSClient.getServerAddress(device.getLogicalAddress(), device.getPhysicalAddress());
            secureClient = new GXDLMSSecureClient(true, device.getClientAddress(), serverAddress, device.getAuthentication(), device.getPassword(), InterfaceType.HDLC);
        }
    }

    /**
     * Parses the merged JSON and reports, for the general, mid-night and instant sections, whether
     * each holds any entries. Only JSONException is caught. If data or one of the sections is
     * missing, optJSONObject or optJSONArray returns null, and the length() call throws
     * NullPointerException to the caller.
     */
    private void notifyMidNightProfileStatus(String profileStatus) {
        try {
            JSONObject jsonObject = new JSONObject(profileStatus).optJSONObject("data");
            JSONObject generalProfile = jsonObject.optJSONObject("General_Profile");
            JSONArray midNightProfile = jsonObject.optJSONArray("Mid_Night_Profile");
            JSONObject instantProfile = jsonObject.optJSONObject("Instant_Profile");

            if (generalProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL);
                }
            }

            if (midNightProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.MID_NIGHT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.MID_NIGHT);
                }
            }

            if (instantProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT);
                }
            }


        } catch (JSONException e) {

        }
    }

    /**
     * Uses the caller's settingParam for the day count and profile lists; a null settingParam
     * fails inside initWithContext with NullPointerException.
     */
    public MeterSDK(Activity activity, SettingParam settingParam) {
        this.settingParam = settingParam;
        SDKPreferences.init(activity);
        initWithContext(activity);

    }

    /**
     * Turns space-separated hex byte text into characters, one char per byte: 41 42 becomes AB. A
     * token that is not hex, including the single empty token of empty input, throws
     * NumberFormatException.
     */
    private String hexStringToText(String string) {
        StringBuffer buff = new StringBuffer();
        String[] splitStr = string.split(" ");
        for (int i = 0; i < splitStr.length; i++) {
            int decimal = Integer.parseInt(splitStr[i], 16);
            char convert = (char) decimal;
            buff.append(convert);
        }
        return buff.toString();
    }

    /**
     * Read More data if exists.
     */
    private void readMoreData(byte[] data, GXReplyData reply) throws Exception {
        // Sends one request frame, then keeps sending receiver-ready frames while the reply
        // signals more data, so a value split over several frames or blocks ends up complete in
        // reply. An empty frame sends nothing and leaves reply untouched.
        if (data.length != 0) {
            sendAndReceive(data, reply);
            // Read All data from the block.
            while (reply.isMoreData()) {
                java.util.Set<RequestTypes> moreData = reply.getMoreData();
                byte[] data2 = secureClient.receiverReady(moreData);
                sendAndReceive(data2, reply);
            }
        }
    }

    /**
     * Reads attribute 3, the capture objects, of every profile generic and hands each column list
     * to storeColumn; a profile capturing A and B yields A,B, with a trailing comma. A failed read
     * is printed, and that profile's columns are not stored.
     */
    private String readAllColumns() {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> gxdlmsObjectList = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);
        for (GXDLMSObject gxdlmsObject : gxdlmsObjectList) {
            String tag = "Profile Generic " + gxdlmsObject.getName() + "Columns:";

            if (isLoggingEnabled()) {
                Log.i(logTag, tag);
            }
            buff.append(tag);
            buff.append("\n");
            GXDLMSProfileGeneric gxDlmsProfileGeneric = (GXDLMSProfileGeneric) gxdlmsObject;
            try {
                readAttributeValue(gxDlmsProfileGeneric, 3);
                StringBuilder stringBuilder = new StringBuilder();
                for (Map.Entry<GXDLMSObject, GXDLMSCaptureObject> it : gxDlmsProfileGeneric.getCaptureObjects()) {
                    stringBuilder.append(it.getKey().getName());
                    stringBuilder.append(",");
                }
                storeColumn(gxDlmsProfileGeneric.toString(), stringBuilder.toString());
                buff.append(stringBuilder.toString());
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
        return buff.toString();
    }

    /**
     * Reports the general, billing, instant and event sections as read or not read. Unlike the
     * other notify methods, it prints a JSON parse failure. Missing sections throw
     * NullPointerException as they do in the other notify methods.
     */
    private void notifyBillingProfileStatus(String profileStatus) {
        try {
            JSONObject jsonObject = new JSONObject(profileStatus).optJSONObject("data");
            JSONObject generalProfile = jsonObject.optJSONObject("General_Profile");
            JSONArray billingProfile = jsonObject.optJSONArray("Billing_Profile");
            JSONObject instantProfile = jsonObject.optJSONObject("Instant_Profile");
            JSONArray eventProfile = jsonObject.optJSONArray("Event_Profile");

            if (generalProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL);
                }
            }

            if (billingProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.BILLING_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.BILLING);
                }
            }

            if (instantProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT);
                }
            }

            if (eventProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.EVENT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.EVENT);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Connect to the Selected Port and Meter using ciphering.
     *
     * @param manufactureId     Manufacturer ID.
     * @param authentication
     * @param password
     * @param clientAddress
     * @param physicalAddress
     * @param logicalAddress
     * @param waitTime          time to wait for its reply
     * @param meterManufacturer
     * @throws Exception
     */
    private void configureSecureMeter(String manufactureId, Authentication authentication, String password,
                                      int clientAddress, int physicalAddress,
                                      int logicalAddress,
                                      int waitTime, MeterManufacturer meterManufacturer,
                                      Security security, String systemTitle,
                                      String authenticationKey, String blockCipherKey) throws Exception {

        // Same port, address and client setup as configureMeter, followed by the ciphering
        // settings.
        if (device.getMedia() instanceof GXSerial) {
            GXSerial serial = (GXSerial) device.getMedia();
            // Find available serial ports
            if (serial.getPorts().length == 0) {
                throw new Exception("No Ports Available");
            }
            for (GXPort p : serial.getPorts()) {
                serial.setPort(p);
                String message = "\nPort:" + p.getPort() +
                        "\nBaudRate: " + serial.getBaudRate() +
                        "\nDataBits:" + serial.getDataBits() +
                        "\nParity:" + serial.getParity() +
                        "\nStopBits:" + serial.getParity() +
                        "\nChipset:" + p.getChipset();
                if (listener != null) {
                    listener.onPortConnected(message);
                }
            }

            setMeterManufacturer(meterManufacturer);
            device.setManufacturer(manufactureId);
            device.setWaitTime(waitTime);
            device.setAuthentication(authentication);
            device.setPassword(password);
            device.setStartProtocol(StartProtocolType.DLMS);
            device.setClientAddress(clientAddress);
            device.setAddressType(HDLCAddressType.DEFAULT);
            device.setPhysicalAddress(physicalAddress);
            device.setLogicalAddress(logicalAddress);

            int serverAddress = GXDLMSClient.getServerAddress(device.getLogicalAddress(), device.getPhysicalAddress());
            secureClient = new GXDLMSSecureClient(
                    true, device.getClientAddress(), serverAddress, device.getAuthentication(), device.getPassword(), InterfaceType.HDLC);
            // The keys and system title are taken as the bytes of the given strings, not decoded
            // from hex; a system title of eight ASCII characters gives eight bytes.
            secureClient.getCiphering().setSecurity(security);
            secureClient.getCiphering().setSystemTitle(systemTitle.getBytes());
            secureClient.getCiphering().setAuthenticationKey(authenticationKey.getBytes());
            secureClient.getCiphering().setBlockCipherKey(blockCipherKey.getBytes());
        }
    }

    /**
     * Reports the general and instant sections as read or not read, using the same JSON lookups
     * and null behaviour as the other notify methods.
     */
    private void notifyInstantProfileStatus(String profileStatus) {
        try {
            JSONObject jsonObject = new JSONObject(profileStatus).optJSONObject("data");
            JSONObject generalProfile = jsonObject.optJSONObject("General_Profile");
            JSONObject instantProfile = jsonObject.optJSONObject("Instant_Profile");

            if (generalProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL);
                }
            }

            if (instantProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT);
                }
            }


        } catch (JSONException e) {

        }
    }

    /**
     * Reads by entry only the profile generics whose logical name matches one of the given codes,
     * ignoring case, and passes each row to storeValue. A code listed twice reads its profile
     * twice; codes with no matching object are ignored.
     */
    private String readProfileGenericsByObis(String[] obisCodes) {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> gxdlmsObjectList = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);

        for (GXDLMSObject gxdlmsObject : gxdlmsObjectList) {
            String tag = "Reading " + gxdlmsObject.getName().toString();
            for (String arr : obisCodes) {
                if (gxdlmsObject.getName().toString().equalsIgnoreCase(arr)) {
                    if (isLoggingEnabled()) {
                        Log.i(logTag, tag);
                    }
                    buff.append(tag);
                    buff.append("\n");

                    long entries = 0;
                    long max;
                    try {
                        entries = ((Number) readAttribute(gxdlmsObject, 7)).longValue();
                        max = ((Number) readAttribute(gxdlmsObject, 8)).longValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        max = 0;
                    }

                    if (isLoggingEnabled()) {
                        Log.i(logTag, "Entries: " + entries + "/" + max);
                    }

                    buff.append("Entries ");
                    buff.append(entries);
                    buff.append("/");
                    buff.append(max);

                    GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) gxdlmsObject;
                    if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                        // Because this sits inside the loop over codes, continue only moves to the
                        // next code for the same object.
                        continue;
                    }

                    int count = (int) entries;
                    try {
                        for (Object row : readRowsByEntry(m_p, 1, count)) {
                            StringBuilder builder = new StringBuilder();
                            StringBuilder scalarValue = new StringBuilder();
                            for (Object cell : (Object[]) row) {
                                if (cell instanceof byte[]) {
                                    builder.append(GXCommon.bytesToHex((byte[]) cell));
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                    }
                                } else if (cell instanceof Object[]) {
                                    for (Object o : (Object[]) cell) {
                                        if (o instanceof byte[]) {
                                            if (isLoggingEnabled()) {
                                                Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                            }
                                        } else {
                                            if (isLoggingEnabled()) {
                                                Log.i(logTag, "Scalar unit " + o);
                                            }
                                            scalarValue.append(o);
                                            scalarValue.append(",");
                                        }
                                    }
                                    scalarValue.append("#");
                                } else {
                                    builder.append(cell);
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "Data: " + cell);
                                    }
                                }
                                builder.append(",");
                            }
                            builder.append("#");
                            storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                            buff.append(builder.toString());
                            buff.append("\n");
                            buff.append(scalarValue.toString());

                        }

                    } catch (Exception e) {
                        if (isLoggingEnabled()) {
                            Log.e(logTag, "readALL: " + e.getMessage());
                        }

                    }
                }
            }
        }
        return buff.toString();
    }

    /**
     * Reports the general, event and instant sections as read or not read; a missing section
     * throws NullPointerException as in the other notify methods.
     */
    private void notifyEventProfileStatus(String profileStatus) {
        try {
            JSONObject jsonObject = new JSONObject(profileStatus).optJSONObject("data");
            JSONObject generalProfile = jsonObject.optJSONObject("General_Profile");
            JSONArray eventProfile = jsonObject.optJSONArray("Event_Profile");
            JSONObject instantProfile = jsonObject.optJSONObject("Instant_Profile");

            if (generalProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL);
                }
            }

            if (eventProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.EVENT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.EVENT);
                }
            }

            if (instantProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT);
                }
            }


        } catch (JSONException e) {

        }
    }

    /**
     * Uses default settings and builds the serial media from serialSetting's port and line
     * settings.
     */
    public MeterSDK(Activity activity, SerialSetting serialSetting) {
        settingParam = new SettingParam();
        SDKPreferences.init(activity);
        initWithSerialPort(activity, serialSetting.getPort(), serialSetting.getBaudRate(), serialSetting.getDataBits(),
                serialSetting.getParity(), serialSetting.getStopBits());
    }

    /**
     * Reports the general, load and instant sections as read or not read; a missing section throws
     * NullPointerException as in the other notify methods.
     */
    private void notifyLoadProfileStatus(String profileStatus) {
        try {
            JSONObject jsonObject = new JSONObject(profileStatus).optJSONObject("data");
            JSONObject generalProfile = jsonObject.optJSONObject("General_Profile");
            JSONArray loadProfile = jsonObject.optJSONArray("Load_Profile");
            JSONObject instantProfile = jsonObject.optJSONObject("Instant_Profile");

            if (generalProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL);
                }
            }

            if (loadProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.LOAD_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.LOAD);
                }
            }

            if (instantProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT);
                }
            }


        } catch (JSONException e) {

        }
    }

    /**
     * Send data to the Meter And Read the reply.
     *
     * @param data  Data to send.
     * @param reply Received reply.
     */
    private void sendAndReceive(byte[] data, GXReplyData reply) throws Exception {
        // Sends one frame and collects the complete reply into reply; null or empty data does
        // nothing. The frame is resent after each failed receive, and the fourth failure throws,
        // so at most four sends happen before the first bytes arrive.
        if (data != null && data.length != 0) {
            IGXMedia media = device.getMedia();

            boolean succeeded = false;
            reply.setError(0);
            ReceiveParameters<byte[]> p;
            // 0x7E is the HDLC frame flag, so each receive ends at a frame boundary. waitTime is
            // in seconds and is converted to milliseconds.
            Byte eop = (byte) 0x7E;
            // Loop until whole COSEM packet is received.
            Integer attempts = 0;
            p = new ReceiveParameters<byte[]>(byte[].class);
            p.setEop(eop);
            p.setCount(5);
            p.setWaitTime(device.getWaitTime() * 1000);
            // The media lock is held across the send and the whole reply, so another thread cannot
            // interleave frames on the same line.
            synchronized (media.getSynchronous()) {
                while (!succeeded) {
                    media.send(data, null);
                    if (p.getEop() == null) {
                        p.setCount(1);
                    }

                    if (MeterSDK.isIsHexLogEnabled()) {
                        Log.e(logTag, "DLMS TX->" + GXCommon.bytesToHex(data));
                    }
                    succeeded = media.receive(p);
                    if (!succeeded) {
                        Integer nextAttempt = attempts + 1;
                        // If all data is not received try again.
                        if (attempts == 3) {
                            throw new RuntimeException("Failed to receive reply from the device in given time.");
                        }
                        notifyStatus(MeterStatus.METER_COMMUNICATION_INTERRUPTION);
                        if (isLoggingEnabled()) {
                            Log.e(logTag, "Data send failed. Try to resend " + nextAttempt.toString()
                                    + "/3");
                        }
                        attempts = nextAttempt;
                    }
                }

                try {
                    // Loop until whole DLMS packet is received.
                    while (!secureClient.getData((byte[]) p.getReply(), reply)) {
                        if (p.getEop() == null) {
                            p.setCount(1);
                        }
                        // Further chunks are read until getData reports a complete frame. The
                        // attempt counter carries on from the sending loop, so failures here count
                        // toward the same limit of three.
                        if (!media.receive(p)) {
                            // If echo.
                            if (reply.isEcho()) {
                                media.send(data, null);
                            }
                            attempts++;
                            if (attempts == 3) {
                                throw new Exception("Failed to receive reply from the device in given time.");
                            }
                            notifyStatus(MeterStatus.METER_COMMUNICATION_INTERRUPTION);
                            if (isLoggingEnabled()) {
                                Log.e(logTag, "Data send failed. Try to resend " + attempts.toString() + "/3");
                            }
                        }
                    }
                } catch (Exception e) {
                    if (isLoggingEnabled()) {
                        throw e;
                    }
                }
            }

            if (MeterSDK.isIsHexLogEnabled()) {
                Log.e(logTag, "DLMS RX->" + GXCommon.bytesToHex(p.getReply()));
            }

            // The figure given to the listener is the length of the reply's hex text, not a count
            // of bytes.
            if (listener != null) {
                int totalLength = GXCommon.bytesToHex((byte[]) p.getReply()).length();
                listener.onReceivedRXBytes(totalLength);
            }

            if (reply.getError() != 0) {
                // If Action or Method failed.
                if (reply.getError() != ErrorCode.REJECTED.getValue()) {
                    throw new GXDLMSException(reply.getError());
                }
                // The meter rejected the message: wait a while and try again.
                Thread.sleep(1000);
                // Each retry is a recursive call with the same frame, and there is no limit on how
                // many rejections are retried.
                sendAndReceive(data, reply);
            }
        }
    }

    /**
     * Uses the given settingParam and builds the serial media from serialSetting's port and line
     * settings.
     */
    public MeterSDK(Activity activity, SettingParam settingParam, SerialSetting serialSetting) {
        this.settingParam = settingParam;
        SDKPreferences.init(activity);
        initWithSerialPort(activity, serialSetting.getPort(), serialSetting.getBaudRate(), serialSetting.getDataBits(),
                serialSetting.getParity(), serialSetting.getStopBits());
    }

    /**
     * secureClient builds a read of attribute 2, the buffer, restricted to the capture-time range.
     * updateValue then converts the reply into the row array, one Object[] per row.
     */
    private Object[] readRowsByRange(GXDLMSProfileGeneric profileGeneric, Date Start, Date End) throws Exception {
        GXReplyData reply = new GXReplyData();
        sendRequests(secureClient.readRowsByRange(profileGeneric, Start, End), reply);
        return (Object[]) secureClient.updateValue(profileGeneric, 2, reply.getValue());

    }

    /**
     * Entry numbers start at 1 and count is the number of entries requested, so index 1 with count
     * 5 asks for the first five entries.
     */
    private Object[] readRowsByEntry(GXDLMSProfileGeneric profileGeneric, int index, int count) throws Exception {
        byte[][] data = secureClient.readRowsByEntry(profileGeneric, index, count);

        GXReplyData reply = new GXReplyData();

        sendRequests(data, reply);

        return (Object[]) secureClient.updateValue(profileGeneric, 2, reply.getValue());
    }

    /**
     * reply is cleared before each frame, so after a multi-frame request it holds only the reply
     * to the last frame, which is what callers read from it.
     */
    void sendRequests(byte[][] data, GXReplyData reply) throws Exception {
        for (byte[] it : data) {
            reply.clear();
            readMoreData(it, reply);
        }
    }

    /**
     * Debug-level output, used by parseData and gated like the other log calls.
     */
    private void logDebug(String message) {
        if (isLoggingEnabled()) {
            Log.d(logTag, message);
        }
    }

    /**
     * Routes one flattened row, by logical name with any Invalid text removed, to the setter of
     * the matching holder and sends the matching status. Value rows go to the raw-value setters,
     * while the billing, instant, load, event and mid-night scalar profiles pass their scalar text
     * instead. Unknown names are logged with their values and otherwise dropped.
     */
    private void storeValue(String obisCode, String pushValues, String scalarValue) {
        String type = obisCode.replace("Invalid", "").trim();
        if (type.equals("1.0.98.1.0.255")) {
            notifyStatus(MeterStatus.BILLING_VALUE_COLLECTED);
            billing.setRawValuesBilling(pushValues);
        } else if (type.equals("1.0.94.91.6.255")) {
            notifyStatus(MeterStatus.BILLING_SCALAR_VALUE_COLLECTED);
            billing.setBillingScalarValues(scalarValue);
        } else if (type.equals("1.0.99.128.0.255")) {
            notifyStatus(MeterStatus.INSTANT_VALUE_COLLECTED);
            instant.setInstantValue(pushValues);
        } else if (type.equals("1.0.99.129.0.255")) {
            notifyStatus(MeterStatus.INSTANT_SCALAR_VALUE_COLLECTED);
            instant.setInstantScalarValues(scalarValue);
        } else if (type.equals("1.0.99.1.0.255")) {
            notifyStatus(MeterStatus.LOAD_VALUE_COLLECTED);
            load.setRawValuesLoad(pushValues);
        } else if (type.equals("1.0.94.91.4.255")) {
            notifyStatus(MeterStatus.LOAD_SCALAR_VALUE_COLLECTED);
            load.setScalarValuesLoad(scalarValue);
        } else if (type.equals("0.0.99.98.0.255")) {
            notifyStatus(MeterStatus.EVENT_VALUE_0_COLLECTED);
            event.setRawValuesEvent0(pushValues);
        } else if (type.equals("0.0.99.98.1.255")) {
            notifyStatus(MeterStatus.EVENT_VALUE_1_COLLECTED);
            event.setRawValuesEvent1(pushValues);
        } else if (type.equals("0.0.99.98.2.255")) {
            notifyStatus(MeterStatus.EVENT_VALUE_2_COLLECTED);
            event.setRawValuesEvent2(pushValues);
        } else if (type.equals("0.0.99.98.3.255")) {
            notifyStatus(MeterStatus.EVENT_VALUE_3_COLLECTED);
            event.setRawValuesEvent3(pushValues);
        } else if (type.equals("0.0.99.98.4.255")) {
            notifyStatus(MeterStatus.EVENT_VALUE_4_COLLECTED);
            event.setRawValuesEvent4(pushValues);
        } else if (type.equals("0.0.99.98.5.255")) {
            notifyStatus(MeterStatus.EVENT_VALUE_5_COLLECTED);
            event.setRawValuesEvent5(pushValues);
        } else if (type.equals("1.0.94.91.7.255")) {
            notifyStatus(MeterStatus.EVENT_SCALAR_VALUE_COLLECTED);
            event.setEventScalarValue(scalarValue);
        } else if (type.equals("1.0.99.2.0.255")) {
            notifyStatus(MeterStatus.MID_NIGHT_VALUE_COLLECTED);
            midNight.setRawValues(pushValues);
        } else if (type.equals("1.0.94.91.5.255")) {
            notifyStatus(MeterStatus.MID_NIGHT_SCALAR_VALUE_COLLECTED);
            midNight.setScalarValues(scalarValue);
        } else {
            Log.e(logTag, "storeValue: " + pushValues);
        }
    }

    /**
     * Reads one attribute using only the first request frame and follows block transfer through
     * readMoreData. It records the attribute's data type the first time and returns the value
     * after updateValue has also stored it in the object; this is how reading attribute 3 of a
     * profile generic fills its capture objects.
     */
    private Object readAttributeValue(GXDLMSObject object, int pos) throws Exception {
        byte[] data = secureClient.read(object.getName(), object.getObjectType(), pos)[0];
        GXReplyData reply = new GXReplyData();
        readMoreData(data, reply);
        if (object.getDataType(pos) == DataType.NONE) {
            object.setDataType(pos, reply.getValueType());
        }
        return secureClient.updateValue(object, pos, reply.getValue());
    }

    /**
     * Column-list counterpart of storeValue: the same logical names select the holder setter and
     * status. Each of the six event profiles appends # to its list before passing it to one shared
     * setter. Unknown names are only logged.
     */
    private void storeColumn(String obisCode, String pushValues) {
        String type = obisCode.replace("Invalid", "").trim();
        if (type.equals("1.0.98.1.0.255")) {
            billing.setRawObisCodeBilling(pushValues);
            notifyStatus(MeterStatus.BILLING_PROFILE_COLLECTED);
        } else if (type.equals("1.0.94.91.6.255")) {
            notifyStatus(MeterStatus.BILLING_SCALAR_PROFILE_COLLECTED);
            billing.setBillingObisCodeScalar(pushValues);
        } else if (type.equals("1.0.99.128.0.255")) {
            notifyStatus(MeterStatus.INSTANT_PROFILE_COLLECTED);
            instant.setInstantObisCode(pushValues);
        } else if (type.equals("1.0.99.129.0.255")) {
            notifyStatus(MeterStatus.INSTANT_SCALAR_PROFILE_COLLECTED);
            instant.setInstantScalarObis(pushValues);
        } else if (type.equals("1.0.99.1.0.255")) {
            notifyStatus(MeterStatus.LOAD_PROFILE_COLLECTED);
            load.setRawObisCodeLoad(pushValues);
        } else if (type.equals("1.0.94.91.4.255")) {
            notifyStatus(MeterStatus.LOAD_SCALAR_PROFILE_COLLECTED);
            load.setScalarValuesObisLoad(pushValues);
        } else if (type.equals("0.0.99.98.0.255")) {
            notifyStatus(MeterStatus.EVENT_PROFILE_0_COLLECTED);
            event.setRawObisCodeEvent(pushValues + "#");
        } else if (type.equals("0.0.99.98.1.255")) {
            notifyStatus(MeterStatus.EVENT_PROFILE_1_COLLECTED);
            event.setRawObisCodeEvent(pushValues + "#");
        } else if (type.equals("0.0.99.98.2.255")) {
            notifyStatus(MeterStatus.EVENT_PROFILE_2_COLLECTED);
            event.setRawObisCodeEvent(pushValues + "#");
        } else if (type.equals("0.0.99.98.3.255")) {
            notifyStatus(MeterStatus.EVENT_PROFILE_3_COLLECTED);
            event.setRawObisCodeEvent(pushValues + "#");
        } else if (type.equals("0.0.99.98.4.255")) {
            notifyStatus(MeterStatus.EVENT_PROFILE_4_COLLECTED);
            event.setRawObisCodeEvent(pushValues + "#");
        } else if (type.equals("0.0.99.98.5.255")) {
            notifyStatus(MeterStatus.EVENT_PROFILE_5_COLLECTED);
            event.setRawObisCodeEvent(pushValues + "#");
        } else if (type.equals("1.0.94.91.7.255")) {
            notifyStatus(MeterStatus.EVENT_SCALAR_PROFILE_COLLECTED);
            event.setObisCodeEventScalar(pushValues);
        } else if (type.equals("1.0.99.2.0.255")) {
            notifyStatus(MeterStatus.MID_NIGHT_PROFILE_COLLECTED);
            midNight.setRawObisCode(pushValues);
        } else if (type.equals("1.0.94.91.5.255")) {
            notifyStatus(MeterStatus.MID_NIGHT_SCALAR_PROFILE_COLLECTED);
            midNight.setScalarObis(pushValues);
        } else {
            Log.e(logTag, "storeColumn: " + pushValues);
        }
    }

    /**
     * Requests the association's object list, which can span several blocks, and replaces device's
     * objects with the parsed collection; every read helper depends on this list. Each logical
     * name is also collected into an ObisCode entry for onReceivedOBISCode.
     */
    private void loadObjects(Context context) throws Exception {
        GXReplyData reply = new GXReplyData();
        readMoreData(secureClient.getObjectsRequest()[0], reply);
        device.setObjects(secureClient.parseObjects(reply.getData(), true));

        List<ObisCode> list = new ArrayList<>();

        for (GXDLMSObject object : device.getObjects()) {
            if (isLoggingEnabled()) {
                Log.i(logTag, "ProfileGeneric: " + object.getName());
            }
            ObisCode obisCode = new ObisCode();

            obisCode.setName(object.getName().toString());
            list.add(obisCode);
        }

        notifyStatus(MeterStatus.METER_PROFILE_COLLECTED);

        // GXDLMSConverter adds descriptive OBIS information to the loaded objects before the list
        // is reported.
        GXDLMSConverter converter = new GXDLMSConverter();
        converter.updateOBISCodeInformation(device.getObjects());

        if (listener != null) {
            listener.onReceivedOBISCode(list);
        }
    }

    /**
     * Same conversion as formatValue, but the result is tagged with its index, and a null value
     * prints as null instead of throwing. Index 2 with 5.0 gives a new line, then Index: 2 Value:
     * 5.
     */
    private String formatIndexedValue(int attributeIndex, Object value) {
        if (value instanceof byte[]) {
            value = GXCommon.bytesToHex((byte[]) value);
        } else if (value instanceof Double) {
            value = NumberFormat.getNumberInstance().format(value);
        } else if (value != null && value.getClass().isArray()) {
            String str = "";
            for (int pos = 0; pos != Array.getLength(value); ++pos) {
                if (!str.equals("")) {
                    str += ", ";
                }
                Object tmp = Array.get(value, pos);
                if (tmp instanceof byte[]) {
                    str += GXCommon.bytesToHex((byte[]) tmp);
                } else {
                    str += tmp;
                }
            }
            value = str;
        }
        return ("\nIndex: " + attributeIndex + " Value: " + value).toString();
    }

    /**
     * Like formatValue, except that byte[] values are hex when obisCodes is true and are otherwise
     * decoded to characters through hexStringToText; null yields the text null. Bytes 0x41 0x42
     * give AB with the flag off and their hex text with it on.
     */
    private String formatValueWithEncoding(int attributeIndex, Object value, boolean obisCodes) {
        if (value instanceof byte[]) {
            if (obisCodes) {
                value = GXCommon.bytesToHex((byte[]) value).toString();
            } else {
                value = hexStringToText(GXCommon.bytesToHex((byte[]) value).toString());
            }
        } else if (value instanceof Double) {
            value = NumberFormat.getNumberInstance().format(value);
        } else if (value != null && value.getClass().isArray()) {
            String str = "";
            for (int pos = 0; pos != Array.getLength(value); ++pos) {
                if (!str.equals("")) {
                    str += ", ";
                }
                Object tmp = Array.get(value, pos);
                if (tmp instanceof byte[]) {
                    str += GXCommon.bytesToHex((byte[]) tmp);
                } else {
                    str += tmp;
                }
            }
            value = str;
        }
        return String.valueOf(value).toString();
    }

    /**
     * Picks header fields out of the general values by logical name and appends every value it
     * does not skip to generalRawData as obis=value#. The three codes in this first test are
     * skipped entirely.
     */
    private void storeRawValue(String obisCode, String pushValues) {
        if (obisCode.equals("1.0.96.160.0.255") || obisCode.equals("0.0.40.0.2.255") || obisCode.equals("0.0.40.0.0.255")) {
            return;
        }
        if (obisCode.equals("0.0.96.1.0.255")) // meter no
        {
            // NUL characters are removed from the meter number before it is stored and reported,
            // so a padded value keeps only its visible characters.
            meterNo = pushValues;
            if (pushValues != null)
                meterNo = pushValues.replace("\0", "");
            if (isLoggingEnabled()) {
                Log.i(logTag, " Meter no " + meterNo);
            }

            if (listener != null) {
                MeterData data = new MeterData();
                data.setMeterNo(meterNo);
                listener.onReceivedMeterData(data);
            }
        }

        if (obisCode.equals("0.0.1.0.0.255")) // TOR
        {
            timeOfReading = pushValues;
            if (isLoggingEnabled()) {
                Log.i(logTag, " TOR " + timeOfReading);
            }
        }
        if (obisCode.equals("0.0.94.91.9.255")) // Meter Type
        {
            meterType = pushValues;
            if (isLoggingEnabled()) {
                Log.i(logTag, " Meter Type " + meterType);
            }
        }

        // The interval is converted to whole minutes. When ConversionUtil treats the text as
        // whitespace-separated hex, the digits are first parsed as one hex number, so 00 00 03 84
        // gives 900 seconds and then 15. Integer division drops any remainder, so 90 seconds gives
        // 1.
        if (obisCode.equals("1.0.0.8.4.255")) // Load Interval
        {
            loadInterval = pushValues;
            if (ConversionUtil.checkHexStringThroughWhitespace(loadInterval)) {
                int i = Integer.parseInt(pushValues.replaceAll("\\s", ""), 16);
                loadInterval = String.valueOf(i);
            }
            int min = NumberUtil.convertToInt(loadInterval) / 60;
            loadInterval = String.valueOf(min);
            if (isLoggingEnabled()) {
                Log.i(logTag, " load interval" + loadInterval);
            }
        }

        if (obisCode.equals("0.0.94.91.11.255")) // Meter Category
        {
            // Whitespace is stripped and the hex is decoded to ASCII. The decoded text is kept
            // when it contains B or C, and it then also replaces the value appended to
            // generalRawData. Otherwise meterCategory holds the hex digits without spaces, and so
            // does the appended value.
            pushValues = pushValues.replaceAll("\\s", "");
            String s = ConversionUtil.hexToAscii(pushValues);
            meterCategory = s;
            if (isLoggingEnabled()) {
                Log.i(logTag, " Meter category " + meterCategory);
            }

            if (meterCategory.contains("B") || meterCategory.contains("B8") ||
                    meterCategory.contains("C") || meterCategory.contains("C1")) {
                if (isLoggingEnabled()) {
                    Log.i(logTag, " Meter category converted success");
                }
                pushValues = s;
            } else {
                meterCategory = pushValues;
                if (isLoggingEnabled()) {
                    Log.i(logTag, " Meter category conversion failed");
                    Log.i(logTag, " Meter category " + meterCategory);
                }

            }

        }
        // Except for a category replaced above, each value is appended exactly as received, so the
        // meter number keeps any NUL characters here.
        generalRawData.append(obisCode).append("=").append(pushValues).append("#");
    }

    /**
     * Reports only the general section as read or not read; a missing data or General_Profile
     * entry throws NullPointerException as in the other notify methods.
     */
    private void notifyGeneralProfileStatus(String profileStatus) {
        try {
            JSONObject jsonObject = new JSONObject(profileStatus).optJSONObject("data");
            JSONObject generalProfile = jsonObject.optJSONObject("General_Profile");

            if (generalProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL);
                }
            }


        } catch (JSONException e) {

        }
    }

    /**
     * Same steps as readAttributeValue. The row readers use it for entries in use and capacity,
     * and readGeneral and the register readers use it for values.
     */
    private Object readAttribute(GXDLMSObject object, int pos) throws Exception {
        byte[] data = secureClient.read(object.getName(), object.getObjectType(), pos)[0];
        GXReplyData reply = new GXReplyData();
        readMoreData(data, reply);
        if (object.getDataType(pos) == DataType.NONE) {
            object.setDataType(pos, reply.getValueType());
        }
        return secureClient.updateValue(object, pos, reply.getValue());
    }

    /**
     * Returns a new array with Obis1's codes followed by Obis2's, so {A, B} and {C} give {A, B,
     * C}. Duplicates are kept, and a null argument throws NullPointerException.
     */
    private String[] concatArrays(String[] Obis1, String[] Obis2) {
        int obis1 = Obis1.length;
        int obis2 = Obis2.length;
        String[] final_array = new String[obis1 + obis2];

        int m = 0;
        for (int i = 0; i < obis1; i++) {
            final_array[m] = Obis1[i];
            m++;
        }

        for (int j = 0; j < obis2; j++) {
            final_array[m] = Obis2[j];
            m++;
        }

        return final_array;
    }

    /**
     * For each requested code in order, finds the profile generics whose name equals it, reads
     * their capture objects and passes the column list to storeColumn. storeColumn is called even
     * when the attribute read fails, and then receives an empty list. A code with no matching
     * object stores nothing.
     */
    private String readColumns(String[] Obis) {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> builderArrayList = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);
        for (String t : Obis) {
            StringBuilder builder = new StringBuilder();
            for (GXDLMSObject gxdlmsObjects : builderArrayList) {
                if (gxdlmsObjects.getName().equals(t)) {
                    String tag = "Profile Generic Columns ";
                    String obisCode = gxdlmsObjects.getName().toString();

                    if (isLoggingEnabled()) {
                        Log.i(logTag, tag + obisCode);
                    }
                    buff.append(tag);
                    buff.append(obisCode);

                    GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) gxdlmsObjects;
                    try {
                        readAttributeValue(m_p, 3);

                        for (Map.Entry<GXDLMSObject, GXDLMSCaptureObject> it : m_p.getCaptureObjects()) {
                            builder.append(it.getKey().getName());
                            builder.append(",");
                        }
                    } catch (Exception err) {

                    }
                    storeColumn(m_p.toString(), builder.toString());
                    buff.append(builder.toString());
                }
            }
        }
        return buff.toString();
    }

    /**
     * Reads every profile generic by entry and passes each row to storeValue. If no row arrived
     * from any profile other than the billing scalar profile, every profile is then read again
     * over the date range from settingParam.
     */
    private String readAllProfileGenerics() {
        StringBuilder buff = new StringBuilder();
        List<GXDLMSObject> objects = device.getObjects().getObjects(ObjectType.PROFILE_GENERIC);
        // Set once a row of a profile other than the billing scalar profile is read by entry.
        boolean read_status = false;
        for (GXDLMSObject object : objects) {
            String tag = "Reading " + object.getName().toString();
            if (isLoggingEnabled()) {
                Log.i(logTag, tag);
            }

            buff.append(tag);
            buff.append("\n");

            long entries = 0;
            long max;
            try {
                entries = ((Number) readAttribute(object, 7)).longValue();
                max = ((Number) readAttribute(object, 8)).longValue();
            } catch (Exception e) {
                e.printStackTrace();
                max = 0;
            }

            if (isLoggingEnabled()) {
                Log.i(logTag, "Entries: " + entries + "/" + max);
            }

            buff.append("Entries ");
            buff.append(entries);
            buff.append("/");
            buff.append(max);

            GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
            if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                continue;
            }

            StringBuilder builder;
            int count = (int) entries;
            try {
                for (Object row : readRowsByEntry(m_p, 1, count)) {
                    builder = new StringBuilder();
                    StringBuilder scalarValue = new StringBuilder();
                    for (Object cell : (Object[]) row) {
                        if (cell instanceof byte[]) {
                            builder.append(GXCommon.bytesToHex((byte[]) cell));
                            if (isLoggingEnabled()) {
                                Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                            }
                        } else if (cell instanceof Object[]) {
                            for (Object o : (Object[]) cell) {
                                if (o instanceof byte[]) {
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                    }
                                } else {
                                    if (isLoggingEnabled()) {
                                        Log.i(logTag, "Scalar unit " + o);
                                    }
                                    scalarValue.append(o);
                                    scalarValue.append(",");
                                }
                            }
                            scalarValue.append("#");
                        } else {
                            builder.append(cell);
                            if (isLoggingEnabled()) {
                                Log.i(logTag, "Data: " + cell);
                            }
                        }
                        builder.append(",");
                    }
                    builder.append("#");
                    if (!m_p.toString().equalsIgnoreCase("1.0.94.91.6.255")) {
                        read_status = true;
                    }
                    storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                    buff.append(builder.toString());
                    buff.append("\n");
                    buff.append(scalarValue.toString());
                }

            } catch (Exception e) {
                if (isLoggingEnabled()) {
                    Log.e(logTag, "readALL: " + e.getMessage());
                }
            }
        }

        if (isLoggingEnabled()) {
            if (!read_status) {
                Log.e(logTag, "no value in read by entry trying read by range now");
            } else {
                Log.e(logTag, "value captured in  read by entry");
            }
        }

        if (!read_status) {
            // In the fallback every profile is read by range, including the billing scalar profile
            // already read by entry, so its scalar text reaches storeValue a second time.
            for (GXDLMSObject object : objects) {
                String tag = object.getName().toString();

                if (isLoggingEnabled()) {
                    Log.i(logTag, buff.toString());
                }

                buff.append("Reading ");
                buff.append(tag);

                long entries = 0;
                long max;
                try {
                    entries = ((Number) readAttribute(object, 7)).longValue();
                    max = ((Number) readAttribute(object, 8)).longValue();
                } catch (Exception e) {
                    e.printStackTrace();
                    max = 0;
                }

                if (isLoggingEnabled()) {
                    Log.i(logTag, "Entries: " + entries + "/" + max);
                }

                buff.append("Entries ");
                buff.append(entries);
                buff.append("/");
                buff.append(max);

                GXDLMSProfileGeneric m_p = (GXDLMSProfileGeneric) object;
                if (entries == 0 || m_p.getCaptureObjects().size() == 0) {
                    continue;
                }
                StringBuilder builder;
                try {
                    int days = -settingParam.getDays();

                    Calendar start = Calendar.getInstance();
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    start.add(Calendar.DATE, days);

                    Calendar end = Calendar.getInstance();
                    end.set(Calendar.MINUTE, 0);
                    end.set(Calendar.SECOND, 0);
                    end.set(Calendar.MILLISECOND, 0);

                    if (isLoggingEnabled()) {
                        Log.i(logTag, " days " + days);
                        Log.i(logTag, " readData: Start Time " + start.getTime() + "\n" + "end Time " + end.getTime());
                    }

                    Object[] cells = readRowsByRange((GXDLMSProfileGeneric) object, start.getTime(), end.getTime());

                    if (isLoggingEnabled()) {
                        Log.i(logTag, " cells " + cells.length);
                    }

                    for (Object row : cells) {
                        builder = new StringBuilder();
                        StringBuilder scalarValue = new StringBuilder();

                        if (isLoggingEnabled()) {
                            Log.i(logTag, " cells " + cells.length);
                        }

                        for (Object cell : (Object[]) row) {
                            if (cell instanceof byte[]) {
                                builder.append(GXCommon.bytesToHex((byte[]) cell));
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + GXCommon.bytesToHex((byte[]) cell));
                                }

                            } else if (cell instanceof Object[]) {
                                for (Object o : (Object[]) cell) {
                                    if (o instanceof byte[]) {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "HEX data o: " + GXCommon.bytesToHex((byte[]) o));
                                        }
                                    } else {
                                        if (isLoggingEnabled()) {
                                            Log.i(logTag, "Scalar unit " + o);
                                        }
                                        scalarValue.append(o);
                                        scalarValue.append(",");
                                    }
                                }
                                scalarValue.append("#");
                            } else {
                                builder.append(cell);
                                if (isLoggingEnabled()) {
                                    Log.i(logTag, "Data: " + cell);
                                }
                            }
                            builder.append(",");
                        }
                        builder.append("#");
                        storeValue(m_p.toString(), builder.toString(), scalarValue.toString());
                        buff.append(builder.toString());
                        buff.append(scalarValue.toString());
                    }
                } catch (Exception e) {
                    if (isLoggingEnabled()) {
                        Log.e(logTag, "readALL: " + e.getMessage());
                    }
                }

            }
        }

        return buff.toString();
    }

    /**
     * Every progress status passes through here; without a listener the status is dropped.
     */
    private void notifyStatus(MeterStatus status) {
        if (listener != null) {
            listener.onReceivedMeterReadingStatus(status);
        }
    }

    /**
     * Reports all six sections of the merged JSON in a fixed order (general, instant, billing,
     * load, event, mid-night), each as read when it holds at least one entry. A missing section
     * throws NullPointerException, as in the other notify methods.
     */
    private void notifyAllProfileStatus(String profileStatus) {
        try {
            JSONObject jsonObject = new JSONObject(profileStatus).optJSONObject("data");
            JSONObject generalProfile = jsonObject.optJSONObject("General_Profile");
            JSONObject instantProfile = jsonObject.optJSONObject("Instant_Profile");
            JSONArray billingProfile = jsonObject.optJSONArray("Billing_Profile");
            JSONArray loadProfile = jsonObject.optJSONArray("Load_Profile");
            JSONArray eventProfile = jsonObject.optJSONArray("Event_Profile");
            JSONArray midNightProfile = jsonObject.optJSONArray("Mid_Night_Profile");

            if (generalProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.GENERAL);
                }
            }

            if (instantProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.INSTANT);
                }
            }

            if (billingProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.BILLING_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.BILLING);
                }
            }

            if (loadProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.LOAD_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.LOAD);
                }
            }

            if (eventProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.EVENT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.EVENT);
                }
            }

            if (midNightProfile.length() == 0) {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.MID_NIGHT_NOT_READ);
                }
            } else {
                if (listener != null) {
                    listener.onReceivedMeterProfileDataStatus(MeterProfileData.MID_NIGHT);
                }
            }

        } catch (JSONException e) {

        }
    }
}
