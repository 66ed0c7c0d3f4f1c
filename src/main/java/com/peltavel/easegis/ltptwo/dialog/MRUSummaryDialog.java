/*
 * Lists per-MRU summary rows from DbHelperLtp.getMRUCount in a RecyclerView inside a dialog, with
 * one button that dismisses it. The database helper is created in the constructor, and the query
 * runs in onCreate, so a dialog that is shown again keeps the rows it first loaded.
 */
package com.peltavel.easegis.ltptwo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.ltptwo.adapter.MRUSummaryAdapter;
import com.peltavel.easegis.ltptwo.dbhelper.DbHelperLtp;
import com.peltavel.easegis.ltptwo.model.MRUSummary;

import java.util.ArrayList;
import java.util.List;

public class MRUSummaryDialog extends Dialog {

    Context context;
    Button btnCLose;
    private DbHelperLtp dbHelperLtp;
    RecyclerView mruRV;
    List<MRUSummary> summaryList;



    public MRUSummaryDialog(Context context) {
        super(context);
        this.context = context;
        dbHelperLtp = new DbHelperLtp(context);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mru_summary_dialog);

        summaryList = new ArrayList<>();

        // The adapter is given whatever list getMRUCount returns.
        summaryList = dbHelperLtp.getMRUCount();


        btnCLose = (Button) findViewById(R.id.btn_close);
        mruRV = (RecyclerView) findViewById(R.id.mruRV);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip re-measuring itself.
        mruRV.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
        mruRV.setLayoutManager(linearLayoutManager);
        MRUSummaryAdapter mruAdapter = new MRUSummaryAdapter(context, summaryList);
        mruRV.setAdapter(mruAdapter);

        btnCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }



}
