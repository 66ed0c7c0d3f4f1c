/*
 * Runs a Bluetooth serial session with a field device and stores the readings for one order. The
 * fragment binds to SerialService, opens a SerialSocket to the address passed in its arguments,
 * and receives bytes through the SerialListener callbacks. The count button asks the device how
 * many records it holds. The meter button then walks those records with a stage machine in
 * onSerialRead until one contains the order's meter number, and pulls that meter's load-profile
 * entries. receive() echoes each chunk, adds all text to m_strWSData and, once the meter is found,
 * writes it to the WS meter table; onDestroyView ages out old rows.
 */
package com.peltavel.easegis.inc_recovery_wap.fragments;

import android.annotation.SuppressLint;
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
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.Utility.SerialListener;
import com.peltavel.easegis.inc_recovery_wap.Utility.SerialService;
import com.peltavel.easegis.inc_recovery_wap.Utility.SerialSocket;
import com.peltavel.easegis.inc_recovery_wap.Utility.TextUtil;
import com.peltavel.easegis.inc_recovery_wap.constants.CConstDefns;
import com.peltavel.easegis.inc_recovery_wap.dbhelper.DbhelperINCR;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Acts as its own ServiceConnection and SerialListener, so binder callbacks and serial callbacks
 * all update the same instance fields.
 */
public class TerminalFragment extends Fragment implements ServiceConnection, SerialListener {
    /**
     * Same operation name that CSendFileAsBase64ToServer passes literally when it builds its SOAP
     * request.
     */
    public static final String STR_METHOD = "INC_RCV_DEVICE_PDF_UPDATED";
    /**
     * Preferences file that holds the encrypted payroll number read in onCreate.
     */
    private static String user_log_prefs = "User_Log";
    public  int                       m_nMeterDataBtnCounterChecker = 0;
    Encryption      encryption;
    byte[]          m_byteArrBase64FileFormat;
    long            lTimer;
    String          m_strTimer;
    Date            m_dateCurrent;
    Date            m_dateInserted;
    DbhelperINCR    dbHelper;
    Document        doc;
    PdfWriter       pdfWriter;

    SharedPreferences   m_sharedPreferenceDateSaveWhenWSDataInserted;
    public SharedPreferences   loginSessionPrefs;
    public SharedPreferences   LoginDetails, m_sharedPreferenceForMeterDetailsData;

    public Button m_btnMeterDetailsBtn;

    /**
     * Link state: Pending between connect() and onSerialConnect, True afterwards. send and
     * send2Count refuse to write unless it is True, and disconnect resets it to False.
     */
    private enum Connected { False, Pending, True }
    private String deviceAddress;
    private SerialService service;
    private TextView receiveText;

    private Connected connected = Connected.False;
    /**
     * Makes connect() run once: whichever of onResume or onServiceConnected first sees both a
     * bound service and a resumed fragment clears it and connects.
     */
    private boolean initialStart = true;
    /**
     * When true, outgoing commands are taken as hex digits and incoming bytes are only shown as
     * hex, so receive returns an empty string and nothing is parsed or stored.
     */
    private boolean hexEnabled = false;
    /**
     * Set when the previous chunk ended with a bare CR, so a next chunk that starts with LF is
     * handled as the second half of the same line break.
     */
    private boolean pendingNewline = false;
    /**
     * Appended to every command and also switches on the CRLF marking in receive.
     */
    private String newline = "\r\n";

    /**
     * rcvStage is 1 while scanning records for the meter, 2 while waiting for its load-profile
     * count, 3 while fetching entries, and 0 once done. mtrIdx and mtrLpIdx are 1-based device
     * indexes bounded by mtrCount and lpCount.
     */
    int rcvStage,mtrCount,mtrIdx,mtrLpIdx,lpCount;
    /**
     * receiveDataCount collects every chunk before the meter scan starts, which is the reply to
     * the count command. receiveData collects chunks during the scan and is cleared at each NOTE4
     * marker.
     */
    String receiveDataCount = "", receiveData = "", receiveDataT = "";
    /**
     * Routes incoming chunks: false sends them to the count buffer, true sends them to the stage
     * machine. Only meterDataExecutionCmd sets it to true.
     */
    Boolean dataFlag = false;

    /**
     * Set by the count button; the meter button does nothing until it is true, so a count is
     * requested before records are walked.
     */
    boolean countBtnFlag = false;
    /**
     * Incremented in both onSerialRead and receive, so it rises by two per chunk during the scan;
     * it only tags log lines.
     */
    int counter = 0;//to differ every record with all.

    /**
     * Distinct serial numbers seen after SNUM fields, in arrival order.
     */
    List<String> meterList = new ArrayList<>();
    /**
     * m_listOfData holds the order's meter number from the database, and its element 0 is the
     * value matched. m_listOfMeterDetailsData gets one cumulative copy of m_strWSData per chunk
     * after the match, and its toString is saved to preferences.
     */
    List<String> m_listOfData,m_listOfMeterDetailsData;

    Handler hd = new Handler();
    int mtrFoundIdx = -1; //index of the matched meter

    /**
     * m_strWSData grows with every decoded chunk for the life of the fragment. m_strFileName is
     * set by meterDataExecutionCmd or writeStandaloneFile and read by getFileFromStorageLocation.
     */
    String m_strPayrollNo = "", m_strToken = "",  m_strWSData = "" , m_strFileName = "";
    String m_strBase64FileFormat = "";

    private TextUtil.HexWatcher hexWatcher;
    private String _NAMESPACE = "http://tempuri.org/";

    boolean m_bIsMeterDetailsTapped = false;
    String m_strWSMeterDataForPdf = "";
    public String m_strOrderNo = "";
    /**
     * A value of "NA" makes the meter button scan without overwriting the stored row; any other
     * value enables overwrite mode.
     */
    public String m_strWSUpdatedTupleAgainstOrderNo = "";

    boolean m_bDesiredMeterFound = false;
    /**
     * True in overwrite mode: every chunk after the match rewrites the order's row with the whole
     * accumulated text.
     */
    boolean m_bOverwriteWSStatusFlag = false;
    /**
     * Set when an overwrite has happened this session; onDestroyView uses it to decide on a file
     * name and an extra row.
     */
    boolean m_bIsUsedFlagSetOnWSMeterNoFound = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setHasOptionsMenu(true);
            // A retained fragment keeps this instance, with its buffers and bound service, across
            // configuration changes instead of being recreated.
            setRetainInstance(true);
            deviceAddress = getArguments().getString("device");
            encryption = Encryption.getDefault("Key", "Salt", new byte[16] );
            LoginDetails = getActivity().getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
            loginSessionPrefs = getActivity().getSharedPreferences("session_log", Context.MODE_PRIVATE);
            String sToken = loginSessionPrefs.getString("session_token", "");
            m_strToken = encryption.decryptOrNull(sToken);
            m_strPayrollNo = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
            // Creation time in milliseconds. Its string form is the suffix of every generated WS
            // file name, so names made in one session share it.
            lTimer = new Date().getTime();
            m_strTimer = String.valueOf(lTimer);
            m_listOfData = new ArrayList<>();
            m_listOfMeterDetailsData = new ArrayList<>();
            dbHelper     = new DbhelperINCR(getActivity());
            m_sharedPreferenceDateSaveWhenWSDataInserted = getActivity().getSharedPreferences("WSDataInsertionSharedPref", Context.MODE_PRIVATE);
            m_sharedPreferenceForMeterDetailsData = getActivity().getSharedPreferences("WSMeterDetailsDataSharedPref", Context.MODE_PRIVATE);
            // Stores an empty list, which ArrayList prints as "[]", so snapshots from an earlier
            // session do not survive in the preferences.
            m_listOfMeterDetailsData.clear();

            SharedPreferences.Editor editor = m_sharedPreferenceForMeterDetailsData.edit();
            editor.putString("WSMeterDetailsData"  , m_listOfMeterDetailsData.toString() );
            editor.commit();
            editor.apply();


            // Reference time for the row-age check in onDestroyView.
            m_dateCurrent                                = new Date();
            Bundle bundle                                = this.getArguments();
            if (bundle != null) {
                m_strOrderNo = bundle.getString("OrderNo");
                m_strWSUpdatedTupleAgainstOrderNo = bundle.getString("WSUpdatedTupleKeyAgainstOrderNo");
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override
    public void onDestroy() {
        try {

            // Takes element 3 of the order's used-flag row, splits it on '^', and shows the first
            // field that starts with "161;". The toast text is empty if no field matches.
            List<String> lsData = dbHelper.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(m_strOrderNo);
            if(lsData.size() > 0) {
                String[] arrDeviceInfo = lsData.get(3).split("\\^");

                String filtered =
                        Arrays.stream(arrDeviceInfo)
                                .filter(s -> {
                                    if (s.startsWith("161;")){
                                        return true;
                                    }
                                    return false;
                                })
                                .findFirst()
                                .orElse("");
                Toast.makeText(getContext(), "" + filtered, Toast.LENGTH_SHORT).show();
            }



            // Teardown disconnects, stops the started service, then detaches and disconnects
            // through the bound reference.
            if (connected != Connected.False)
                disconnect();
            getActivity().stopService(new Intent(getActivity(), SerialService.class));
            super.onDestroy();
            service.detach();
            service.disconnect();
            disconnection();
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // If already bound, the listener is reattached. Otherwise the service is also started,
            // so it keeps running under startService rules even after unbinding.
            if (service != null)
                service.attach(this);
            else
                getActivity().startService(new Intent(getActivity(), SerialService.class));
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override
    public void onStop() {
        try {
            // During a configuration change the listener stays attached, so the retained instance
            // keeps getting callbacks.
            if (service != null && !getActivity().isChangingConfigurations())
                service.detach();
            super.onStop();
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Binding is asynchronous: service stays null until onServiceConnected runs.
            getActivity().bindService(new Intent(getActivity(), SerialService.class), this, Context.BIND_AUTO_CREATE);
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override
    public void onDetach() {
        try {
            getActivity().unbindService(this);
        } catch (Exception ex) { ex.printStackTrace(); }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Connects here only if the service was bound before resume; otherwise
            // onServiceConnected does it.
            if (initialStart && service != null) {
                initialStart = false;
                getActivity().runOnUiThread(this::connect);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminal, container, false);
        receiveText = view.findViewById(R.id.receive_text);                          // TextView performance decreases with number of spans
        receiveText.setTextColor(getResources().getColor(R.color.colorRecieveText)); // set as default color to reduce number of spans
        receiveText.setMovementMethod(ScrollingMovementMethod.getInstance());
        View sendControl = view.findViewById(R.id.send_btn);
        // Disables itself so the count command goes out once. Its reply lands in receiveDataCount
        // because dataFlag is still false.
        sendControl.setOnClickListener(v -> {
            countBtnFlag=true;
            sendControl.setEnabled(false);
            sendControl.setBackgroundColor(Color.DKGRAY);
            send("RES:COUN:EMER?");
        });

        m_btnMeterDetailsBtn       = view.findViewById(R.id. find_meter_btn);
        m_btnMeterDetailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the count command has been sent, since meterDataExecutionCmd
                // parses the count reply.
                if(countBtnFlag) {
                    if(m_strWSUpdatedTupleAgainstOrderNo.equals("NA")){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Plain scan: the matched meter's data is stored, but overwrite
                                // mode stays off.
                                meterDataExecutionCmd(false, false);
                            }
                        });
                    }else{
                        Toast.makeText(getContext(), "Button Clicked", Toast.LENGTH_LONG).show();

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Scan in overwrite mode; the stored file name becomes the payroll
                                // number plus ".pdf".
                                meterDataExecutionCmd(true, false);
                            }
                        });
                    }
                }

            }
        });

        Button close_button = view.findViewById(R.id.close_btn);
         close_button.setOnClickListener(v-> {
             // Calling onResume here connects only if the first connect has not happened yet. The
             // close path then saves the snapshots, closes the link, stops the service and
             // finishes the activity.
             onResume();

             SharedPreferences.Editor editor = m_sharedPreferenceForMeterDetailsData.edit();
             editor.putString("WSMeterDetailsData"  , m_listOfMeterDetailsData.toString() );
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
     * Starts the record scan from the count reply. Example: "3^ \n" loses its '^' and is trimmed
     * to "3", giving three records. A non-numeric reply throws before any state changes, so the
     * scan does not start and the button stays enabled.
     */
    public void meterDataExecutionCmd(boolean in_bIsTupleToBeUpdated, boolean in_bIsExtensionTxt){
        try{
            int meterCount=0;
            if (receiveDataCount.contains("^")){
                meterCount = Integer.parseInt(receiveDataCount.replace("^","").trim());
            }
            else{
                meterCount = Integer.parseInt(receiveDataCount.trim());
            }
            m_bIsMeterDetailsTapped = true;
            mtrCount=meterCount;
            mtrIdx=1;
            mtrFoundIdx = -1;
            // Resets the scan so a repeat tap starts from record 1 with no match.
            rcvStage=1;
            dataFlag=true;
            m_btnMeterDetailsBtn.setEnabled(false);
            m_btnMeterDetailsBtn.setBackgroundColor(Color.DKGRAY);
            // Requests record 1; onSerialRead asks for the following records itself.
            send("RES:GET:EMER? "+mtrIdx);
            // Both shown callers pass false for the extension, so the name ends in ".pdf".
            if(in_bIsTupleToBeUpdated) {
                m_bOverwriteWSStatusFlag = true;
                m_strFileName = m_strPayrollNo + (in_bIsExtensionTxt == true ? ".txt" : ".pdf");
            }else{
                m_bOverwriteWSStatusFlag = false;
            }
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Serial + UI
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // Registers this fragment for serial callbacks and connects once if the fragment is
            // already resumed.
            service = ((SerialService.SerialBinder) binder).getService();
            service.attach(this);
            if (initialStart && isResumed()) {
                initialStart = false;
                getActivity().runOnUiThread(this::connect);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }


    /**
     * Disconnects at once and also returns a Runnable that repeats the disconnect when it is run.
     */
    public Runnable disconnection(){
        disconnect();
        return new Runnable() {
            @Override
            public void run() {
                disconnect();
            }
        };
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears the reference so onStart starts the service again instead of attaching to a stale
        // binder.
        service = null;
    }


    /*
     * SerialListener
     */
    @Override
    public void onSerialConnect() {
        status("connected");
        connected = Connected.True;
    }

    @Override
    public void onSerialConnectError(Exception e) {
        status("connection failed: " + e.getMessage());
        // Resets the state to False so sends are refused until a new connect.
        disconnect();
    }

    @Override
    public void onSerialRead(byte[] data)
    {
        try {


            // Before the scan, chunks are only added to the count buffer; they are still echoed
            // and stored by receive.
            if(!dataFlag){
                receiveDataCount+=receive(data);
                Log.e("receiveDataCount",receiveDataCount);
            }else {

                String sReceived = receive(data);
                receiveData += sReceived;

                counter++;
                Log.e("receiveData " + counter, receiveData);
                // The whole accumulated buffer is split on ';', so a field name and its value are
                // found even when they arrive in different chunks.
                String[] receiveArray = receiveData.split(";");

                switch (rcvStage) {

                    case 1:

                        try{
                            //Serial Number i.e. Meter Number comparison.
                            if(Arrays.asList(receiveArray).contains("SNUM")){
                                int nIdx = Arrays.asList(receiveArray).indexOf("SNUM");
                                if (!meterList.contains(receiveArray[nIdx+1].split("\\n")[0])) {
                                    meterList.add(receiveArray[nIdx + 1].split("\\n")[0]);
                                }

                                try{
                                    /*
                                     * Meter number associated with the specific order no.
                                     * */
                                    m_listOfData = dbHelper.getMeterNoAgainstSpecificOrder(m_strOrderNo);

                                    // The match looks only at the current chunk, so the order's
                                    // meter number counts only if it arrives whole in one chunk.
                                    if(sReceived.contains(m_listOfData.get(0))){
                                        mtrFoundIdx = mtrIdx;
                                    }
                                    Log.e("receive List ", meterList.toString());
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                            // NOTE4 marks the end of a record. With no match the next record is
                            // requested while mtrIdx ≤ mtrCount. With mtrCount 3, after record 3
                            // mtrIdx becomes 4 and nothing more is sent, leaving rcvStage at 1.
                            if(sReceived.contains("NOTE4")){
                                receiveData = "";
                                if(mtrFoundIdx == -1){
                                    if(++mtrIdx <= mtrCount){
                                        try {
                                            send("RES:GET:EMER? "+mtrIdx);
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                }else{
                                    //Meter Number Get Found.

                                    /*
                                     * When the Meter Details are matched with Meter In the WS Meter Table.
                                     * Then fetch the Data LP Counts.
                                     * */
                                    m_bDesiredMeterFound = true;
                                    send("RES:COUN:LP? "+mtrIdx);
                                    rcvStage = 2;
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        /*
                         * When the lp count is 0 and it returns ^0, then initiating the if block code
                         * separately.
                         * */
                        try {
                            // Parses the count. "1^5^" drops the leading "1^" and other carets to
                            // give 5. "0^" becomes empty and gives 0. A 'U' is removed too.
                            // Without '^' or '0', "12\r" loses the CR and gives 12.
                            if (sReceived.contains("^") || sReceived.contains("0")) {
                                String p00 = sReceived.trim().replaceFirst("^[01]\\^", "").replace("^", "").trim();
                                if(!p00.isEmpty()) {
                                    p00 = p00.replace("U", "");
                                }
                                lpCount = Integer.parseInt((!p00.isEmpty() ? p00 : "0"));
                            } else {
                                if(sReceived.contains("\r") || sReceived.contains("1")){
                                    String p01 = sReceived.replace("1^","").trim();
                                    if(!p01.isEmpty()) {
                                        p01 = p01.replace("\r", "");
                                    }
                                    lpCount = Integer.parseInt((!p01.isEmpty() ? p01 : "0"));
                                }else {
                                    //To prevent this exception "Invalid int" case in our code to normal counting.
                                    lpCount = Integer.parseInt(sReceived.trim());
                                }
                            }

                            // A positive count fetches entry 1 and moves to stage 3. Zero ends the
                            // scan, because stage 0 has no case and later chunks are only
                            // buffered.
                            if (lpCount > 0) {
                                mtrLpIdx = 1;
                                send("RES:GET:LP? "+mtrIdx+","+mtrLpIdx);
                                rcvStage = 3;
                            } else rcvStage = 0;
                        }
                        catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 3:

                        // "204;OPS" ends one entry. With lpCount 2, the first marker requests
                        // entry 2 and the second sets stage 0.
                        if(sReceived.contains("204;OPS")){
                            if(++mtrLpIdx<=lpCount)
                                send("RES:GET:LP? "+mtrIdx+","+mtrLpIdx);
                            else rcvStage=0;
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
            // Reports the loss and drops the state to False, so later sends show "not connected".
            status("connection lost: " + e.getMessage());
            disconnect();
        } catch (Exception ex) { ex.printStackTrace(); }
    }

	/*
     * private Methods
	 */
    private void connect() {
        try {
            // Any failure, including a missing adapter or bad address, is sent to
            // onSerialConnectError, which reports it and resets the state.
            @SuppressLint("MissingPermission") BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(deviceAddress);
            status("connecting...");
            connected = Connected.Pending;
            // The socket gets the application context, which outlives this fragment.
            SerialSocket socket = new SerialSocket(getActivity().getApplicationContext(), device);
            service.connect(socket);
        } catch (Exception e) {onSerialConnectError(e); }
    }

    private void disconnect() {
        try{
            connected = Connected.False;
            service.disconnect();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private String receive(byte[] data) {
        String 	data_out_s = "";
        try {
            // In hex mode the chunk is only displayed; data_out_s stays empty, so callers parse
            // and store nothing.
            if (hexEnabled) {
                receiveText.append(TextUtil.toHexString(data) + '\n');
            } else {
                // Decodes with the platform default charset; a multi-byte character split across
                // chunks is decoded in two parts.
                String msg = new String(data);
                // Each CRLF becomes "^ \n", for example "12\r\n" becomes "12^ \n". This is why the
                // count and load-profile parsers strip '^'.
                if (newline.equals("\r\n") && msg.length() > 0) {
                    // mark the end of each line with ^ before LF
                    msg = msg.replace("\r\n", "^ \n");
                    // special handling if CR and LF come in separate fragments
                    if (pendingNewline && msg.charAt(0) == '\n') {
                        // When CR and LF arrive in separate chunks, the last two displayed
                        // characters are removed before this chunk is appended.
                        Editable edt = receiveText.getEditableText();
                        if (edt != null && edt.length() > 1)
                            edt.replace(edt.length() - 2, edt.length(), "");
                    }
                    pendingNewline = msg.charAt(msg.length() - 1) == '\r';
                }
                receiveText.append(TextUtil.toCaretString(msg, newline.length() != 0));
                counter++;
                Log.e("Receive "+counter,msg);
                data_out_s += msg;
                // Each write below stores everything received so far, including the count reply
                // and the records scanned before the match.
                m_strWSData += data_out_s;

                // Nothing is saved until the scan has matched the order's meter.
                if(m_bIsMeterDetailsTapped && m_bDesiredMeterFound){


                    try {

                        // In overwrite mode the order's row gets the full accumulated text with
                        // m_strFileName, and the used flag is noted for onDestroyView.
                        if (m_bOverwriteWSStatusFlag) {
                            m_bIsUsedFlagSetOnWSMeterNoFound = true;
                            /*
                             * This will overwrite the existing Data/Tuple of the present WS TB.
                             * */
                            dbHelper.updateWSMeterTblAgainstSpecificOrderNo(m_strOrderNo, true, m_strFileName, m_strWSData);
                        }
                        m_strWSMeterDataForPdf = m_strWSData;
                        // Adds one cumulative snapshot per chunk, so later entries contain the
                        // earlier ones.
                        m_listOfMeterDetailsData.add(m_strWSMeterDataForPdf);
                    }catch (Exception ex) { ex.printStackTrace(); }

                    if(!m_strWSData.isEmpty()){

                        /*
                         * Update the tuple of the WS Meter Table for the specific Order No.,
                         * or insert a new one if there is none.
                         * */
                        try {
                            // If a used-flag row exists, its text is cut to start at the first
                            // occurrence of the order's meter number. Example: "...;SNUM;A1;..."
                            // is stored from "A1;". If the number is absent, substring throws and
                            // the catch skips the update.
                            List<String> sLst = dbHelper.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(m_strOrderNo);
                            String strFileName = "WSDeviceInfoPhoto_" + m_strPayrollNo + "_" + m_strTimer;
                            if(sLst.size() > 0) {
                                String strMeterNo       = dbHelper.getMeterNoAgainstSpecificOrder(m_strOrderNo).get(0);
                                int nMeterNumberIndex   = m_strWSMeterDataForPdf.indexOf(strMeterNo);
                                dbHelper.updateWSMeterTblAgainstSpecificOrderNo(m_strOrderNo, true, strFileName, m_strWSMeterDataForPdf.substring(nMeterNumberIndex));
                            }else{
                            /*
                             * This will create a new Tuple inside the WS Meter Table for the Specific Order No.
                             * */
                                boolean bHasTransactionCompleted = dbHelper.insertToWSMeterTbl(m_strOrderNo, true, strFileName, m_strWSMeterDataForPdf);
                                if(bHasTransactionCompleted){
                                    m_dateInserted                              = new Date();
                                    SharedPreferences.Editor editor             = m_sharedPreferenceDateSaveWhenWSDataInserted.edit();
                                    editor.putString("WSInsertionDate"  , m_dateInserted.toString());
                                    editor.commit();
                                    editor.apply();
                                    Toast.makeText(getActivity(), "File reading completed, Click on Close." , Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        } catch (Exception ex) { ex.printStackTrace(); }

        return data_out_s;
    }

    public void getFileFromStorageLocation(Context context){
        /*
         * Reads the stored WS file and keeps its Base64 encoded content.
         * */
        String strPath = context.getFilesDir().getAbsolutePath().toString() + File.separator + "WS" + File.separator + m_strFileName;
        File isFileExists = new File(strPath);
        // Reset first, so a missing file leaves an empty string and shows no toast.
        m_strBase64FileFormat = "";
        boolean bIsFileFoundAtFileLocation = false;
        if (isFileExists.exists()){
            m_strBase64FileFormat = encodeFileToBase64(isFileExists);
            Log.e("FileFound :=>", m_strBase64FileFormat);
            bIsFileFoundAtFileLocation = true;
        }else{
            Log.e("FileNotFound :=>","Your File Isn't Present in Storage Location");
        }

        if(bIsFileFoundAtFileLocation){
            Toast.makeText(getActivity().getApplicationContext(), "Data Posted Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        try{
            String strFileName = "";
            String dateSavedInSharedPref = m_sharedPreferenceDateSaveWhenWSDataInserted.getString("WSInsertionDate" , "");
            if(!dateSavedInSharedPref.isEmpty()){
                // Parses the Date.toString text saved at insert time with the deprecated
                // Date(String) constructor.
                Date savedDate      = new Date(dateSavedInSharedPref);
                //Formulae to be used to determine the days count between two specific dates.
                long ldiff          = m_dateCurrent.getTime() - savedDate.getTime();
                TimeUnit time       = TimeUnit.DAYS;
                long diffInDays     = time.convert(ldiff, TimeUnit.MILLISECONDS );
                if(diffInDays > 1 && dbHelper.readDataFromWSMeterTbl().size() > 0){
                    dbHelper.deleteTupleFromDatabaseForWSMeter();
                }

            }

            List<String> sLstUsedFlagSetTrue  = dbHelper.readDataAgainstOrderNoForIsUsedFlagSetFromWSMeterTbl(m_strOrderNo);
            List<String> sLstUsedFlagSetFalse = dbHelper.readDataAgainstOrderNoForIsUsedFlagResetFromWSMeterTbl(m_strOrderNo);
            // Runs only when the order has used-flag rows and none with the flag reset.
            if(sLstUsedFlagSetTrue.size() > 0 && sLstUsedFlagSetFalse.size() <= 0){
                /*
                 * Only tuples with the used flag set exist for this Order No.
                 * */
                if(m_bIsUsedFlagSetOnWSMeterNoFound){
                    // A file name is only set if this session overwrote the row; otherwise the
                    // inserted row gets an empty name.
                    strFileName = "WSDeviceInfoPhoto_" + m_strPayrollNo + "_" + m_strTimer;
                }

                List<String> sLstData = dbHelper.readDataFromWSMeterTblAsPerOrderNo(m_strOrderNo);
                if(m_bIsUsedFlagSetOnWSMeterNoFound){
                    if(sLstData.size() <= 0) {

                        m_dateInserted = new Date();
                        SharedPreferences.Editor editor = m_sharedPreferenceDateSaveWhenWSDataInserted.edit();
                        editor.putString("WSInsertionDate", m_dateInserted.toString());
                        editor.commit();
                        editor.apply();
                        // Adds a row for the order with the used flag false, holding the last
                        // saved snapshot.
                        dbHelper.insertToWSMeterTbl(m_strOrderNo, false, strFileName, m_strWSMeterDataForPdf);
                    }
                }
            }

            // During a rotation the retained instance keeps its serial link.
            if (!getActivity().isChangingConfigurations())
                service.disconnect();
        }catch (Exception ex) { ex.printStackTrace(); }
    }

    /*
     * Encode the File into Base64 encoded String
     * */
    public String encodeFileToBase64(File fileName) {
        try {
            byte [] data = readFileBytes(fileName);
            // Base64.DEFAULT wraps output lines. Any read failure returns an empty string instead
            // of throwing.
            return Base64.encodeToString(data, CConstDefns.N_ZERO, data.length, Base64.DEFAULT);

        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] readFileBytes(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop is needed because read may return
            // fewer bytes than asked. If the stream ends early, a copy of only the bytes read is
            // returned.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            int n;
            while (read < data.length && (n = fis.read(data, read, data.length - read)) != -1) {
                read += n;
            }
            return read == data.length ? data : Arrays.copyOf(data, read);
        }
    }

    public byte[] encodeFileToBase64Bytes(File fileName) {
        // If reading fails, this preallocated 1024-byte array is returned unchanged.
        byte  [] encoded = new byte[1024];
        try {
            byte [] data = readFileBytes(fileName);
            encoded = Base64.encode(data, CConstDefns.N_ZERO, data.length, Base64.DEFAULT);

        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    public void writeStandaloneFile(Context context, String sFileName, String sContent, boolean bIfTxtFileToBeWritten){
        // Setting the field lets getFileFromStorageLocation find the same file later.
        m_strFileName = sFileName + (bIfTxtFileToBeWritten == true ? ".txt" : ".pdf");
        try {
            File fileDirectory = new File(context.getFilesDir().getAbsolutePath().toString(), "WS");

            if (!fileDirectory.exists()) {

                fileDirectory.mkdir();

            }

            File isFileExists = new File(fileDirectory, sFileName + (bIfTxtFileToBeWritten == true ? ".txt" : ".pdf"));

            // Content is appended with a leading '^', so repeated writes to one name build a
            // '^'-separated series.
            String sMeterData = "^" + sContent;


            if (!isFileExists.exists()){
                isFileExists.getParentFile().mkdirs();
                isFileExists.createNewFile();
            }


            String strPath = context.getFilesDir().getAbsolutePath().toString() + File.separator + "WS" + File.separator + m_strFileName;
            isFileExists = new File(strPath);
            // Append mode keeps the earlier content of the file.
            FileOutputStream fos = new FileOutputStream(isFileExists, true);
            fos.write(sMeterData.getBytes());
            Log.e("FileTag:=> ", "File Written");
            fos.flush();
            fos.close();
            doc.close();

        }catch (Exception ex){ ex.printStackTrace(); }
    }

    private void status(String str) {
        try {
            SpannableStringBuilder spn = new SpannableStringBuilder(str + '\n');
            // Status lines are colored across their whole length; received text uses the view's
            // default color to keep spans few.
            spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorStatusText)), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            receiveText.append(spn);
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Same formatting as send, but writes on the calling thread instead of posting to the UI
     * thread.
     */
    private void send2Count(String str) {
        if(connected != Connected.True) {
            Toast.makeText(getActivity(), "not connected", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String msg;
            byte[] data;
            if(hexEnabled) {
                StringBuilder sb = new StringBuilder();
                TextUtil.toHexString(sb, TextUtil.fromHexString(str));
                TextUtil.toHexString(sb, newline.getBytes());
                msg = sb.toString();
                data = TextUtil.fromHexString(msg);
            } else {
                msg = str;
                data = (str + newline).getBytes();
            }
            SpannableStringBuilder spn = new SpannableStringBuilder(msg+'\n');
            spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorSendText)), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            receiveText.append(spn);
            service.write(data);
        } catch (Exception e) {
            onSerialIoError(e);
        }
    }


    private void send(String str) {
        try {

            // The state is checked on the caller's thread; formatting, echo and write then run on
            // the UI thread.
            if (connected != Connected.True) {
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
                            // In text mode the newline is appended, so "RES:COUN:EMER?" is sent
                            // followed by CR and LF.
                            data = (str + newline).getBytes();
                        }
                        SpannableStringBuilder spn = new SpannableStringBuilder(msg + '\n');
                        spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorSendText)), 0, spn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        receiveText.append(spn);
                        service.write(data);

                    } catch (Exception e) {
                        // A failed write is treated as a lost link and disconnects.
                        onSerialIoError(e);
                    }
                }
            });


        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Posts a request naming a device-info file to the SOAP service on a background thread and
     * only logs the outcome.
     */
    public class CSendFileAsBase64ToServer extends AsyncTask<String, String, String> {
        String strResult = "";

        @Override
        protected String doInBackground(String... strings) {
            // The random number from 0 to 99 is appended right after the timer digits. Timer
            // "123456" with 7 gives a name ending "_1234567".
            int iRandom = new Random().nextInt(100);
            SoapObject soap = new SoapObject(_NAMESPACE, "INC_RCV_DEVICE_PDF_UPDATED");
            soap.addProperty("payroll_no", m_strPayrollNo);
            soap.addProperty("token", m_strToken);
            soap.addProperty("Filename", "WSDeviceInfoPhoto_" + m_strPayrollNo + "_" + m_strTimer + iRandom);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.headerOut = new Element[1];
            // The auth header uses element 23 of the stored service user and credential lists,
            // decrypted with the same Encryption instance.
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull( CUtils.getServiceUsername(getActivity()).get(23)), encryption.decryptOrNull( CUtils.getServiceCredential(getActivity()).get(23)));


            SharedPreferences serverip_log= getActivity().getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address comes encrypted from preferences and prefixes the service path.
            String SOAP_ADDRESS = encryption.decryptOrNull( serverip_log.getString("server_ip", ""));

            try {

                // The serial link is closed before the network call.
                disconnection();
                strResult = ((SoapPrimitive) NetworkHelper.call(getActivity(), soap, envelope, SOAP_ADDRESS.concat("/giswebservices/app/easegis/Consume_SSwebservice/Service.asmx"), 60000).getResponse()).toString();
                Log.e("*********************************************", "" );
                Log.e("\t\t ResponseFromServer\t\t", strResult);
                Log.e("*********************************************", "");
                // "true" in any case becomes "True", any exception becomes "error", and any other
                // reply is returned as sent.
                if (strResult.equalsIgnoreCase("true"))
                    return "True";
            } catch (Exception e) {
                return "error";
            }
            return strResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String strResult) {
            super.onPostExecute(strResult);
            // Logs the result only when a meter scan was started in this session.
            if(strResult != null && m_bIsMeterDetailsTapped){
                Log.e("*********************************************", "" );
                Log.e("\t\t ServerResponseStatus\t\t", strResult);
                Log.e("*********************************************", "");
            }
        }
    }
}
