/*
 * Lists complaints in an ArrayAdapter with their number, creation time, name and first address
 * line. Tapping a row opens a four-option dialog; unlike ComplaintListAdapter, there is no GPS
 * check first. Attend opens sloms_attend for a result through the hosting activity. Call dials the
 * customer, Transfer opens sloms_Transfer_Complaint directly, and Display Remark shows the remark.
 * The constructor decrypts AUTO_CREW_ASSIGN_FLAG and Payroll_no from the User_Log preferences and
 * creates a DBHelper.
 */
package com.peltavel.easegis.sloms.adaptor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.sloms.activity.sloms_Complaint_List_Activity;
import com.peltavel.easegis.sloms.activity.sloms_Transfer_Complaint;
import com.peltavel.easegis.sloms.activity.sloms_attend;
import com.peltavel.easegis.sloms.databseHelper.DBHelper;
import com.peltavel.easegis.sloms.model.Complaints;

import java.util.ArrayList;

public class SLOMS_ComplaintListAdaptor extends ArrayAdapter<Complaints> implements Filterable{


    ArrayList<View> viewList = new ArrayList<View>();
    private ArrayList<Complaints> original_data = null;
    Context context;
    Encryption encryption;
    String Payroll_no;
   DBHelper dbHelper;
    /**
     * Static, so each new adapter instance reassigns the preferences shared by all instances.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    private int layoutResourceId;
     /**
      * Replaced in the constructor by the decrypted stored value. If the key is absent, "0" is
      * what gets passed to decryptOrNull.
      */
     String AUTO_CREW_ASSIGN_FLAG = "";

    public SLOMS_ComplaintListAdaptor(Context context, int textViewResourceId, ArrayList<Complaints> data) {
        super(context, textViewResourceId, data);

        this.original_data = data;
        this.layoutResourceId = textViewResourceId;
        this.context = context;


        encryption = Encryption.getDefault("Key","Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        AUTO_CREW_ASSIGN_FLAG = encryption.decryptOrNull(LoginDetails.getString("AUTO_CREW_ASSIGN_FLAG", "0"));
        // A DBHelper is created for each adapter instance.
        dbHelper = new DBHelper(context);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no",""));
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SLOMS_ComplaintsHolder holder;

        // A layout is inflated only when there is no recycled row. The cast means the context must
        // be an Activity.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new SLOMS_ComplaintsHolder();

            holder.complaint_no = (TextView) row.findViewById(R.id.tv_com_no);
            holder.complaint_time = (TextView) row.findViewById(R.id.tv_com_time);
            holder.com_Name = (TextView) row.findViewById(R.id.tv_com_name);
            holder.com_Add = (TextView) row.findViewById(R.id.tv_com_add);
            holder.ll_complaint_list_parent = (LinearLayout) row.findViewById(R.id.ll_complaint_list_parent);

            row.setTag(holder);
        } else {
            holder = (SLOMS_ComplaintsHolder) row.getTag();
        }
        // Captured as final so the row's click handler acts on the complaint at this position.
        final Complaints complaints = original_data.get(position);



        holder.complaint_no.setText(complaints.getRELC_COMPLAINT_NO());
        holder.complaint_time.setText(complaints.getRELG_TIME_CREATED());
        holder.com_Name.setText(complaints.getRELC_ACTUAL_NAME());
        holder.com_Add.setText(complaints.getRELC_ACTUAL_ADDRESS1());
        // A new lambda is set on every getView, so a recycled row acts on the complaint it
        // currently shows.
        holder.ll_complaint_list_parent.setOnClickListener(view -> {
            // The branches below match these labels as text, so each label and its branch must
            // change together.
            final String[] array = "Attend,Call,Transfer Complaint,Display Remark".split(",");

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
            // The title comes from the call_message string resource, with the call icon.
            builder.setTitle(context.getResources().getString(R.string.call_message));
            builder.setIcon(R.drawable.ic_action_call);
            builder.setItems(array, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, final int item_clicked) {
                    if (array[item_clicked].equals("Attend")) {

                        // The complaint extra requires Complaints to be Serializable or
                        // Parcelable. The context must be a sloms_Complaint_List_Activity, which
                        // receives the result under request code 420.
                        Intent intent = new Intent(context, sloms_attend.class);
                        intent.putExtra("complaint", complaints);

                        ((sloms_Complaint_List_Activity)context).startActivityForResult(intent,420);
                    } else if (array[item_clicked].equals("Call")) {
                        // The mobile number comes first and the telephone number is the fallback.
                        // If both are null, the fixed number in the code is dialled. Without the
                        // CALL_PHONE grant, the action becomes ACTION_DIAL, which only opens the
                        // dialer.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        if (complaints.getRELC_MOBILE_NO() != null) {
                            intent.setData(Uri.parse("tel:" + complaints.getRELC_MOBILE_NO().toString()));
                        } else if (complaints.getRELC_TELEPHONE_NO() != null) {
                            intent.setData(Uri.parse("tel:" + complaints.getRELC_TELEPHONE_NO().toString()));
                        } else {
                            intent.setData(Uri.parse("tel:"+"0000000000"));
                        }
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            intent.setAction(Intent.ACTION_DIAL);
                        }
                        context.startActivity(intent);
                    } else if (array[item_clicked].equals("Transfer Complaint")) {

                            // Started with startActivity, not for a result, so the list activity
                            // gets no callback when the transfer screen closes.
                            Intent intent = new Intent(context, sloms_Transfer_Complaint.class);
                            intent.putExtra("complaint", complaints);
                            context.startActivity(intent);
                    } else if (array[item_clicked].equals("Display Remark")) {
                        // Reuses the outer builder with a new title and no icon. getREMARK() must
                        // be non-null here, since a null value throws NullPointerException before
                        // any dialog shows.
                        builder.setTitle("Remark");
                        builder.setIcon(0);
                        builder.setMessage(complaints.getREMARK().toString());
                        builder.show();
                    }
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });

        return row;
    }


    /**
     * Caches the row's four text views and its clickable container so recycled rows skip
     * findViewById.
     */
    static class SLOMS_ComplaintsHolder {
        TextView complaint_no;
        TextView complaint_time;
        TextView com_Name;
        TextView com_Add;
        LinearLayout ll_complaint_list_parent;
    }
}
