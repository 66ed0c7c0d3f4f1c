/*
 * Shows footpath surface entries as rows with a surface value and a length, each with a delete
 * icon. It uses the same row layout as the carriageway adapter. After the user confirms, the row's
 * footpath surface and position go to the fragment's deleteFootpathEntry. Its list is never
 * changed here, so removal and redraw are left to the fragment.
 */
package com.peltavel.easegis.row.adapter;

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
import com.peltavel.easegis.row.fragment.FragmentSurfaceDetails;
import com.peltavel.easegis.row.model.SurfaceModel;

import java.util.ArrayList;

public class SurfaceFootpathAdapter extends RecyclerView.Adapter<SurfaceFootpathAdapter.ViewHolder> {
    Context context;

    /**
     * Row view and holder from the latest onCreateViewHolder call; every new row overwrites them.
     */
    View currentView;
    ViewHolder currentViewHolder;
    /**
     * Same list object the caller passed in, shared by binding, item count and delete.
     */
    ArrayList<SurfaceModel> modelSurfaceList;
    FragmentSurfaceDetails frag;

    public SurfaceFootpathAdapter(Context context, ArrayList<SurfaceModel> modelArrayList, FragmentSurfaceDetails frag) {
        this.context = context;
        this.modelSurfaceList = modelArrayList;
        this.frag = frag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated without attaching, because RecyclerView attaches rows on its own.
        currentView = LayoutInflater.from(context).inflate(R.layout.row_surfaceadapter, parent, false);
        currentViewHolder = new ViewHolder(currentView);
        return currentViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            // Reads the footpath getters of SurfaceModel, where the carriageway adapter reads the
            // carriageway ones from the same layout.
            holder.txtSpinner.setText(modelSurfaceList.get(position).getFootpathSurface());
            holder.txtEdtText.setText(modelSurfaceList.get(position).getFootpathLength());
        } catch (Exception e) {
        }

        // Set again on each bind, replacing the listener a recycled holder carried from its
        // earlier row.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context)
                        .setTitle("Delete entry")
                        .setMessage("Are you sure you want to delete this entry?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Both the footpath surface and position are taken at confirmation
                                // time, so they reflect the list's contents then, not at bind
                                // time.
                                frag.deleteFootpathEntry(modelSurfaceList.get(position).getFootpathSurface(),position);
                            }
                        })

                        // A null listener allows the button to dismiss the dialog and take no further action.
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelSurfaceList.size();
    }

    /**
     * Finds the surface, length and delete views once when the holder is created, so later binds
     * reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSpinner, txtEdtText;
        public ImageView imgDelete;

        public ViewHolder(View view) {
            super(view);
            txtSpinner = view.findViewById(R.id.txtSpnValue);
            txtEdtText = view.findViewById(R.id.txtLenthValue);
            imgDelete = view.findViewById(R.id.imgDelete);
        }
    }
}
