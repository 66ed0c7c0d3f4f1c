/*
 * Lists AuthPersons by name and lets the user start face verification for each person. Each bind
 * shows a verified icon when the person has a face image; otherwise it shows an action icon whose
 * drawable depends on verification_mode and face_available_flag. A tap checks those fields in
 * order. It either shows a toast or passes the person to the onClick callback from the
 * constructor, choosing AuthenticateUser or RegisterUser.
 */
package com.peltavel.easegis.ltptwo.adapter;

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
import com.peltavel.easegis.ltptwo.model.AuthPersons;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AuthNamesAdapter extends RecyclerView.Adapter<AuthNamesAdapter.ViewHolder> {

    Context context;
    List<AuthPersons> personsList;
    /**
     * The callback is not null-checked, so a null callback only fails when a tap reaches
     * AuthenticateUser or RegisterUser.
     */
    onClick onClick;

    public AuthNamesAdapter(Context context, List<AuthPersons> personsList, onClick onClick) {
        this.context = context;
        this.personsList = personsList;
        this.onClick = onClick;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_person_name_row, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        final AuthPersons obj = personsList.get(position);

        holder.mPersonName.setText(obj.getName());

        // A null face image and an empty one both count as not yet verified, and both show the
        // action icon.
        if (obj.getFaceImage() == null || obj.getFaceImage().isEmpty()) {
            holder.mVerifiedPerson.setVisibility(View.GONE);
            holder.mAuthPerson.setVisibility(View.VISIBLE);
        } else {
            holder.mVerifiedPerson.setVisibility(View.VISIBLE);
            holder.mAuthPerson.setVisibility(View.GONE);
        }

        // Mode "1", or any flag other than "0", gives the person icon; only a flag of "0" with a
        // mode other than "1" gives the add icon. Because of short-circuiting, the flag is read
        // only when the mode is not "1". Either getter returning null throws NullPointerException.
        if (obj.getVerification_mode().equalsIgnoreCase("1") || !obj.getFace_available_flag().equalsIgnoreCase("0")) {
            holder.mAuthPerson.setBackgroundResource(R.drawable.ic_person_24);
        } else {
            holder.mAuthPerson.setBackgroundResource(R.drawable.ic_add_24);
        }


        // Each bind replaces the row's listener with one that captures this row's obj, so a reused
        // row acts on the person it now shows.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode "0" is checked first. For example, a person with mode "0" and flag "1" gets
                // "Verification not required." and no callback, even with no face image.
                if (obj.getVerification_mode().equalsIgnoreCase("0")) {
                    Toast.makeText(context, "Verification not required.", Toast.LENGTH_LONG).show();
                } else {
                    if (obj.getFaceImage() != null && !obj.getFaceImage().isEmpty()) {
                        Toast.makeText(context, "Verification already done.", Toast.LENGTH_LONG).show();
                    } else if (!obj.getFace_available_flag().equalsIgnoreCase("0")) { //Authenticate User
                        onClick.AuthenticateUser(obj);

                    } else { //Register User
                        onClick.RegisterUser(obj);
                    }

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


        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            mPersonName = itemView.findViewById(R.id.auth_name);
            mAuthPerson = itemView.findViewById(R.id.authIcon);
            mVerifiedPerson = itemView.findViewById(R.id.verifiedIcon);
            mLinearLayout = itemView.findViewById(R.id.rowLL);

        }


    }

    /**
     * The screen that owns the list implements this interface. Each method receives the tapped
     * person, and only from the click listener above.
     */
    public interface onClick {
        void AuthenticateUser(AuthPersons item);

        void RegisterUser(AuthPersons item);
    }
}
