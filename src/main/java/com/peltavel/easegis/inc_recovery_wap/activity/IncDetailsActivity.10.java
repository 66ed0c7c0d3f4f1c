package com.peltavel.easegis.inc_recovery_wap.activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationListener;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery_wap.Model.MasterModel;
import com.peltavel.easegis.inc_recovery_wap.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery_wap.adapter.IncRecPhotoAdapter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Order details activity. Fills the detail screen from an order, including signature and
 * photo loading, and builds the table rows and headers for loads.
 */
public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    TextView tvdMruNo, tvdServiceNo, tvdCustomerDetails, tvdName, tvdPermanentAddr, tvdCorrespondenceAddr;
    TextView tvCaNumber,tvdapplicationno,tvdno_mtr_fr_power,tvdca_no,tvdsupplypurpose,tvdnoofmeters,tvdnoofpremises,tvdappliedloadinkw,tvdRateCategory,tvdnearestmeterno,tvdnearestconsumerno;

    EditText etAckBy, etReadingAtRemoval, eddOrderRemarks, eddCustomerContact, eddNewReadingKwh;
    ImageView ac_imageview;
    BarcodeEditText etTerminalCover, etMCB, eddNewMeter,etNearestMeterNo;
    Spinner spPending,spPurposeOfInstallation,spnReplaceMeter;
    ArrayAdapter<MasterModel> adapterPendingCustomer;
    List<MasterModel> listReasonPending,listReasonForMeterRemovalNew;
    List<MasterModel> listReasonPendingCustomer,listPurposeOfInstallationNew;
    byte[] signs, photo1;
    LinearLayout lldSignature;
    public String option;
    ExpandableLayout elConsumerDetails;
    TableLayout loadTableLayout;
    private IncRecPhotoAdapter incRecPhotoAdapter;
    private List<byte[]> photoList;

    /**
     * Fills the detail screen from one order. ZDIN and ZDRM fields are filled only for those
     * exact, case-sensitive order types. Any exception stops filling at that point and is only
     * printed, so later fields keep their old values.
     */
    public void setListData(SubOrderData subOrderData) {
        try
        {
            // A null option throws inside the outer try, and nothing on the screen gets filled.
            if (option.trim().equalsIgnoreCase("ZDIN-TO2")) {
                tvdCustomerDetails.setText("Order Details");
            }
            else {
                // The header reads "Customer Details" while expanded and shows the customer name
                // while collapsed.
                tvdCustomerDetails.setText(elConsumerDetails.isExpanded() ? "Customer Details" : subOrderData.getSUB_NAME());
            }

            tvdName.setText(subOrderData.getSUB_NAME());
            tvCaNumber.setText(subOrderData.getSUB_CA_NUMBER());
            tvdPermanentAddr.setText(subOrderData.getSUB_ADDRESS());
            tvdCorrespondenceAddr.setText(subOrderData.getSUB_ADDRESS());
            tvdMruNo.setText(subOrderData.getSUB_MRU());
            tvdServiceNo.setText(subOrderData.getSUB_SERVICE_NO());

            if(subOrderData.getSUB_ORDER_TYPE().equals("ZDIN")){
                tvdapplicationno.setText(subOrderData.getSUB_APPLICATION_NO());
                tvdno_mtr_fr_power.setText(subOrderData.getSUP_NO_METERS_FOR_POWER());
                tvdca_no.setText(subOrderData.getSUB_CA_NUMBER());
                tvdsupplypurpose.setText(subOrderData.getSUB_PURPOSE_OF_SUPPLY());
                tvdnoofmeters.setText(subOrderData.getSUP_NO_METERS_FOR_LIGHTNING());
                tvdnoofpremises.setText(subOrderData.getSUB_PREMISES());
                tvdappliedloadinkw.setText(subOrderData.getSUP_APPLIED_LOAD_IN_KWH());
                tvdRateCategory.setText(subOrderData.getSUB_RATE_CATEGORY());
                tvdnearestmeterno.setText(subOrderData.getSUP_NEAREST_METER_NO());
                tvdnearestconsumerno.setText(subOrderData.getSUP_NEAREST_CONSUMER_NO());
                etNearestMeterNo.setText(subOrderData.getSUB_NEAREST_METER_NO());
                eddNewMeter.setText(subOrderData.getSUB_METER_NO());
                eddNewReadingKwh.setText(subOrderData.getSUB_METER_READING());
                int position = getPositionByValue(listPurposeOfInstallationNew, subOrderData.getSUB_PURPOSE_OF_INSTALLATION());
                // An unknown purpose (-1) falls back to the first entry.
                spPurposeOfInstallation.setSelection(position != -1 ? position : 0);
            }

            if(subOrderData.getSUB_ORDER_TYPE().equals("ZDRM")){
                etReadingAtRemoval.setText(subOrderData.getSUB_READING_AT_REMOVAL());
                spnReplaceMeter.setSelection(getPositionByValue(listReasonForMeterRemovalNew, subOrderData.getSUB_REASON_FOR_METER_REMOVAL()));

                eddOrderRemarks.setText(subOrderData.getSUB_APP_ORDER_REMARKS());
            }

            etTerminalCover.setText(subOrderData.getSUB_TERMINAL_COVER());
            etMCB.setText(subOrderData.getSUB_MCB());

            etAckBy.setText(subOrderData.getSUB_ACK_BY());
            eddCustomerContact.setText(subOrderData.getSUB_CUSTOMER_CONTACT());

            // The position is looked up in the list that backs the spinner's current adapter, so
            // the index matches the items actually shown.
            spPending.setSelection(getPositionByValue(spPending.getAdapter().equals(adapterPendingCustomer) ? listReasonPendingCustomer : listReasonPending,
                    subOrderData.getSUB_REASON_FOR_PENDING()));

            // Captured into locals for use in the posted lambda below.
            String sub_signature = subOrderData.getSUB_SIGNATURE();
            String sub_photo = subOrderData.getSUB_PHOTO();

            // new Handler() binds to the calling thread's looper, so the signature and photo
            // decoding runs after setListData returns, not inline.
            new Handler().post(() -> {
                try {
                    if (sub_signature != null && !sub_signature.isEmpty()) {
                        // Base64.decode throws IllegalArgumentException on malformed input; the
                        // catch leaves the previous signature image in place.
                        this.signs =  Base64.decode(sub_signature,Base64.DEFAULT);
                        if (this.signs != null && this.signs.length > 0) {
                            Bitmap bmp = BitmapFactory.decodeByteArray(this.signs, 0, this.signs.length);
                            this.runOnUiThread(() -> {
                                lldSignature.setVisibility(View.VISIBLE);
                                // Scaled to a fixed 500x500 without filtering, so the stored
                                // aspect ratio is not kept.
                                ac_imageview.setImageBitmap(Bitmap.createScaledBitmap(bmp, 500, 500, false));
                            });
                        }

                    }
                    else
                    {
                        ac_imageview.setImageBitmap(null);
                        lldSignature.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // the stored photo sits at position 1 of the photo list
                try {
                    // Removing before inserting keeps a single stored photo at position 1 when
                    // this method runs again; position 0 is never touched. With fewer than two
                    // items nothing is removed, and add(1, ...) on an empty list throws
                    // IndexOutOfBoundsException, which the catch below only prints.
                    if (photoList.size() > 1) {
                        photoList.remove(1);
                        incRecPhotoAdapter.notifyItemRemoved(1);
                    }
                    if (sub_photo != null && !sub_photo.isEmpty()) {
                        this.photo1 = Base64.decode(sub_photo, Base64.DEFAULT);
                        if (this.photo1 != null && this.photo1.length > 0) {
                            photoList.add(1, this.photo1);
                            incRecPhotoAdapter.notifyItemInserted(1);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void addTable(HashMap<String,String> myList) {

        // TreeMap orders keys by natural String order, which puts uppercase before lowercase. A
        // null key in myList throws here.
        Map<String,String> map = new TreeMap<String,String>(myList); //sorted by key
        // iterating the load values.

        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Rows are only appended, so calling addTable twice shows every entry twice.
            TableRow tr = new TableRow(this);
            // setting the parms for the row
            tr.setLayoutParams(getLayoutParams());
            // The key serves as both the tag and the display text. The value column does the same
            // with the value.
            tr.addView(getTextView(entry.getKey(),entry.getKey(), Color.BLACK, 0, ContextCompat.getColor(this, R.color.white)));
            tr.addView(getTextView(entry.getValue(), entry.getValue(), Color.BLACK, 0, ContextCompat.getColor(this, R.color.white)));
            loadTableLayout.addView(tr, getTblLayoutParams());
        }
    }
    // this is for  creating the views for the row
    private TextView getTextView(String id, String title, int color, int typeface, int bgColor) {

        TextView tv = new TextView(this);
        // this is the unique identifier
        tv.setTag(id);
        // this is display name
        tv.setText(title.toUpperCase());
        // Text size is in sp. Padding below is in pixels.
        tv.setTextSize(10);
        // this is to display text in proper color
        tv.setTextColor(color);
        tv.setPadding(40, 40, 40, 40);
        tv.setTypeface(Typeface.DEFAULT, typeface);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getLayoutParams());
        // responding to the Row click
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                TextView tv = (TextView) v.findViewById(id);

            }
        });
        return tv;
    }

    // creating layout parms for row add row data
    private TableRow.LayoutParams getLayoutParams() {
        // Zero width with weight 1 gives each cell an equal share of the row, so two cells split
        // it 50/50.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        // Margins are in pixels and leave small gaps on the left and bottom of each cell.
        params.setMargins(2, 0, 0, 2);
        return params;
    }
    // creating layout parms for table self adjust according data
    private TableLayout.LayoutParams getTblLayoutParams() {
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        return params;
    }
   // adding the headers for the load table
    public void addHeaders(){

        TableRow tr = new TableRow(this);

        tr.setLayoutParams(getLayoutParams());
        tr.addView(getTextView("head1","Selected Load TYpe", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.adaniBottom)));
        tr.addView(getTextView("head2","Load Quantity", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.adaniBottom)));
        loadTableLayout.addView(tr, getTblLayoutParams());
    }

}
