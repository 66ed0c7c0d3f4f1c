/*
 * Shows a list of station records passed in as one delimited string and lets the user tick rows
 * and send the ticked ones back to the caller. onCreate parses the "data" extra into one ordered
 * map per record and binds them through the inner StationListAdapter. The intent flags value (1, 2
 * or 3) picks the field layout, where ticks are saved, and which controls are shown. Flags 1 and 2
 * keep ticks per row index in a preferences file that persists across launches. A 15-minute
 * countdown runs while the screen is resumed; when it ends, session preferences are cleared and
 * the session-timeout screen opens.
 */
package com.peltavel.easegis.csdot.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.dashboard.activity.SessionTimeOut;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListDataActivity extends MyBaseActivity {
    private static final String TAG = "ListDataActivity";

    MenuItem submit = null;
    int flag;
    String info;
    CountDownTimer timer;
    public static final String PREFS_NAME = "LoginPrefs";
    ArrayList<LinkedHashMap<String, String>> listdata1 = new ArrayList<LinkedHashMap<String, String>>();
    StationListAdapter myAdapter;
    /**
     * One entry per parsed record, indexed by row position, and the same array object the adapter
     * reads and updates. It is filled only for flags 1 and 2; for flag 3 it stays null.
     */
    Boolean[] checkedStatus;
    ArrayList<String> chklist = new ArrayList<String>();

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_data);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.adaniicon);
        }catch (Exception e){}

        Bundle b=getIntent().getExtras();
        // The mode comes from the intent flags field rather than from an extra, so callers must
        // start this screen with flags set to exactly 1, 2 or 3.
        flag=getIntent().getFlags();

        String s=null;
        s=b.getString("data");
        // Records are separated by ';' and the fields inside a record by ','. A field value
        // containing either character would shift every later field.
        List<String> myList = Arrays.asList(s.split(";"));

        SharedPreferences preferences1=getSharedPreferences("statussub",Context.MODE_PRIVATE);
        SharedPreferences preferences2=getSharedPreferences("statusrec",Context.MODE_PRIVATE);
        // Saved ticks are read by position ("0", "1", ...) from "statussub" for flag 1 or
        // "statusrec" for flag 2. A row with no stored key starts unticked. If the record order
        // changes between launches, ticks follow the index rather than the record.
        if(flag==1){

            checkedStatus=new Boolean[myList.size()];
            for(int i=0;i<checkedStatus.length;i++){
                checkedStatus[i]=preferences1.getBoolean(Integer.toString(i),false);

            }
        }
        else if(flag==2){
            checkedStatus=new Boolean[myList.size()];
            for(int i=0;i<checkedStatus.length;i++){
                checkedStatus[i]=preferences2.getBoolean(Integer.toString(i),false);

            }
        }

        for(int i=0;i<myList.size();i++) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // Field positions are fixed. For flags 1 and 2, index 0 to 8 fill road_distance
            // through kva_rating, and flag 1 also needs index 9 for loading. A record with fewer
            // fields throws here. For example, with flag 2,
            // "1.2,0.8,Alpha,FL01,23.0,72.5,Active,Large,500" maps ssname to Alpha and kva_rating
            // to 500.
            List<String> myList2 = Arrays.asList(myList.get(i).toString().split(","));
            if(flag!=3) {
                map.put("road_distance", myList2.get(0));
                map.put("distance", myList2.get(1).toString());
                map.put("ssname", myList2.get(2).toString());
                map.put("functioanlLocation", myList2.get(3).toString());
                map.put("latitude", myList2.get(4).toString());
                map.put("longitude", myList2.get(5).toString());
                map.put("status", myList2.get(6).toString());
                map.put("ss_size", myList2.get(7).toString());
                map.put("kva_rating", myList2.get(8).toString());
                if(flag==1){
                    map.put("loading",myList2.get(9).toString());
                }
            }
            else if(flag==3){
                map.put("road_distance", myList2.get(0));
                map.put("ssname",myList2.get(1));
                map.put("functioanlLocation",myList2. get(2));
                // In flag 3 records the status field is a marker: only an exact "Y" shows "Yes",
                // and any other value, including lowercase "y", shows "No".
                if (myList2.get(3).equals("Y")) {
                    map.put("status","Yes");
                } else {
                    map.put("status","No");
                }
                map.put("ss_size", myList2.get(4));
                map.put("kva_rating", myList2.get(5));
            }
            // Insertion order in each LinkedHashMap sets the order in which values are written
            // back out on submit.
            listdata1.add(i, map);
        }

        // These from/to arrays are handed to SimpleAdapter, but the overridden getView binds every
        // view itself by id and does not use them.
        if(flag==1)
        {
            myAdapter=new StationListAdapter(this, listdata1,R.layout.list_data,new String[]{"road_distance","distance", "ssname", "functioanlLocation", "latitude", "longitude","status","ss_size","kva_rating","loading",""}, new int[]{R.id.textRoadDistanceView,R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,R.id.textView6,R.id.textView7,R.id.textView8,R.id.textView9,R.id.chkbox}, checkedStatus);
        }
        else if(flag==2)
        {
            myAdapter=new StationListAdapter(this, listdata1,R.layout.list_data,new String[]{"road_distance","distance", "ssname", "functioanlLocation", "latitude", "longitude","status","ss_size","kva_rating",""}, new int[]{R.id.textRoadDistanceView,R.id.textView, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,R.id.textView6,R.id.textView7,R.id.textView8,R.id.chkbox}, checkedStatus);
        }
        else if(flag==3)
        {

            myAdapter=new StationListAdapter(this, listdata1,R.layout.list_data,new String[]{"road_distance","ssname", "functioanlLocation", "status","ss_size","kva_rating"}, new int[]{R.id.textRoadDistanceView, R.id.textView2, R.id.textView3, R.id.textView6,R.id.textView7,R.id.textView8}, checkedStatus);
        }
        ListView lay = (ListView) findViewById(R.id.list);


        lay.setAdapter(myAdapter);

        // Session times out after 15 minutes without being restarted
        timer = new CountDownTimer(1000*60*15,1000) {

            @Override
            public void onTick(long millisUntilFinished) {



            }

            @Override
            public void onFinish() {

                // On expiry both "session_log" and "module_access_prefs" are wiped with commit,
                // which writes synchronously so the data is gone before the timeout screen starts.
                SharedPreferences preferences1 = getSharedPreferences("session_log", Context.MODE_PRIVATE);

                SharedPreferences.Editor edit=preferences1.edit();
                edit.clear();
                edit.commit();

                SharedPreferences preferences2 = getSharedPreferences("module_access_prefs", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor2=preferences2.edit();
                editor2.clear();
                editor2.commit();

                Intent myIntent=new Intent(getApplicationContext(),SessionTimeOut.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // from the timeout screen cannot return here.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(myIntent);
                finish();

            }
        };
    }
    @Override
    protected void onStop() {
        super.onStop();
        resetDisconnectTimer();
        Log.i(TAG, "onstop");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown in case it is still running, so onFinish cannot fire after this
        // activity is destroyed.
        timer.cancel();
        stopDisconnectTimer();
        Log.i(TAG, "ondestroy");

    }
    /**
     * Only logs; it does not touch the countdown started in onResume.
     */
    public void resetTimer(){
        Log.i(TAG, "timer reset");
    }

    /**
     * Wired as a click handler on a row view inside a RelativeLayout. It reads the parent's
     * children by position, so the row layout must keep TextViews at child indices 8 and 9. The
     * result is the text of child 9, a comma, then the text of child 8, returned with result code
     * 1.
     */
    public void myClickHandler(View view) {

        RelativeLayout parentLayout = (RelativeLayout) view.getParent();
        TextView longitude = (TextView) parentLayout.getChildAt(9);
        TextView latitude=(TextView)parentLayout.getChildAt(8);
        String latlon=longitude.getText().toString()+","+latitude.getText().toString();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("latlon", latlon);
        setResult(1, resultIntent);
        finish();
    }
    @Override
    public void onUserInteraction(){
        // stopDisconnectTimer is inherited. The local 15-minute countdown keeps running through
        // user interaction, because resetTimer only writes a log line.
        stopDisconnectTimer();
        resetTimer();

        Log.i(TAG, "onuserinteraction");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_list_data, menu);
        if (flag==3){
            // Hides the first menu item for flag 3. In that mode checkedStatus is null, so the
            // submit path must not be reachable.
            menu.getItem(0).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_submit) {
            // Rows are picked from the tick array, not from the ListView's own choice state, so
            // ticks on rows that are scrolled off screen still count.
            ArrayList<LinkedHashMap<String, String>> ll= myAdapter.getCheckedItems();
            if(ll.size()>0){
                // Values joined by ',' within a record and ';' between records
                String s = "";
                for(LinkedHashMap<String, String> map : ll){
                    // Before each new record, the trailing comma left by the previous record is
                    // swapped for ';'. For two records a,b and c,d, s goes from "a,b," to "a,b;"
                    // and then to "a,b;c,d,".
                    if(s.length()>0) {
                        if(s.charAt(s.length() - 1)==',') {
                            s = (String) s.subSequence(0, s.length() - 1);
                            s = s + ";";

                        }
                    }
                    for(Map.Entry<String, String> entry : map.entrySet()){
                        String key = entry.getKey();
                        // Null values are skipped entirely, so that record yields one field fewer
                        // and later fields move left.
                        if(entry.getValue()==null) {

                        }else {
                            s = s + entry.getValue().toString() + ",";
                        }
                    }

                }

                // The last record's trailing comma also becomes ';', so the example ends as
                // "a,b;c,d;". With flag 1 each record carries ten values because loading is
                // included.
                if(s.length()>0) {
                    if(s.charAt(s.length() - 1)==',') {
                        s = (String) s.subSequence(0, s.length() - 1);
                        s = s + ";";
                    }
                }

                Intent resultIntent = new Intent();

                resultIntent.putExtra("data", s);
                Log.i(TAG, s);
                // Result code 10 marks a submitted selection, and 1 marks the single-row click in
                // myClickHandler, so the caller can tell them apart.
                setResult(10, resultIntent);
                finish();

                return true;
            }
            else {
                Toast.makeText(this,"Please select at least one item.", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    public class StationListAdapter extends SimpleAdapter
    {
        /**
         * Holds the activity's list by reference, so getCount and getView always index the same
         * records that getCheckedItems returns.
         */
        ArrayList<LinkedHashMap<String, String>> listdata = new ArrayList<LinkedHashMap<String, String>>();
        SparseBooleanArray mSparseBooleanArray;
        Boolean[] checkedStatus2;
        CheckBox mCheckBox;
        String data;
        /**
         * One listener object is shared by all rows. It finds its row through the checkbox tag,
         * which getView sets to the row position.
         */
        CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                mSparseBooleanArray.put((Integer) compoundButton.getTag(), b);
                ArrayList<String> strlist = new ArrayList<String>();

                if (flag == 1) {
                    Integer pos = (Integer) compoundButton.getTag();

                    // Updates the shared tick array right away so submit sees it, then persists
                    // the tick asynchronously with apply under the position key that onCreate
                    // reads back.
                    checkedStatus2[pos] = b;
                    String posu = pos.toString();
                    SharedPreferences preferences = getSharedPreferences("statussub", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean(posu, b);
                    edit.apply();

                }
                else if (flag==2){
                    Integer pos = (Integer) compoundButton.getTag();

                    checkedStatus2[pos] =b;
                    String posu=pos.toString();
                    SharedPreferences preferences = getSharedPreferences("statusrec",Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean(posu, b);
                    edit.apply();
                }
            }
        };

        public StationListAdapter(Context context, ArrayList<LinkedHashMap<String, String>> list,int resource,String[] from, int[] to, Boolean[] checkedstatus) {

            super(context, list, resource, from,to);
            listdata = list;
            // Kept by reference, not copied, so ticks made here are visible through the activity's
            // checkedStatus field.
            checkedStatus2=checkedstatus;
            mSparseBooleanArray = new SparseBooleanArray();

        }

        /**
         * Expects checkedStatus2 to have an entry for every record. Both have the same length
         * because each is sized from the same parsed record count in onCreate.
         */
        public ArrayList<LinkedHashMap<String, String>> getCheckedItems() {

            ArrayList<LinkedHashMap<String ,String >> mTempArry = new ArrayList<LinkedHashMap<String, String>>();

            for(int i=0;i<listdata.size();i++) {
                if(checkedStatus2[i]){
                    mTempArry.add(listdata.get(i));
                }
            }
            return mTempArry;
        }

        @Override
        public int getCount() {

            return listdata.size();
        }

        @Override
        public Object getItem(int i) {
            // SimpleAdapter item lookup is replaced with null; code that needs a row's data reads
            // listdata directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Recycled row views are reused as they are. Any label text or visibility changed
            // below is set on every call, because flag is fixed for the whole life of the
            // activity.
            if (view == null)
            {
                LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the layout's root layout parameters are not
                // applied from the ListView.
                view = inflater.inflate(R.layout.list_data, null);
            }

            // Flag 2 puts new text on the lblSize and lblKVARating labels, leaving the layout's
            // own label text for the other modes.
            if(flag==2){
               TextView lblLoading=(TextView)view.findViewById(R.id.lblSize);
               lblLoading.setText("%Loading: ");

                TextView lblCapacity=(TextView)view.findViewById(R.id.lblKVARating);
                lblCapacity.setText("PT Capacity (MVA): ");


            }
            TextView roadDistance=(TextView) view.findViewById(R.id.textRoadDistanceView);
            roadDistance.setText(listdata.get(i).get("road_distance"));

            TextView ssname = (TextView) view.findViewById(R.id.textView2);
            ssname.setText(listdata.get(i).get("ssname"));
            TextView functionalLocation = (TextView) view.findViewById(R.id.textView3);
            functionalLocation.setText(listdata.get(i).get("functioanlLocation"));

            TextView distance=(TextView)view.findViewById(R.id.textView);
            // Flag 3 records have no distance, latitude or longitude keys. These views are left
            // untouched, and the distance view is hidden further down.
            if(flag!=3) {
                distance.setText(listdata.get(i).get("distance"));

                TextView latitude = (TextView) view.findViewById(R.id.textView4);
                latitude.setText(listdata.get(i).get("latitude"));

                TextView longitude = (TextView) view.findViewById(R.id.textView5);
                longitude.setText(listdata.get(i).get("longitude"));
            }
            TextView status=(TextView)view.findViewById(R.id.textView6);
            status.setText(listdata.get(i).get("status"));

            TextView substationSize=(TextView)view.findViewById(R.id.textView7);
            substationSize.setText(listdata.get(i).get("ss_size"));

            TextView kvarating=(TextView)view.findViewById(R.id.textView8);
            kvarating.setText(listdata.get(i).get("kva_rating"));

            if(flag==1) {
                TextView lblLoading = (TextView) view.findViewById(R.id.lblLoading);
                lblLoading.setVisibility(View.GONE);

                TextView loading = (TextView) view.findViewById(R.id.textView9);
                loading.setText(listdata.get(i).get("loading"));
                loading.setVisibility(View.GONE);
            }
            if(flag==2) {
                TextView lblLoading = (TextView) view.findViewById(R.id.lblLoading);
                lblLoading.setVisibility(View.GONE);

                TextView loading = (TextView) view.findViewById(R.id.textView9);
                loading.setVisibility(View.GONE);
            }
            if(flag==3){
                distance.setVisibility(View.GONE);
                TextView lblLoading = (TextView) view.findViewById(R.id.lblLoading);
                lblLoading.setVisibility(View.GONE);

                TextView loading = (TextView) view.findViewById(R.id.textView9);
                loading.setVisibility(View.GONE);
                TextView lblDistance=(TextView)view.findViewById(R.id.lblDistance);
                lblDistance.setVisibility(View.GONE);
                TextView lblAdd=(TextView)view.findViewById(R.id.lblAddtoISUList);
                lblAdd.setVisibility(View.GONE);
            }

            // Concatenates the shown texts with no separator; for flag 3 the distance view has not
            // been set in this call.
            data=roadDistance.getText().toString()+distance.getText().toString()+ssname.getText().toString()+functionalLocation.getText().toString()+status.getText().toString()+substationSize.getText().toString()+kvarating.getText().toString();
            if(flag!=3) {
                mCheckBox = (CheckBox) view.findViewById(R.id.chkbox);
                // The tag is set before setChecked. On a recycled row the shared listener is still
                // attached, so setChecked can call it. With the new tag set first, that call
                // writes row i's own value back to position i instead of changing the row this
                // view showed before.
                mCheckBox.setTag(i);
                mCheckBox.setChecked(checkedStatus2[i]);
                mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);
            }

            if(flag==3) {
                mCheckBox = (CheckBox) view.findViewById(R.id.chkbox);
                // Flag 3 is view-only: no checkbox and no route button, which matches the hidden
                // submit item.
                mCheckBox.setVisibility(View.GONE);
                Button b=(Button)view.findViewById(R.id.btn_Show_Route);
               b.setVisibility(View.GONE);
            }
            return view;
        }
    }
    @Override
    public void onPause(){
        super.onPause();
        // Stopping the countdown while paused means time spent away from this screen does not
        // count toward the 15 minutes.
        timer.cancel();
        Log.i(TAG, "onpause");

    }
    @Override
    public void onResume(){
        super.onResume();
        // stopDisconnectTimer is inherited. The countdown is then restarted from its full 15
        // minutes each time the screen resumes.
        stopDisconnectTimer();
        timer.start();
        Log.i(TAG, "onresume");

    }
}
