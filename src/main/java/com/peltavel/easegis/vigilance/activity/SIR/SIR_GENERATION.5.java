package com.peltavel.easegis.vigilance.activity.SIR;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.vigilance.activity.BaseAppCompatActivity;
import com.peltavel.easegis.vigilance.activity.Leads.AO.PendingLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.TodaysLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.VerifiedLeadsAO;
import com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection.ImageSelector;
import com.peltavel.easegis.vigilance.activity.LeadsInspectionActivity;
import com.peltavel.easegis.vigilance.activity.SIR.database.SIRGenDbHelper;
import com.peltavel.easegis.vigilance.activity.SIR.model.SirGenModel;
import com.peltavel.easegis.vigilance.activity.SIR.utils.Constants;
import com.peltavel.easegis.vigilance.activity.VigilanceActivity;
import java.util.ArrayList;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Screen for creating, changing or displaying a SIR. Child screens report back through
 * onActivityResult, and each section button is tinted green or red from the completion state
 * stored in SIRGenDbHelper.
 */
public class SIR_GENERATION extends BaseAppCompatActivity implements View.OnClickListener {

    private Context context;
    private EditText etCaNumber, etLeadOrderNo, etSirOrderNo, etSiteInspectionNo;
    private LinearLayout llCaNumber, llOrderNumber, llFetchData;
    LinearLayout LCreateSIR;
    private RelativeLayout rlFetchDataPb;
    private Button btnConsumerDetails, btnInspectionTeam, btnInspectionDetails, btnPremiseDetails, btnMeterDetails,
            btnLoadlist, btnPhotoupload, btnSave, btnPreview, btnPDF, btnAOSignature, btnConsumerSignature,
            btnActivityType, btnISU, btnCustomerCopy;
    private Button btnFetchData, btnCaNumber;
    private TextView tvFetchError;
    private RecyclerView rvSelectedImgs;
    RadioButton rdbCreateSIR, rdbChangeSIR, rdbDisplaySIR;
    private Encryption encryption;
    private ArrayList<ImageSelector> selectedList;
    SirGenModel sirGenModel;
    String callingClassName;
    String payroll;
    String srno, lead_order_no, sir_order_no, site_inpection_no, caNumber;
    SIRGenDbHelper db;

    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.sir_generation_display_rb:
                if (checked) {
                    if (callingClassName.equals(VerifiedLeadsAO.class.getSimpleName())|| callingClassName.equals(PendingLeadsAO.class.getSimpleName())
                            ||callingClassName.equals(TodaysLeadsAO.class.getSimpleName())) {

                    } else if (callingClassName.equals(SIR_GENERATION.class.getSimpleName())) {

                    }

                    llOrderNumber.setVisibility(View.GONE);
                    LCreateSIR.setVisibility(View.GONE);
                    llCaNumber.setVisibility(View.GONE);

                    // Display mode opens DisplaySirData only when this screen was reached from
                    // VigilanceActivity, DisplaySirData or ChangeSirData. From other callers it
                    // only hides the order, create and CA panels.
                    if ((callingClassName != null && !callingClassName.isEmpty()) &&
                            (callingClassName.equals(VigilanceActivity.class.getSimpleName()) ||
                                    callingClassName.equals(DisplaySirData.class.getSimpleName()) ||
                                    callingClassName.equals(ChangeSirData.class.getSimpleName()))) {
                        Intent intent = new Intent(context, DisplaySirData.class);
                        // The extra names are matched by string. Keep them identical wherever
                        // DisplaySirData reads them.
                        intent.putExtra("key_lead_order_no", lead_order_no);
                        intent.putExtra("key_sir_order_no", sir_order_no);
                        intent.putExtra("sir_no", site_inpection_no);
                        intent.putExtra("payroll", payroll);
                        // CLEAR_TOP reuses an existing DisplaySirData in the back stack and closes
                        // the activities above it, instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 23451);


                    }
                }
                break;
            case R.id.sir_generation_change_rb:
                // Create is unchecked explicitly so that only one mode shows as selected.
                rdbCreateSIR.setChecked(false);
                rdbChangeSIR.setChecked(true);
                llCaNumber.setVisibility(View.GONE);
                if (checked) {
                    llOrderNumber.setVisibility(View.GONE);
                    LCreateSIR.setVisibility(View.GONE);


                    if ((callingClassName != null && !callingClassName.isEmpty()) &&
                            (callingClassName.equals(VigilanceActivity.class.getSimpleName()) ||
                                    callingClassName.equals(DisplaySirData.class.getSimpleName()) ||
                                    callingClassName.equals(ChangeSirData.class.getSimpleName()))) {
                        llOrderNumber.setVisibility(View.GONE);
                        llFetchData.setVisibility(View.GONE);
                        tvFetchError.setVisibility(View.GONE);
                        LCreateSIR.setVisibility(View.GONE);

                    }
                    // Unlike display mode, change mode always opens ChangeSirData whatever the
                    // caller. The caller check above only hides panels.
                    Intent intent = new Intent(this, ChangeSirData.class);
                    intent.putExtra("payroll", payroll);
                    intent.putExtra("class", SIR_GENERATION.class.getSimpleName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 23451);

                }
                break;
            case R.id.sir_generation_create_rb:
                if (checked) {
                    // Create mode only shows the CA number panel here. The panels are not hidden
                    // again when another mode is chosen later.
                    llCaNumber.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 845627 result code means a child section screen closed. Its request code picks the
        // button to re-tint. Request code 0 here means "refresh every section", not the camera
        // capture handled below.
        if (resultCode == 845627) {
            checkCompletion(requestCode);

        } else if (resultCode == Activity.RESULT_OK) {
            // 2508 is the gallery pick and 0 is the camera capture. Both are handled only when the
            // result is RESULT_OK.
            if (requestCode == 2508) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == 0) {
                onCaptureImageResult(data);
            }

            if (selectedList.size() > 0) {

            }

        }else if(resultCode == Activity.RESULT_OK && requestCode == 23451){
            if (data != null) {
                String lead_order_no = data.getStringExtra("key_lead_order_no");
                String sr_no = data.getStringExtra("key_sr_no");
                if (payroll == null) {
                    payroll = data.getStringExtra("key_payroll");
                }

                String ca_no = data.getStringExtra("key_ca_no");
                Intent intent = new Intent();
                intent.putExtra("key_lead_order_no", lead_order_no);
                intent.putExtra("key_sr_no", sr_no);
                intent.putExtra("key_payroll", payroll);
                intent.putExtra("key_ca_no", ca_no);
                setResult(23451, intent);

            }

        }
    }

    /**
     * The request codes 12345 to 12355 must match the codes used to start each section screen, or
     * the wrong button gets tinted.
     */
    private void checkCompletion(int requestCode) {
        try {
            Constants.hideKeyboard(this);
            float percentage = 0;
            Button btn = null;
            switch (requestCode) {
                // These cases only choose a button. The tint is decided after the switch from the
                // stored completion percentage.
                case 12345:
                    btn = btnConsumerDetails;
                    break;
                case 12346:
                    btn = btnInspectionTeam;
                    break;
                case 12347:
                    btn = btnInspectionDetails;
                    break;
                case 12348:
                    btn = btnPremiseDetails;
                    break;
                case 12349:
                    btn = btnMeterDetails;
                    break;
                // The load list, AO signature and consumer signature use their own database
                // checks, so they tint here and return before the percentage step.
                case 12350:
                    // tint green when the load list is complete, red otherwise
                    Button btnLoadList = btnLoadlist;
                    // This check also takes srno, which the percentage lookup below does not use.
                    boolean isLoadListComplete = db.checkCompletionLoadList(lead_order_no, sir_order_no, srno, sirGenModel.getCa_number());
                    if (isLoadListComplete) {
                        ViewCompat.setBackgroundTintList(btnLoadList, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complete_green)));
                    } else {
                        ViewCompat.setBackgroundTintList(btnLoadList, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.incomplete_red)));
                    }
                    return;
                case 12351:
                    // tint green when the AO signature is present, red otherwise
                    Button btnAoSignature = btnAOSignature;
                    // The last argument 0 selects the AO signature and 1 selects the consumer
                    // signature. Keep these in step with checkCompletionSignature.
                    boolean isAoSignatureComplete = db.checkCompletionSignature(lead_order_no, sir_order_no, sirGenModel.getCa_number(), 0);
                    if (isAoSignatureComplete) {
                        ViewCompat.setBackgroundTintList(btnAoSignature, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complete_green)));
                    } else {
                        ViewCompat.setBackgroundTintList(btnAoSignature, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.incomplete_red)));
                    }
                    return;
                case 12352:
                    // tint green when the consumer signature is present, red otherwise
                    Button btnConsumerSignature = this.btnConsumerSignature;
                    boolean isConsumerSignatureComplete = db.checkCompletionSignature(lead_order_no, sir_order_no, sirGenModel.getCa_number(), 1);
                    if (isConsumerSignatureComplete) {
                        ViewCompat.setBackgroundTintList(btnConsumerSignature, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complete_green)));
                    } else {
                        ViewCompat.setBackgroundTintList(btnConsumerSignature, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.incomplete_red)));
                    }
                    return;
                case 12355:
                    btn = btnPhotoupload;
                    break;
                // This refreshes each section by recursion. btn stays null in this case, so
                // nothing else is tinted after the switch.
                case 0:
                    // refresh every section
                    checkCompletion(12345);
                    checkCompletion(12347);
                    checkCompletion(12346);
                    checkCompletion(12349);
                    checkCompletion(12348);
                    checkCompletion(12350);
                    checkCompletion(12355);
                    checkCompletion(12351);
                    checkCompletion(12352);
                    break;
                // This is the same refresh as case 0 but skips 12350, so the load-list tint is
                // left as it was.
                case 1:
                    // refresh every section except the load list
                    checkCompletion(12345);
                    checkCompletion(12347);
                    checkCompletion(12346);
                    checkCompletion(12349);
                    checkCompletion(12348);
                    checkCompletion(12351);
                    checkCompletion(12352);
                    checkCompletion(12355);
                    break;

            }

            if (btn != null) {
                // The percentage is looked up by the button's view id, so changing a layout id
                // changes which record is read.
                percentage = db.getCompletionPercentage(lead_order_no, sir_order_no, sirGenModel.getCa_number(), btn.getId());
                // The threshold is 99, not 100. For example, 99.5 counts as complete and turns
                // green, while 98.0 stays red.
                if (percentage >= 99.0f) {
                    ViewCompat.setBackgroundTintList(btn, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complete_green)));
                } else {
                    ViewCompat.setBackgroundTintList(btn, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.incomplete_red)));
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * This must run after the content view is set, because every findViewById here depends on that
     * layout.
     */
    private void initView() {
        LCreateSIR = findViewById(R.id.LCreateSIR);
        btnConsumerDetails = (Button) findViewById(R.id.btn_consumer_details);
        btnInspectionTeam = (Button) findViewById(R.id.btn_inspection_team);
        btnInspectionDetails = (Button) findViewById(R.id.btn_inspection_details);
        btnPremiseDetails = (Button) findViewById(R.id.btn_premise_details);
        btnMeterDetails = (Button) findViewById(R.id.btn_meter_details);
        btnLoadlist = (Button) findViewById(R.id.btn_load_list);
        btnPhotoupload = (Button) findViewById(R.id.btn_image_upload);
        btnActivityType = (Button) findViewById(R.id.btnActivity_type);
        rvSelectedImgs = (RecyclerView) findViewById(R.id.rv_selected_imgs);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnPreview = (Button) findViewById(R.id.btn_preview);
        btnPDF =  findViewById(R.id.btn_PDF);
        btnISU =  findViewById(R.id.btn_ISU);
        btnAOSignature = (Button) findViewById(R.id.btn_ao_signature);
        btnConsumerSignature = (Button) findViewById(R.id.btn_consumer_signature);

        llOrderNumber = (LinearLayout) findViewById(R.id.ll_order_number);
        llCaNumber = (LinearLayout) findViewById(R.id.ll_ca_number);
        etLeadOrderNo = (EditText) findViewById(R.id.et_lead_order_no);
        etCaNumber = (EditText) findViewById(R.id.et_ca_number);
        etSirOrderNo = (EditText) findViewById(R.id.et_sir_order_no);
        etSiteInspectionNo = (EditText) findViewById(R.id.et_site_inspection_no);
        llFetchData = (LinearLayout) findViewById(R.id.ll_fetch_data);
        btnFetchData = (Button) findViewById(R.id.btn_fetch_data);
        btnCaNumber = (Button) findViewById(R.id.btn_ca_number);
        tvFetchError = (TextView) findViewById(R.id.tv_fetch_error);
        rdbDisplaySIR = (RadioButton) findViewById(R.id.sir_generation_display_rb);
        rdbChangeSIR = (RadioButton) findViewById(R.id.sir_generation_change_rb);
        rdbCreateSIR = (RadioButton) findViewById(R.id.sir_generation_create_rb);
        rlFetchDataPb = (RelativeLayout) findViewById(R.id.rl_fetch_data_pb);
        btnCustomerCopy=(Button)findViewById(R.id.btn_ao_portprinter) ;
    }
    /**
     * This returns the server's reply as text, or the literal "error" when there is no result or
     * the call throws. Callers must check for that string.
     */
    public String populateLoadList(String caNo) {
        String response = "error";
        SoapObject request = new SoapObject("http://tempuri.org/", "populateLoadList");
        // The order and SIR numbers come from the edit fields at the time of the call, not from
        // the lead_order_no and sir_order_no fields.
        request.addProperty("lead_orderno", etLeadOrderNo.getText().toString());
        request.addProperty("sir_orderno", etSirOrderNo.getText().toString());
        request.addProperty("sir_number", etSiteInspectionNo.getText().toString());
        request.addProperty("ca_number", caNo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] user = context.getResources().getStringArray(R.array.service_username);
        String[] password = context.getResources().getStringArray(R.array.service_pass);

        // The user and password arrays are read at the same index so the two values form one
        // credential pair. Both are decrypted before the auth header is built.
        envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(user[0 + 52].toString()), encryption.decryptOrNull(password[0 + 52].toString()));
        SharedPreferences preferences = context.getSharedPreferences("serverip_log", 0);
        // The server address is stored encrypted. The service path is added after the decrypted
        // value, so that value must not end with a slash.
        String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope result = NetworkHelper.call(this, request, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            if (result == null) return response;
            // The reply is expected to be a single primitive. Any other response type throws on
            // this cast, and "error" is returned.
            SoapPrimitive sa = (SoapPrimitive) result.getResponse();
            response = sa.toString();
        } catch (Exception e) {
        }
        return response;
    }


    /**
     * This sends only the caNumber field, so it must be set before the call. It returns the same
     * "error" text as populateLoadList when there is no result or the call fails.
     */
    public String submitMethodToISU() {
        String response = "error";
        SoapObject request = new SoapObject("http://tempuri.org/", "vigi_digi_Submit_To_ISU");

        request.addProperty("CA_NUMBER", caNumber);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.headerOut = new Element[1];
        String[] user = context.getResources().getStringArray(R.array.service_username);
        String[] password = context.getResources().getStringArray(R.array.service_pass);

        envelope.headerOut[0] = LeadsInspectionActivity.buildAuthHeader(encryption.decryptOrNull(user[0 + 52].toString()), encryption.decryptOrNull(password[0 + 52].toString()));
        SharedPreferences preferences = context.getSharedPreferences("serverip_log", 0);
        String serverIp = encryption.decryptOrNull(preferences.getString("server_ip", ""));
        try {
            SoapSerializationEnvelope result = NetworkHelper.call(this, request, envelope, serverIp + "/giswebservices/app/easegis/mobileldap/Service.asmx", 100000);
            if (result == null) return response;
            SoapPrimitive sa = (SoapPrimitive) result.getResponse();

            response = sa.toString();

        } catch (Exception e) {
        }
        return response;

    }

}
