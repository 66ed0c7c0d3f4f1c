/*
 * Builds the dashboard's module tiles, first from a list of access codes and then from
 * server-supplied options, and serves them to a grid sorted by label. Most tiles depend on entry 0
 * alone, which is compared both as text and as an integer; others depend on entries 1 to 8. Each
 * built-in label is recorded in hasData so that a server option with the same name is not added
 * twice. Sorting happens once at the end of the constructor, so getItem positions refer to the
 * sorted list.
 */
package com.peltavel.easegis.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.login.modal.DashboardModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModuleGridAdapter extends BaseAdapter
{
    private final List<ModuleGridAdapter.Item> mItems;
    private final LayoutInflater mInflater;
    /**
     * Labels of the built-in tiles added by the constructor. They are used only to skip server
     * options of the same name.
     */
    private ArrayList<String> hasData = new ArrayList<>();

    /**
     * access_code must hold at least nine entries, and entries 0, 3 and 8 must parse as integers.
     * Every value of entry 0 reaches a parseInt call in one of the checks below, and a non-numeric
     * string throws NumberFormatException.
     */
    public ModuleGridAdapter(Context context, ArrayList<String> access_code, ArrayList<DashboardModel> dashboardModels) {
        mItems = new ArrayList<>();
        mInflater = LayoutInflater.from(context);

        // GIS Portal is shown unless entry 0 is 0, 20, 30, 50 or 60, and the DELUGE check below
        // uses the same test. For example, with entry 0 equal to "7", entry 0 alone yields GIS
        // Portal, Business Process, LTP2, DELUGE, Meter Reading, Reverse Migration, My Work,
        // Barcode App, New Connection and Bill Distribution.
        if(!access_code.get(0).equalsIgnoreCase("0") && !access_code.get(0).equalsIgnoreCase("20")
                && !access_code.get(0).equalsIgnoreCase("30") && !access_code.get(0).equalsIgnoreCase("50") && !access_code.get(0).equalsIgnoreCase("60")) {
            mItems.add(new ModuleGridAdapter.Item("GIS Portal", R.drawable.gis));
            hasData.add("GIS Portal");
        }

        if(access_code.get(1).equalsIgnoreCase("1")){

            mItems.add(new ModuleGridAdapter.Item("Edit Portal", R.drawable.edit));
            hasData.add("Edit Portal");
        }
        if(access_code.get(2).equalsIgnoreCase("1")){

            mItems.add(new ModuleGridAdapter.Item("VMS", R.drawable.vms));
            hasData.add("VMS");
        }
        // Entry 3 is read as a number: any positive value shows Fault, and it also enables Asset
        // Care further down.
        if(Integer.parseInt(access_code.get(3))>0){

            mItems.add(new ModuleGridAdapter.Item("Fault", R.drawable.electric));
            hasData.add("Fault");
        }
        if(access_code.get(4).equalsIgnoreCase("1")){

            mItems.add(new ModuleGridAdapter.Item("CS DOT", R.drawable.enterprise_gis));
            hasData.add("CS DOT");
        }
        if(access_code.get(5).equalsIgnoreCase("1")){
            mItems.add(new ModuleGridAdapter.Item("EA Tool", R.drawable.eaimg));
            hasData.add("EA Tool");
        }
        if(access_code.get(6).equalsIgnoreCase("1")){
            mItems.add(new ModuleGridAdapter.Item("Pillar Stencil", R.drawable.pillarimgtab));
            hasData.add("Pillar Stencil");
        }
        if(access_code.get(7).equalsIgnoreCase("1")){
            mItems.add(new ModuleGridAdapter.Item("SLD", R.drawable.enterprise_gis));
            hasData.add("SLD");
        }
        // SLOMS and OMS use the same test on entry 8, so they are either both shown or both
        // hidden.
        if(Integer.parseInt(access_code.get(8))>0){
            mItems.add(new ModuleGridAdapter.Item("SLOMS", R.drawable.sloms_app));
            hasData.add("SLOMS");
        }

        if(Integer.parseInt(access_code.get(8))>0){
            mItems.add(new ModuleGridAdapter.Item("OMS", R.drawable.oms));
            hasData.add("OMS");
        }

        // Values 8 and 100 appear in most of the following checks, so they unlock most of the
        // per-value tiles; only 100 unlocks Chat Bot.
        if(access_code.get(0).equalsIgnoreCase("2") || Integer.parseInt(access_code.get(0))==8
                || Integer.parseInt(access_code.get(0))==100)
        {
            mItems.add(new ModuleGridAdapter.Item("STREET LIGHT", R.drawable.streetlight));
            hasData.add("STREET LIGHT");
        }


        if(access_code.get(0).equalsIgnoreCase("3") || access_code.get(0).equalsIgnoreCase("7")
                || Integer.parseInt(access_code.get(0))==8 || Integer.parseInt(access_code.get(0))==100)
        {
            mItems.add(new ModuleGridAdapter.Item("Business Process", R.drawable.inc_icon));
            mItems.add(new ModuleGridAdapter.Item("LTP2", R.drawable.ltp2logo));
            hasData.add("Business Process");
            hasData.add("LTP2");
        }

        if(access_code.get(0).equalsIgnoreCase("4") || Integer.parseInt(access_code.get(0))==8
                || Integer.parseInt(access_code.get(0))==100)
        {
            mItems.add(new ModuleGridAdapter.Item("SCADA", R.drawable.scadaicon));
            hasData.add("SCADA");
        }

        if(access_code.get(0).equalsIgnoreCase("5") || Integer.parseInt(access_code.get(0))==8
                || Integer.parseInt(access_code.get(0))==100)
        {
            mItems.add(new ModuleGridAdapter.Item("ENFORCEMENT", R.drawable.vigilance_icon));
            hasData.add("ENFORCEMENT");
        }

        // Value 6 gets STREET LIGHT and SCADA from this block only. The earlier STREET LIGHT and
        // SCADA checks never match 6, so neither label is added twice.
        if(access_code.get(0).equalsIgnoreCase("6"))
        {  mItems.add(new ModuleGridAdapter.Item("STREET LIGHT", R.drawable.streetlight));
            mItems.add(new ModuleGridAdapter.Item("SCADA", R.drawable.scadaicon));
            hasData.add("STREET LIGHT");
            hasData.add("SCADA");
        }
        if(!access_code.get(0).equalsIgnoreCase("0") && !access_code.get(0).equalsIgnoreCase("20")
                && !access_code.get(0).equalsIgnoreCase("30") && !access_code.get(0).equalsIgnoreCase("50") && !access_code.get(0).equalsIgnoreCase("60")) {
            mItems.add(new ModuleGridAdapter.Item("DELUGE", R.drawable.delgue_icon));
            hasData.add("DELUGE");
        }

        if(access_code.get(0).equalsIgnoreCase("9") || Integer.parseInt(access_code.get(0))==8
                || Integer.parseInt(access_code.get(0))==100)
        {
            mItems.add(new ModuleGridAdapter.Item("Performance Dashboard", R.drawable.cmticon));
            hasData.add("Performance Dashboard");
        }

        if( Integer.parseInt(access_code.get(0))==20 || access_code.get(0).equalsIgnoreCase("7")
                || Integer.parseInt(access_code.get(0))==100)
        {
            mItems.add(new ModuleGridAdapter.Item("Meter Reading", R.drawable.metericon));
            hasData.add("Meter Reading");
        }
        if(Integer.parseInt(access_code.get(0))==100)
        {
            mItems.add(new ModuleGridAdapter.Item("Chat Bot", R.drawable.chatbot));
            hasData.add("Chat Bot");
        }

        if( Integer.parseInt(access_code.get(0))==30 || (Integer.parseInt(access_code.get(3))>0)|| access_code.get(0).equalsIgnoreCase("6")
                || Integer.parseInt(access_code.get(0))==100){
            mItems.add(new ModuleGridAdapter.Item("Asset Care", R.drawable.csg_tracking_img_new));
            hasData.add("Asset Care");
        }
        // && binds tighter than ||, so this reads as (not 0, 20, 30 or 60) or 50. Since 50 already
        // passes the first part, Reverse Migration appears for every value except 0, 20, 30 and
        // 60.
        if(!access_code.get(0).equalsIgnoreCase("0") && !access_code.get(0).equalsIgnoreCase("20")
                && !access_code.get(0).equalsIgnoreCase("30") && !access_code.get(0).equalsIgnoreCase("60") || access_code.get(0).equalsIgnoreCase("50"))
        {
            mItems.add(new ModuleGridAdapter.Item("Reverse Migration", R.drawable.ic_reverse_migration_bg));
            hasData.add("Reverse Migration");
        }
        // True for every value except "0", including 60, so My Work is hidden only for 0.
        if(!access_code.get(0).equalsIgnoreCase("0")||access_code.get(0).equalsIgnoreCase("60")) {
            mItems.add(new ModuleGridAdapter.Item("My Work", R.drawable.mywork));
            hasData.add("My Work");
        }
       // Requires a positive value other than 60, so a zero or negative entry hides Barcode App.
       if(Integer.parseInt(access_code.get(0)) > 0 && !access_code.get(0).equalsIgnoreCase("60")){
            mItems.add(new ModuleGridAdapter.Item("Barcode App", R.drawable.ic_barcode_app));
            hasData.add("Barcode App");
        }

       if(access_code.get(0).equalsIgnoreCase("70") || Integer.parseInt(access_code.get(0)) == 100 || access_code.get(0).equalsIgnoreCase("7") || access_code.get(0).equalsIgnoreCase("8")) {
            mItems.add(new ModuleGridAdapter.Item("New Connection", R.drawable.newconn_icon));
            hasData.add("New Connection");
        }

        if(access_code.get(0).equalsIgnoreCase("80") || access_code.get(0).equalsIgnoreCase("7") || Integer.parseInt(access_code.get(0)) == 100) {
            mItems.add(new ModuleGridAdapter.Item("Bill Distribution", R.drawable.adani_bill_logo));
            hasData.add("Bill Distribution");
        }
        // Add server-provided options that are not already shown
        for (DashboardModel dashboardModel : dashboardModels) {
            // Server options use getIconName as the drawable resource id. Duplicates among the
            // server options themselves are not filtered, since only built-in labels are in
            // hasData.
            if (!hasData.contains(dashboardModel.getOptionName())) {
                mItems.add(new ModuleGridAdapter.Item(dashboardModel.getOptionName(), dashboardModel.getIconName()));
            }
        }

        // String.compareTo is case-sensitive and orders by character code, so upper-case letters
        // sort before lower-case ones. For example, "EA Tool", "ENFORCEMENT" and "Edit Portal" end
        // up in that order.
        Collections.sort(mItems);
    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Item getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The tile's drawable resource id serves as the item id, so tiles that share an icon, such
        // as CS DOT and SLD, report the same id.
        return mItems.get(position).drawableId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Child views are looked up only when a cell is inflated, then cached as tags keyed by
        // their own ids for recycled cells to reuse.
        if (v == null) {
            v = mInflater.inflate(R.layout.dashboard_grid_layout, parent,
                    false);
            v.setTag(R.id.picture, v.findViewById(R.id.picture));
            v.setTag(R.id.text, v.findViewById(R.id.text));
        }

        ImageView iconView = (ImageView)v.getTag(R.id.picture);
        TextView textView = (TextView)v.getTag(R.id.text);

        Item item = getItem(position);

        iconView.setImageResource(item.drawableId);

        textView.setText(item.name);

        return v;
    }

    private static class Item implements Comparable<Item>
    {
        public final String name;
        public final int drawableId;

        Item(String name, int drawableId)
        {
            this.name = name;
            this.drawableId = drawableId;
        }

        @Override
        public int compareTo(Item o) {
            // Both names must be non-null, or sorting throws.
            return this.name.compareTo(o.name);
        }
    }

}
