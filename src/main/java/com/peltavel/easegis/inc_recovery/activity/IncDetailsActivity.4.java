package com.peltavel.easegis.inc_recovery.activity;

import android.location.LocationListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationSettingsResult;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.barcode.BarcodeEditText;
import com.peltavel.easegis.inc_recovery.Model.SubOrderData;
import com.peltavel.easegis.inc_recovery.Utility.CheckFieldsForValidatation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IncDetailsActivity extends MyBaseActivity implements LocationListener,
        com.google.android.gms.location.LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<LocationSettingsResult> {

    int count;
    List<SubOrderData> subOrderDataList;
    String option;

    ScrollView layout_scrollView;

    View layout_zdrp;

    Button btnPrev;

    Button btnSkipPrev;

    Button btnNext;

    Button btnSkipNext;

    BarcodeEditText etTerminalCover, etMCB;
    EditText eddMonth1, eddMonth2, eddMonth3, eddMonth4, eddMonth5, eddMonth6;
    byte[] photo1;

    byte[] signs;

    RadioButton rbMeterRemoved;

    HashMap<String, String> stringData;

    ArrayList<HashMap<String, String>> listData;

    SixMeterReadingTextWatcher readingTextWatcher1;
    SixMeterReadingTextWatcher readingTextWatcher2;
    SixMeterReadingTextWatcher readingTextWatcher3;
    SixMeterReadingTextWatcher readingTextWatcher4;
    SixMeterReadingTextWatcher readingTextWatcher5;
    SixMeterReadingTextWatcher readingTextWatcher6;

    /**
     * Saves the visible sub-order at index count into listData and the db, then steps back and
     * refills the form from the saved entry at the new index.
     */
    private void previousSubOrder() {
        if (count >= 0 && count <= subOrderDataList.size()) {
            btnNext.setVisibility(View.VISIBLE);
            btnSkipNext.setVisibility(View.VISIBLE);
            // The barcode fields are enabled only for the span of the save and are disabled again
            // before leaving, so they end up locked whenever they are visible.
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(true);
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                etMCB.enableEditText(true);

            // save data
            HashMap<String, String> OrdersHash = CheckFieldsForValidatation.saveSubOrdersHash(
                    layout_zdrp, IncDetailsActivity.this, signs, photo1
            );
            // The meter-removed flag is stored only for ZDRM-R02 options, as "1" or "0".
            if (option.contains("ZDRM-R02")) {
                OrdersHash.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }
            // The signature and photo are cleared after each save so the next page's hash does not
            // pick up this page's captures.
            signs = null;
            photo1 = null;
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                etMCB.enableEditText(false);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(false);

            OrdersHash.put("sub_flag_submit", subOrderDataList.get(count).getSUB_FLAG_SUBMIT());
            // listData is indexed by count; append only when this index has no entry yet,
            // otherwise overwrite it.
            if (listData.size() < count + 1) {
                listData.add(OrdersHash);
            } else {
                listData.set(count, OrdersHash);
            }
            saveSubOrderDataToDb(OrdersHash, count);
            count--;

            if (listData.size() > count && count >= 0) {
                CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count));
            }

        }
        if (count >= 0 && count <= subOrderDataList.size()) {
            setListData(subOrderDataList.get(count));
            // Index 0 is the first sub-order, so the previous buttons are hidden there.
            if (count < 1) {
                btnPrev.setVisibility(View.GONE);
                btnSkipPrev.setVisibility(View.GONE);
            }
        }
        layout_scrollView.fullScroll(ScrollView.FOCUS_UP);

    }

    /**
     * Mirror of previousSubOrder: saves the current page, advances count, and shows the next
     * sub-order, refilled from listData if it was visited before.
     */
    private void nextSubOrder() {
        if (count >= 0 && count < subOrderDataList.size()) {
            btnPrev.setVisibility(View.VISIBLE);
            btnSkipPrev.setVisibility(View.VISIBLE);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(true);
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                etMCB.enableEditText(true);

            // save data
            stringData = CheckFieldsForValidatation.saveSubOrdersHash(
                    layout_zdrp, IncDetailsActivity.this, signs, photo1
            );
            if (option.contains("ZDRM-R02")) {
                stringData.put("rg_meter_removed", rbMeterRemoved.isChecked() ? "1" : "0");
            }
            signs = null;
            photo1 = null;
            if (etMCB != null && etMCB.getVisibility() == View.VISIBLE)
                etMCB.enableEditText(false);
            if (etTerminalCover != null && etTerminalCover.getVisibility() == View.VISIBLE)
                etTerminalCover.enableEditText(false);

            stringData.put("sub_flag_submit", subOrderDataList.get(count).getSUB_FLAG_SUBMIT());
            if (listData.size() > count) {
                listData.set(count, stringData);
                // Restore an already-saved next page before its base data is applied below.
                if (listData.size() > count + 1)
                    CheckFieldsForValidatation.setSubOrdersHash(layout_zdrp, IncDetailsActivity.this, listData.get(count + 1));
            } else {
                listData.add(stringData);
            }

            saveSubOrderDataToDb(stringData, count);
            count++;

            if (subOrderDataList.size() > count) {
                setListData(subOrderDataList.get(count));
            }
            // Hides next on the last sub-order. With 3 sub-orders, moving from index 1 to 2 gives
            // 2 + 1 >= 3.
            if (count + 1 >= subOrderDataList.size()) {
                btnNext.setVisibility(View.GONE);
                btnSkipNext.setVisibility(View.GONE);
            }
            layout_scrollView.fullScroll(ScrollView.FOCUS_UP);

        } else {
            // count is already outside the list, so there is nowhere further to go.
            btnNext.setVisibility(View.GONE);
            btnSkipNext.setVisibility(View.GONE);
        }
    }

    /**
     * The watchers are created once and kept, so remove gets the same instances that add
     * registered.
     */
    private void toggleTextChangeListener(boolean enable) {
        if (readingTextWatcher1 == null)
            readingTextWatcher1 = new SixMeterReadingTextWatcher();
        if (readingTextWatcher2 == null)
            readingTextWatcher2 = new SixMeterReadingTextWatcher();
        if (readingTextWatcher3 == null)
            readingTextWatcher3 = new SixMeterReadingTextWatcher();
        if (readingTextWatcher4 == null)
            readingTextWatcher4 = new SixMeterReadingTextWatcher();
        if (readingTextWatcher5 == null)
            readingTextWatcher5 = new SixMeterReadingTextWatcher();
        if (readingTextWatcher6 == null)
            readingTextWatcher6 = new SixMeterReadingTextWatcher();

        if (enable) {
            eddMonth1.addTextChangedListener(readingTextWatcher1);
            // Runs the watcher once on the text already present, because adding a listener does
            // not fire for existing text.
            readingTextWatcher1.afterTextChanged(eddMonth1.getText());
            eddMonth2.addTextChangedListener(readingTextWatcher2);
            readingTextWatcher2.afterTextChanged(eddMonth2.getText());
            eddMonth3.addTextChangedListener(readingTextWatcher3);
            readingTextWatcher3.afterTextChanged(eddMonth3.getText());
            eddMonth4.addTextChangedListener(readingTextWatcher4);
            readingTextWatcher4.afterTextChanged(eddMonth4.getText());
            eddMonth5.addTextChangedListener(readingTextWatcher5);
            readingTextWatcher5.afterTextChanged(eddMonth5.getText());
            eddMonth6.addTextChangedListener(readingTextWatcher6);
            readingTextWatcher6.afterTextChanged(eddMonth6.getText());
        } else {
            eddMonth1.removeTextChangedListener(readingTextWatcher1);
            eddMonth2.removeTextChangedListener(readingTextWatcher2);
            eddMonth3.removeTextChangedListener(readingTextWatcher3);
            eddMonth4.removeTextChangedListener(readingTextWatcher4);
            eddMonth5.removeTextChangedListener(readingTextWatcher5);
            eddMonth6.removeTextChangedListener(readingTextWatcher6);
        }
    }

}
