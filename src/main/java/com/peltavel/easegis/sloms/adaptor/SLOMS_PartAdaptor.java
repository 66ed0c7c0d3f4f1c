/*
 * Shows a list of part entries in a RecyclerView, binding part, object, damage, cause and action
 * text for each AddedPartModel and giving each row a delete icon. The adapter holds the caller's
 * list by reference, so deletions made through a row change that list, and getPartData hands the
 * same list back with those removals applied.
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
import com.peltavel.easegis.sloms.model.AddedPartModel;

import java.util.ArrayList;
import java.util.List;

public class SLOMS_PartAdaptor extends RecyclerView.Adapter<SLOMS_PartAdaptor.ViewHolder> {
    Context context;
    ArrayList<AddedPartModel> partModels = new ArrayList<>();

    public SLOMS_PartAdaptor(ArrayList<AddedPartModel> partModels, Context context) {
        // Stores the given list, not a copy, in place of the field's initial empty list.
        this.partModels = partModels;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.sloms_attend_part_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Captured as final so the delete handler targets this bound entry even after the row's
        // position shifts.
        final AddedPartModel addedPartModel = partModels.get(position);
        holder.tv_Action.setText(addedPartModel.getAction());
        holder.tv_Cause.setText(addedPartModel.getCause());
        holder.tv_Damage.setText(addedPartModel.getDamage());
        holder.tv_Object.setText(addedPartModel.getObject());
        holder.tv_Part.setText(addedPartModel.getPart());
        holder.iv_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first element equal to the bound model, then refreshes all rows; the
                // next getItemCount returns the smaller size.
                partModels.remove(addedPartModel);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list, so the caller sees later deletions, and changes the caller makes show
     * up in the adapter after the next refresh.
     */
    public List<AddedPartModel> getPartData() {
        return partModels;
    }

    @Override
    public int getItemCount() {
        return partModels.size();
    }

    /**
     * Holds the row's view references, found once when a row is inflated from
     * sloms_attend_part_layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_Delete;
        public TextView tv_Part, tv_Object, tv_Damage, tv_Cause, tv_Action;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_Delete = (ImageView) itemView.findViewById(R.id.iv_Delete);
            tv_Part = (TextView) itemView.findViewById(R.id.tv_Part);
            tv_Object = (TextView) itemView.findViewById(R.id.tv_Object);
            tv_Damage = (TextView) itemView.findViewById(R.id.tv_Damage);
            tv_Cause = (TextView) itemView.findViewById(R.id.tv_Cause);
            tv_Action = (TextView) itemView.findViewById(R.id.tv_Action);

        }
    }
}
