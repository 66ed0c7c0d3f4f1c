/*
 * Shows each authorised person as a row with their name and one of two icons, and turns a row tap
 * into a toast or a call on the host's onClick callback. Both the icon and the tap outcome come
 * from three values on each AuthPersons: the face image, the verification mode and the
 * face-available flag. Rows are read from the list by position on every bind, so the list must not
 * change size without notifying the adapter.
 */
package com.peltavel.easegis.inc_recovery_wap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery_wap.Model.AuthPersons;

import java.util.List;

public class AuthNamesAdapter extends RecyclerView.Adapter<AuthNamesAdapter.ViewHolder> {
    Context context;
    List<AuthPersons> personsList;
    onClick onClick;

    public AuthNamesAdapter(Context context, List<AuthPersons> personsList, AuthNamesAdapter.onClick onClick) {
        this.context = context;
        this.personsList = personsList;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_person_name_row, parent, false);
        return new AuthNamesAdapter.ViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AuthPersons obj = personsList.get(position);
        holder.mPersonName.setText(obj.getName());

        // A non-empty face image marks the person as verified, so only the verified icon shows and
        // the icon chosen below stays hidden for them.
        if (obj.getFaceImage() != null && !obj.getFaceImage().isEmpty()) {
            holder.mVerifiedPerson.setVisibility(View.VISIBLE);
            holder.mAuthPerson.setVisibility(View.GONE);

        } else {
            holder.mVerifiedPerson.setVisibility(View.GONE);
            holder.mAuthPerson.setVisibility(View.VISIBLE);
        }

        // The add icon appears only when the mode is not "1" and the flag is "0". For example,
        // mode "2" with flag "0" gets the add icon, while mode "2" with flag "1" gets the person
        // icon.
        if (obj.getVerification_mode().equalsIgnoreCase("1") || !obj.getFace_available_flag().equalsIgnoreCase("0")) {
            holder.mAuthPerson.setBackgroundResource(R.drawable.ic_person_24);
        } else {
            holder.mAuthPerson.setBackgroundResource(R.drawable.ic_add_24);
        }

        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: mode "0" ends with a toast, then a stored face image ends
                // with a toast, then the flag picks AuthenticateUser (any value but "0") or
                // RegisterUser ("0").
                if (!obj.getVerification_mode().equalsIgnoreCase("0")) {
                    if (obj.getFaceImage() != null && !obj.getFaceImage().isEmpty()) {
                        Toast.makeText(context, "Verification already done.", Toast.LENGTH_LONG).show();
                    } else if (!obj.getFace_available_flag().equalsIgnoreCase("0")) {
                        onClick.AuthenticateUser(obj);
                    } else {
                        onClick.RegisterUser(obj);
                    }
                } else {
                    Toast.makeText(context, "Verification not required.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return personsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mPersonName;
        ImageView mAuthPerson, mVerifiedPerson;
        LinearLayout mLinearLayout;
        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            mPersonName = itemView.findViewById(R.id.auth_name);
            mAuthPerson = itemView.findViewById(R.id.authIcon);
            mVerifiedPerson = itemView.findViewById(R.id.verifiedIcon);
            mLinearLayout = itemView.findViewById(R.id.rowLL);

        }
    }


    /**
     * The host implements this to act on a tapped person; each tap calls at most one of the two
     * methods and passes that row's own AuthPersons.
     */
    public interface onClick {
        void AuthenticateUser(AuthPersons Auth_person);

        void RegisterUser(AuthPersons register_person);

    }

}
