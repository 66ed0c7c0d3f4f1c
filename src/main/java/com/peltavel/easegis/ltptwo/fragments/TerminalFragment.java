/*
 * Drives a Bluetooth serial session with a meter device from a terminal screen. It binds to
 * SerialService, connects to the address passed in the arguments, sends text commands, and appends
 * both sent and received text to a scrolling TextView. Received bytes go from onSerialRead through
 * receive, which shows them and adds them to m_strWSData. onSerialRead then runs a small state
 * machine, rcvStage 1 to 3, that walks meter indexes until the order's stored meter number
 * appears, then asks for that meter's entry count and each entry. The count button must be pressed
 * before the meter-details button, because meterDataExecutionCmd parses the count reply held in
 * receiveDataCount. Once the meter is found, receive writes the collected text into the WS meter
 * table through DbHelperLtp, and onDestroyView prunes or inserts rows from the stored insertion
 * date and used flags.
 */
package com.peltavel.easegis.ltptwo.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfWriter;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Utility.SerialListener;
import com.peltavel.easegis.inc_recovery_wap.Utility.SerialService;
import com.peltavel.easegis.inc_recovery_wap.Utility.SerialSocket;
import com.peltavel.easegis.inc_recovery_wap.Utility.TextUtil;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;
import com.peltavel.easegis.ltptwo.constants.CConstDefns;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class TerminalFragment extends Fragment implements ServiceConnection, SerialListener {
    /**
     * SOAP method name that CSendFileAsBase64ToServer puts on its request object.
     */
    public static final String STR_METHOD = "LTP2_DEVICE_PDF_UPDATED";
    /**
     * Name of the SharedPreferences file that onCreate reads to get the encrypted payroll number.
     */
    private static String user_log_prefs = "User_Log";

    public int m_nMeterDataBtnCounterChecker = 0;

    /**
     * Link state: False when idle or after disconnect, Pending between connect and
     * onSerialConnect, and True only once the socket reports connected. send refuses to write
     * unless the state is True.
     */
    private enum Connected { False, Pending, True }

    private String deviceAddress;
    private SerialService service;

    private TextView receiveText;

    private TextUtil.HexWatcher hexWatcher;

    private Connected connected = Connected.False;
    /**
     * Guards the single automatic connect. onResume and onServiceConnected can arrive in either
     * order, and whichever one sees a bound service while the fragment is resumed clears this flag
     * and connects, so the connect runs once.
     */
    private boolean initialStart = true;
    /**
     * Set nowhere in this class. While it is false, receive and send take the plain-text path.
     */
    private boolean hexEnabled = false;
    /**
     * True when the last received fragment ended in a bare carriage return. receive then knows
     * that a following fragment starting with a line feed completes a split CR LF pair.
     */
    private boolean pendingNewline = false;
    /**
     * Line ending appended to every command. receive only rewrites CR LF pairs while this equals
     * \r\n.
     */
    private String newline = "\r\n";

    public SharedPreferences LoginDetails;
    Document doc;

    /**
     * Creation time in milliseconds. Its string form, m_strTimer, is the shared suffix of the
     * component names used for table rows and upload file names.
     */
    long lTimer;

    public SharedPreferences loginSessionPrefs;
    public SharedPreferences m_sharedPreferenceForMeterDetailsData;

    Encryption encryption;
    String m_strTimer;

    public Button m_btnMeterDetailsBtn;

    PdfWriter pdfWriter;
    DbHelperLtp dbHelperLtp;
    Date m_dateInserted;
    SharedPreferences m_sharedPreferenceDateSaveWhenWSDataInserted;
    Date m_dateCurrent;


    /**
     * Text received before dataFlag is set, which is the reply to the count command.
     * meterDataExecutionCmd parses it as an integer after dropping any ^ characters.
     */
    String receiveDataCount = "";
    /**
     * All text received after dataFlag is set. It is split on ; again on every read, so earlier
     * replies stay visible to later stages.
     */
    String receiveData = "";
    String receiveDataT = "";
    /**
     * State of the reading sequence. Stage 1 scans meters by mtrIdx up to mtrCount, stage 2 reads
     * the entry count lpCount for the found meter, and stage 3 walks mtrLpIdx from 1 to lpCount.
     * Stage 0 stops all further handling.
     */
    int rcvStage, mtrIdx = 0, mtrCount, lpCount, mtrLpIdx;
    /**
     * Switches onSerialRead from collecting the count reply to running the stage machine.
     * meterDataExecutionCmd sets it, and nothing in this class clears it.
     */
    Boolean dataFlag = false;
    boolean countBtnFlag = false;
    /**
     * Shared by onSerialRead and receive only to number log tags, so during the stage machine it
     * rises twice per read.
     */
    int counter = 0;
    /**
     * Distinct meter numbers seen in stage 1, kept in arrival order and only logged.
     */
    List<String> meterList = new ArrayList<>();
    Handler hd = new Handler();
    /**
     * Index of the meter whose reply contained the order's meter number, or -1 while none has
     * matched. meterDataExecutionCmd resets it to -1 each time it starts a scan.
     */
    int mtrFoundIdx = -1;

    String m_strPayrollNo = "";
    String m_strToken = "";
    /**
     * Every decoded fragment received since creation, appended in order. It is never cleared, so
     * rows written from it hold the whole session's text, including earlier replies.
     */
    String m_strWSData = "";
    String m_strFileName = "";
    byte[] m_byteArrBase64FileFormat;
    String m_strBase64FileFormat = "";
    /**
     * Holds the meter numbers read back for the current order. Element 0 is the one matched in
     * stage 1.
     */
    List<String> m_listOfData;
    /**
     * Snapshots of m_strWSData, one per received fragment after the wanted meter is found.
     * onCreate and the close button store its toString form in preferences.
     */
    List<String> m_listOfMeterDetailsData;

    private String _NAMESPACE = "http://tempuri.org/";

    /**
     * Set once the meter-details scan starts. Together with m_bDesiredMeterFound it gates the
     * database writes in receive.
     */
    boolean m_bIsMeterDetailsTapped = false;
    String m_strWSMeterDataForPdf = "";
    public String m_strOrderNo = "";
    public String m_strWSUpdatedTupleAgainstOrderNo = "";
    /**
     * Set in stage 1 when NOTE4 arrives after a match. From then on every received fragment
     * triggers the writes in receive.
     */
    boolean m_bDesiredMeterFound = false;
    /**
     * Chosen by meterDataExecutionCmd. When true, receive also updates the order's row using
     * m_strFileName as the name.
     */
    boolean m_bOverwriteWSStatusFlag = false;
    /**
     * Records that receive made such an overwrite. onDestroyView only builds a component name and
     * inserts a row when this is true.
     */
    boolean m_bIsUsedFlagSetOnWSMeterNoFound = false;

    /*
     * Lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All set-up shares one try block. If an early step throws, the exception is only printed
        // and the later fields keep their defaults.
        try
        {
            setHasOptionsMenu(true);
            // Retaining the instance keeps the service, connection state and buffers across
            // configuration changes. onStop and onDestroyView rely on this when they check
            // isChangingConfigurations.
            setRetainInstance(true);
            deviceAddress = getArguments().getString("device");
            encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
            LoginDetails = getActivity().getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            loginSessionPrefs = getActivity().getSharedPreferences("session_log", Context.MODE_PRIVATE);
            // The session token and payroll number are stored encrypted. They are decrypted here
            // for use in the SOAP request and in the component and file names.
            m_strToken = encryption.decryptOrNull((loginSessionPrefs.getString("session_token", "")));
            m_strPayrollNo = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
            lTimer = new Date().getTime();
            m_strTimer = String.valueOf(lTimer);
            m_listOfData = new ArrayList<>();
            m_listOfMeterDetailsData = new ArrayList<>();
            dbHelperLtp = new DbHelperLtp(getActivity());
            m_sharedPreferenceDateSaveWhenWSDataInserted = getActivity().getSharedPreferences("WSDataInsertionSharedPref", Context.MODE_PRIVATE);
            m_sharedPreferenceForMeterDetailsData = getActivity().getSharedPreferences("WSMeterDetailsDataSharedPref", Context.MODE_PRIVATE);

            // Clearing and then saving the empty list resets the stored meter-details entry on
            // every creation. It holds the string [] until the close button stores the list again.
            m_listOfMeterDetailsData.clear();

            SharedPreferences.Editor editor = m_sharedPreferenceForMeterDetailsData.edit();
            editor.putString("WSMeterDetailsData", m_listOfMeterDetailsData.toString());
            editor.commit();
            editor.apply();

            // Fixed at creation. onDestroyView measures the age of the last insertion against this
            // moment, not against the time of destruction.
            m_dateCurrent = new Date();

            // OrderNo keys every table lookup. A WSUpdatedTupleKeyAgainstOrderNo value of NA makes
            // the meter-details button scan without overwriting the row.
            Bundle bundle = getArguments();
            if(bundle!= null) {
                m_strOrderNo = bundle.getString("OrderNo");
                m_strWSUpdatedTupleAgainstOrderNo = bundle.getString("WSUpdatedTupleKeyAgainstOrderNo");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {

        try {
            // If a used row exists for the order, element 3 of that row is split on ^. The first
            // part that starts with 161; is shown as a toast, and an empty result shows nothing.
            List<String> aList = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(m_strOrderNo);
            if(aList.size() > 0)
            {
                String[] arrOfAppStatusMsg = (aList.get(3)).split("\\^");
                Optional<String> text = Arrays.stream(arrOfAppStatusMsg).filter((String hjds) -> {
                    if (hjds.startsWith("161;")) return true;
                    return false;
                }).findFirst();

                String strAppMsg = text.orElse("");

                if (!strAppMsg.isEmpty())
                    Toast.makeText(getContext(), ""+strAppMsg, Toast.LENGTH_SHORT).show();
            }

            // The link is only disconnected when it was started or is already up, before the
            // service is stopped and released.
            if (connected != Connected.False)
                disconnect();
            getActivity().stopService(new Intent(getActivity(), SerialService.class));
            super.onDestroy();
            service.detach();
            service.disconnect();
            disconnection();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // When the service is already bound, the fragment registers itself again as listener.
        // Otherwise the service is started so it runs independently of the binding made in
        // onAttach.
        super.onStart();
        try {
            if(service != null)
                service.attach(this);
            else
                getActivity().startService(new Intent(getActivity(), SerialService.class));

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        try {
            // Detach is skipped during a configuration change, so the retained fragment keeps
            // receiving through the same attachment.
            if(service != null && !getActivity().isChangingConfigurations())
                service.detach();

            super.onStop();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Binding with BIND_AUTO_CREATE creates the service if needed. onServiceConnected then
            // supplies the instance and attaches this fragment.
            getActivity().bindService(new Intent(getActivity(), SerialService.class), this, Context.BIND_AUTO_CREATE);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        try {
            // Paired with the bind in onAttach. A failure is only printed, so super.onDetach still
            // runs.
            getActivity().unbindService(this);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }


        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if(initialStart && service != null) {
                initialStart = false;
                getActivity().runOnUiThread(this::connect);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminal, container, false);
        receiveText = view.findViewById(R.id.receive_text);                          // TextView performance decreases with number of spans
        receiveText.setTextColor(getResources().getColor(R.color.colorRecieveText)); // set as default color to reduce number of spans
        // A scrolling movement method lets the growing log scroll inside the view.
        receiveText.setMovementMethod(ScrollingMovementMethod.getInstance());

        Button button = view.findViewById(R.id.send_btn);
         // The count command is sent only once, because the button is disabled and greyed.
         // countBtnFlag unlocks the meter-details button. The reply arrives while dataFlag is
         // still false, so it lands in receiveDataCount.
         button.setOnClickListener(v -> { countBtnFlag=true;
             button.setEnabled(false);
             button.setBackgroundColor(Color.DKGRAY);
                  send("RES:COUN:EMER?");
         });


        m_btnMeterDetailsBtn = view.findViewById(R.id.find_meter_btn);


        m_btnMeterDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            // Nothing happens until the count button has been pressed. An NA tuple key scans
            // without touching the row. Any other value makes the scan overwrite the order's row
            // under a .pdf file name, since the second argument is false.
            if(countBtnFlag) {
                if (m_strWSUpdatedTupleAgainstOrderNo.equals("NA")) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            meterDataExecutionCmd(false, false);
                        }
                    });
                }
                else {
                    Toast.makeText(getContext(), "Button Clicked", Toast.LENGTH_LONG).show();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            meterDataExecutionCmd(true, false);
                        }
                    });
                }

            }


            }
        });


        Button button3 = view.findViewById(R.id.close_btn);
        button3.setOnClickListener(v -> {
            // onResume is called directly here. It only connects when initialStart is still set
            // and a service is bound.
            onResume();
            SharedPreferences.Editor editor = m_sharedPreferenceForMeterDetailsData.edit();
            editor.putString("WSMeterDetailsData", m_listOfMeterDetailsData.toString());
            editor.commit();
            editor.apply();

            disconnection();
            getActivity().stopService(new Intent(getActivity(), SerialService.class));
            service.detach();
            service.disconnect();
            getActivity().finish();
        });
        return view;
    }

    /**
     * Starts the meter scan from the count reply. For example, a receiveDataCount of "3^ \n"
     * becomes 3 after removing ^ and trimming, so mtrCount is 3 and meter 1 is requested first. A
     * non-numeric reply throws NumberFormatException before any state changes, and nothing is
     * sent. in_bIsTupleToBeUpdated chooses whether receive overwrites the row, and
     * in_bIsExtensionTxt only picks .txt or .pdf for that file name.
     */
    public void meterDataExecutionCmd(boolean in_bIsTupleToBeUpdated, boolean in_bIsExtensionTxt){

        try
        {
            int myNum=0;
            if (receiveDataCount.contains("^")) {
                myNum = Integer.parseInt(receiveDataCount.replace("^", "").trim());
            } else {
                myNum = Integer.parseInt(receiveDataCount.trim());
            }
            m_bIsMeterDetailsTapped = true;
            mtrCount = myNum;
            mtrIdx = 1;
            mtrFoundIdx = -1;
            // Stage 1, with dataFlag set, routes every later read into the scan in onSerialRead.
            rcvStage = 1;
            dataFlag =true;

            m_btnMeterDetailsBtn.setEnabled(false);
            m_btnMeterDetailsBtn.setBackgroundColor(Color.DKGRAY);
            send("RES:GET:EMER? " + String.valueOf(mtrIdx)); // this gets the Meter No

            if(in_bIsTupleToBeUpdated)
            {
                m_bOverwriteWSStatusFlag = true;
                m_strFileName = m_strPayrollNo + (in_bIsExtensionTxt ? ".txt" : ".pdf");
            }
            else
            {
                m_bOverwriteWSStatusFlag = false;
            }
        }
        catch (NumberFormatException nfe)
        {
            nfe.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // Whichever of this callback and onResume finds the fragment resumed with a bound
            // service performs the one automatic connect.
            service = ((SerialService.SerialBinder) binder).getService();
            service.attach(this);
            if(initialStart && isResumed()) {
                initialStart = false;
                getActivity().runOnUiThread(this::connect);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Disconnects immediately and also returns a Runnable that disconnects again when run. The
     * callers in this class ignore the returned value.
     */
    public Runnable disconnection()
    {
        disconnect();
        return new Runnable()
        {
            @Override
            public void run() {

                disconnect();
            }
        };
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Dropping the reference makes onStart start the service again instead of attaching to it.
        service = null;
    }

    /*
     * SerialListener
     */
    @Override
    public void onSerialConnect() {
        // Only after this callback does send accept commands.
        status("connected");
        connected = Connected.True;

    }

    @Override
    public void onSerialConnectError(Exception e) {
        // Any failure while connecting ends here, including one thrown inside connect, and resets
        // the state to False.
        status("connection failed: " + e.getMessage());
        disconnect();
    }

    @Override
    public void onSerialRead(byte[] data) {
        try {
            String recTxt;
            // Before the scan starts, each fragment is appended to receiveDataCount. The count
            // reply may arrive in several pieces, and meterDataExecutionCmd sees them joined.
            if (!dataFlag)
            {
                recTxt =receive(data);
                receiveDataCount = receiveDataCount+recTxt;
                Log.e("receiveDataCount",receiveDataCount);
            }
            else
            {
                recTxt =receive(data);
                receiveData = receiveData + recTxt;

                counter++;


                Log.e("receiveData " + counter, receiveData);
                // The whole accumulated buffer is split, not just the new fragment. A field name
                // and its value that arrived in separate fragments can still be paired.
                String strStages[] = receiveData.split(";");

                switch (rcvStage)
                {
                    // In stage 1, the token after SNUM, up to its first line feed, is taken as a
                    // meter number. The match test only looks at the newest fragment recTxt. The
                    // order's meter number must therefore arrive within a single fragment to set
                    // mtrFoundIdx.
                    case 1: if (Arrays.asList(strStages).contains("SNUM")) {
                        int irun = Arrays.asList(strStages).indexOf("SNUM");
                        if (!meterList.contains(strStages[irun+1].split("\\n")[0]))
                            meterList.add(strStages[irun+1].split("\\n")[0]);
                        try {
                            m_listOfData = dbHelperLtp.getMeterNoAgainstSpecificOrder(m_strOrderNo);

                            if (recTxt.contains(m_listOfData.get(0)))
                                mtrFoundIdx = mtrIdx;
                            Log.e("receive List ", meterList.toString());
                        }

                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // NOTE4 in the newest fragment ends one meter's reply. With no match, the next
                    // index is requested until mtrIdx passes mtrCount: for mtrCount 3, indexes 1,
                    // 2 and 3 are asked, then nothing more is sent while the stage stays at 1.
                    // With a match, the entry count for that index is requested and stage 2
                    // begins.
                    if (recTxt.contains("NOTE4")) {


                        if (mtrFoundIdx == -1) {
                            mtrIdx++;
                            if (mtrIdx <= mtrCount) {
                                try {
                                    send("RES:GET:EMER? " + mtrIdx);
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        else {
                            m_bDesiredMeterFound = true;
                            send("RES:COUN:LP? " + mtrIdx);
                            rcvStage = 2;
                        }
                    }
                        break;
                    case 2: {
                    try
                    {
                    // Stage 2 parses the entry count from the newest fragment. For example, "1^5^
                    // \n" trims to "1^5^", the regex removes the leading "1^", the remaining ^ is
                    // dropped, and "5" gives lpCount 5. Any U characters are removed before
                    // parsing, and an empty result counts as 0.
                    if (recTxt.contains("^") || recTxt.contains("0")) {
                        String temp = recTxt.trim().replaceFirst("^[01]\\^", "").replace("^", "").trim();
                        if (!temp.isEmpty())
                        temp = temp.replace("U", "");
                        temp = (!temp.isEmpty()) ? temp : "0";
                        lpCount = Integer.parseInt(temp);
                    }
                    else {
                        // A fragment without ^ or 0 but with a CR or a 1 has its carriage returns
                        // stripped. Any other fragment is parsed directly after trimming. A parse
                        // failure is only printed and leaves lpCount and the stage unchanged, so
                        // the next fragment is tried in stage 2 again.
                        if (recTxt.contains("\r") || recTxt.contains("1")) {
                            String temp = recTxt.replace("1^", "").trim();
                            if (!temp.isEmpty())
                            temp = temp.replace("\r", "");
                            temp = (!temp.isEmpty()) ? temp : "0";
                            lpCount = Integer.parseInt(temp);
                        }
                        else
                            lpCount = Integer.parseInt(recTxt.trim());
                    }
                    // With a positive count, the first entry of the found meter is requested. A
                    // count of 0 sets stage 0, after which reads are still collected but no stage
                    // handles them.
                    if (lpCount>0) {
                            mtrLpIdx = 1;
                            send("RES:GET:LP? " + mtrIdx + "," + mtrLpIdx);
                            rcvStage = 3;
                        }
                        else
                            rcvStage = 0;
                        }
                    catch (NumberFormatException nfe)
                    {
                    nfe.printStackTrace();
                    }
                    catch (Exception ex)
                    {
                    ex.printStackTrace();
                    }
                    }
                    break;
                    case 3: {
                    try
                    {
                    // Stage 3 moves on one entry each time a fragment contains 204;OPS. For
                    // lpCount 2 it asks for entries 1 and 2, and the marker after entry 2 sets
                    // stage 0.
                    if (recTxt.contains("204;OPS")) {
                        mtrLpIdx++;
                        if (mtrLpIdx <= lpCount) {
                            send("RES:GET:LP? " + mtrIdx + "," + mtrLpIdx);
                        } else
                            rcvStage = 0;
                        }
                    }
                    catch (Exception ex)
                    {
                    ex.printStackTrace();
                    }
                    }
                    break;


                }


            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSerialIoError(Exception e) {
        try {
            status("connection lost: " + e.getMessage());
            disconnect();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /*
     * Serial + UI
     */
    private void connect() {
        // Looks up the device from the stored address and hands a new socket to the service.
        // Success is reported later through onSerialConnect and failure through
        // onSerialConnectError.
        try {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
            status("connecting...");
            connected = Connected.Pending;
            SerialSocket socket = new SerialSocket(getActivity().getApplicationContext(), device);
            service.connect(socket);
        }
        catch (Exception e) {
            onSerialConnectError(e);
        }
    }

    private void disconnect() {
        try {
            // The state is set to False before the service call, so send stops writing even if
            // that call throws.
            connected = Connected.False;
            service.disconnect();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Converts one fragment to text, shows it, and returns it for the caller's buffers. Each CR LF
     * becomes "^ \n", so "12\r\n" is returned as "12^ \n", which is why the parsers strip ^. The
     * text is also appended to m_strWSData. Once the scan has found its meter, every later
     * fragment rewrites the database from that buffer.
     */
    private String receive(byte[] data) {
            String strData = "";
        try {
            if(hexEnabled) {
                receiveText.append(TextUtil.toHexString(data) + '\n');
            } else {
                // The bytes are decoded with the platform default charset.
                String msg = new String(data);
                if(newline.equals("\r\n") && msg.length() > 0) {
                    // mark line ends with ^ instead of showing CR as ^M
                    msg = msg.replace("\r\n", "^ \n");
                    // special handling if CR and LF come in separate fragments
                    if (pendingNewline && msg.charAt(0) == '\n') {
                        // The last two shown characters are only removed when at least two exist,
                        // so an LF arriving as the very first fragment does not fail here.
                        Editable edt = receiveText.getEditableText();
                        if (edt != null && edt.length() > 1)
                            edt.replace(edt.length() - 2, edt.length(), "");
                    }
                    // Recorded after the rewrite, so a fragment ending in a lone CR sets the flag
                    // for the next call.
                    pendingNewline = msg.charAt(msg.length() - 1) == '\r';
                }

                receiveText.append(TextUtil.toCaretString(msg, newline.length() != 0));

                counter++;
                Log.e("Receive "+counter, msg);
                // strData starts empty, so here it simply equals msg.
                strData = strData +msg;
                m_strWSData = m_strWSData + strData;
                // This block runs for every fragment after the match, so the order's row is
                // rewritten repeatedly with a growing m_strWSData.
                if(m_bIsMeterDetailsTapped && m_bDesiredMeterFound)
                {
                   try
                   {
                   if(m_bOverwriteWSStatusFlag)
                   {
                   m_bIsUsedFlagSetOnWSMeterNoFound = true;
                   dbHelperLtp.updateWSMeterTblAgainstSpecificOrderNo(m_strOrderNo, true, m_strFileName, m_strWSData);
                   }

                   // Each pass stores the current buffer as the data for the file and adds a
                   // snapshot of it to the meter-details list.
                   m_strWSMeterDataForPdf = m_strWSData;
                   m_listOfMeterDetailsData.add(m_strWSMeterDataForPdf);
                   }
                   catch (Exception ex)
                   {
                   ex.printStackTrace();
                   }


                    if (!m_strWSData.isEmpty())
                    {

                    try
                    {
                    // If a used row exists for the order, it is updated with the text from the
                    // first occurrence of the order's meter number onward. Otherwise a new row is
                    // inserted under the WSDeviceInfoPhoto component name. On success, the
                    // insertion date is stored for the cleanup in onDestroyView.
                    List<String> aList = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(m_strOrderNo);
                    String strCompName = "WSDeviceInfoPhoto_" + m_strPayrollNo + "_" + m_strTimer;

                    if(aList.size() > 0)
                    {
                    List<String> listOfMeterSrNoFromWSMeterDataTbl = dbHelperLtp.getMeterNoAgainstSpecificOrder(m_strOrderNo);
                    int nIndexFromTheWhereMeterSrNoStarts = m_strWSMeterDataForPdf.indexOf(listOfMeterSrNoFromWSMeterDataTbl.get(0));
                    dbHelperLtp.updateWSMeterTblAgainstSpecificOrderNo(m_strOrderNo, true, strCompName, m_strWSMeterDataForPdf.substring(nIndexFromTheWhereMeterSrNoStarts));
                    }
                    else
                    {
                    if (dbHelperLtp.insertToWSMeterTbl(m_strOrderNo, true, strCompName, m_strWSMeterDataForPdf))
                    {
                    m_dateInserted = new Date();
                    SharedPreferences.Editor editor = m_sharedPreferenceDateSaveWhenWSDataInserted.edit();
                    // The Date.toString form is stored, and onDestroyView parses it back with the
                    // Date(String) constructor.
                    editor.putString("WSInsertionDate", m_dateInserted.toString());
                    editor.commit();
                    editor.apply();
                    Toast.makeText(getActivity(),"Please tap back button to proceed", Toast.LENGTH_LONG).show();
                    }
                    }
                    }
                    catch (Exception ex)
                    {
                    ex.printStackTrace();
                    }
                }
            }
        }
        }
        catch (Exception exMsg)
        {
            exMsg.printStackTrace();
        }

        return strData;
    }


    /**
     * Reads WS/m_strFileName under the app's files folder into m_strBase64FileFormat, which stays
     * empty when the file is absent. The toast only appears when the file exists. m_strFileName
     * must be set first by meterDataExecutionCmd or writeStandaloneFile.
     */
    public void getFileFromStorageLocation(Context in_Context){
        boolean bIsFileFound = false;

        File file2 = new File( (in_Context.getFilesDir().getAbsolutePath().toString() + File.separator + "WS" + File.separator + m_strFileName));

        m_strBase64FileFormat = "";
        if(file2.exists())	//Check File Exists Or Not
        {
            bIsFileFound = true;
            m_strBase64FileFormat = encodeFileToBase64(file2);
            Log.e("FileFound :=>", m_strBase64FileFormat);

        }
        else{
            Log.e("FileNotFound :=>", "Your File Isn't Present in Storage Location");
        }

        if(bIsFileFound)
            Toast.makeText(getActivity().getApplicationContext(),"Data Posted Successfully",Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try
        {
        // Stored WS rows are deleted when the last insertion is more than one whole day older than
        // the fragment's creation time. The day count is truncated: an insertion 47 hours earlier
        // gives 1 and is kept, while 49 hours gives 2 and triggers the delete.
        String strCompName = "";
        String strDate = m_sharedPreferenceDateSaveWhenWSDataInserted.getString("WSInsertionDate", "");

        if(!strDate.isEmpty())
        {
            Date dateWSDataInserted = new Date(strDate);
            long diffInMillisec = m_dateCurrent.getTime() - dateWSDataInserted.getTime();
            long diffInDays = TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS);

            if(diffInDays > 1)
            {
                List<String> aList = dbHelperLtp.readDataFromWSMeterTbl();

                if(aList.size() > 0)
                {
                    dbHelperLtp.deleteTupleFromDatabaseForWSMeter();
                }
            }
        }


        // A new row with the used flag false is inserted only when all of these hold: a used row
        // exists, no reset row exists, the plain lookup finds no row for the order, and receive
        // overwrote the row during this session.
        List<String> aListDataBasedOnIsUsedFlag = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(m_strOrderNo);
        List<String> aListDataBasedOnIsUsedFlagIfReset = dbHelperLtp.readDataAgainstOrderNoForIsUsedFlagResetFromWSMeterTbl(m_strOrderNo);

        if(aListDataBasedOnIsUsedFlag.size() > 0)
        {
            if(aListDataBasedOnIsUsedFlagIfReset.size() <= 0)
            {
                if(m_bIsUsedFlagSetOnWSMeterNoFound)
                    strCompName = "WSDeviceInfoPhoto_" + m_strPayrollNo + "_" + m_strTimer;

                List<String> aListOfExistingTuple = dbHelperLtp.readDataFromWSMeterTblAsPerOrderNo(m_strOrderNo);
                if (!(aListOfExistingTuple.size() > 0) && m_bIsUsedFlagSetOnWSMeterNoFound)
                {
                    m_dateInserted = new Date();
                    SharedPreferences.Editor editor = m_sharedPreferenceDateSaveWhenWSDataInserted.edit();
                    editor.putString("WSInsertionDate", m_dateInserted.toString());
                    editor.commit();
                    editor.apply();

                    dbHelperLtp.insertToWSMeterTbl(m_strOrderNo, false, strCompName, m_strWSMeterDataForPdf);
                }
            }

        }
        // During a configuration change, the retained fragment keeps the link open.
        if (!getActivity().isChangingConfigurations())
            service.disconnect();
    }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


    }

    /**
     * Encodes the whole file. A 300-byte file gives 400 Base64 characters, plus the line breaks
     * Base64.DEFAULT adds.
     */
    public String encodeFileToBase64(File inFile)
    {
        // The buffer is sized from the file length, so readFully fills it exactly. A read failure
        // is printed and an empty string is returned.
        byte[] bytes = new byte[(int) inFile.length()];
        int byteSize;

        try (FileInputStream fis = new FileInputStream(inFile))
        {
            new DataInputStream(fis).readFully(bytes);
            byteSize = bytes.length;
            return Base64.encodeToString(bytes, CConstDefns.N_ZERO, byteSize, Base64.DEFAULT);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Reads the file the same way as encodeFileToBase64 but returns the encoded bytes. On a read
     * failure, the returned array is the initial 1024-byte buffer of zeros.
     */
    public byte[] encodeFileToBase64Bytes(File inFile)
    {
        byte[] bytes = new byte[(int) inFile.length()];
        byte[] base64 = new byte[1024];
        int byteSize;

        try (FileInputStream fis = new FileInputStream(inFile))
        {
            new DataInputStream(fis).readFully(bytes);
            byteSize = bytes.length;
            base64 = Base64.encode(bytes, CConstDefns.N_ZERO, byteSize, Base64.DEFAULT);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return base64;
    }

    /**
     * Appends the content, prefixed with ^, to WS/<strCompName>.txt or .pdf under the app's files
     * folder, creating the folder and file when missing. It sets m_strFileName so
     * getFileFromStorageLocation reads the same file. The stream opens in append mode, so writing
     * A and then B under one name gives ^A^B.
     */
    public void writeStandaloneFile(Context context, String strCompName, String in_strFileContent, boolean isText) {

        m_strFileName = strCompName + (isText ? ".txt" : ".pdf");

        try {
            String strFileContent = "^" + in_strFileContent;

            File myDir = new File(context.getFilesDir().getAbsolutePath().toString(), "WS");

        // Make sure the path directory exists.
        if(!myDir.exists())
        {
            // Make it, if it doesn't exist
            myDir.mkdir();
        }

            final File myFile = new File(myDir, strCompName + (isText ? ".txt" : ".pdf"));
            if(!myFile.exists())
            {
                myFile.getParentFile().mkdirs();
                myFile.createNewFile();
            }

            File file2 = new File( (context.getFilesDir().getAbsolutePath().toString() + File.separator + "WS" + File.separator +m_strFileName));

            FileOutputStream fOut = new FileOutputStream(myFile,true);
            fOut.write(strFileContent.getBytes());
            Log.e("FileTag:=> ", "File Written");
            fOut.flush();
            fOut.close();

            doc.close();
        }
        catch(Exception exMsg) {
            exMsg.printStackTrace();
        }
    }




    /**
     * Appends a status line in the status colour. The span covers the whole line, so each status
     * line adds one span.
     */
    private void status(String str) {
        try {
            SpannableStringBuilder spn = new SpannableStringBuilder(str + '\n');
            spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorStatusText)), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            receiveText.append(spn);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Writes on the calling thread and shows str. In hex mode, str is first replaced by its hex
     * text with the newline included.
     */
    private void send2Count(String str) {
        if(connected != Connected.True) {
            Toast.makeText(getActivity(), "not connected", Toast.LENGTH_SHORT).show();
            return;
        }


        try {
            byte[] data;
            if(hexEnabled) {
                StringBuilder sb = new StringBuilder();
                TextUtil.toHexString(sb, TextUtil.fromHexString(str));
                TextUtil.toHexString(sb, newline.getBytes());
                str = sb.toString();
                data = TextUtil.fromHexString(str);
            } else {
                data = (str + newline).getBytes();
            }
            SpannableStringBuilder spn = new SpannableStringBuilder(str+'\n');
            spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorSendText)), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            receiveText.append(spn);
            service.write(data);
        }
        catch (Exception e) {

            onSerialIoError(e);
        }
    }

    /**
     * Commands are dropped with a toast unless the state is True. The write is posted to the UI
     * thread, where the echo in the send colour and the service write happen together. A write
     * failure is reported as an I/O error, which disconnects. For example, send("RES:COUN:EMER?")
     * writes those characters followed by CR LF.
     */
    private void send(String str) {
        try {
            if(connected != Connected.True) {
                Toast.makeText(getActivity(), "not connected", Toast.LENGTH_SHORT).show();
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String msg;
                        byte[] data;
                        if (hexEnabled) {
                            StringBuilder sb = new StringBuilder();
                            TextUtil.toHexString(sb, TextUtil.fromHexString(str));
                            TextUtil.toHexString(sb, newline.getBytes());
                            msg = sb.toString();
                            data = TextUtil.fromHexString(msg);
                        } else {
                            msg = str;
                            data = (str + newline).getBytes();
                        }
                        SpannableStringBuilder spn = new SpannableStringBuilder(msg + '\n');
                        spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorSendText)), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        receiveText.append(spn);
                        service.write(data);
                    }
                    catch (Exception e) {
                        onSerialIoError(e);
                    }
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Builds a SOAP 1.1 request for STR_METHOD with the payroll number, the token, and a file name
     * made of the component prefix, m_strTimer and a random number from 0 to 99. It adds an auth
     * header built from decrypted service credentials. doInBackground returns True when reading
     * the envelope's response throws nothing, and error otherwise. onPostExecute only logs the
     * result when a meter scan was started.
     */
    public class CSendFileAsBase64ToServer extends AsyncTask<String, String, String> {
        String strResult = "";
        public CSendFileAsBase64ToServer() {
        }
        @Override
        protected String doInBackground(String... params) {
            String tab_no = String.valueOf(new Random().nextInt(100));

            SoapObject request = new SoapObject(_NAMESPACE, STR_METHOD);


            request.addProperty("payroll_no", m_strPayrollNo);
            request.addProperty("token", m_strToken);
            // The random number is appended directly after the timer digits with no separator, so
            // a timer ending in 5 followed by 42 reads as ...542.
            request.addProperty("Filename",  "WSDeviceInfoPhoto_" + m_strPayrollNo + "_" + m_strTimer + tab_no);


            //Declare the version of the SOAP request
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.headerOut = new Element[1];

                // The username and password are taken from entry 23 of the CUtils lists and
                // decrypted before the header is built.
                String serviceUsername = encryption.decryptOrNull((String) CUtils.getServiceUsername(getActivity()).get(23));
                String servicePassword = encryption.decryptOrNull((String) CUtils.getServiceCredential(getActivity()).get(23));
                envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(serviceUsername, servicePassword);

            SharedPreferences preferences = getActivity().getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));

            try
            {
                disconnection();

                //Get the response
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();

                strResult = response.toString();

                Log.e("*********************************************", "");
                Log.e("\t\t ResponseFromServer\t\t", strResult);
                Log.e("*********************************************", "");

                strResult.equalsIgnoreCase("true");
                return "True";
            }
            catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String in_postStr) {
            super.onPostExecute(in_postStr);

            if(in_postStr != null)
            {
                if(m_bIsMeterDetailsTapped)
                {
                    Log.e("*********************************************", "");
                    Log.e("\t\t ServerResponseStatus\t\t", in_postStr);
                    Log.e("*********************************************", "");

                }
            }
        }
    }


}
