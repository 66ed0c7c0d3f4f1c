/*
 * Lists bill-of-material "other" entries as rows showing type, applicant and quantity. Each row's
 * delete icon calls the static FragmentBillOfMaterial.add_layer with that row's position.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.fragment.tabs.FragmentBillOfMaterial;
import com.peltavel.easegis.newconnection.model.BOMOthersTypeModel;

import java.util.ArrayList;

public class RecyclerBOMAdapter extends RecyclerView.Adapter<RecyclerBOMAdapter.ViewHolder> {
    ArrayList<BOMOthersTypeModel> listofOthers,listofOthersComp,listofAppli;
    Context context;
    String layer_string="";
    Fragment fragment;

    /**
     * Only listofOthers is taken from the caller; getItemCount and binding read from it.
     */
    public RecyclerBOMAdapter(Context context, ArrayList<BOMOthersTypeModel> listofOthers,Fragment fragment) {
        this.listofOthers = listofOthers;
        this.context=context;
        this.fragment=fragment;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TextView tv2;
        public TextView tv3;
        public ImageView imgDelete;
        public ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.txt_others);
            tv2 = v.findViewById(R.id.txt_qty1);
            tv3 = v.findViewById(R.id.txt_qty2);
            imgDelete = v.findViewById(R.id.imgDelete);
        }
    }

    DBHelper dbHelper;
    View view1;
    /**
     * Holds the most recently created holder and is replaced on each onCreateViewHolder call.
     */
    ViewHolder viewHolder1;
    @Override
    public RecyclerBOMAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, without attaching to the
        // parent.
        view1 = LayoutInflater.from(context).inflate(R.layout.newconn_other_dummylayer, parent, false);
        viewHolder1 = new ViewHolder(view1);
        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            holder.textView.setText(listofOthers.get(position).getOther_type());
            holder.tv2.setText(listofOthers.get(position).getOthers_applicant());
            holder.tv3.setText(listofOthers.get(position).getOthers_quantity());
            // The listener keeps the position from this bind, and binding again replaces it with a
            // new one.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentBillOfMaterial.add_layer(position);
                }
            });
        } catch (Exception e) {
        }
    }
    @Override
    public int getItemCount() {
        // The row count follows listofOthers, so changes to that list show only after the adapter
        // is notified.
        return listofOthers.size();
    }
}
