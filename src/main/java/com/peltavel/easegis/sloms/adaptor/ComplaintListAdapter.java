/*
 * Shows complaints as RecyclerView cards and, when a card is tapped, checks that GPS is on before
 * offering an action menu. Each card shows the complaint number, its creation time, the name
 * followed by " /", and the first address line. If the GPS provider is enabled, a dialog offers
 * four actions. Attend opens sloms_attend for a result through the hosting activity. Call dials
 * the customer, Display Remark shows the remark, and Transfer hands the row back through
 * onComplaintListTickListener. If GPS is off, a dialog sends the user to the system location
 * settings instead.
 */
package com.peltavel.easegis.sloms.adaptor;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.sloms.activity.sloms_Complaint_List_Activity;
import com.peltavel.easegis.sloms.activity.sloms_attend;
import com.peltavel.easegis.sloms.model.Complaints;

import java.util.ArrayList;

public class ComplaintListAdapter extends RecyclerView.Adapter<ComplaintListAdapter.ViewHolder> {
    Context context;
    /**
     * Callback to the owner of the list; in this adapter only the "Transfer Complaint" action goes
     * through it, with the bound position, the action label and the complaint.
     */
    public interface onComplaintListTickListener {
        public void passCAActivity(int position, String action, Complaints complaintListModel);
    }

    /**
     * Both are overwritten on every onCreateViewHolder, so they only ever refer to the most
     * recently inflated row, not to any particular visible one.
     */
    View lastView;
    ViewHolder lastViewHolder;
    /**
     * The caller's list is stored by reference, not copied, so getItemCount and binding always
     * read its current contents.
     */
    ArrayList<Complaints> complaintListModelArrayList;
    public ComplaintListAdapter.onComplaintListTickListener tickListener;

    public ComplaintListAdapter(Context context, ArrayList<Complaints> complaintListModelArrayList, ComplaintListAdapter.onComplaintListTickListener tickListener) {
        this.context = context;
        this.complaintListModelArrayList = complaintListModelArrayList;
        this.tickListener = tickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view to the parent
        // itself.
        lastView = LayoutInflater.from(context).inflate(R.layout.sloms_adaptor_complaintlist, parent, false);
        lastViewHolder = new ViewHolder(lastView);
        return lastViewHolder;
    }

    @Override
    public int getItemCount() {
        return complaintListModelArrayList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Captured as final so the click listeners below act on the complaint that was bound at
        // this position.
        final Complaints complaints = complaintListModelArrayList.get(position);
        // Any exception while filling the texts is only printed, so the fields after the failing
        // one stay empty; the click listener is still attached below.
        try {
            holder.txtInspectionNo.setText(complaintListModelArrayList.get(position).getRELC_COMPLAINT_NO());
            holder.txtComplaintTime.setText(complaintListModelArrayList.get(position).getRELG_TIME_CREATED());
            holder.txtName.setText(complaintListModelArrayList.get(position).getRELC_ACTUAL_NAME()+" /");
            holder.txtAddress.setText(complaintListModelArrayList.get(position).getRELC_ACTUAL_ADDRESS1());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A new listener is set on every bind, replacing the one from the row's previous use, so a
        // recycled card always acts on its current complaint.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Starts false and the exception from isProviderEnabled is swallowed, so a failed
                // check is treated as GPS being off and leads to the settings dialog.
                boolean gps_enabled = false;
                try {
                    gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }

                if (gps_enabled) {

                    // The click handler below compares against these labels as text, so renaming
                    // an entry here needs the same change in the matching branch.
                    final String[] array = "Attend Complaint,Call To Customer,Display Remark,Transfer Complaint".split(",");

                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
                    builder.setTitle("Select Action");
                    builder.setItems(array, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int item_clicked) {
                            if (array[item_clicked].equals("Attend Complaint")) {
                                // Putting the complaint as an extra requires Complaints to be
                                // Serializable or Parcelable. The context is cast to
                                // sloms_Complaint_List_Activity so that activity gets the result
                                // under request code 420. Any other context type throws
                                // ClassCastException here.
                                Intent intent = new Intent(context, sloms_attend.class);
                                intent.putExtra("complaint", complaints);
                                ((sloms_Complaint_List_Activity) context).startActivityForResult(intent, 420);
                            } else if (array[item_clicked].equals("Call To Customer")) {
                                // The mobile number is preferred and the telephone number is the
                                // fallback. If both are null, the fixed number written in the code
                                // is used. Only null is checked, so an empty string still yields a
                                // bare "tel:" URI.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                if (complaints.getRELC_MOBILE_NO() != null) {
                                    intent.setData(Uri.parse("tel:" + complaints.getRELC_MOBILE_NO().toString()));
                                } else if (complaints.getRELC_TELEPHONE_NO() != null) {
                                    intent.setData(Uri.parse("tel:" + complaints.getRELC_TELEPHONE_NO().toString()));
                                } else {
                                    intent.setData(Uri.parse("tel:0000000000"));
                                }
                                // Without the CALL_PHONE grant, the action is switched to
                                // ACTION_DIAL. This opens the dialer with the number filled in
                                // rather than placing the call, which ACTION_CALL would need that
                                // permission for.
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    intent.setAction(Intent.ACTION_DIAL);
                                }
                                context.startActivity(intent);
                            } else if (array[item_clicked].equals("Transfer Complaint")) {
                                // Transfer is left to the listener's owner; the position passed is
                                // the one captured when this row was bound.
                                tickListener.passCAActivity(position,"Transfer Complaint",complaints);
                            } else if (array[item_clicked].equals("Display Remark")) {
                                // The remark is shown by reusing the outer builder, retitled and
                                // without an icon. A null remark is shown as an empty message.
                                builder.setTitle("Remark");
                                builder.setIcon(0);
                                builder.setMessage(complaints.getREMARK() != null ? complaints.getREMARK().toString() : "");
                                builder.show();
                            }
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    // Uses the framework AlertDialog rather than the AppCompat one built above. It
                    // has a single button that opens the location source settings screen.
                    new android.app.AlertDialog.Builder(context)
                            .setMessage("Please enable GPS.")
                            .setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface param1DialogInterface, int param1Int) {
                                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    context.startActivity(myIntent);
                                }
                            })
                            .show();
                }

            }
        });
    }

    /**
     * Looks up the four text views and the card once per inflated row, so binding does not repeat
     * findViewById; the ids must exist in sloms_adaptor_complaintlist.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtInspectionNo, txtComplaintTime, txtName, txtAddress;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            txtInspectionNo = itemView.findViewById(R.id.txtInspectionNo);
            txtComplaintTime = itemView.findViewById(R.id.txtComplaintTime);
            txtName = itemView.findViewById(R.id.txtName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            cardView = itemView.findViewById(R.id.slomsComplaintCardView);

        }
    }
}
