/*
 * Shows a route-picking dialog in which the user fills a source and a destination field by typing,
 * speech input, the current location or a suggestion list. The suggestions come from ArcGIS
 * feature tables whose URLs are built from the portal activity's map settings. Names are looked up
 * in the receiving-station and sub-station tables, and digit strings in the pillar table. Matching
 * features collect in the shared f_list, and a picked suggestion stores its feature in f_place1 or
 * f_place2. The Get Route button turns both choices into points and passes them to the host
 * activity through the onGetRoute callback, which onAttach requires the host to implement.
 */
package com.peltavel.easegis.gisportal.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.tasks.geocode.LocatorTask;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.gishelper.ArcGisHelper;
import com.peltavel.easegis.common.gishelper.GisQueryInterface;
import com.peltavel.easegis.gisportal.activity.GisPortalActivity;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Handles focus and click events for the dialog's own views itself, so onFocusChange and onClick
 * switch on the view id to tell the fields and icons apart.
 */
public class RoutingDialogFragment extends DialogFragment implements View.OnFocusChangeListener, View.OnClickListener {

    AutoCompleteTextView et_source, et_destination;
    ImageView img_sSpeech, img_sDest, img_sCancel, img_dCancel, img_swap, img_myLocaion;
    Button bGetRoute;
    /**
     * Request codes for the speech recognizer: 1 sends recognized text to the source field and 2
     * sends it to the destination field, as routed in onActivityResult.
     */
    protected static final int RESULT_SPEECH = 1, RESULT_SPEECH1 = 2;
    LocatorTask locator;
    String source, destination;
    /**
     * Features chosen from the suggestion lists for the source (f_place1) and the destination
     * (f_place2); the route button reads the label point of their polygon geometry.
     */
    Feature f_place1, f_place2;

    static Handler handler;
    /**
     * Web Mercator and WGS 84 references; the routing points are projected with
     * SpatialReferences.getWgs84() instead.
     */
    final SpatialReference wm = SpatialReference.create(102100);
    final SpatialReference egs = SpatialReference.create(4326);
    Exception mException = null;
    String dynamicMapURL3 = "";
    /**
     * Layer URLs built in onCreate by appending each layer id to the map service URL, for example
     * map_url "/" pillar_id.
     */
    String rec_stn = "", pillar = "", service_point = "", sub_stn = "";
    ArcGisHelper helper;
    FeatureQueryResult fr1, fr2, fr3, fr4, fr5, fr6, fr_substn, fr_rec;
    /**
     * Declared result type of both query tasks; doInBackground returns null in each case, because
     * results arrive through callbacks instead.
     */
    public class Wrapper {

        public FeatureQueryResult fr1;
        public FeatureQueryResult fr2;
    }

    /**
     * Features gathered by the running query chain for the typed text; the item-click listeners
     * search it to map a chosen string back to a feature.
     */
    ArrayList<Feature> f_list;
    /**
     * f is the attribute key read for station names; temp_ch holds the last upper-cased text seen
     * by either field's text watcher.
     */
    String f = "NAME",temp_ch="";
    ServiceFeatureTable recServiceTable, sub_stn_servicetable;
    /**
     * Set on each Get Route press when a field holds exactly "My Location", so that side uses the
     * device location instead of a feature.
     */
    boolean src_isMyLocation = false, dest_isMyLocation = false;
    QueryFeatureLayer queryFeatureLayer;
    /**
     * The host activity, cast in onAttach; receives the two route points.
     */
    onGetRoute mCallback;

    /**
     * Implemented by the hosting activity to receive the source and destination points once both
     * are valid and differ.
     */
    public interface onGetRoute {
        public void onDialogRouteClicked(Point p1, Point p2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reassigned on every onCreate, because the field is static and so shared by all
        // instances.
        handler = new Handler();

        // Reads the map settings from the activity singleton, which must already exist when this
        // fragment is created.
        dynamicMapURL3 = GisPortalActivity.getInstace().map_url;
        rec_stn = dynamicMapURL3 + "/" + GisPortalActivity.getInstace().ehv_id;
        pillar = dynamicMapURL3 + "/" + GisPortalActivity.getInstace().pillar_id;
        service_point = dynamicMapURL3 + "/" + GisPortalActivity.getInstace().service_point_id;
        sub_stn = dynamicMapURL3 + "/" + GisPortalActivity.getInstace().substn_id;

        // Loading starts here so the two tables can finish before the first query;
        // QueryFeatureLayer only runs its queries from done-loading listeners.
        recServiceTable = new ServiceFeatureTable(rec_stn);
        recServiceTable.loadAsync();
        sub_stn_servicetable = new ServiceFeatureTable(sub_stn);
        sub_stn_servicetable.loadAsync();

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Shows the clear icon only while a focused field holds text; the speech icon is made
        // visible again by afterTextChanged once the field is empty.
        switch (v.getId()) {
            case R.id.et_source:
                if (hasFocus && et_source.getText().toString().length() > 0) {

                    img_sCancel.setVisibility(View.VISIBLE);
                    img_sSpeech.setVisibility(View.INVISIBLE);
                } else
                    img_sCancel.setVisibility(View.INVISIBLE);
                break;
            case R.id.et_destination:
                if (hasFocus && et_destination.getText().toString().length() > 0) {
                    img_dCancel.setVisibility(View.VISIBLE);
                    img_sDest.setVisibility(View.INVISIBLE);
                } else
                    img_dCancel.setVisibility(View.INVISIBLE);
                break;

        }

    }

    /**
     * Static, so it is shared by all instances; MyRunnable dismisses whatever dialog it holds.
     */
    static ProgressDialog dialog;
    ArrayAdapter<String> agi;

    /**
     * Launches the platform speech recognizer with code RESULT_SPEECH so the result fills the
     * source field; a toast is shown if no recognizer activity is installed.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now");
        try {
            startActivityForResult(intent, RESULT_SPEECH);

        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(), "Not Supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as promptSpeechInput but with RESULT_SPEECH1, which routes the result to the
     * destination field.
     */
    private void promptSpeechInput1() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now");
        try {
            startActivityForResult(intent, RESULT_SPEECH1);

        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(), "Not Supported", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_speechSource:
                promptSpeechInput();
                break;
            case R.id.iv_speechDestination:
                promptSpeechInput1();
                break;
            // Swaps the two texts and puts each cursor at the end; setText also fires the text
            // watchers, which may start new suggestion queries.
            case R.id.iv_interchange:
                String t = et_source.getText().toString();
                et_source.setText(et_destination.getText().toString());
                et_destination.setText(t);
                et_source.setSelection(et_source.getText().length());
                et_destination.setSelection(et_destination.getText().length());

                // The chosen features are swapped along with the texts, so each field stays paired
                // with its own feature.
                Feature f = f_place1;
                f_place1 = f_place2;
                f_place2 = f;

                break;

            case R.id.iv_cancelSource:
                et_source.getText().clear();
                break;
            case R.id.iv_cancelDestination:
                et_destination.getText().clear();
                break;
            // Writes the "My Location" marker into the focused source field or, otherwise, into
            // the destination; the route button recognizes that exact text.
            case R.id.iv_myDialogLocation:
                if (GisPortalActivity.mLocation != null) {
                    if (et_source.hasFocus()) {
                        et_source.setText("My Location");
                        et_source.setSelection(et_source.getText().length());

                    } else {
                        et_destination.setText("My Location");
                        et_destination.setSelection(et_destination.getText().length());
                    }

                } else {
                    Toast.makeText(getActivity(), "Current location not found.Please check GPS settings", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 (RESULT_SPEECH) fills the source field and any other code is checked against
        // RESULT_SPEECH1 for the destination. A null data Intent leaves the field as it was, and
        // the first entry of EXTRA_RESULTS, the recognizer's top match, is used.
        if (requestCode == 1) {
            switch (requestCode) {
                case RESULT_SPEECH: {
                    if (requestCode == RESULT_SPEECH && data != null) {
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        et_source.setText(result.get(0));
                        et_source.setSelection(et_source.getText().length());
                    }

                    break;
                }
            }
        } else {
            switch (requestCode) {
                case RESULT_SPEECH1: {
                    if (requestCode == RESULT_SPEECH1 && data != null) {
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        et_destination.setText(result.get(0));
                        et_destination.setSelection(et_destination.getText().length());
                    }
                    break;
                }

            }
        }

    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            // Fails fast with a ClassCastException if the host activity does not implement
            // onGetRoute, since the route button calls mCallback without a null check.
            mCallback = (onGetRoute) activity;

        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString()
                    + " must implement onDrawerListSelectedListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // Finds every view, wires up the watchers, listeners and route button, and then returns
        // the layout for the dialog.
        View view = inflater.inflate(R.layout.dialog_layout, container);
        et_source = (AutoCompleteTextView) view.findViewById(R.id.et_source);
        et_destination = (AutoCompleteTextView) view.findViewById(R.id.et_destination);
        img_sSpeech = (ImageView) view.findViewById(R.id.iv_speechSource);
        img_sDest = (ImageView) view.findViewById(R.id.iv_speechDestination);
        img_sCancel = (ImageView) view.findViewById(R.id.iv_cancelSource);
        img_dCancel = (ImageView) view.findViewById(R.id.iv_cancelDestination);
        img_swap = (ImageView) view.findViewById(R.id.iv_interchange);
        img_myLocaion = (ImageView) view.findViewById(R.id.iv_myDialogLocation);
        bGetRoute = (Button) view.findViewById(R.id.bGetRoute);
        helper = new ArcGisHelper(view.getContext());
        // Each field gets its own watcher, but both share temp_ch, f_list and the suggestion
        // adapter.
        et_source.addTextChangedListener(new MyTextWatcher(et_source));

        et_destination.addTextChangedListener(new MyTextWatcher(et_destination));

        et_source.setOnFocusChangeListener(this);
        et_destination.setOnFocusChangeListener(this);
        // Entries starting with a digit (pillar numbers) are matched on PILLARNUMBER, others on
        // NAME. The loop does not break, so with duplicate names the last matching feature in
        // f_list wins. An entry with no matching feature clears the field.
        et_source.setOnItemClickListener((parent, view1, position, l) -> {
            String item = ((TextView)view1).getText().toString();
            boolean is_ite =false;
            if(f_list!=null){
                if(!Character.isDigit(item.charAt(0))){
                    for(Feature fet : f_list){
                        if(fet.getAttributes().get("NAME").equals(item)){
                            f_place1 = fet;
                            is_ite=true;

                        }
                    }
                }
                else{
                    for(Feature fet : f_list){
                        if(fet.getAttributes().get("PILLARNUMBER").equals(item)){
                            f_place1 = fet;
                            is_ite=true;

                        }
                    }

                }

                if(!is_ite) {
                    et_source.setText("");
                }
            }

        });
        // Mirrors the source listener, storing the match in f_place2 and clearing the destination
        // field when no feature matches.
        et_destination.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                String item = ((TextView)view).getText().toString();
                boolean is_ite =false;
                if(f_list!=null){
                    if(!Character.isDigit(item.charAt(0))){
                        for(Feature fet : f_list){
                            if(fet.getAttributes().get("NAME").equals(item)){
                                f_place2 = fet;
                                is_ite=true;
                            }
                        }
                    }
                    else{
                        for(Feature fet : f_list){
                            if(fet.getAttributes().get("PILLARNUMBER").equals(item)){
                                f_place2 = fet;
                                is_ite=true;

                            }
                        }

                    }

                    if(!is_ite) {
                        et_destination.setText("");
                    }
                }
            }
        });




        img_sSpeech.setOnClickListener(this);
        img_sDest.setOnClickListener(this);
        img_dCancel.setOnClickListener(this);
        img_sCancel.setOnClickListener(this);
        img_swap.setOnClickListener(this);
        img_myLocaion.setOnClickListener(this);
        // Validates both fields in this order: neither may be empty, each must resolve to a point,
        // and the two texts must differ. Only then is the keyboard hidden and the callback
        // invoked.
        bGetRoute.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                source = et_source.getText().toString();
                destination = et_destination.getText().toString();
                // Each apostrophe becomes the sequence quote, ||, four quotes, ||, quote; for
                // example O'Neil becomes O'||''''||'Neil. The altered strings are what the checks
                // below compare.
                if (source.contains("'")) {
                    source = source.replace("'", "'||''''||'");
                }
                if (destination.contains("'")) {
                    destination = destination.replace("'", "'||''''||'");

                }


                // If both fields read "My Location", both points come from mLocation and the
                // equality check below shows the "should be different" toast.
                if (!source.equals("") && !destination.equals("")) {
                    if (source.equals("My Location"))
                        src_isMyLocation = true;
                    else
                        src_isMyLocation = false;
                    if (destination.equals("My Location"))
                        dest_isMyLocation = true;
                    else
                        dest_isMyLocation = false;
                    Point p1,p2;


                    if(src_isMyLocation){
                        // The device location is projected to WGS 84 so both points share the
                        // reference used by the feature queries.
                        p1= (Point) GeometryEngine.project(GisPortalActivity.mLocation, SpatialReferences.getWgs84());
                    }
                    else{
                        if(f_place1!=null){
                            // The feature geometry is cast to Polygon, and its label point, which
                            // lies inside the polygon, serves as the route endpoint.
                            p1=GeometryEngine.labelPoint((Polygon)f_place1.getGeometry());
                        }
                        else{
                            Toast.makeText(getActivity(),"Not a valid source address",Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    if(dest_isMyLocation){
                        p2=(Point) GeometryEngine.project(GisPortalActivity.mLocation, SpatialReferences.getWgs84());
                    }
                    else{
                        if(f_place2!=null){
                            p2=GeometryEngine.labelPoint((Polygon)f_place2.getGeometry());
                        }
                        else{
                            Toast.makeText(getActivity(),"Not a valid destination address",Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    // Compares the texts rather than the points, so two different features with
                    // the same name are rejected as well.
                    if(!source.equals(destination)) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        mCallback.onDialogRouteClicked(p1, p2);

                    }
                    else{
                        Toast.makeText(getActivity(),"Source and Destination should be different",Toast.LENGTH_LONG).show();
                    }

                } else
                    Toast.makeText(getActivity(), "Place cannot be empty", Toast.LENGTH_LONG).show();

            }
        });

        // Runs inside onCreateView, before DialogFragment sets this view as the dialog's content,
        // because a window feature must be requested before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Runs the suggestion queries as the user types and switches each field's clear and speech
     * icons; view tells which field it belongs to.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Upper-cased before it is compared and sent to a LIKE query, so the query text is
            // always in capitals.
            String input = String.valueOf(s).toUpperCase();
            // Any open drop-down is closed on each keystroke; showNames reopens it once new
            // results arrive.
            if(et_source.isFocused())
                et_source.dismissDropDown();
            if(et_destination.isFocused())
                et_destination.dismissDropDown();
            // temp_ch decides whether the text grew or changed. On the first change temp_ch takes
            // the input, so the containment check below passes and a query runs. Typing "ABCD"
            // after "ABC" keeps f_list and queries again, while deleting to "ABC" after "ABCD"
            // fails the check, so f_list is emptied and no query runs.
            if(temp_ch.isEmpty()){
                temp_ch=input;
                f_list = new ArrayList<Feature>();
            }
            if(!input.contains(temp_ch)){
                f_list = new ArrayList<Feature>();
                temp_ch=input;
            }
            else{
                temp_ch=input;
                // Letters and spaces count as a name and digits alone as a pillar number; mixed
                // text such as "A1" matches neither pattern and starts no query.
                boolean isAlpha = Pattern.matches("^[ A-Za-z]+$", input);
                boolean isNum = Pattern.matches("[0-9]+", input);

                // At least four characters are required, matching the adapter threshold of 4. For
                // example "SUBS" is queried as the pattern "SUBS%".
                if (isAlpha && input.length() > 3) {
                    input = input + "%";
                    if (queryFeatureLayer != null) {
                        queryFeatureLayer = null;
                    }
                    queryFeatureLayer = new QueryFeatureLayer();
                    queryFeatureLayer.execute(input);
                }
                // A digit string such as "1234" is sent as "1234%" to the pillar table only.
                if (isNum && input.length() > 3){
                    String temp= input+"%";
                    QueryFeatureLayerByPillarNumber queryFeatureLayerByPillarNumber = new QueryFeatureLayerByPillarNumber();
                    queryFeatureLayerByPillarNumber.execute(temp);
                }
            }
        }


        /**
         * Toggles this field's icons: with text the clear icon shows and the speech icon hides,
         * and when empty the speech icon returns.
         */
        public void afterTextChanged(Editable s) {
            String ch = s.toString();
            switch (view.getId()) {
                case R.id.et_source:
                    if (ch.length() > 0) {
                        img_sCancel.setVisibility(View.VISIBLE);
                        img_sSpeech.setVisibility(View.INVISIBLE);
                    } else {
                        img_sCancel.setVisibility(View.INVISIBLE);
                        img_sSpeech.setVisibility(View.VISIBLE);
                    }

                    break;
                case R.id.et_destination:
                    if (ch.length() > 0) {
                        img_dCancel.setVisibility(View.VISIBLE);
                        img_sDest.setVisibility(View.INVISIBLE);
                    } else {
                        img_dCancel.setVisibility(View.INVISIBLE);
                        img_sDest.setVisibility(View.VISIBLE);
                    }

                    break;
            }

        }
    }

    /**
     * Queries the receiving-station and sub-station tables for names matching the pattern and
     * merges both results into one suggestion list.
     */
    class QueryFeatureLayer extends AsyncTask<String, Void, Wrapper> {

        @Override
        protected Wrapper doInBackground(String... strings) {


            String params[] = strings;
            // Both callbacks write to these local lists, so each showNames call merges whatever
            // results have arrived so far.
            ArrayList<String> rec_names = new ArrayList<>(), sub_stn_names = new ArrayList<>();

            try {
                // The query runs only once the table reports LOADED; the task itself just
                // registers the listener and moves on.
                recServiceTable.addDoneLoadingListener(() -> {
                    if (recServiceTable.getLoadStatus() == LoadStatus.LOADED) {
                        helper.getFeatureResultSpatialReference("NAME LIKE '" + params[0] + "'", true, null, recServiceTable, SpatialReferences.getWgs84(), new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object result) {

                                if (result != null) {
                                    try {
                                        FeatureQueryResult res = (FeatureQueryResult) result;
                                        for (Object element : res) {
                                            if (element instanceof Feature) {
                                                Feature feature = (Feature) element;
                                                // The name is read from attribute f ("NAME") and the
                                                // feature is added to the shared f_list for the
                                                // item-click lookup.
                                                rec_names.add(feature.getAttributes().get(f).toString());
                                                f_list.add(feature);
                                            }
                                        }

                                        showNames(rec_names, sub_stn_names);
                                    } catch (Exception e) {
                                        Log.e("RoutingDialogFragment", "Could not read receiving-station results", e);
                                    }
                                }

                            }

                            @Override
                            public void onFailed(String result) {

                            }
                        });
                    }
                });

                // The adapter is rebuilt from both name lists whenever either query answers, and
                // also when the sub-station query fails.
                sub_stn_servicetable.addDoneLoadingListener(() -> {
                    if (sub_stn_servicetable.getLoadStatus() == LoadStatus.LOADED) {
                        helper.getFeatureResultSpatialReference("NAME LIKE '" + params[0] + "'", true, null,sub_stn_servicetable, SpatialReferences.getWgs84(), new GisQueryInterface() {
                            @Override
                            public void onSuccess(Object result) {

                                if (result != null) {
                                    try {
                                        FeatureQueryResult res = (FeatureQueryResult) result;
                                        for (Object element : res) {
                                            if (element instanceof Feature) {
                                                Feature feature = (Feature) element;
                                                sub_stn_names.add(feature.getAttributes().get(f).toString());
                                                f_list.add(feature);

                                            }
                                        }

                                        showNames(rec_names, sub_stn_names);


                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }

                            }

                            @Override
                            public void onFailed(String result) {
                                if (getActivity() != null) showNames(rec_names, sub_stn_names);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "No Asset Found", Toast.LENGTH_LONG).show();
                    }
                });
            }
            // Returns at once because the results are delivered later through the query callbacks,
            // not through onPostExecute.
            return null;

        }

        /**
         * Copies both name lists into a new list and then, on the UI thread, installs one adapter
         * on both fields. Receiving-station names come first, followed by sub-station names.
         */
        private void showNames(ArrayList<String> rec_names, ArrayList<String> sub_stn_names) {
            ArrayList<String> f_names = new ArrayList<>();
            f_names.addAll(rec_names);
            f_names.addAll(sub_stn_names);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    agi = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, f_names);
                    // The drop-down filters only after four characters, the same minimum the text
                    // watcher uses before querying.
                    et_source.setThreshold(4);
                    et_destination.setThreshold(4);
                    et_source.setAdapter(agi);
                    et_destination.setAdapter(agi);

                    // The drop-down is opened in a later UI pass, after the adapter is set, and
                    // only for a focused field when f_list holds features.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (et_source.isFocused() && !f_list.isEmpty()) {
                                et_source.showDropDown();
                            }
                            if (et_destination.isFocused() && !f_list.isEmpty()) {
                                et_destination.showDropDown();

                            }
                        }
                    });
                }
            });
        }

        @Override
        protected void onPostExecute(Wrapper wrapper) {

        }
    }

    /**
     * Looks up pillars whose PILLARNUMBER starts with the digits typed and offers those numbers as
     * suggestions.
     */
    class QueryFeatureLayerByPillarNumber extends AsyncTask<String, Void, Wrapper> {

        @Override
        protected Wrapper doInBackground(String... strings) {

            String params[] = strings;
            // A new table is created and loaded on every call, unlike the station tables, which
            // onCreate loads once.
            ServiceFeatureTable pillarServiceTable = new ServiceFeatureTable(pillar);
            pillarServiceTable.loadAsync();
            pillarServiceTable.addDoneLoadingListener(() -> {
                            if (pillarServiceTable.getLoadStatus() == LoadStatus.LOADED) {
                                helper.getFeatureResultSpatialReference("PILLARNUMBER LIKE '" + params[0] + "'", true, null, pillarServiceTable, SpatialReferences.getWgs84(), new GisQueryInterface() {
                                    @Override
                                    public void onSuccess(Object result) {

                                        if (result != null) {
                                            try {
                                                FeatureQueryResult res = (FeatureQueryResult) result;
                                                ArrayList<String> pillar_names = new ArrayList<>();
                                                for (Object element : res) {
                                                    if (element instanceof Feature) {
                                                        Feature feature = (Feature) element;
                                                        pillar_names.add(feature.getAttributes().get("PILLARNUMBER").toString());
                                                        f_list.add(feature);
                                                    }
                                                }

                                                // The new adapter holds only pillar numbers and
                                                // replaces any name suggestions on both fields.
                                                ArrayList<String> f_names = new ArrayList<>();
                                                f_names.addAll(pillar_names);

                                                ArrayAdapter agi = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, f_names);
                                                et_source.setThreshold(4);
                                                et_destination.setThreshold(4);
                                                et_source.setAdapter(agi);
                                                et_destination.setAdapter(agi);

                                            } catch(Exception e){
                                                e.getMessage();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailed(String result) {

                                    }
                                });
                            }
                        }
            );
            return null;
        }

        @Override
        protected void onPostExecute(Wrapper wrapper) {

        }
    }

    /**
     * Static, so it refers to the shared static dialog rather than to any single fragment
     * instance.
     */
    public static class MyRunnable implements Runnable {
        public void run() {
            dialog.dismiss();
        }
    }

}
