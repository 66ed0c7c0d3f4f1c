/*
 * Lists the revisit records of one incident as cards. Each card shows the revisit ID, last visit
 * date, excavation status and cable type, with icons for the excavation method and the care
 * person. The constructor keeps the revisit list and the parent incident and creates a DBHelper on
 * the given context. Binding and the row count both read the revisit list.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.databaseHelper.DBHelper;
import com.peltavel.easegis.csgtracking.model.INCIDENTSModel;
import com.peltavel.easegis.csgtracking.model.REVISITModel;

import java.util.ArrayList;
import java.util.List;

public class CSGRevisitAdapter extends RecyclerView.Adapter<CSGRevisitAdapter.ViewHolder> implements Filterable {
    /**
     * The constructor replaces this list; the row count and every bind read it.
     */
    private List<REVISITModel> revisits = new ArrayList<>();
    private INCIDENTSModel incident;
    private Context context;
    DBHelper dbHelper;

    public CSGRevisitAdapter(Context context, List<REVISITModel> revisits, INCIDENTSModel incident) {
        this.context = context;
        this.revisits = revisits;
        this.incident = incident;
        // A new DBHelper is created for each adapter, from the same context.
        dbHelper=new DBHelper(context);
    }




    @Override
    public Filter getFilter() {
        return null;
    }

    @NonNull
    @Override
    public CSGRevisitAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.csg_item_view_revisit_incident, viewGroup, false);
        return new CSGRevisitAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_RevisiteList;
        TextView tv_heading, tv_type, tv_status, tv_visit;
        CardView IncidentcardView;
        ImageView iv_incidentstatus, iv_machinetype,iv_person;
        public ViewHolder(View view) {
            super(view);
            initView(view);
        }

        /**
         * Looks up the card's child views once, so binding can reuse them.
         */
        private void initView(@NonNull View view) {
            tv_visit=view.findViewById(R.id.tv_visit);
            tv_status=view.findViewById(R.id.tv_status);
            tv_heading=view.findViewById(R.id.tv_heading);
            tv_type=view.findViewById(R.id.tv_type);
            iv_incidentstatus=view.findViewById(R.id.iv_incidentstatus);
            iv_machinetype=view.findViewById(R.id.iv_machinetype);
            iv_person=view.findViewById(R.id.iv_person);
            rv_RevisiteList=view.findViewById(R.id.rv_RevisiteList);
            IncidentcardView=view.findViewById(R.id.IncidentcardView);
        }
    }




    @Override
    public void onBindViewHolder(@NonNull CSGRevisitAdapter.ViewHolder holder, final int position) {


        // The row is fetched once and reused for every field below.
        REVISITModel revisit = revisits.get(position);

        holder.tv_heading.setText(revisit.getREVISIT_INCIDENT_ID());
        holder.tv_visit.setText(revisit.getLAST_VISIT_DATE());
        holder.tv_status.setText(revisit.getEXCAVATION_STATUS());
        holder.tv_type.setText(revisit.getCABLE_EXPOSED());
        // The comparison is case-sensitive: only exactly "JCB" shows the excavator icon, while
        // "jcb" or any other value shows the manual icon.
        if (revisit.getEXCAVATION_BY().equals("JCB")) {
            holder.iv_machinetype.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_excavator));
        } else {
            holder.iv_machinetype.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_manual));
        }
        // This comparison ignores case, so "vendor" or "Vendor" shows the vendor icon and any
        // other value shows the worker icon. Each branch sets an image, so a recycled holder never
        // keeps the previous row's icon.
        if (revisit.getASSETCARE_PERSON().equalsIgnoreCase("VENDOR")) {
            holder.iv_person.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vendor));
        } else {
            holder.iv_person.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_aeml_worker));
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the revisit list handed to the constructor.
        return revisits.size();
    }
}
