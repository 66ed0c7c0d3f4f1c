/*
 * Lists carriageway surface entries, each a surface name and a length taken from SurfaceModel
 * items, and asks for confirmation before one is deleted. Every row uses the row_surfaceadapter
 * layout. The delete icon opens an AlertDialog whose Yes button calls deleteCarriageWay on the
 * FragmentSurfaceDetails passed in, with the surface name and the row's position. This adapter
 * never changes the list itself; that fragment owns removal and refresh.
 */
package com.peltavel.easegis.row_egis.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.row_egis.fragment.FragmentSurfaceDetails;
import com.peltavel.easegis.row_egis.model.SurfaceModel;

import java.util.ArrayList;

public class SurfaceCarriageAdapter extends RecyclerView.Adapter<SurfaceCarriageAdapter.ViewHolder> {

    /**
     * Hold the most recently created row view and holder; every onCreateViewHolder call overwrites
     * both.
     */
    View view1;
    ViewHolder viewHolder1;
    Context context;
    ArrayList<SurfaceModel> modelSurfaceList;
    FragmentSurfaceDetails frag;


    /**
     * The list is kept by reference, so the fragment and this adapter see the same entries.
     */
    public SurfaceCarriageAdapter(Context context, ArrayList<SurfaceModel> newModelList, FragmentSurfaceDetails m_frag) {
        this.context = context;
        this.modelSurfaceList = newModelList;
        this.frag = m_frag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        view1 = LayoutInflater.from(context).inflate(R.layout.row_surfaceadapter, parent, false);
        viewHolder1 = new ViewHolder(view1);

        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // If setting either text throws, the exception is ignored. A reused holder may then keep
        // text from an earlier binding, while the delete listener below is still attached.
        try {
            holder.txtSpinner.setText(modelSurfaceList.get(position).getCarriagewaySurface());
            holder.txtEdtText.setText(modelSurfaceList.get(position).getCarriageLength());
        } catch (Exception ex) {
        }

        // The listener is replaced on every bind, so a recycled holder always acts on its latest
        // position.
        holder.imgDelete.setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("Delete entry")
                        .setMessage("Are you sure you want to delete this entry?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Continue with delete operation
                                frag.deleteCarriageWay(modelSurfaceList.get(position).getCarriagewaySurface(),position);
                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        }));

    }

    @Override
    public int getItemCount() {
        return modelSurfaceList.size();
    }

    /**
     * Static, so holders keep no adapter reference. The footpath list uses the same layout ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSpinner, txtEdtText;
        public ImageView imgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            txtSpinner = itemView.findViewById(R.id.txtSpnValue);
            txtEdtText = itemView.findViewById(R.id.txtLenthValue);
            imgDelete = itemView.findViewById(R.id.imgDelete);
        }
    }
}
