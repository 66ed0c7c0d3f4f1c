/*
 * Shows carriageway surface entries as rows with a surface value and a length, each with a delete
 * icon. Confirming the delete dialog passes that row's surface value and position to the
 * fragment's deleteCarriageWay. The adapter itself never changes its list, so any removal and
 * refresh happen through the fragment.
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

public class SurfaceCarriageAdapter extends RecyclerView.Adapter<SurfaceCarriageAdapter.ViewHolder> {

    Context context;

    /**
     * Holds the row view and holder created most recently by onCreateViewHolder; each call
     * overwrites both.
     */
    View currentView;
    ViewHolder currentViewHolder;
    /**
     * The caller's list, kept by reference and read by binding, counting and the delete
     * confirmation.
     */
    ArrayList<SurfaceModel> modelSurfaceList;
    FragmentSurfaceDetails frag;

    public SurfaceCarriageAdapter(Context context, ArrayList<SurfaceModel> modelArrayList, FragmentSurfaceDetails frag) {
        this.context = context;
        this.modelSurfaceList = modelArrayList;
        this.frag = frag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        currentView = LayoutInflater.from(context).inflate(R.layout.row_surfaceadapter, parent, false);
        currentViewHolder = new ViewHolder(currentView);
        return currentViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        try {
            holder.txtSpinner.setText(modelSurfaceList.get(position).getCarriagewaySurface());
            holder.txtEdtText.setText(modelSurfaceList.get(position).getCarriageLength());
        } catch (Exception e) {
        }

        // A fresh listener is set on every bind, so a recycled holder never keeps the previous
        // row's delete action.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(context)
                        .setTitle("Delete entry")
                        .setMessage("Are you sure you want to delete this entry?")

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            // The surface value is read from the list when the user confirms, so
                            // it is whatever sits at this position at that moment.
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
        });
    }

    @Override
    public int getItemCount() {
        return modelSurfaceList.size();
    }

    /**
     * Looks up the three row views once per holder, so binding does not search the view tree
     * again.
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
