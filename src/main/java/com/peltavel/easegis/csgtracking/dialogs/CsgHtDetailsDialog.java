/*
 * Shows a titleless dialog listing the fields of one HtLtModel record, with one labelled row per
 * field. The record is passed to the constructor and read only in onCreate, which binds every view
 * and then reveals each row whose value passes a simple check. Rows whose value fails the check
 * keep the visibility set in the csg_ht_lt_data layout. The close button only dismisses the
 * dialog.
 */
package com.peltavel.easegis.csgtracking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.model.HtLtModel;

public class CsgHtDetailsDialog extends Dialog {

    Context context;
    TextView tvObjectid;
    TextView tvSource;
    TextView tv_destination;
    TextView tvSourceSS;
    TextView tvDestSS;
    TextView tvSAPFL;
    TextView tvMeasurdLen;
    LinearLayout llObjid;
    LinearLayout llSource;
    LinearLayout llDestination;
    LinearLayout llSourceSubstation;
    LinearLayout llDestinationSubstation;
    LinearLayout llSAPFL;
    LinearLayout llMeasuredLength;
    ImageButton btnClose;
    /**
     * The record shown by the dialog. It and every getter used in onCreate must return non-null
     * values, since each value is read with length() before any null check.
     */
    HtLtModel htLtModel;
    /**
     * Only stores the context and the record. No views exist until onCreate runs when the dialog
     * is first shown.
     */
    public CsgHtDetailsDialog(@NonNull Context context, HtLtModel htLtModel) {
        super(context);
        this.context=context;
        this.htLtModel = htLtModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.csg_ht_lt_data);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvObjectid = findViewById(R.id.tvObjectid);
        tvSource = findViewById(R.id.tvSource);
        tv_destination = findViewById(R.id.tv_destination);
        tvSourceSS = findViewById(R.id.tvSourceSS);
        tvDestSS = findViewById(R.id.tvDestSS);
        tvSAPFL= findViewById(R.id.tvSAPFL);
        tvMeasurdLen = findViewById(R.id.tvMeasurdLen);
        btnClose = findViewById(R.id.btnClose);
        llObjid = findViewById(R.id.llObjid);
        llSource = findViewById(R.id.llSource);
        llDestination = findViewById(R.id.llDestination);
        llSourceSubstation = findViewById(R.id.llSourceSubstation);
        llDestinationSubstation = findViewById(R.id.llDestinationSubstation);
        llSAPFL = findViewById(R.id.llSAPFL);
        llMeasuredLength = findViewById(R.id.llMeasuredLength);
        // Every field follows the same rule. Its row is made visible and filled only when the text
        // is non-empty and is not the literal anyType{}, compared ignoring case. For example, an
        // empty OID or "ANYTYPE{}" leaves llObjid as the layout set it.
        if (htLtModel.getOID().length()>0  && !htLtModel.getOID().equalsIgnoreCase("anyType{}"))
        {
            llObjid.setVisibility(View.VISIBLE);
            tvObjectid.setText(htLtModel.getOID());
        }
        if(htLtModel.getSource().length()>0 &&  !htLtModel.getSource().equalsIgnoreCase("anyType{}")) {
            llSource.setVisibility(View.VISIBLE);
            tvSource.setText(htLtModel.getSource());
        }
        if( htLtModel.getDest().length()>0 && !htLtModel.getDest().equalsIgnoreCase("anyType{}")){
            llDestination.setVisibility(View.VISIBLE);
            tv_destination.setText(htLtModel.getDest());}
        if( htLtModel.getSourceSS().length()>0 && !htLtModel.getSourceSS().equalsIgnoreCase("anyType{}")){
            llSourceSubstation.setVisibility(View.VISIBLE);
            tvSourceSS.setText(htLtModel.getSourceSS());}
        if( htLtModel.getDestSS().length()>0 && !htLtModel.getDestSS().equalsIgnoreCase("anyType{}")){
            llDestinationSubstation.setVisibility(View.VISIBLE);
            tvDestSS.setText(htLtModel.getDestSS());}
        if( htLtModel.getSAPFL().length()>0 && !htLtModel.getSAPFL().equalsIgnoreCase("anyType{}")){
            llSAPFL.setVisibility(View.VISIBLE);
            tvSAPFL.setText(htLtModel.getSAPFL());}
        if( htLtModel.getMeasuredLen().length()>0 && !htLtModel.getMeasuredLen().equalsIgnoreCase("anyType{}"))
        {
            llMeasuredLength.setVisibility(View.VISIBLE);
            tvMeasurdLen.setText(htLtModel.getMeasuredLen());}

        btnClose.setOnClickListener(v -> {
            dismiss();
        });


    }


}
