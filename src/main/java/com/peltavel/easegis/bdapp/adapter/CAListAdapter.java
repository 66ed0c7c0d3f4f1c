/*
 * Shows consumer account (CA) rows in a RecyclerView and turns taps into delivery actions.
 * onBindViewHolder reads each row from listModelArrayList and sets the tick images, status labels
 * and icons from the bill-delivery status. It also paints rows that carry a POD flag orange.
 * Tapping a tick image, or confirming the "already delivered" dialog, hands the CA number, a "1"
 * or "0" status and the position to the onCAListTickListener, while tapping the CA number or name
 * opens a bottom sheet. getFilter narrows the shown rows by service number, always searching
 * filterServiceList and putting the result in listModelArrayList.
 */
package com.peltavel.easegis.bdapp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.bdapp.activity.CAListActivity;
import com.peltavel.easegis.bdapp.dbhelper.DBHelper;
import com.peltavel.easegis.bdapp.fragment.BottomSheetFragment;
import com.peltavel.easegis.bdapp.model.CAListModel;
import com.peltavel.easegis.common.utils.Encryption;

import java.util.ArrayList;
import java.util.Arrays;

public class CAListAdapter extends RecyclerView.Adapter<CAListAdapter.ViewHolder> implements Filterable {
    Context context;
    /**
     * Set once in the constructor; neither updateData nor filtering changes it.
     */
    ArrayList<CAListModel> arrayList;
    /**
     * The list that is shown: getItemCount, binding and every click handler index into it, and
     * publishResults replaces it with each filter result.
     */
    ArrayList<CAListModel> listModelArrayList;
    /**
     * Source list that performFiltering searches; only the constructor and updateData set it,
     * never filtering, so a new query does not narrow an already filtered list.
     */
    ArrayList<CAListModel> filterServiceList;
    /**
     * Holds the holder being bound; setDeliveryStatus writes through it, so it must point to the
     * current holder before that call.
     */
    ViewHolder viewHolder1;
    View view1;
    /**
     * Shared across rows: each binding overwrites bdStatus and billMonth, and the tick-image
     * handlers set bdStatus to "1" or "0" just before calling the listener.
     */
    String caNo = "", bdStatus = "", billMonth = "";
    int selectedPos = 0;
    double podLatitude = 0.00, podLongitude = 0.00;
    public onCAListTickListener listener;
    DBHelper dbHelper;
    CAListActivity caActivity;
    private String METHOD_NAME_POD = "BDTS_DBPOD";

    Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);


    /**
     * Implemented by the host; checkGPSEnabled gets the tapped row's CA number, the status to set
     * ("1" from the delivered image, "0" from the not-delivered image or the change dialog) and
     * its adapter position.
     */
    public interface onCAListTickListener {
        void checkGPSEnabled(String caNo, String bdStatus, int pos);
    }


    /**
     * Caches the row views found in the bdapp_adapter_calist layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView bdapp_txtCA, bdapp_txtCustName, bdapp_billDelivered, bdapp_billnotDelivered;
        private ImageView bdapp_imgdelivered, bdapp_imgnotDelivered, imgDoneOrPendingStatus, bdapp_imgMobile;
        private LinearLayout ll_bdappDeliveryStatus, llCardView;
        private int defaultMobileVisibility;
        private Drawable defaultBackground;


        public ViewHolder(View view) {
            super(view);
            bdapp_txtCA = (TextView) view.findViewById(R.id.bdapp_txtCA);
            bdapp_txtCustName = (TextView) view.findViewById(R.id.bdapp_txtCustName);
            bdapp_billDelivered = (TextView) view.findViewById(R.id.bdapp_billDelivered);
            bdapp_billnotDelivered = (TextView) view.findViewById(R.id.bdapp_billnotDelivered);
            bdapp_imgdelivered = (ImageView) view.findViewById(R.id.bdapp_delivered);
            bdapp_imgnotDelivered = (ImageView) view.findViewById(R.id.bdapp_notDelivered);
            ll_bdappDeliveryStatus = (LinearLayout) view.findViewById(R.id.ll_bdappDeliveryStatus);
            llCardView = (LinearLayout) view.findViewById(R.id.llCardView);
            imgDoneOrPendingStatus = (ImageView) view.findViewById(R.id.imgDoneOrPendingStatus);
            bdapp_imgMobile = (ImageView) view.findViewById(R.id.bdapp_imgMobile);
            // Saved from the freshly inflated layout so a reused holder can get the mobile icon's
            // initial visibility back after an empty-status row changed it.
            defaultMobileVisibility = bdapp_imgMobile.getVisibility();
            // Saved so a row without a POD flag can drop the orange background an earlier binding
            // gave this holder.
            defaultBackground = llCardView.getBackground();
        }
    }


    /**
     * All three list fields start as the same list object. Filtering always starts from
     * filterServiceList, which this constructor and updateData set.
     */
    public CAListAdapter(Context context, ArrayList<CAListModel> listModelArrayList, onCAListTickListener listener) {
        this.context = context;
        this.listModelArrayList = listModelArrayList;
        this.arrayList = listModelArrayList;
        this.filterServiceList = listModelArrayList;
        this.listener = listener;
        dbHelper = new DBHelper(context);
        caActivity = new CAListActivity();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one row per holder; the newest holder is also kept in viewHolder1, which each
        // binding then overwrites.
        this.view1 = LayoutInflater.from(this.context).inflate(R.layout.bdapp_adapter_calist, parent, false);
        this.viewHolder1 = new ViewHolder(this.view1);
        return this.viewHolder1;
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the adapter.
     * filterServiceList takes the copy too, so searching and a blank filter query run over the
     * updated list.
     */
    public void updateData(final ArrayList<CAListModel> calistModel) {
        this.listModelArrayList = new ArrayList<>();
        this.listModelArrayList.addAll(calistModel);
        // Nothing here calls notifyDataSetChanged, so the caller must ask for a refresh before the
        // new items appear.
        this.filterServiceList = this.listModelArrayList;

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after a filter this is the number of matches.
        return listModelArrayList.size();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Stored in the shared fields; each binding overwrites what the previous row left
            // there.
            bdStatus = listModelArrayList.get(position).getBDStatus();
            billMonth = listModelArrayList.get(position).getBillMonth();

            // Must come before setDeliveryStatus, which reaches the holder only through
            // viewHolder1.
            viewHolder1 = holder;

            holder.bdapp_txtCA.setText(listModelArrayList.get(position).getCaNo());
            holder.bdapp_txtCustName.setText(listModelArrayList.get(position).getCaName());
            // An empty status means no decision yet: both tick images show, both labels hide, and
            // the status icon turns INVISIBLE so it keeps its space. A status other than "", "1"
            // or "0" matches no branch and leaves these views as the holder's last binding set
            // them.
            if ("".equals(listModelArrayList.get(position).getBDStatus())) {
                holder.bdapp_imgnotDelivered.setVisibility(View.VISIBLE);
                holder.bdapp_imgdelivered.setVisibility(View.VISIBLE);
                holder.bdapp_billDelivered.setVisibility(View.GONE);
                holder.bdapp_billnotDelivered.setVisibility(View.GONE);
                holder.imgDoneOrPendingStatus.setVisibility(View.INVISIBLE);
                // The mobile icon shows only for a non-null, non-empty SAP mobile number; null or
                // "" makes it INVISIBLE.
                if(listModelArrayList.get(position).getSapMobileNo()!=null
                        &&!listModelArrayList.get(position).getSapMobileNo().isEmpty())
                holder.bdapp_imgMobile.setVisibility(View.VISIBLE);
                else
                holder.bdapp_imgMobile.setVisibility(View.INVISIBLE);
            } else if ("1".equals(listModelArrayList.get(position).getBDStatus())) {
                holder.bdapp_imgnotDelivered.setVisibility(View.GONE);
                holder.bdapp_imgdelivered.setVisibility(View.GONE);
                holder.bdapp_billDelivered.setVisibility(View.VISIBLE);
                holder.bdapp_billnotDelivered.setVisibility(View.GONE);
                // Restores the layout's initial visibility, because an earlier empty-status
                // binding on this reused holder may have hidden the icon.
                holder.bdapp_imgMobile.setVisibility(holder.defaultMobileVisibility);
                holder.imgDoneOrPendingStatus.setVisibility(View.VISIBLE);
                // Picks the status icon image from the row's submit state.
                setDeliveryStatus(position);
            } else if ("0".equals(listModelArrayList.get(position).getBDStatus())) {
                holder.bdapp_imgnotDelivered.setVisibility(View.GONE);
                holder.bdapp_imgdelivered.setVisibility(View.GONE);
                holder.bdapp_billnotDelivered.setVisibility(View.VISIBLE);
                holder.bdapp_billDelivered.setVisibility(View.GONE);
                holder.bdapp_imgMobile.setVisibility(holder.defaultMobileVisibility);
                holder.imgDoneOrPendingStatus.setVisibility(View.VISIBLE);
                setDeliveryStatus(position);

            }

            // A non-empty POD flag paints the card orange; otherwise the background saved in the
            // ViewHolder goes back.
            if (listModelArrayList.get(position).getPodFlag() != null && !listModelArrayList.get(position).getPodFlag().isEmpty()) {
                holder.llCardView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.material_orange_200)));
            } else {
                holder.llCardView.setBackground(holder.defaultBackground);
            }
        }catch (Exception exception){
        }


        // These listeners are attached even when the try block above stopped part way. Each
        // captures position at bind time and looks the row up in listModelArrayList only when
        // tapped, so it reads whatever list is shown at that moment.
        holder.bdapp_billDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("This bill has already been delivered")
                        .setMessage("Do you wish to change the status?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the yes button reports status "0" for an already delivered
                                // bill; no just closes the dialog.
                                listener.checkGPSEnabled(listModelArrayList.get(position).getCaNo(), "0", position);
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();

            }
        });

        holder.bdapp_imgdelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also leaves "1" in the shared bdStatus field until the next binding overwrites
                // it.
                bdStatus = "1";
                listener.checkGPSEnabled(listModelArrayList.get(position).getCaNo(), bdStatus, position);
            }
        });
        holder.bdapp_imgnotDelivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bdStatus = "0";
                listener.checkGPSEnabled(listModelArrayList.get(position).getCaNo(), bdStatus, position);
            }
        });

        holder.bdapp_txtCA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomFragment(position);
            }
        });
        holder.bdapp_txtCustName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomFragment(position);
            }
        });
    }


    /**
     * Chooses the status icon from isSubmit: "2" shows the error icon, "4" the done-all icon, and
     * any other value keeps the image the holder already had. It writes through viewHolder1, so it
     * relies on onBindViewHolder having just set that field.
     */
    private void setDeliveryStatus(int selectedPos) {
        if ("2".equals(listModelArrayList.get(selectedPos).getIsSubmit()))
            viewHolder1.imgDoneOrPendingStatus.setImageResource(R.drawable.ic_error_fields);
        else if ("4".equals(listModelArrayList.get(selectedPos).getIsSubmit()))
            viewHolder1.imgDoneOrPendingStatus.setImageResource(R.drawable.ic_done_all_pink);
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lowercases the query so matching ignores case; the trim below only decides
                // whether the query is blank, and matching uses the untrimmed text.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<CAListModel> resultList;

                // A blank query returns filterServiceList itself, so the whole source list shows
                // again.
                if (charString.trim().isEmpty()) {
                    resultList = filterServiceList;
                } else {
                    ArrayList<CAListModel> filteredList = new ArrayList<>();
                    for (CAListModel str : filterServiceList) {
                        // Substring match on the lowercased service number; for example, the query
                        // "AB" becomes "ab" and matches "X1AB9", which lowercases to "x1ab9".
                        if (str.getServiceNo().toLowerCase().contains(charString)) {
                            filteredList.add(str);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list with the result and redraws every row; filterServiceList
                // is left as it was.
                listModelArrayList = (ArrayList<CAListModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * context must be an AppCompatActivity, or the cast used to reach its fragment manager fails.
     * The sheet gets only the CA number, under the key "caNo".
     */
    private void showBottomFragment(int position) {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();

        // Pass data using a Bundle
        Bundle bundle = new Bundle();
        bundle.putString("caNo", listModelArrayList.get(position).getCaNo());
        bottomSheetFragment.setArguments(bundle);

        // Show the fragment using getSupportFragmentManager() with cast to AppCompatActivity
        bottomSheetFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    /**
     * Reads the service_username string array and returns a new modifiable list on each call.
     */
    public ArrayList<String> getServiceUsername() {
        String[] usernames = context.getResources().getStringArray(R.array.service_username);
        return new ArrayList<>(Arrays.asList(usernames));
    }

    /**
     * Reads the service_pass string array and returns a new modifiable list on each call.
     */
    public ArrayList<String> getServiceCredential() {
        String[] credential = context.getResources().getStringArray(R.array.service_pass);
        return new ArrayList<>(Arrays.asList(credential));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView reuses a holder
        // only for the same position and calls onCreateViewHolder for every new position.
        return position;
    }
}
