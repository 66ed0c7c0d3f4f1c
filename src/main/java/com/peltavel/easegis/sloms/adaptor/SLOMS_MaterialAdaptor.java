/*
 * Shows a list of material entries in a RecyclerView, one row per AddedMaterialModel, with a
 * delete icon on each row. The adapter keeps the caller's list by reference, so a row deleted here
 * is also gone from that list, and getItemCount reads the current size each time it is called.
 */
package com.peltavel.easegis.sloms.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.sloms.model.AddedMaterialModel;

import java.util.ArrayList;

public class SLOMS_MaterialAdaptor extends RecyclerView.Adapter<SLOMS_MaterialAdaptor.ViewHolder> {
    Context context;
    ArrayList<AddedMaterialModel> MaterialModels = new ArrayList<>();



    /**
     * Looks up the row's views once per inflated row, so binding does not search the view tree
     * again; the material text goes into the view with id tv_Damage.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        public ImageView iv_Delete;
        public TextView tv_Part,tv_Material,tv_Quantity,tv_Part_srno,tv_Make_Of_Lamp;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_Delete=(ImageView)itemView.findViewById(R.id.iv_Delete);
            tv_Part=(TextView)itemView.findViewById(R.id.tv_Part);
            tv_Part_srno=(TextView)itemView.findViewById(R.id.tv_Part_srno);
            tv_Material=(TextView)itemView.findViewById(R.id.tv_Damage);
            tv_Quantity=(TextView)itemView.findViewById(R.id.tv_Quantity);
            tv_Make_Of_Lamp=(TextView)itemView.findViewById(R.id.tv_MakeOfLamp);

        }
    }
    public SLOMS_MaterialAdaptor(ArrayList<AddedMaterialModel> materialModels, Context context) {
        // Keeps the passed list itself, replacing the empty list from the field initializer.
        this.MaterialModels = materialModels;
        this.context = context;
    }
    @Override
    public SLOMS_MaterialAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.sloms_attend_material_layout, parent, false);
        return new SLOMS_MaterialAdaptor.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final SLOMS_MaterialAdaptor.ViewHolder holder, int position) {
        // The model is captured as final so the click handler removes the entry this row was bound
        // with, not whatever sits at this position later.
        final AddedMaterialModel addedMaterialModel = MaterialModels.get(position);
        holder.tv_Part.setText(addedMaterialModel.getPart());
        holder.tv_Part_srno.setText(addedMaterialModel.getPart_srno());
        holder.tv_Material.setText(addedMaterialModel.getMaterial());
        holder.tv_Quantity.setText(addedMaterialModel.getQuantity());
        holder.tv_Make_Of_Lamp.setText(addedMaterialModel.getMakeoflamp());
        holder.iv_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) drops the first element equal to this model; notifyDataSetChanged
                // then rebinds every row rather than animating a single removal.
                MaterialModels.remove(addedMaterialModel);
                notifyDataSetChanged();
            }
        });


    }
    @Override
    public int getItemCount() {
        return MaterialModels.size();
    }
}
