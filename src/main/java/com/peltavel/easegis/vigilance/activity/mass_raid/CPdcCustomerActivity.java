/*
 * Fetches customer records for a COID from a SOAP service and lists them in a RecyclerView.
 * onCreate reads the COID extra, creates eight parallel string lists and starts
 * CSoapApiForCOIDPDC. That task calls funcSoapApiForCOIDPDC on a background thread, which appends
 * one value per record to each list and reports "true", "false" or "error". On the main thread,
 * onPostExecute closes the progress dialog. For "true", recyclerVwInit zips the lists index by
 * index into CModelPdcViewCustomer rows for the adapter; other results only show a toast.
 */
package com.peltavel.easegis.vigilance.activity.mass_raid;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.inc_recovery_wap.utils.CUtils;
import com.peltavel.easegis.vigilance.adapter.CRecyclerVwAdapter;
import com.peltavel.easegis.vigilance.model.CModelPdcViewCustomer;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class CPdcCustomerActivity extends AppCompatActivity {

    RecyclerView m_recyclerVwPdc;
    public ArrayList<CModelPdcViewCustomer> m_arrListOfData;
    CRecyclerVwAdapter objCRecyclerVwAdapter;
    /**
     * These eight lists are filled in step, one entry per record, so index i across all of them
     * describes the same customer.
     */
    ArrayList<String> m_arrListOfCaNo;
    ArrayList<String> m_arrListOfName;
    ArrayList<String> m_arrListOfAddress;
    ArrayList<String> m_arrListOfStatus;
    ArrayList<String> m_arrListOfSection;
    ArrayList<String> m_arrListOfPreviousVigilance;
    ArrayList<String> m_arrListOfFIRDoneOrNot;
    ArrayList<String> m_arrListOfOverdueAmount;

    private static String user_log_prefs = "User_Log";
    private SharedPreferences LoginDetails;
    String Payroll_no;
    Encryption encryption;

    private final String NAMESPACE = "http://tempuri.org/";
    private final String SOAP_ACTION_PILLAR_NO = "http://tempuri.org/Mass_Raid_getPillar_No";
    private final String SOAP_ACTION_SUBSTATION = "http://tempuri.org/Mass_Raid_getPillar_No";
    private final String METHOD_NAME_COID_PDC = "Mass_Raid_getCustomerDetails";
    /**
     * Sent as sCOID; stays empty when the intent has no extras, and becomes null when extras exist
     * without the COID key.
     */
    public String m_strCoid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpdc_customer_vw);

        m_recyclerVwPdc = (RecyclerView) findViewById(R.id.idRecyclerVwPdc);

        m_arrListOfData = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            m_strCoid = bundle.getString("COID");
        }

        m_arrListOfCaNo = new ArrayList<>();
        m_arrListOfName = new ArrayList<>();
        m_arrListOfAddress = new ArrayList<>();
        m_arrListOfStatus = new ArrayList<>();
        m_arrListOfSection = new ArrayList<>();
        m_arrListOfPreviousVigilance = new ArrayList<>();
        m_arrListOfFIRDoneOrNot = new ArrayList<>();
        m_arrListOfOverdueAmount = new ArrayList<>();

        // Encryption helper used below to decrypt the stored server address and service
        // credentials.
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        Payroll_no = encryption.encryptOrNull(LoginDetails.getString("Payroll_no", ""));

        CPdcCustomerActivity.CSoapApiForCOIDPDC ob = new CPdcCustomerActivity.CSoapApiForCOIDPDC();
        ob.execute();
    }

    /**
     * Must run only after the lists are filled; it reads every list at the CA number list's
     * indexes, so all eight need the same length.
     */
    public void recyclerVwInit() {
        m_recyclerVwPdc.setLayoutManager(new LinearLayoutManager(this));
        m_recyclerVwPdc.setHasFixedSize(false);
        for (int i = 0; i < m_arrListOfCaNo.size(); i++) {
            m_arrListOfData.add(new CModelPdcViewCustomer(m_arrListOfCaNo.get(i), m_arrListOfName.get(i), m_arrListOfAddress.get(i),m_arrListOfStatus.get(i), m_arrListOfSection.get(i), m_arrListOfPreviousVigilance.get(i),m_arrListOfFIRDoneOrNot.get(i), m_arrListOfOverdueAmount.get(i)));
        }
        objCRecyclerVwAdapter = new CRecyclerVwAdapter(m_arrListOfData);
        m_recyclerVwPdc.setAdapter(objCRecyclerVwAdapter);
    }

    /**
     * Runs the SOAP call off the main thread, with a progress dialog shown before it starts and
     * dismissed when it returns.
     */
    public class CSoapApiForCOIDPDC extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        @Override
        protected String doInBackground(String... strings) {
            return funcSoapApiForCOIDPDC();
        }

        @Override
        public void onPreExecute() {
            dialog = ProgressDialog.show(CPdcCustomerActivity.this, "Please wait", "fetching log details...");
            // If the dialog is cancelled, the listener calls cancel(true), which interrupts the
            // background call; the two lines after it stop back presses and outside taps from
            // cancelling it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    CPdcCustomerActivity.CSoapApiForCOIDPDC.this.cancel(true);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onPostExecute(String result) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // funcSoapApiForCOIDPDC returns only "true", "false" or "error"; "error" falls
                // through to the Connection Error toast.
                if (result != null) {
                    if (result.equals("true")) {
                        // The lists were filled by the background call, so the rows can be built
                        // here on the main thread.
                        recyclerVwInit();
                        Toast.makeText(CPdcCustomerActivity.this, result.toString(), Toast.LENGTH_LONG).show();
                    } else if (result.equals("false")) {
                        Toast.makeText(CPdcCustomerActivity.this, "Empty Response", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CPdcCustomerActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
                    }
                } else if (result.isEmpty()) {
                    Toast.makeText(CPdcCustomerActivity.this, "Empty Response", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                // Any exception while dismissing the dialog or building the list is reported as a
                // connection error.
                Toast.makeText(CPdcCustomerActivity.this, "Connection Error", Toast.LENGTH_LONG).show();
            }
        }
    }

    private String funcSoapApiForCOIDPDC() {

        try {
            // Request for the customer-details method, carrying the COID as its only parameter.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_COID_PDC);

            /* User Input */
            request.addProperty("sCOID", m_strCoid);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The envelope carries one header element: the auth header built from entry 49 of the
            // decrypted service username and credential lists.
            envelope.headerOut = new Element[1];
            envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(encryption.decryptOrNull(CUtils.getServiceUsername(this).get(49))
                    , encryption.decryptOrNull(CUtils.getServiceCredential(this).get(49)));

            SharedPreferences sharedPreferences = getSharedPreferences("serverip_log", Context.MODE_PRIVATE);
            // The server address is stored encrypted under server_ip and is decrypted before the
            // fixed service path is appended.
            String url = encryption.decryptOrNull(sharedPreferences.getString("server_ip", ""))
                    + "/giswebservices/app/easegis/mobileldap/Service.asmx";
            SoapObject result2 = (SoapObject) NetworkHelper.call(CPdcCustomerActivity.this, request, envelope, url, 60000).bodyIn;
            // The records sit three levels down: body property 0, then its property 1, then that
            // object's property 0, whose children are the rows. A missing level throws, and the
            // call returns "error".
            SoapObject response = (SoapObject) result2.getProperty(0);
            SoapObject Details_PDC = (SoapObject) response.getProperty(1);
            SoapObject innerDetails_PDC = (SoapObject) Details_PDC.getProperty(0);

            // ksoap prints an object with no content as anyType{}, so an empty level at any depth
            // means no records and yields "false".
            if ((response.toString().equals("anyType{}"))) {
                return "false";
            }
            if ((Details_PDC.toString().equals("anyType{}"))) {
                return "false";
            }
            if ((innerDetails_PDC.toString().equals("anyType{}"))){
                return "false";
            }

            /* Adding Data in ArrayList In For Loop */
            for (int i = 0; i < innerDetails_PDC.getPropertyCount(); i++) {
                // Each child is one record; its named fields go to the matching lists in the same
                // order every time, keeping the lists aligned.
                SoapObject noData_PDC = (SoapObject) innerDetails_PDC.getProperty(i);
                m_arrListOfCaNo.add(noData_PDC.getProperty("CA_NUMBER").toString());
                m_arrListOfName.add(noData_PDC.getProperty("NAME").toString());
                m_arrListOfAddress.add(noData_PDC.getProperty("ADDRESS").toString());
                m_arrListOfStatus.add(noData_PDC.getProperty("STATUS").toString());
                m_arrListOfSection.add(noData_PDC.getProperty("SECTION").toString());
                m_arrListOfPreviousVigilance.add(noData_PDC.getProperty("PREVIOUS_VIG_CASE_BOOKED").toString());
                m_arrListOfFIRDoneOrNot.add(noData_PDC.getProperty("FIR_STATUS").toString());
                m_arrListOfOverdueAmount.add(noData_PDC.getProperty("OVERDUE_AMOUNT").toString());
            }
            return "true";

        } catch (Exception ex) {
            // Network, cast and parse failures all collapse into "error".
            return "error";
        }
    }
}
