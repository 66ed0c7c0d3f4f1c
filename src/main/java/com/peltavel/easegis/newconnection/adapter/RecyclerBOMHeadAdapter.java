/*
 * Shows one bill-of-materials summary for a single order as one card in a RecyclerView. The
 * constructor keeps the order number and a name, and getItemCount fixes the list at one row, so
 * onBindViewHolder runs once per bind. That bind first uses the name to choose between a
 * no-records message and the details container. It then loads one ConnectionModel from DBHelper
 * for the order and, for each component, shows its row only when the quantity parses to at least
 * 1, turning the type code into text through getDescriptionforBOMData. The "others" entries arrive
 * as asterisk-separated lists that are paired by index into two multi-line texts.
 */
package com.peltavel.easegis.newconnection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;
import com.peltavel.easegis.newconnection.model.ConnectionModel;
import com.peltavel.easegis.newconnection.utils.GenericMethods;

import org.json.JSONArray;

public class RecyclerBOMHeadAdapter extends RecyclerView.Adapter<RecyclerBOMHeadAdapter.ViewHolder> {
    JSONArray listofOthers;
    Context context;
    View currentView;
    ViewHolder currentHolder;
    String layer_string = "";
    DBHelper dbHelper;
    GenericMethods genericMethods;
    /**
     * orderNo is the key for the database lookup on every bind, and name is compared
     * case-insensitively with "Tapping" to decide which part of the card is visible.
     */
    String orderNo,name;

    /**
     * Only stores the arguments and builds the helpers, so no database read happens until a row is
     * bound.
     */
    public RecyclerBOMHeadAdapter(Context context, JSONArray listofOthers,String orderNo,String name) {

        this.listofOthers = listofOthers;
        this.context =  context;
        this.orderNo=orderNo;
        this.name=name;

        dbHelper = new DBHelper(context);
        genericMethods = new GenericMethods(context);


    }

    @Override
    public RecyclerBOMHeadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        currentView= LayoutInflater.from(context).inflate(R.layout.new_conn_bom_applicant_adapter, parent, false);
        currentHolder = new ViewHolder(currentView);

        return  currentHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerBOMHeadAdapter.ViewHolder holder, int position) {
        // currentHolder is pointed at the holder being bound, so every write below targets the row
        // passed in.
        currentHolder = holder;

        // This has its own try, so if name is null the empty catch leaves both views as the layout
        // set them, and the BOM fields below are still filled.
        try{
        // The match ignores case, so "TAPPING" also hides the details container. The rows inside
        // that container are still filled further down.
        if(name.equalsIgnoreCase("Tapping")){
            currentHolder.txtNoRecords.setVisibility(View.VISIBLE);
            currentHolder.llPrentCompany.setVisibility(View.GONE);
        }else{
            currentHolder.txtNoRecords.setVisibility(View.GONE);
            currentHolder.llPrentCompany.setVisibility(View.VISIBLE);
        }
        }catch (Exception e)
        {

        }

        try {
            // All rows below read from this one model. If the lookup throws, or the model is null
            // so that the first getter throws outside an inner try, the outer catch skips the rest
            // of the bind.
            ConnectionModel Model  = dbHelper.fetchAllDetailsToDisplayBOM(orderNo);
            //company details
            try {
                // Each component row follows the same rule. The quantity string must parse to an
                // int of at least 1, so "2" shows the row with "2" while "0" or "-1" hides it. An
                // empty, null or non-numeric value makes parseInt throw, and the empty catch
                // leaves that row's visibility as it was. The separate try around each row keeps
                // one bad value from stopping the others.
                if(Integer.parseInt(Model.getBom_cable_comp()) >= 1)
                {
                    // The type field holds a code that getDescriptionforBOMData turns into display
                    // text. The quantity is shown as the raw string, so "03" stays "03" even
                    // though it passed the check as 3.
                    currentHolder.txtformCablComp.setText(dbHelper.getDescriptionforBOMData(Model.getBom_cable_type()));
                    currentHolder.txtCableCompQty.setText(Model.getBom_cable_comp());
                    currentHolder.llFormCableComp.setVisibility(View.VISIBLE);
                }else{
                    currentHolder.llFormCableComp.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if(Integer.parseInt(Model.getBom_gland_comp()) >= 1)
                {
                    currentHolder.txtGland.setText(dbHelper.getDescriptionforBOMData(Model.getBom_gland_type()));
                    currentHolder.txtGlandComp.setText(Model.getBom_gland_comp());
                    currentHolder.llGland.setVisibility(View.VISIBLE);
                }else{
                    currentHolder.llGland.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if(Integer.parseInt(Model.getBom_sfu_comp()) >= 1)
                {
                    currentHolder.txtSFU.setText(dbHelper.getDescriptionforBOMData(Model.getBom_sfu_type()));
                    currentHolder.txtSFUComp.setText(Model.getBom_sfu_comp());
                    currentHolder.llSFU.setVisibility(View.VISIBLE);
                }else{
                    currentHolder.llSFU.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if(Integer.parseInt(Model.getBom_joint_comp()) >= 1)
                {
                    currentHolder.txtjoint.setText(dbHelper.getDescriptionforBOMData(Model.getBom_joint_type()));
                    currentHolder.txtJointComp.setText(Model.getBom_joint_comp());
                    currentHolder.llFormJointComp.setVisibility(View.VISIBLE);
                }else{
                    currentHolder.llFormJointComp.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if(Integer.parseInt(Model.getBom_earthing_comp()) >= 1)
                {
                    currentHolder.txtEarthing.setText(dbHelper.getDescriptionforBOMData(Model.getBom_earthing_type()));
                    currentHolder.txtEarthingComp.setText(Model.getBom_earthing_comp());
                    currentHolder.llEarting.setVisibility(View.VISIBLE);
                }else{
                    currentHolder.llEarting.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if(Integer.parseInt(Model.getBom_neutral_comp()) >= 1)
                {
                    currentHolder.txtNeutral.setText(dbHelper.getDescriptionforBOMData(Model.getBom_neutral_type()));
                    currentHolder.txtNeutralComp.setText(Model.getBom_neutral_comp());
                    currentHolder.llNeutral.setVisibility(View.VISIBLE);
                }else{
                    currentHolder.llNeutral.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                // The labour row has no type, so only the quantity is shown and no description
                // lookup is made.
                if(Integer.parseInt(Model.getBom_lbrhrs_comp()) >= 1)
                {
                    currentHolder.txtLabourComp.setText(Model.getBom_lbrhrs_comp());
                    currentHolder.llLabourHrs.setVisibility(View.VISIBLE);
                }else{
                    currentHolder.llLabourHrs.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
           //plant details
            try {
                // Plant and restoration rows test isEmpty before parsing. An empty string
                // therefore takes the else branch and hides the row instead of throwing, while
                // null still throws into the catch and leaves the row unchanged.
                if (!Model.getBom_elcb_comp().isEmpty() && Integer.parseInt(Model.getBom_elcb_comp()) >= 1) {
                    currentHolder.txtElcb.setText(dbHelper.getDescriptionforBOMData(Model.getBom_elcb_type()));
                    currentHolder.txtElcbComp.setText(Model.getBom_elcb_comp());
                    currentHolder.llElcb.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.llElcb.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if (!Model.getBom_elcb_encl_comp().isEmpty() && Integer.parseInt(Model.getBom_elcb_encl_comp()) >= 1) {
                    currentHolder.txtElcbEncl.setText(dbHelper.getDescriptionforBOMData(Model.getBom_elcb_encl_type()));
                    currentHolder.txtElcbEnclComp.setText(Model.getBom_elcb_encl_comp());
                    currentHolder.llElcbEncl.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.llElcbEncl.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if (!Model.getBom_mcb_comp().isEmpty() && Integer.parseInt(Model.getBom_mcb_comp()) >= 1) {
                    currentHolder.txtMCB.setText(dbHelper.getDescriptionforBOMData(Model.getBom_mcb_type()));
                    currentHolder.txtMCBComp.setText(Model.getBom_mcb_comp());
                    currentHolder.llMCB.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.llMCB.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if (!Model.getBom_mcb_encl_comp().isEmpty() && Integer.parseInt(Model.getBom_mcb_encl_comp()) >= 1) {
                    currentHolder.txtMCBEncl.setText(dbHelper.getDescriptionforBOMData(Model.getBom_mcb_encl_type()));
                    currentHolder.txtMCBEnclComp.setText(Model.getBom_mcb_encl_comp());
                    currentHolder.llMCBEncl.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.llMCBEncl.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
           //restoration details
            try {
                if (!Model.getBom_row_foo_comp().isEmpty() && Integer.parseInt(Model.getBom_row_foo_comp()) >= 1) {
                    currentHolder.txtFootpath.setText(dbHelper.getDescriptionforBOMData(Model.getBom_row_foo_type()));
                    currentHolder.txtFootpathComp.setText(Model.getBom_row_foo_comp());
                    currentHolder.llFootpath.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.llFootpath.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if (!Model.getBom_row_roa_comp().isEmpty() && Integer.parseInt(Model.getBom_row_roa_comp()) >= 1) {
                    currentHolder.txtRoad.setText(dbHelper.getDescriptionforBOMData(Model.getBom_row_roa_type()));
                    currentHolder.txtRoadComp.setText(Model.getBom_row_roa_comp());
                    currentHolder.llRoad.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.llRoad.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            try {
                if (!Model.getBom_mbox_comp().isEmpty() && Integer.parseInt(Model.getBom_mbox_comp()) >= 1) {
                    currentHolder.txtMbox.setText(dbHelper.getDescriptionforBOMData(Model.getBom_mbox_type()));
                    currentHolder.txtMboxComp.setText(Model.getBom_mbox_comp());
                    currentHolder.llMbox.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.llMbox.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            // This block has no inner try, so a null type or quantity string here ends in the
            // outer catch rather than a row-level one.
            if(!Model.getBom_others_type().isEmpty()) {
                // The asterisk is escaped because split takes a regex. For example, types "A*B"
                // with quantities "2*5" give txtOthers "1: " plus A's description and a newline,
                // then "2: " plus B's description and a newline, and txtOthersComp "2\n5\n".
                String types[] = Model.getBom_others_type().split("\\*");
                String quantity[] = Model.getBom_others_comp().split("\\*");
                // split drops trailing empty strings, so a value of only asterisks such as "**"
                // gives a zero-length array and hides the row even though the string was not
                // empty.
                if (types.length > 0 ) {
                    String layer_text = "";
                    String layer_quantity = "";
                    // Types and quantities are paired by index, so the quantity list needs at
                    // least as many entries as the type list. Otherwise quantity[i] throws and the
                    // outer catch ends the bind before any text is set.
                    for (int i = 0; i < types.length; i++) {
                        layer_text = layer_text + (i + 1) + ": " + dbHelper.getDescriptionforBOMData(types[i]) + "\n";
                        layer_quantity = layer_quantity + quantity[i] + "\n";
                    }
                    currentHolder.txtOthers.setText(layer_text);
                    currentHolder.txtOthersComp.setText(layer_quantity);
                    currentHolder.llOthers.setVisibility(View.VISIBLE);
                } else {
                    currentHolder.llOthers.setVisibility(View.GONE);
                }
            } else {
                currentHolder.llOthers.setVisibility(View.GONE);
            }


        } catch (Exception e) {

        }



    }

    @Override
    public int getItemCount() {
        // The card always has exactly one row whatever the contents of listofOthers, because the
        // whole bill of materials is drawn in a single item.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Keeps the default, so items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default, so there is one view type and every holder comes from the same
        // layout.
        return super.getItemViewType(position);
    }
    /**
     * Looks up every view once per inflated card. Most components have a LinearLayout row
     * container plus a description TextView and a quantity TextView, and binding toggles the
     * container and fills the texts.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout llParentApplicant,llPrentCompany;
        private LinearLayout llFormCableComp;
        private TextView txtformCablComp, txtCableCompQty;
        private LinearLayout llGland;
        private TextView txtGland, txtGlandComp;
        private LinearLayout llSFU;
        private TextView txtSFU, txtSFUComp;
        private LinearLayout llFormJointComp;
        private TextView txtjoint, txtJointComp;
        private LinearLayout llEarting;
        private TextView txtEarthing, txtEarthingComp;
        private LinearLayout llNeutral;
        private TextView txtNeutral, txtNeutralComp;
        private LinearLayout llLabourHrs;
        private TextView  txtLabourComp;
        private LinearLayout llElcb;
        private TextView txtElcb, txtElcbComp;
        private LinearLayout llElcbEncl;
        private TextView txtElcbEncl, txtElcbEnclComp;
        private LinearLayout llMCB;
        private TextView txtMCB, txtMCBComp;
        private LinearLayout llMCBEncl;
        private TextView txtMCBEncl, txtMCBEnclComp;
        private LinearLayout llFootpath;
        private TextView txtFootpath, txtFootpathComp;
        private LinearLayout llRoad;
        private TextView txtRoad, txtRoadComp;
        private LinearLayout llMbox;
        private TextView txtMbox, txtMboxComp;
        private LinearLayout llOthers;
        private TextView txtOthers, txtOthersComp;
        private TextView txtNoRecords;

        public ViewHolder(View v)
        {
            super(v);
            llParentApplicant = v.findViewById(R.id.llParentBom1);
            // llParentBom2 is the details container that binding swaps with txtNoRecords for the
            // "Tapping" case.
            llPrentCompany = v.findViewById(R.id.llParentBom2);
            llFormCableComp= v.findViewById(R.id.llFormCableComp);
            txtformCablComp= v.findViewById(R.id.txtformCablComp);
            txtCableCompQty= v.findViewById(R.id.txtCableCompQty);
            llGland = v.findViewById(R.id.llFormGlandComp);
            txtGland = v.findViewById(R.id.txtformGlandComp);
            txtGlandComp = v.findViewById(R.id.txtGlandCompQty);
            llSFU = v.findViewById(R.id.llFormSFUComp);
            txtSFU = v.findViewById(R.id.txtformSFUComp);
            txtSFUComp = v.findViewById(R.id.txtSFUCompQty);
            llFormJointComp = v.findViewById(R.id.llFormJointComp);
            txtjoint = v.findViewById(R.id.txtformJointComp);
            txtJointComp = v.findViewById(R.id.txtJointCompQty);
            llEarting = v.findViewById(R.id.llFormEarthingComp);
            txtEarthing = v.findViewById(R.id.txtformEarthingComp);
            txtEarthingComp = v.findViewById(R.id.txtEarthingCompQty);
            llNeutral = v.findViewById(R.id.llFormNeutralComp);
            txtNeutral = v.findViewById(R.id.txtformNeutralComp);
            txtNeutralComp = v.findViewById(R.id.txtNeutralCompQty);
            // The labour row has only a quantity view, matching the bind step that skips the
            // description lookup for it.
            llLabourHrs = v.findViewById(R.id.llFormLabourHrsComp);
            txtLabourComp = v.findViewById(R.id.txtLabourCompQty);
            //Plant Details
            llElcb =  v.findViewById(R.id.llFormELCBComp);
            txtElcb = v.findViewById(R.id.txtformElcbComp);
            txtElcbComp = v.findViewById(R.id.txtELCBQty);
            llElcbEncl = v.findViewById(R.id.llFormElcbEnclComp);
            txtElcbEncl = v.findViewById(R.id.txtformElcbEnclComp);
            txtElcbEnclComp = v.findViewById(R.id.txtElcbEnclCompQty);
            llMCB =  v.findViewById(R.id.llFormMCBComp);
            txtMCB = v.findViewById(R.id.txtformMcbComp);
            txtMCBComp = v.findViewById(R.id.txtMCBCompQty);
            llMCBEncl = v.findViewById(R.id.llFormMCBEnclComp);
            txtMCBEncl = v.findViewById(R.id.txtformMcbEnclComp);
            txtMCBEnclComp = v.findViewById(R.id.txtMcbEnclCompQty);
            //RestorationDetails
            llFootpath = v.findViewById(R.id.llFormFootpathComp);
            txtFootpath = v.findViewById(R.id.txtformfootpathComp);
            txtFootpathComp = v.findViewById(R.id.txtFootpathCompQty);
            llRoad = v.findViewById(R.id.llFormRoadComp);
            txtRoad = v.findViewById(R.id.txtformroadComp);
            txtRoadComp = v.findViewById(R.id.txtRoadCompQty);
            llMbox = v.findViewById(R.id.llFormMboxComp);
            txtMbox = v.findViewById(R.id.txtformMboxComp);
            txtMboxComp = v.findViewById(R.id.txtMboxCompQty);
            // The others row's TextViews receive newline-joined lists, one line per
            // asterisk-separated entry.
            llOthers = v.findViewById(R.id.llFormOthersComp);
            txtOthers = v.findViewById(R.id.txtformOthersComp);
            txtOthersComp = v.findViewById(R.id.txtOthersCompQty);
            // Shown instead of the details container only when name equals "Tapping" ignoring
            // case.
            txtNoRecords = v.findViewById(R.id.txtNorecords);
        }
    }
}
