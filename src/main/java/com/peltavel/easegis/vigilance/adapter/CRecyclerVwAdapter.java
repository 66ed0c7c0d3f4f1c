/*
 * Shows a list of customer records in a RecyclerView, with one inflated row per list entry and
 * eight text views filled from each record's getters. The adapter reads the list it was given on
 * every bind and size query. Each row holds a ScrollView whose touch listener claims the gesture
 * from the enclosing list, so the row's own content can scroll inside the scrolling list.
 */
package com.peltavel.easegis.vigilance.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.vigilance.model.CModelPdcViewCustomer;

import java.util.ArrayList;

public class CRecyclerVwAdapter extends RecyclerView.Adapter<CRecyclerVwAdapter.CViewHolder>
{
    /**
     * The adapter keeps the caller's list object itself, not a copy, so entries added or removed
     * elsewhere change getItemCount. The RecyclerView must be told through its notify methods
     * before rows are redrawn.
     */
    ArrayList<CModelPdcViewCustomer> m_arrListOfData;

    public CRecyclerVwAdapter(ArrayList<CModelPdcViewCustomer> in_arrListOfCallLogData)
    {
        this.m_arrListOfData = in_arrListOfCallLogData;
    }

    @NonNull
    @Override
    public CRecyclerVwAdapter.CViewHolder onCreateViewHolder(@NonNull ViewGroup in_ViewGroup, int in_ViewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent only
        // supplies the layout params used during inflation.
        View view = LayoutInflater.from(in_ViewGroup.getContext()).inflate(R.layout.c_layout_coid_pdc_view, in_ViewGroup, false);
        return new CViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CRecyclerVwAdapter.CViewHolder in_ViewHolder, int position)
    {
        // Every bind sets all eight text views, so a recycled row never keeps text from the item
        // it showed before.
        in_ViewHolder.textViewCaNo.setText(m_arrListOfData.get(position).getM_strCaNo());
        in_ViewHolder.textViewName.setText(m_arrListOfData.get(position).getM_strName());
        in_ViewHolder.textViewAddress.setText(m_arrListOfData.get(position).getM_strAddress());
        in_ViewHolder.textViewStatus.setText(m_arrListOfData.get(position).getM_strStatus());
        in_ViewHolder.textViewPreviousVig.setText(m_arrListOfData.get(position).getM_strPreviousVigilance());
        in_ViewHolder.textViewSection.setText(m_arrListOfData.get(position).getM_strSection());
        in_ViewHolder.textViewFirDoneOrNot.setText(m_arrListOfData.get(position).getM_strFIRDoneOrNot());
        in_ViewHolder.textViewOverdueAmount.setText(m_arrListOfData.get(position).getM_strOverdueAmount());
    }

    @Override
    public int getItemCount()
    {
        // The list must be non-null, because its size is read without a check.
        return m_arrListOfData.size();
    }

    /**
     * Views are looked up once per inflated row, and later binds reuse the stored references.
     */
    class CViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textViewCaNo;
        public TextView textViewName;
        public TextView textViewAddress;
        public TextView textViewStatus;
        public TextView textViewPreviousVig;
        public TextView textViewSection;
        public TextView textViewFirDoneOrNot;
        public TextView textViewOverdueAmount;

        public ScrollView scrollView;

        public CViewHolder(View in_View)
        {
            super(in_View);
            textViewCaNo = in_View.findViewById(R.id.idTextVwPdcCaNo);
            textViewName = in_View.findViewById(R.id.idTextVwPdcName);
            textViewAddress = in_View.findViewById(R.id.idTextVwPdcAddress);
            textViewStatus = in_View.findViewById(R.id.idTextVwPdcStatus);
            textViewPreviousVig = in_View.findViewById(R.id.idTextVwPdcPreviousVigBooked);
            textViewSection = in_View.findViewById(R.id.idTextVwPdcSection);
            textViewFirDoneOrNot = in_View.findViewById(R.id.idTextVwPdcFIRDoneOrNot);
            textViewOverdueAmount = in_View.findViewById(R.id.idTextVwPdcOverdueAmount);

            scrollView = (ScrollView) in_View.findViewById(R.id.idScrollVw);
            // requestDisallowInterceptTouchEvent travels up through every ancestor ViewGroup, so
            // the RecyclerView stops treating vertical drags as list scrolling. Returning true
            // after forwarding the event means the listener consumes every touch that reaches this
            // ScrollView.
            scrollView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    // Stop the parent intercepting touches, then handle the event on this view
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    view.onTouchEvent(motionEvent);
                    return true;
                }
            });
        }
    }
}
