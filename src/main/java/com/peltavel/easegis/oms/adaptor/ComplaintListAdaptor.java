/*
 * Renders the active complaint list with colour, weight and a checkbox that drives consolidation.
 * The constructor reads the user's payroll number and auto crew assignment flag from the User_Log
 * preferences, decrypts both with the Encryption helper, and opens a DBHelper. getView recycles
 * rows through ComplaintsHolder, then applies styles in a fixed order so later rules override
 * earlier ones: attendance, tab flag and INC_T03 decide the background, while trouble and customer
 * type decide text colour before the tab flag recolours the type. Ticking the checkbox writes the
 * consolidate flag to both the model and the database row keyed by complaint and payroll number.
 */
package com.peltavel.easegis.oms.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.oms.databaseHelper.DBHelper;
import com.peltavel.easegis.oms.model.Complaints;

import java.util.ArrayList;

public class ComplaintListAdaptor extends ArrayAdapter<Complaints> implements Filterable {

    private Context context;
    private int layoutResourceId;
    private ArrayList<Complaints> original_data = null;
    Encryption encryption;
    /**
     * Static, so every construction replaces the preferences handle shared by all instances.
     */
    private static SharedPreferences LoginDetails;
    private static String user_log_prefs = "User_Log";
    /**
     * Both hold decrypted preference values read once in the constructor; AUTO_CREW_ASSIGN_FLAG
     * controls checkbox visibility in every row.
     */
    String Payroll_no,AUTO_CREW_ASSIGN_FLAG="";
    DBHelper dbHelper;




    ArrayList<View> viewList=new ArrayList<View>();
    public ComplaintListAdaptor(Context context, int attched_complaints, ArrayList<Complaints> originalData) {
        super(context, attched_complaints, originalData);
        this.original_data = originalData;
        this.layoutResourceId = attched_complaints;
        this.context = context;
        encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        LoginDetails = context.getSharedPreferences(user_log_prefs, Context.MODE_PRIVATE);
        // The default value also goes through decryption like a stored value. getView compares
        // with "1".equals, so a null result simply hides the checkboxes.
        AUTO_CREW_ASSIGN_FLAG= encryption.decryptOrNull(LoginDetails.getString("AUTO_CREW_ASSIGN_FLAG", "0"));
        dbHelper = new DBHelper(context);
        Payroll_no = encryption.decryptOrNull(LoginDetails.getString("Payroll_no", ""));
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ComplaintsHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ComplaintsHolder();
            holder.complaint_check = (CheckBox) convertView.findViewById(R.id.check_box_com);
            holder.complaint_no = (TextView) convertView.findViewById(R.id.tv_com_no);
            holder.no_call_attach = (TextView) convertView.findViewById(R.id.tv_no_call_attach);
            holder.complaint_type = (TextView) convertView.findViewById(R.id.tv_com_type);
            holder.complaint_time = (TextView) convertView.findViewById(R.id.tv_com_time);
            holder.com_Name = (TextView) convertView.findViewById(R.id.tv_com_name);
            holder.com_Add = (TextView) convertView.findViewById(R.id.tv_com_add);
            convertView.setTag(holder);
        } else {
            holder = (ComplaintsHolder) convertView.getTag();
        }

        // Clears any checked-change listener on a recycled checkbox so the setChecked calls below
        // cannot trigger handlers. User changes are handled by the click listener, which
        // setChecked does not fire.
        holder.complaint_check.setOnCheckedChangeListener(null);

        final Complaints complaints = original_data.get(position);

        // A server consolidate flag of 1 marks the attached call count red; any other value uses
        // the same dark blue as the default text colour.
        if(complaints.getConsolidate_flag_server() ==1 ){
            holder.no_call_attach.setTextColor(Color.RED);
        }else {
            holder.no_call_attach.setTextColor(Color.rgb(13, 71, 161));
        }

        if (complaints.get_consolidate_flag().equals("1")) {
            holder.complaint_check.setChecked(true);
        }else {
            holder.complaint_check.setChecked(false);
        }

        // Background order: attended rows are gray and others white. A server tab flag of 2 then
        // turns the row yellow, and an INC_T03 trouble further down overrides both with pale
        // orange.
        if (complaints.get_attend_flag().equals("1")) {
            convertView.setBackgroundColor(Color.GRAY);
        }else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        if(complaints.getTab_flag_server()==2){
            convertView.setBackgroundColor(Color.YELLOW);
        }

          // A new click listener is set on each bind. When clicked, it re-reads the item at the
          // captured position and updates the model first, then the DB row, so a later rebind
          // shows the new state from the model and the stored flag matches it.
          holder.complaint_check.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  CheckBox chkbox = (CheckBox) view;
                  Complaints complaints= original_data.get(position);
                  if ((chkbox).isChecked()) {
                      complaints.set_consolidate_flag("1");
                      // also update DB here
                      dbHelper.update_Consolidate_flag_Complaint_table(complaints.getComplaint_no(),Payroll_no, "1");
                  }
                  else{
                      complaints.set_consolidate_flag("0");
                      // also update DB here
                      dbHelper.update_Consolidate_flag_Complaint_table(complaints.getComplaint_no(), Payroll_no,"0");
                  }
              }
          });

        holder.complaint_no.setText(complaints.getComplaint_no());
        holder.complaint_type.setText(complaints.getComplaint_type());
        holder.complaint_time.setText(complaints.getComplaint_time());
        holder.com_Name.setText(complaints.getName());
        holder.com_Add.setText(complaints.getAddress());
        holder.no_call_attach.setText(complaints.getNo_of_call_attach());

        // Unviewed complaints, with view flag "0", are drawn bold across all five text fields; any
        // other value resets them to normal, which recycled rows need.
        if(complaints.getViewFlag().equals("0")){
            holder.complaint_no.setTypeface(null, Typeface.BOLD);
            holder.complaint_type.setTypeface(null, Typeface.BOLD);
            holder.complaint_time.setTypeface(null, Typeface.BOLD);
            holder.com_Name.setTypeface(null, Typeface.BOLD);
            holder.com_Add.setTypeface(null, Typeface.BOLD);
        }else {
            holder.complaint_no.setTypeface(null, Typeface.NORMAL);
            holder.complaint_type.setTypeface(null, Typeface.NORMAL);
            holder.complaint_time.setTypeface(null, Typeface.NORMAL);
            holder.com_Name.setTypeface(null, Typeface.NORMAL);
            holder.com_Add.setTypeface(null, Typeface.NORMAL);
        }

        // apply color according to trouble and customer type.
        if (complaints.getTrouble().equals("Fire/Shock")) {
            holder.complaint_no.setTextColor(Color.RED);
            holder.complaint_type.setTextColor(Color.RED);
            holder.complaint_time.setTextColor(Color.RED);
            holder.com_Name.setTextColor(Color.RED);
            holder.com_Add.setTextColor(Color.RED);
        } else if (complaints.getTrouble().toUpperCase().equals("DP_FAULT")){
            // Reached when trouble equals DP_FAULT ignoring case, whereas the other trouble checks
            // are exact matches; all five fields turn orange.
            holder.complaint_no.setTextColor(Color.rgb(255,165,0));
            holder.complaint_type.setTextColor(Color.rgb(255,165,0));
            holder.complaint_time.setTextColor(Color.rgb(255,165,0));
            holder.com_Name.setTextColor(Color.rgb(255,165,0));
            holder.com_Add.setTextColor(Color.rgb(255,165,0));
        }else if (complaints.getTrouble().equals("Lift No Supply")) {
            // Lift No Supply and INC_T03 share magenta, and every trouble colour takes priority
            // over customer type.
            holder.complaint_no.setTextColor(Color.MAGENTA);
            holder.complaint_type.setTextColor(Color.MAGENTA);
            holder.complaint_time.setTextColor(Color.MAGENTA);
            holder.com_Name.setTextColor(Color.MAGENTA);
            holder.com_Add.setTextColor(Color.MAGENTA);
        }
        else if (complaints.getTrouble().equals("INC_T03")) {
            holder.complaint_no.setTextColor(Color.MAGENTA);
            holder.complaint_type.setTextColor(Color.MAGENTA);
            holder.complaint_time.setTextColor(Color.MAGENTA);
            holder.com_Name.setTextColor(Color.MAGENTA);
            holder.com_Add.setTextColor(Color.MAGENTA);
        }
        else {
            // Reached only when no trouble rule matched. Premium Value, VIP and High Value all
            // give green, and any other customer type gives the default dark blue.
            switch (complaints.getCust_type()) {
                case "Premium Value":
                    holder.complaint_no.setTextColor(Color.rgb(0, 128, 0));
                    holder.complaint_type.setTextColor(Color.rgb(0, 128, 0));
                    holder.complaint_time.setTextColor(Color.rgb(0, 128, 0));
                    holder.com_Name.setTextColor(Color.rgb(0, 128, 0));
                    holder.com_Add.setTextColor(Color.rgb(0, 128, 0));
                    break;
                case "VIP":
                    holder.complaint_no.setTextColor(Color.rgb(0, 128, 0));
                    holder.complaint_type.setTextColor(Color.rgb(0, 128, 0));
                    holder.complaint_time.setTextColor(Color.rgb(0, 128, 0));
                    holder.com_Name.setTextColor(Color.rgb(0, 128, 0));
                    holder.com_Add.setTextColor(Color.rgb(0, 128, 0));
                    break;
                case "High Value":
                    holder.complaint_no.setTextColor(Color.rgb(0, 128, 0));
                    holder.complaint_type.setTextColor(Color.rgb(0, 128, 0));
                    holder.complaint_time.setTextColor(Color.rgb(0, 128, 0));
                    holder.com_Name.setTextColor(Color.rgb(0, 128, 0));
                    holder.com_Add.setTextColor(Color.rgb(0, 128, 0));
                    break;
                default:
                    holder.complaint_no.setTextColor(Color.rgb(13, 71, 161));
                    holder.complaint_type.setTextColor(Color.rgb(13, 71, 161));
                    holder.complaint_time.setTextColor(Color.rgb(13, 71, 161));
                    holder.com_Name.setTextColor(Color.rgb(13, 71, 161));
                    holder.com_Add.setTextColor(Color.rgb(13, 71, 161));
                    break;
            }
        }

        // Applied after the attendance and tab flag backgrounds, so an INC_T03 row is pale orange
        // even when it is attended or has tab flag 2.
        if(complaints.getTrouble().equals("INC_T03")){
            convertView.setBackgroundColor(Color.rgb(248,213,147));
        }

        // Runs after the colour rules, so for tab flag 1 or 2 a type X shows as T-X in red,
        // whatever colour the trouble or customer type rule gave it.
        if(complaints.getTab_flag_server()==1 || complaints.getTab_flag_server()==2){
            holder.complaint_type.setText("T-"+complaints.getComplaint_type());
            holder.complaint_type.setTextColor(Color.RED);
        }
        // Checkboxes are shown only when the decrypted auto crew assignment flag is exactly "1";
        // otherwise GONE removes them from the layout.
        if("1".equals(AUTO_CREW_ASSIGN_FLAG)){
            holder.complaint_check.setVisibility(View.VISIBLE);
        }else {
            holder.complaint_check.setVisibility(View.GONE);
        }

        return convertView;
    }
    /**
     * Holds the six text fields and the checkbox of a row, stored in the row's tag when the row is
     * first inflated.
     */
    static class ComplaintsHolder {

        TextView complaint_no, complaint_type,complaint_time,com_Name,com_Add,no_call_attach;
        CheckBox complaint_check;
    }




}
