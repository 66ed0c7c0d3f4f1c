/*
 * Turns touch gestures on the CSG map view into identify lookups on the activity's graphics
 * overlays, and then into option dialogs, table callouts, revisit forms and map changes. A double
 * tap queries the site overlay. A single tap queries the damage overlay, then open incidents, then
 * visited incidents, and each later lookup is started from inside the previous lookup's done
 * listener. The two incident branches build a revisit form and write its photo views and adapter
 * into fields on the activity, so the activity's selectImage and populateimgHash work against the
 * form opened last. Pinch end and double-touch drag show or hide the offset incident overlay
 * around scale 1:10000, and a long press passes its points to the activity's identifyResult.
 * Overlays, flags, the shared photo list and the static database helper are all read from the
 * CSGActivity given to the constructor.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.Callout;
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.Utils.IteractionUtils;
import com.peltavel.easegis.csgtracking.Utils.StorageUtils;
import com.peltavel.easegis.csgtracking.image_selection.SelectedImageAdapter;
import com.peltavel.easegis.meterreading.utils.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Map touch handler for the CSG screen. Double tap offers actions for a site, single tap shows
 * damage or incident details and actions, pinch and double-touch drag toggle the offset incident
 * overlay by scale, and long press hands off to the activity's own identify.
 */
class CSGMapTouchListener extends DefaultMapViewOnTouchListener {
    /**
     * Owning activity. Every overlay, dialog field and shared photo list used below is read from
     * it or written to it.
     */
    final CSGActivity csgActivity;

    /**
     * The context and map view go to the base listener, which keeps the view in the mMapView field
     * used by every handler below. The activity is kept separately for its overlays, flags and
     * shared fields.
     */
    CSGMapTouchListener(final CSGActivity csgActivity, Context context, MapView mapView) {
        super(context, mapView);
        // Set once here and never reassigned, so every gesture works against the same activity
        // instance.
        this.csgActivity = csgActivity;
    }

    /**
     * Identify runs against SitesGraphic only. The dialog appears once the async result arrives,
     * and the base class still handles the double tap through the return value below.
     */
    public boolean onDoubleTap(MotionEvent e) {
        // Touch coordinates are floats and are truncated to whole pixels for the identify call.
        Point screenPoint = new Point((int) e.getX(), (int) e.getY());
        // The map point is taken at tap time and passed to the dialog handlers, so later placement
        // uses the tapped spot even if the map moves meanwhile.
        com.esri.arcgisruntime.geometry.Point mapPoint = this.mMapView.screenToLocation(screenPoint);
        // Tolerance 10, not popups only, at most 2 hits. Only the first hit is ever used.
        final ListenableFuture identifyGraphic = this.mMapView.identifyGraphicsOverlayAsync(csgActivity.SitesGraphic, screenPoint, 10.0, false, 2);

        // The try only wraps registering the done listener. The dialog work happens later, when
        // the listener runs after the identify completes.
        try {
            // The lambda captures mapPoint from this call, so each double tap's listener keeps its
            // own tap location even when taps overlap.
            identifyGraphic.addDoneListener(() -> {
                IdentifyGraphicsOverlayResult identifyGraphicsOverlayResult = null;

                try {
                    // The listener runs only once the future is done, so get() returns the
                    // finished result here and does not wait.
                    identifyGraphicsOverlayResult = (IdentifyGraphicsOverlayResult) identifyGraphic.get();
                } catch (InterruptedException | ExecutionException ex) {
                }

                // Because of the limit of 2 passed to the identify call, the list holds zero, one
                // or two site graphics.
                List<Graphic> graphic = identifyGraphicsOverlayResult.getGraphics();
                // An empty hit list means the tap missed every site, and nothing is shown.
                if (graphic.size() > 0) {
                    // The same site_graphic goes to both button handlers, so either choice acts on
                    // the site that was tapped.
                    final Graphic site_graphic = graphic.get(0);
                    // The builder takes the activity, not the application context, because an
                    // AlertDialog needs a context with a window to attach to.
                    AlertDialog.Builder siteOptionBuilder = new AlertDialog.Builder(csgActivity);
                    // Not cancelable, so the user must pick View Site Details or Mark Incident to
                    // leave it.
                    siteOptionBuilder.setTitle("Site Option").setIcon(R.drawable.ic_alert_bell).setCancelable(false)
                            .setPositiveButton("View Site Details", new ShowSiteCalloutClickListener(csgActivity, mMapView, site_graphic, mapPoint))
                            .setNegativeButton("Mark Incident", new CreateIncidentClickListener(csgActivity, site_graphic));

                    // The dialog is not stored anywhere. Since it cannot be cancelled, only its
                    // two buttons close it, and pressing an AlertDialog button dismisses it
                    // automatically.
                    AlertDialog siteOptionDialog = siteOptionBuilder.create();
                    siteOptionDialog.show();
                }

            });
        } catch (Exception ex) {
        }

        // The base class result is returned, and its default double-tap handling runs whether or
        // not a site was hit. That handling may run before the site dialog appears, because the
        // dialog waits for the async identify.
        return super.onDoubleTap(e);
    }

    /**
     * Single tap lookup order is damage layer, then open incidents, then visited incidents. Each
     * later identify starts only inside the previous done listener and only if that one found
     * nothing, so a damage graphic always wins over an incident under the same finger.
     */
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The pixels are truncated as in onDoubleTap. This screenPoint is reused by every nested
        // identify below, including the lookups that dialog buttons start after the tap itself has
        // ended.
        Point screenPoint = new Point((int) e.getX(), (int) e.getY());
        // mapPoint is captured by every nested listener and is used only to place callouts through
        // computeCalloutLocation.
        com.esri.arcgisruntime.geometry.Point mapPoint = this.mMapView.screenToLocation(screenPoint);
        // Any open callout is closed first, so a tap that hits nothing still clears the old one.
        final Callout mCallout = this.mMapView.getCallout();
        if (mCallout.isShowing()) {
            mCallout.dismiss();
        }

        // Same tolerance and hit limit as the other identify calls; only the first hit is read.
        final ListenableFuture identifyGraphic = this.mMapView.identifyGraphicsOverlayAsync(csgActivity.DamageLayer, screenPoint, 10.0, false, 2);

        try {
            // The whole damage, open-incident and visited-incident chain lives inside this
            // listener. A single tap therefore follows exactly one of the three branches,
            // depending on which overlay answers first with a hit.
            identifyGraphic.addDoneListener(()
                    -> {
                IdentifyGraphicsOverlayResult identifyGraphicsOverlayResult = null;

                try {
                    // Unlike the nested lookups, this catch takes any exception type, not only
                    // ExecutionException and InterruptedException.
                    identifyGraphicsOverlayResult = (IdentifyGraphicsOverlayResult) identifyGraphic.get();
                } catch (Exception ex) {
                }

                List<Graphic> graphic = identifyGraphicsOverlayResult.getGraphics();

                // A damage hit ends the chain. No incident overlay is queried for this tap, so a
                // damage graphic covers any incident beneath it.
                if (graphic.size() > 0) {
                    // Only the first of at most two damage hits is read. A second overlapping
                    // damage graphic can only be reached by tapping where it does not overlap.
                    Graphic mGraphic = graphic.get(0);

                    // Each listed attribute must exist and be non-null on the damage graphic,
                    // because toString() is called on it directly.
                    String dmg_ref_no = mGraphic.getAttributes().get("DAMAGE_REF_NO").toString();
                    String section_from = mGraphic.getAttributes().get("SECTION_FROM").toString();
                    String section_to = mGraphic.getAttributes().get("SECTION_TO").toString();
                    String damage_by = mGraphic.getAttributes().get("DAMAGE_BY").toString();
                    String cable_depth = mGraphic.getAttributes().get("CABLE_DEPTH").toString();
                    String reason_for_fault = mGraphic.getAttributes().get("REASONFORFAULT").toString();
                    String nominal_voltage = mGraphic.getAttributes().get("NOMINAL_VOLTAGE").toString();
                    String landmark = mGraphic.getAttributes().get("LANDMARK").toString();
                    String pocket = mGraphic.getAttributes().get("POCKET").toString();
                    // DAMAGETIME fills the DAMAGE TIME row. faulttime is used only for that row.
                    String faulttime = mGraphic.getAttributes().get("DAMAGETIME").toString();
                    // LinkedHashMap keeps insertion order, so the callout table rows appear in the
                    // put order below. The keys are the row labels as shown.
                    HashMap<String, String> view_attr = new LinkedHashMap<>();
                    // The keys are display labels only, so a key can differ from its source
                    // attribute name, as DAMAGE REF NO does from DAMAGE_REF_NO.
                    view_attr.put("DAMAGE REF NO", dmg_ref_no);
                    view_attr.put("SECTION FROM", section_from);
                    view_attr.put("SECTION TO", section_to);
                    view_attr.put("POCKET", pocket);
                    view_attr.put("NOMINAL VOLTAGE", nominal_voltage);
                    // The key "LANDMARK " ends in a space, which is kept in the label text when
                    // the row is shown.
                    view_attr.put("LANDMARK ", landmark);
                    view_attr.put("DAMAGE BY", damage_by);
                    // CABLE_DEPTH keeps its underscore as a label, unlike the other rows. Its
                    // position after DAMAGE BY is fixed by this put order.
                    view_attr.put("CABLE_DEPTH", cable_depth);
                    view_attr.put("DAMAGE TIME", faulttime);
                    view_attr.put("REASON FOR FAULT", reason_for_fault);

                    // On Android line.separator is a single line feed, so the header below is two
                    // text lines ending in a newline.
                    String newLine = System.getProperty("line.separator");

                    // Header text shown with the table, repeating the damage reference number
                    // above a divider line.
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append("DAMAGE REF NO: " + dmg_ref_no);
                    ssb.append(newLine);
                    ssb.append("-----------------------------");
                    ssb.append(newLine);

                    // The header view uses the application context instead of the activity, so its
                    // default style comes from a different theme. The explicit black colour and
                    // the size of 12 scaled pixels set its look regardless.
                    TextView calloutContent2 = new TextView(csgActivity.getApplicationContext());
                    calloutContent2.setTextColor((Color.BLACK));
                    calloutContent2.setText(ssb);
                    calloutContent2.setTextSize(12.0F);

                    // The callout anchor is computed from the graphic and the tap-time map point.
                    com.esri.arcgisruntime.geometry.Point calloutLocation5 = mGraphic.computeCalloutLocation(mapPoint, mMapView);

                    // createTableView receives the activity, the ordered label map and the header
                    // view. The view it returns becomes the whole callout content, replacing
                    // anything the callout showed before.
                    mCallout.setContent(csgActivity.createTableView(csgActivity, view_attr, calloutContent2));
                    mCallout.setLocation(calloutLocation5);
                    mCallout.show();

                    // Recentres on the callout anchor at scale 1:7500 with a 3-second animation,
                    // which also zooms in when the map is further out.
                    Viewpoint vp_incident = new Viewpoint(calloutLocation5, 7500.0D);
                    mMapView.setViewpointAsync(vp_incident, 3.0F);

                } else {

                    // no damage at the tap: look for an open incident
                    final ListenableFuture identifyGraphicList = mMapView.identifyGraphicsOverlayAsync(csgActivity.IncidentGraphicList, screenPoint, 10.0, false, 2);

                    // Reached only when the damage identify had no hit.
                    try {
                        // This listener runs only on the damage-miss path. Its own miss goes on to
                        // the visited-incident lookup further down.
                        identifyGraphicList.addDoneListener(() -> {
                            IdentifyGraphicsOverlayResult incidentResult = null;
                            // incidentPoint starts null and only the cast below sets it, so it
                            // reaches isIncidentNearMyLocation either as the graphic's point or as
                            // null.
                            com.esri.arcgisruntime.geometry.Point incidentPoint = null;
                            try {
                                incidentResult = (IdentifyGraphicsOverlayResult) identifyGraphicList.get();
                            } catch (ExecutionException | InterruptedException ex) {
                            }
                            List<Graphic> incidentGraphics = incidentResult.getGraphics();
                            // Only the first of up to 2 hits is used.
                            if (incidentGraphics.size() > 0) {
                                // All option handlers below capture this final mGraphic. Complete,
                                // delete, create damage and revisit act on it directly, and view
                                // details anchors its callout on it.
                                final Graphic mGraphic = incidentGraphics.get(0);

                                try {
                                    // The cast assumes incident graphics are points. Any other
                                    // geometry leaves incidentPoint null for the range check.
                                    incidentPoint = (com.esri.arcgisruntime.geometry.Point) mGraphic.getGeometry();
                                } catch (Exception ex) {

                                }
                                // Actions are offered only near the user's location; otherwise
                                // only a toast is shown. The toast states 50 m, and the check
                                // itself lives in isIncidentNearMyLocation.
                                if (csgActivity.isIncidentNearMyLocation(incidentPoint)) {
                                    // The title, buttons and item list are added to this builder
                                    // step by step, and the dialog is created only at the end of
                                    // the in-range branch.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(csgActivity);
                                    // Cancelable, unlike the site dialog, so a back press or an
                                    // outside tap simply closes it.
                                    builder.setTitle("Incident Options").setCancelable(true).setPositiveButton("MARK COMPLETE", (dialog, which) ->
                                    {
                                        // The confirmation is a second dialog. The options dialog
                                        // has already closed by then, because pressing an
                                        // AlertDialog button dismisses it.
                                        AlertDialog.Builder builder_complete = new AlertDialog.Builder(csgActivity);
                                        // Confirmation step. The YES handler receives the graphic
                                        // and the builder.
                                        builder_complete.setMessage("Are you sure you want to 'MARK COMPLETE' this incident??").setCancelable(true)
                                                .setPositiveButton("YES", new IncidentCloseConfirmListener(this, mGraphic, builder_complete))
                                                .setNegativeButton("NO", new DismissDialogClickListener(builder_complete));

                                        builder_complete.create().show();
                                    });

                                    // All three buttons are taken (one neutral button only), so DELETE
                                    // INCIDENT is the dialog's list item; a message would hide the list.
                                    builder.setItems(new CharSequence[]{"DELETE INCIDENT"}, (dialog, which) -> {
                                        // Deleting also needs a second YES. The delete handler
                                        // receives this listener, the graphic and the confirmation
                                        // builder, while NO gets DismissClickListener with this
                                        // listener.
                                        AlertDialog.Builder builder_delete_incident = new AlertDialog.Builder(csgActivity);
                                        builder_delete_incident.setMessage("Are you sure you want to delete this incident??").setCancelable(true)
                                                .setPositiveButton("YES", new IncidentDeleteClickListener(this, mGraphic, builder_delete_incident))
                                                .setNegativeButton("No", new DismissClickListener(this));

                                        builder_delete_incident.create().show();
                                    });

                                    // CREATE DAMAGE opens the fault screen directly, with no
                                    // confirmation step, and leaves the incident graphic on its
                                    // overlay.
                                    builder.setNeutralButton("CREATE DAMAGE", (dialogInterface, i) -> {
                                        // CSG_INCIDENT_ID must be present. It is passed to
                                        // CSGCreate_Fault together with the payroll number.
                                        String incidentID = mGraphic.getAttributes().get("CSG_INCIDENT_ID").toString();
                                        // The extras are read under the keys pinFlag, payroll_no
                                        // and CSG_INCIDENT_ID, so CSGCreate_Fault must use these
                                        // exact names. The pinFlag value is passed as the fixed
                                        // number 123.
                                        Intent faultIntent = new Intent(csgActivity, CSGCreate_Fault.class).putExtra("pinFlag", 123).putExtra("payroll_no", csgActivity.Payroll_no).putExtra("CSG_INCIDENT_ID", incidentID);
                                        csgActivity.startActivity(faultIntent);
                                    });

                                    // Flags "0" and "3" (case ignored) get REVISIT INCIDENT as the
                                    // negative button. Every other value gets VIEW INCIDENT
                                    // DETAILS instead. VIEW_INCIDENT_FLAG must not be null here.
                                    if (csgActivity.VIEW_INCIDENT_FLAG.equalsIgnoreCase("0") || csgActivity.VIEW_INCIDENT_FLAG.equalsIgnoreCase("3")) {
                                        // The builder gets exactly one negative button in each
                                        // branch of this if, so the dialog shows either REVISIT
                                        // INCIDENT or VIEW INCIDENT DETAILS, never both.
                                        builder.setNegativeButton("REVISIT INCIDENT", (dialog, which) -> {
                                            // The attribute map is fetched once at button press,
                                            // and setView fills the form from it.
                                            final Map<String, Object> mGraphicAttr = mGraphic.getAttributes();
                                            // Each revisit dialog gets its own IteractionUtils.
                                            // The same instance fills the form through setView and
                                            // reads it back in the submit handler through
                                            // findView.
                                            final IteractionUtils iteractionUtils = new IteractionUtils();
                                            // Inflated without a parent because the dialog
                                            // supplies the container. setView pre-fills the form
                                            // from the incident attributes.
                                            View view = csgActivity.getLayoutInflater().inflate(R.layout.csg_item_revisit, null);
                                            iteractionUtils.setView(view, mGraphicAttr);

                                            // Each id must exist in csg_item_revisit. findViewById
                                            // returns null for a missing id, and the first call on
                                            // that view would then fail.
                                            Spinner spinnerIsCableExposed = (Spinner) view.findViewById(R.id.spCableExposed);
                                            TextView incdentId = (TextView) view.findViewById(R.id.tv_incidentid);
                                            TextView tvsiteName = (TextView) view.findViewById(R.id.tvSiteName_details);
                                            TextView tvrevisit = (TextView) view.findViewById(R.id.tvRevisitDate);
                                            LinearLayout htCablell = (LinearLayout) view.findViewById(R.id.ll_ht_cable);
                                            LinearLayout lt_cableLL = (LinearLayout) view.findViewById(R.id.ll_lt_cable);
                                            EditText etNoofHTCable = (EditText) view.findViewById(R.id.et_no_of_ht_cable);
                                            EditText etNoofLTCable = (EditText) view.findViewById(R.id.et_no_of_lt_cable);


                                            // SITE_TITLE, REVISIT_DATE and CSG_INCIDENT_ID must be
                                            // present and non-null, since toString() is called on
                                            // each.
                                            tvsiteName.setText(mGraphic.getAttributes().get("SITE_TITLE").toString());
                                            // The stored revisit date is shown as it stands after
                                            // the fixed prefix, with no date formatting.
                                            tvrevisit.setText("Last revisted on: " + mGraphic.getAttributes().get("REVISIT_DATE").toString());
                                            incdentId.setText(mGraphic.getAttributes().get("CSG_INCIDENT_ID").toString());
                                            // The builder takes the form now but becomes a dialog
                                            // only at the end of this handler, after every
                                            // listener on the form has been wired.
                                            AlertDialog.Builder alertbox = new AlertDialog.Builder(csgActivity);
                                            alertbox.setView(view);


                                            RadioGroup radioGroupCableExposed = (RadioGroup) view.findViewById(R.id.radioGCableExposed);
                                            LinearLayout linearLayoutcableexposedlength = (LinearLayout) view.findViewById(R.id.llCablelayout);
                                            // spExcavation is also read in the submit handler for
                                            // the JCB line, so the message uses whatever is
                                            // selected at the moment of submit.
                                            Spinner spExcavation = (Spinner) view.findViewById(R.id.spExcavationBy);
                                            LinearLayout linearLayoutJCB = (LinearLayout) view.findViewById(R.id.llJCB);

                                            // These listeners keep the dependent rows in step. The
                                            // JCB row follows the excavation spinner, and the
                                            // exposed-length and HT/LT cable-count rows follow the
                                            // cable-exposed radio group and spinner.
                                            spExcavation.setOnItemSelectedListener(new JcbSpinnerListener(this, linearLayoutJCB));
                                            radioGroupCableExposed.setOnCheckedChangeListener(new CableRadioListener(this, linearLayoutcableexposedlength,
                                                    spinnerIsCableExposed, lt_cableLL, htCablell, etNoofLTCable, etNoofHTCable));
                                            spinnerIsCableExposed.setOnItemSelectedListener(new CableTypeSpinnerListener(this, htCablell, etNoofHTCable,
                                                    lt_cableLL, etNoofLTCable));

                                            // Points the activity's photo fields at this dialog's
                                            // views, so selectImage and the adapter update the
                                            // dialog that is open now. Opening another revisit
                                            // dialog repoints them.
                                            csgActivity.fab_add_photo = view.findViewById(R.id.fab_add_photo);
                                            // The horizontal, non-reversed manager lays the
                                            // selected photos out in one left-to-right row.
                                            csgActivity.rv_selected_imgs = view.findViewById(R.id.rv_selected_imgs);
                                            csgActivity.rv_selected_imgs.setLayoutManager(new LinearLayoutManager(csgActivity, LinearLayoutManager.HORIZONTAL, false));
                                            // Fixed size tells the list that adapter changes do
                                            // not change its own dimensions, so updates do not
                                            // re-measure the list view.
                                            csgActivity.rv_selected_imgs.setHasFixedSize(true);
                                            // The scan card belongs to the same form. Its click
                                            // handler is set after the adapter is in place.
                                            csgActivity.cvScanUpload = view.findViewById(R.id.cvScanUpload);
                                            // Whatever adapter the activity currently holds is
                                            // attached first. The try block below then replaces it
                                            // with a new adapter tied to this form's remove
                                            // listener.
                                            csgActivity.rv_selected_imgs.setAdapter(csgActivity.selectedImageAdapter);

                                            try {
                                                // The adapter wraps the activity's shared
                                                // selectedList. Photos stay in that list across
                                                // dialogs until a successful submit clears it.
                                                csgActivity.selectedImageAdapter = new SelectedImageAdapter(csgActivity, csgActivity.selectedList, new RemoveImageListener(csgActivity));
                                                // Setting the adapter again makes the list use the
                                                // new adapter instead of the one attached above.
                                                csgActivity.rv_selected_imgs.setAdapter(csgActivity.selectedImageAdapter);
                                            } catch (Exception ex) {
                                                // A failure is logged with the current time, the
                                                // line number of the first stack frame and the
                                                // exception message, and the dialog still opens.
                                                csgActivity.logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + " - " + String.valueOf(ex.getStackTrace()[0].getLineNumber()) + "-" + ex.getMessage();
                                                // writeLog receives the activity and the formatted
                                                // text. logMsg on the activity keeps the last
                                                // message written.
                                                StorageUtils.writeLog(csgActivity, csgActivity.logMsg);
                                            }

                                            // The scan card opens the same picker as the add-photo
                                            // button.
                                            csgActivity.cvScanUpload.setOnClickListener(v -> csgActivity.selectImage());
                                            csgActivity.fab_add_photo.setOnClickListener(v -> {
                                                // The add-photo button is capped at 3 photos; with 3
                                                // or more selected, only a toast is shown.
                                                if (csgActivity.selectedList.size() >= 3) {
                                                    Toast.makeText(csgActivity, "Already selected 3 photos", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    csgActivity.selectImage();
                                                }
                                            });
                                            // The submit handler captures view and iteractionUtils
                                            // from the surrounding handler, so it reads back the
                                            // same form that setView filled.
                                            Button btnSubmitRevisit = (Button) view.findViewById(R.id.btnSubmitRevisit);
                                            btnSubmitRevisit.setOnClickListener(v -> {
                                                // Submit needs the edit-text check, the spinner
                                                // check and at least one selected photo. If any of
                                                // them fails, the tap does nothing.
                                                if (IteractionUtils.checkFocusablesEditText(view)) {
                                                    // Both checks take the whole form view. For example,
                                                    // with every field filled but zero photos selected,
                                                    // this condition fails and the tap does nothing.
                                                    if (IteractionUtils.checkTouchablesSpinner(view) && (csgActivity.selectedList.size() > 0)) {
                                                        // Disabled so a second tap cannot store the same
                                                        // revisit again while this one runs.
                                                        btnSubmitRevisit.setEnabled(false);
                                                        // findView returns the form values as a raw HashMap.
                                                        // The keys read further down, such as
                                                        // EXCAVATION_STATUS and ISCABLE_EXPOSED, are
                                                        // expected to come from it.
                                                        HashMap revisitData = iteractionUtils.findView(view);
                                                        revisitData.size();

                                                        // Image entries are merged before the shared list is
                                                        // cleared below, so the order of these two steps
                                                        // matters.
                                                        revisitData.putAll(csgActivity.populateimgHash());

                                                        // The local insert comes first. The marker swap, the
                                                        // background upload and the message below run only
                                                        // when it succeeds.
                                                        if (CSGActivity.dbHelper.insertData("CSG_REVISIT_DATA", revisitData)) {
                                                            // The toast reports only the local insert. The
                                                            // upload starts afterwards, and its outcome is not
                                                            // reported here.
                                                            Toast.makeText(csgActivity, "Site Revisited Successfully", Toast.LENGTH_SHORT).show();
                                                            // The list and adapter are the activity's shared
                                                            // ones that also back the visited-incident form, so
                                                            // both must exist before clearing.
                                                            if (csgActivity.selectedList != null && csgActivity.selectedImageAdapter != null) {
                                                                // After clearing, the next revisit form starts with
                                                                // no photos. notifyDataSetChanged empties the
                                                                // visible row in this form at the same time.
                                                                csgActivity.selectedList.clear();
                                                                csgActivity.selectedImageAdapter.notifyDataSetChanged();
                                                            }


                                                            try {
                                                                // get() blocks until the marker symbol has been
                                                                // created.
                                                                PictureMarkerSymbol pinStarBlueDrawable = PictureMarkerSymbol.createAsync(
                                                                        new BitmapDrawable(csgActivity.getResources(), CSGActivity.getBitmapFromVectorDrawable(csgActivity, R.drawable.ic_pin_complete))).get();
                                                                // Loading is started on the created symbol, and the
                                                                // listener registered next adds the visited copy
                                                                // when loading finishes.
                                                                pinStarBlueDrawable.loadAsync();
                                                                // The visited copy keeps the geometry and attributes
                                                                // and swaps only the symbol. It is added once the
                                                                // symbol finishes loading, while the open-incident
                                                                // graphic is removed at once, so for a moment
                                                                // neither overlay shows it. After the move, the next
                                                                // tap on this spot falls to the visited branch.
                                                                pinStarBlueDrawable.addDoneLoadingListener(() -> {
                                                                    // The copy is built from the removed graphic's
                                                                    // geometry and attributes, so later taps on the
                                                                    // visited overlay read the same incident fields and
                                                                    // the same point.
                                                                    final Graphic visitedGraphic = new Graphic(mGraphic.getGeometry(), mGraphic.getAttributes(), pinStarBlueDrawable);
                                                                    csgActivity.VisitedGraphicList.getGraphics().add(visitedGraphic);
                                                                });
                                                                csgActivity.IncidentGraphicList.getGraphics().remove(mGraphic);
                                                            } catch (Exception ex) {
                                                            }
                                                            // The upload runs on the thread pool rather than the
                                                            // serial AsyncTask queue and takes no arguments.
                                                            csgActivity.new CSG_SUBMIT_REVISIT_DATA().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                                                            // send messages
                                                            String msgbody = "*REVISIT INCIDENT* \n" + "Site name: " + mGraphic.getAttributes().get("SITE_TITLE").toString() + " \n";
                                                            // These values come from revisitData, so the message
                                                            // reflects the submitted form and not the graphic's
                                                            // older attributes. If findView did not fill a key,
                                                            // its value is concatenated as the text null.
                                                            msgbody += "Excavation status: " + revisitData.get("EXCAVATION_STATUS") + " \n";
                                                            msgbody += "Excavation by: " + revisitData.get("EXCAVATION_BY") + " \n";
                                                            // The JCB number is reported only when the
                                                            // excavation spinner shows exactly "JCB".
                                                            if (spExcavation.getSelectedItem().equals("JCB")) {
                                                                // For example, if the spinner shows JCB, the line
                                                                // "JCB No: " plus the JCB_RTO_NO value is added. Any
                                                                // other choice, including different letter case,
                                                                // leaves the line out.
                                                                msgbody += "JCB No: " + revisitData.get("JCB_RTO_NO") + " \n";
                                                            }
                                                            msgbody += "Contractor name: " + revisitData.get("CONTRACTOR_NAME") + " \n";
                                                            msgbody += "Contractor No: " + revisitData.get("CONTRACTOR_NUMBER") + " \n";
                                                            // ISCABLE_EXPOSED must be a non-null String in the
                                                            // form data. The exposed-cable lines appear only
                                                            // when it reads "Yes", case ignored.
                                                            if (((String) revisitData.get("ISCABLE_EXPOSED")).equalsIgnoreCase("Yes")) {
                                                                // For example, an ISCABLE_EXPOSED value of yes adds
                                                                // both the Cable Exposed line and the Cable Exposed
                                                                // Length line, while No adds neither.
                                                                msgbody += "Cable Exposed: " + revisitData.get("CABLE_EXPOSED") + " \n";
                                                                msgbody += "Cable Exposed Length: " + revisitData.get("CABLE_LENGTH_EXPOSED") + " \n";
                                                            }
                                                            msgbody += "Approx Excavation: " + revisitData.get("APPROX_EXCAVATION") + " \n";
                                                            msgbody += "Cable depth: " + revisitData.get("CABLE_DEPTH") + " \n";
                                                            msgbody += "Asset on Site: " + revisitData.get("ASSETCARE_PERSON") + " \n";
                                                            // The geometry must be a point here, just as it had
                                                            // to be for the earlier range check.
                                                            com.esri.arcgisruntime.geometry.Point revisitpoint = (com.esri.arcgisruntime.geometry.Point) mGraphic.getGeometry();
                                                            // Y is written before X because the map query takes
                                                            // latitude then longitude. This gives a real place
                                                            // only when the geometry is in geographic
                                                            // coordinates; zoom level 20.
                                                            String coordinatesgoingtwhatsapp = "http://maps.google.com/maps?q=loc:" + revisitpoint.getY() + "," + revisitpoint.getX() + "&z=20";
                                                            // The link follows a space-newline-space separator,
                                                            // so it ends the message on a line of its own.
                                                            msgbody = msgbody + " \n " + coordinatesgoingtwhatsapp;
                                                            // The activity's send method receives the full text.
                                                            // It is called right after the upload is started,
                                                            // not after the upload finishes.
                                                            csgActivity.sendWhatsAppMsg(msgbody);
                                                            // Re-enabled on the success path, and then the
                                                            // revisit dialog held by the activity is closed.
                                                            btnSubmitRevisit.setEnabled(true);
                                                            // dismiss() closes the dialog held in the activity's
                                                            // alertdialog field, which was set when this form
                                                            // was shown.
                                                            csgActivity.alertdialog.dismiss();
                                                        } else {
                                                            // After a failed insert the button works again, and
                                                            // the form and selected photos stay as they were for
                                                            // another attempt.
                                                            btnSubmitRevisit.setEnabled(true);
                                                        }
                                                    }
                                                }
                                            });
                                            Button btnViewRevisit = (Button) view.findViewById(R.id.btnViewRevisit);
                                            // Viewing past revisits needs no submit, and the
                                            // revisit dialog stays open while the other screen
                                            // starts.
                                            btnViewRevisit.setOnClickListener(view12 -> {
                                                Intent intent = new Intent(csgActivity, ViewRevisitsActivity.class);
                                                // The revisit list screen receives the incident id
                                                // under the key CSG_INCIDENT_ID.
                                                intent.putExtra("CSG_INCIDENT_ID", mGraphic.getAttributes().get("CSG_INCIDENT_ID").toString());
                                                csgActivity.startActivity(intent);

                                            });

                                            //set alert dialog
                                            csgActivity.alertdialog = alertbox.create();
                                            // The dialog is kept on the activity because the
                                            // submit handler above dismisses it through that
                                            // field.
                                            csgActivity.alertdialog.show();

                                        });
                                    } else {
                                        // Details come from a fresh identify at the tap-time
                                        // screen point, while the callout is anchored via
                                        // mGraphic.
                                        builder.setNegativeButton("VIEW INCIDENT DETAILS", (dialogInterface, i) -> {
                                            // If the incident overlay changed after the first tap,
                                            // this second lookup at the same screen point can
                                            // return a different first graphic or nothing at all.
                                            final ListenableFuture incidentview = mMapView.identifyGraphicsOverlayAsync(csgActivity.IncidentGraphicList, screenPoint, 10.0, false, 2);
                                            try {
                                                incidentview.addDoneListener(() -> {
                                                    IdentifyGraphicsOverlayResult identifyGraphicsOverlayResult3 = null;

                                                    try {
                                                        identifyGraphicsOverlayResult3 = (IdentifyGraphicsOverlayResult) incidentview.get();
                                                    } catch (ExecutionException | InterruptedException ex) {
                                                    }
                                                    List<Graphic> incident_graphics = identifyGraphicsOverlayResult3.getGraphics();
                                                    // With no hit, the map and callout stay as they are.
                                                    // The options dialog closed when the button was
                                                    // pressed.
                                                    if (incident_graphics.size() > 0) {
                                                        Graphic incidentgraphic = incident_graphics.get(0);
                                                        // All sixteen attributes below must be present and
                                                        // non-null, because toString() is called on each
                                                        // one.
                                                        String SITE_NAME = incidentgraphic.getAttributes().get("SITE_TITLE").toString();
                                                        String incidentid = incidentgraphic.getAttributes().get("CSG_INCIDENT_ID").toString();
                                                        String EXCAVATION = incidentgraphic.getAttributes().get("APPROX_EXCAVATION").toString();
                                                        String EXCAVATION_BY = incidentgraphic.getAttributes().get("EXCAVATION_BY").toString();
                                                        String CABLE_LENGTH_EXPOSED = incidentgraphic.getAttributes().get("CABLE_LENGTH_EXPOSED").toString();
                                                        String CABLE_EXPOSED = incidentgraphic.getAttributes().get("CABLE_EXPOSED").toString();
                                                        String NO_OF_HTCABLE = incidentgraphic.getAttributes().get("NO_HT_CABLE").toString();
                                                        String NO_OF_LTCABLE = incidentgraphic.getAttributes().get("NO_LT_CABLE").toString();
                                                        String NO_OF_OFCCABLE = incidentgraphic.getAttributes().get("NO_OFC_CABLE").toString();
                                                        String CABLE_DEPTHN = incidentgraphic.getAttributes().get("CABLE_DEPTH").toString();
                                                        String CREATION_USER = incidentgraphic.getAttributes().get("CREATION_USER").toString();
                                                        String STREETLIGHT_POLE = incidentgraphic.getAttributes().get("STREETLIGHT_POLE").toString();
                                                        String REVISIT_DATE = incidentgraphic.getAttributes().get("REVISIT_DATE").toString();
                                                        String TRANSACTION_DATE = incidentgraphic.getAttributes().get("TRANSACTION_DATE").toString();
                                                        String POSTING_PERSON = incidentgraphic.getAttributes().get("POSTING_PERSON").toString();
                                                        String SURVEILLANCE_PERSON = incidentgraphic.getAttributes().get("SURVEILLANCE_PERSON").toString();

                                                        // Row order follows the put order below; the labels
                                                        // here carry no trailing colon.
                                                        HashMap<String, String> view_attr_incident = new LinkedHashMap<>();
                                                        // SITE NAME appears both as the first row and in the
                                                        // header text built below.
                                                        view_attr_incident.put("SITE NAME", SITE_NAME);
                                                        view_attr_incident.put("INCIDENT ID", incidentid);
                                                        view_attr_incident.put("CABLE EXPOSED", CABLE_EXPOSED);
                                                        view_attr_incident.put("APPROX EXCAVATION", EXCAVATION);
                                                        // This label ends in a space, and the space is kept
                                                        // in the displayed row text.
                                                        view_attr_incident.put("CABLE LENGTH EXPOSED(MTRS) ", CABLE_LENGTH_EXPOSED);
                                                        view_attr_incident.put("EXCAVATION BY", EXCAVATION_BY);
                                                        view_attr_incident.put("NO OF HT CABLE", NO_OF_HTCABLE);
                                                        view_attr_incident.put("NO OF LT CABLE", NO_OF_LTCABLE);
                                                        view_attr_incident.put("NO OF OFC CABLE", NO_OF_OFCCABLE);
                                                        view_attr_incident.put("CABLE DEPTH", CABLE_DEPTHN);
                                                        view_attr_incident.put("POSTING PERSON", POSTING_PERSON);
                                                        view_attr_incident.put("SURVEILLANCE PERSON", SURVEILLANCE_PERSON);
                                                        view_attr_incident.put("CREATION USER", CREATION_USER);
                                                        view_attr_incident.put("STREETLIGHT POLE", STREETLIGHT_POLE);
                                                        view_attr_incident.put("REVISIT DATE", REVISIT_DATE);


                                                        String newLine = System.getProperty("line.separator");

                                                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                                                        ssb.append("SITE NAME: " + SITE_NAME);
                                                        ssb.append(newLine);
                                                        ssb.append("-----------------------------");
                                                        ssb.append(newLine);

                                                        // The styling matches the damage callout header:
                                                        // application context, black text and size 12.
                                                        TextView calloutContent3 = new TextView(csgActivity.getApplicationContext());
                                                        calloutContent3.setTextColor((Color.BLACK));
                                                        calloutContent3.setText(ssb);
                                                        calloutContent3.setTextSize(12.0F);

                                                        // Anchored on the graphic from the first incident
                                                        // identify, using the tap-time map point.
                                                        com.esri.arcgisruntime.geometry.Point calloutLocation5 = mGraphic.computeCalloutLocation(mapPoint, mMapView);

                                                        // This table replaces whatever the callout last
                                                        // showed. The callout was already dismissed when the
                                                        // tap began.
                                                        mCallout.setContent(csgActivity.createTableView(csgActivity, view_attr_incident, calloutContent3));
                                                        mCallout.setLocation(calloutLocation5);
                                                        mCallout.show();

                                                        // This is the same 1:7500 recentre, with a 3-second
                                                        // animation, as for damage, centred on the callout
                                                        // anchor.
                                                        Viewpoint vp_incident = new Viewpoint(calloutLocation5, 7500.0D);
                                                        mMapView.setViewpointAsync(vp_incident, 3.0F);

                                                    }


                                                });
                                            } catch (Exception ex) {
                                            }
                                        });
                                    }

                                    // Built only after all buttons are set, since builder changes
                                    // made after create() do not reach the created dialog.
                                    AlertDialog setIncidentOption = builder.create();
                                    // The options dialog appears only when the incident passed the
                                    // range check. The out-of-range case below shows no dialog.
                                    setIncidentOption.show();

                                } else {
                                    // Out of range: no dialog, only a short toast.
                                    Toast.makeText(csgActivity, "Selected incident is not within 50M range from your location", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else // no open incident at the tap: look for a visited incident
                            {
                                // Reached only when neither a damage graphic nor an open incident
                                // was hit.
                                final ListenableFuture identifyvisitedgraphicList = mMapView.identifyGraphicsOverlayAsync(csgActivity.VisitedGraphicList, screenPoint, 10.0, false, 2);

                                try {
                                    // This lookup runs only after both earlier lookups missed. A
                                    // miss here ends the tap, leaving nothing on screen except
                                    // that the old callout is gone.
                                    identifyvisitedgraphicList.addDoneListener(() -> {
                                        IdentifyGraphicsOverlayResult identifyvisitedGraphicsOverlayResult = null;
                                        // mapPoint1 is separate from the tap-time mapPoint. It
                                        // holds the visited graphic's own point and is used only
                                        // for the range check.
                                        com.esri.arcgisruntime.geometry.Point mapPoint1 = null;
                                        try {
                                            identifyvisitedGraphicsOverlayResult = (IdentifyGraphicsOverlayResult) identifyvisitedgraphicList.get();
                                        } catch (ExecutionException | InterruptedException ex) {
                                        }
                                        List<Graphic> graphic_completed = identifyvisitedGraphicsOverlayResult.getGraphics();
                                        if (graphic_completed.size() > 0) {
                                            // The MARK COMPLETE, VIEW DETAILS and REVISIT INCIDENT
                                            // handlers all capture this final graphic.
                                            final Graphic incidentcompletedgraphic = graphic_completed.get(0);

                                            try {
                                                // The same point-geometry assumption applies; any
                                                // other geometry leaves mapPoint1 null for the range
                                                // check.
                                                mapPoint1 = (com.esri.arcgisruntime.geometry.Point) incidentcompletedgraphic.getGeometry();
                                            } catch (Exception ex) {
                                            }
                                            // Same range rule as for open incidents.
                                            if (csgActivity.isIncidentNearMyLocation(mapPoint1)) {

                                                // Unlike the open-incident dialog, this one uses a
                                                // message instead of a title and has no item list
                                                // and no neutral button.
                                                AlertDialog.Builder completeincidentbox = new AlertDialog.Builder(csgActivity);
                                                // The NO handler also receives the screen point, the
                                                // map point and the callout.
                                                completeincidentbox.setMessage("Incident Option").setCancelable(true).setPositiveButton("MARK COMPLETE", (dialogInterface, i) -> {
                                                    // The YES handler receives the activity itself, not
                                                    // this touch listener as on the open-incident path.
                                                    AlertDialog.Builder builder_complete_delete = new AlertDialog.Builder(csgActivity);
                                                    builder_complete_delete.setMessage("Are you sure you want to 'MARK COMPLETE' this incident??").setCancelable(true)
                                                            .setPositiveButton("YES", new CloseIncidentClickListener(csgActivity, incidentcompletedgraphic, builder_complete_delete))
                                                            .setNegativeButton("No", new IdentifyCalloutClickListener(csgActivity, mMapView, screenPoint, incidentcompletedgraphic, mapPoint, mCallout));

                                                    builder_complete_delete.create().show();


                                                }).setNegativeButton("VIEW DETAILS", (dialog, which) -> {
                                                    // The options dialog is closed before the details
                                                    // lookup starts.
                                                    dialog.dismiss();

                                                    // The lookup queries VisitedGraphicList again at the
                                                    // tap-time screen point, and its first hit supplies
                                                    // the table values.
                                                    final ListenableFuture incidentview1 = mMapView.identifyGraphicsOverlayAsync(csgActivity.VisitedGraphicList, screenPoint, 10.0, false, 2);
                                                    try {
                                                        incidentview1.addDoneListener(() -> {
                                                            IdentifyGraphicsOverlayResult identifyGraphicsOverlayResult3 = null;

                                                            try {
                                                                identifyGraphicsOverlayResult3 = (IdentifyGraphicsOverlayResult) incidentview1.get();
                                                            } catch (ExecutionException | InterruptedException ex) {
                                                            }
                                                            List<Graphic> incident_graphics = identifyGraphicsOverlayResult3.getGraphics();
                                                            // With no hit, the map stays unchanged and no
                                                            // callout opens.
                                                            if (incident_graphics.size() > 0) {
                                                                Graphic incidentgraphic = incident_graphics.get(0);
                                                                // These are the same sixteen attributes as the
                                                                // open-incident table, and each must be present and
                                                                // non-null.
                                                                String SITE_NAME = incidentgraphic.getAttributes().get("SITE_TITLE").toString();
                                                                String incidentid = incidentgraphic.getAttributes().get("CSG_INCIDENT_ID").toString();
                                                                String EXCAVATION = incidentgraphic.getAttributes().get("APPROX_EXCAVATION").toString();
                                                                String EXCAVATION_BY = incidentgraphic.getAttributes().get("EXCAVATION_BY").toString();
                                                                String CABLE_LENGTH_EXPOSED = incidentgraphic.getAttributes().get("CABLE_LENGTH_EXPOSED").toString();
                                                                String CABLE_EXPOSED = incidentgraphic.getAttributes().get("CABLE_EXPOSED").toString();
                                                                String NO_OF_HTCABLE = incidentgraphic.getAttributes().get("NO_HT_CABLE").toString();
                                                                String NO_OF_LTCABLE = incidentgraphic.getAttributes().get("NO_LT_CABLE").toString();
                                                                String NO_OF_OFCCABLE = incidentgraphic.getAttributes().get("NO_OFC_CABLE").toString();
                                                                String CABLE_DEPTHN = incidentgraphic.getAttributes().get("CABLE_DEPTH").toString();
                                                                String CREATION_USER = incidentgraphic.getAttributes().get("CREATION_USER").toString();
                                                                String STREETLIGHT_POLE = incidentgraphic.getAttributes().get("STREETLIGHT_POLE").toString();
                                                                String REVISIT_DATE = incidentgraphic.getAttributes().get("REVISIT_DATE").toString();
                                                                String TRANSACTION_DATE = incidentgraphic.getAttributes().get("TRANSACTION_DATE").toString();
                                                                String POSTING_PERSON = incidentgraphic.getAttributes().get("POSTING_PERSON").toString();
                                                                String SURVEILLANCE_PERSON = incidentgraphic.getAttributes().get("SURVEILLANCE_PERSON").toString();

                                                                HashMap<String, String> view_attr_incident = new LinkedHashMap<>();
                                                                // This first label has no colon, while every label
                                                                // after it ends in a colon and a space.
                                                                view_attr_incident.put("SITE NAME", SITE_NAME);
                                                                // Labels here end in ": " and add TRANSACTION DATE,
                                                                // unlike the open-incident table.
                                                                view_attr_incident.put("INCIDENT ID: ", incidentid);
                                                                view_attr_incident.put("CABLE EXPOSED: ", CABLE_EXPOSED);
                                                                view_attr_incident.put("APPROX EXCAVATION: ", EXCAVATION);
                                                                view_attr_incident.put("CABLE LENGTH EXPOSED(MTRS) : ", CABLE_LENGTH_EXPOSED);
                                                                view_attr_incident.put("EXCAVATION BY: ", EXCAVATION_BY);
                                                                view_attr_incident.put("NO OF HT CABLE: ", NO_OF_HTCABLE);
                                                                view_attr_incident.put("NO OF LT CABLE: ", NO_OF_LTCABLE);
                                                                view_attr_incident.put("NO OF OFC CABLE: ", NO_OF_OFCCABLE);
                                                                view_attr_incident.put("CABLE DEPTH: ", CABLE_DEPTHN);
                                                                view_attr_incident.put("POSTING PERSON: ", POSTING_PERSON);
                                                                view_attr_incident.put("SURVEILLANCE PERSON: ", SURVEILLANCE_PERSON);
                                                                view_attr_incident.put("CREATION USER: ", CREATION_USER);
                                                                view_attr_incident.put("STREETLIGHT POLE: ", STREETLIGHT_POLE);
                                                                view_attr_incident.put("TRANSACTION DATE: ", TRANSACTION_DATE);
                                                                view_attr_incident.put("REVISIT DATE: ", REVISIT_DATE);


                                                                String newLine = System.getProperty("line.separator");

                                                                SpannableStringBuilder ssb = new SpannableStringBuilder();
                                                                ssb.append("SITE NAME: " + SITE_NAME);
                                                                ssb.append(newLine);
                                                                ssb.append("-----------------------------");
                                                                ssb.append(newLine);

                                                                TextView calloutContent3 = new TextView(csgActivity.getApplicationContext());
                                                                calloutContent3.setTextColor((Color.BLACK));
                                                                calloutContent3.setText(ssb);
                                                                calloutContent3.setTextSize(12.0F);

                                                                // Anchored via the visited graphic, using the
                                                                // tap-time map point.
                                                                com.esri.arcgisruntime.geometry.Point calloutLocation5 = incidentcompletedgraphic.computeCalloutLocation(mapPoint, mMapView);

                                                                // The visited table replaces the callout content,
                                                                // and the callout opens at the anchor computed
                                                                // above.
                                                                mCallout.setContent(csgActivity.createTableView(csgActivity, view_attr_incident, calloutContent3));
                                                                mCallout.setLocation(calloutLocation5);
                                                                mCallout.show();

                                                                // The same 1:7500 recentre over 3 seconds as on the
                                                                // other callout paths.
                                                                Viewpoint vp_incident = new Viewpoint(calloutLocation5, 7500.0D);
                                                                mMapView.setViewpointAsync(vp_incident, 3.0F);

                                                            }


                                                        });
                                                    } catch (Exception ex) {
                                                    }

                                                });
                                                // AlertDialog.Builder keeps one negative button, so
                                                // for flags "0" and "3" REVISIT INCIDENT replaces
                                                // the VIEW DETAILS button set above.
                                                if (csgActivity.VIEW_INCIDENT_FLAG.equalsIgnoreCase("0") || csgActivity.VIEW_INCIDENT_FLAG.equalsIgnoreCase("3")) {

                                                    // The visited revisit form is filled from
                                                    // incidentcompletedgraphic. On submit, it swaps the
                                                    // marker inside the visited overlay instead of
                                                    // moving the graphic between overlays.
                                                    completeincidentbox.setNegativeButton("REVISIT INCIDENT", (dialog1, which) -> {
                                                                // A fresh instance per dialog, used by setView here
                                                                // and by findView at submit.
                                                                final IteractionUtils iteractionUtils = new IteractionUtils();
                                                                // Same revisit form, photo rules and submit steps as
                                                                // for open incidents, pre-filled from the visited
                                                                // graphic.
                                                                View view = csgActivity.getLayoutInflater().inflate(R.layout.csg_item_revisit, null);
                                                                iteractionUtils.setView(view, incidentcompletedgraphic.getAttributes());

                                                                Spinner spinnerIsCableExposed = (Spinner) view.findViewById(R.id.spCableExposed);
                                                                TextView incdentId = (TextView) view.findViewById(R.id.tv_incidentid);
                                                                TextView tvsiteName = (TextView) view.findViewById(R.id.tvSiteName_details);
                                                                TextView tvrevisit = (TextView) view.findViewById(R.id.tvRevisitDate);
                                                                LinearLayout htCablell = (LinearLayout) view.findViewById(R.id.ll_ht_cable);
                                                                LinearLayout lt_cableLL = (LinearLayout) view.findViewById(R.id.ll_lt_cable);
                                                                EditText etNoofHTCable = (EditText) view.findViewById(R.id.et_no_of_ht_cable);
                                                                EditText etNoofLTCable = (EditText) view.findViewById(R.id.et_no_of_lt_cable);


                                                                // SITE_TITLE, REVISIT_DATE and CSG_INCIDENT_ID must
                                                                // be present and non-null on the visited graphic.
                                                                tvsiteName.setText(incidentcompletedgraphic.getAttributes().get("SITE_TITLE").toString());
                                                                tvrevisit.setText("Last revisted on: " + incidentcompletedgraphic.getAttributes().get("REVISIT_DATE").toString());
                                                                incdentId.setText(incidentcompletedgraphic.getAttributes().get("CSG_INCIDENT_ID").toString());
                                                                AlertDialog.Builder alertbox = new AlertDialog.Builder(csgActivity);
                                                                alertbox.setView(view);


                                                                RadioGroup radioGroupCableExposed = (RadioGroup) view.findViewById(R.id.radioGCableExposed);
                                                                LinearLayout linearLayoutcableexposedlength = (LinearLayout) view.findViewById(R.id.llCablelayout);
                                                                Spinner spExcavation = (Spinner) view.findViewById(R.id.spExcavationBy);
                                                                LinearLayout linearLayoutJCB = (LinearLayout) view.findViewById(R.id.llJCB);

                                                                // The same three listeners as in the open-incident
                                                                // form, wired to this form's own views.
                                                                spExcavation.setOnItemSelectedListener(new JcbSpinnerListener(this, linearLayoutJCB));
                                                                radioGroupCableExposed.setOnCheckedChangeListener(new CableRadioListener(this, linearLayoutcableexposedlength,
                                                                        spinnerIsCableExposed, lt_cableLL, htCablell, etNoofLTCable, etNoofHTCable));
                                                                spinnerIsCableExposed.setOnItemSelectedListener(new CableTypeSpinnerListener(this, htCablell, etNoofHTCable,
                                                                        lt_cableLL, etNoofLTCable));
                                                                // The activity's photo fields now point at this form
                                                                // and replace any earlier form's views, so later
                                                                // photo picks update this dialog.
                                                                csgActivity.fab_add_photo = view.findViewById(R.id.fab_add_photo);
                                                                csgActivity.rv_selected_imgs = view.findViewById(R.id.rv_selected_imgs);
                                                                csgActivity.rv_selected_imgs.setLayoutManager(new LinearLayoutManager(csgActivity, LinearLayoutManager.HORIZONTAL, false));
                                                                csgActivity.rv_selected_imgs.setHasFixedSize(true);
                                                                csgActivity.cvScanUpload = view.findViewById(R.id.cvScanUpload);
                                                                csgActivity.rv_selected_imgs.setAdapter(csgActivity.selectedImageAdapter);

                                                                try {
                                                                    // In the photo setup, the only difference from the
                                                                    // open-incident form is the remove listener passed
                                                                    // to the adapter.
                                                                    csgActivity.selectedImageAdapter = new SelectedImageAdapter(csgActivity, csgActivity.selectedList, new VisitedIncidentRemoveImageListener(csgActivity));
                                                                    csgActivity.rv_selected_imgs.setAdapter(csgActivity.selectedImageAdapter);
                                                                } catch (Exception ex) {
                                                                    // Failures are logged in the same time, line number
                                                                    // and message format as in the open-incident form.
                                                                    csgActivity.logMsg = "\n" + Utils.getStrFromDate(Utils.getCurrentTime()) + " - " + String.valueOf(ex.getStackTrace()[0].getLineNumber()) + "-" + ex.getMessage();
                                                                    StorageUtils.writeLog(csgActivity, csgActivity.logMsg);
                                                                }

                                                                csgActivity.cvScanUpload.setOnClickListener(v -> csgActivity.selectImage());
                                                                csgActivity.fab_add_photo.setOnClickListener(v -> {
                                                                    // The same cap applies here: with 2 photos the
                                                                    // picker opens, and with 3 only the toast appears.
                                                                    if (csgActivity.selectedList.size() >= 3) {
                                                                        Toast.makeText(csgActivity, "Already selected 3 photos", Toast.LENGTH_SHORT).show();
                                                                    } else {
                                                                        csgActivity.selectImage();
                                                                    }
                                                                });
                                                                Button btnSubmitRevisit = (Button) view.findViewById(R.id.btnSubmitRevisit);
                                                                btnSubmitRevisit.setOnClickListener(v -> {
                                                                    if (IteractionUtils.checkFocusablesEditText(view)) {
                                                                        // The same conditions apply: the edit-text check,
                                                                        // the spinner check and at least one selected photo.
                                                                        if (IteractionUtils.checkTouchablesSpinner(view) && (csgActivity.selectedList.size() > 0)) {
                                                                            btnSubmitRevisit.setEnabled(false);
                                                                            HashMap revisitData = iteractionUtils.findView(view);
                                                                            revisitData.size();

                                                                            // Photo entries are merged before the shared list is
                                                                            // cleared below, so the stored row still includes
                                                                            // them.
                                                                            revisitData.putAll(csgActivity.populateimgHash());

                                                                            // As above, the marker swap, upload and message run
                                                                            // only after the local insert succeeds.
                                                                            if (CSGActivity.dbHelper.insertData("CSG_REVISIT_DATA", revisitData)) {
                                                                                // As on the open-incident path, the marker swap,
                                                                                // upload and message follow only a successful
                                                                                // insert.
                                                                                Toast.makeText(csgActivity, "Site Revisited Successfully", Toast.LENGTH_SHORT).show();
                                                                                if (csgActivity.selectedList != null && csgActivity.selectedImageAdapter != null) {
                                                                                    csgActivity.selectedList.clear();
                                                                                    csgActivity.selectedImageAdapter.notifyDataSetChanged();
                                                                                }


                                                                                try {
                                                                                    // The symbol is created and waited for in the same
                                                                                    // blocking way as on the open-incident submit.
                                                                                    PictureMarkerSymbol pinStarBlueDrawable = PictureMarkerSymbol.createAsync(
                                                                                            new BitmapDrawable(csgActivity.getResources(), CSGActivity.getBitmapFromVectorDrawable(csgActivity, R.drawable.ic_pin_complete))).get();
                                                                                    pinStarBlueDrawable.loadAsync();
                                                                                    pinStarBlueDrawable.addDoneLoadingListener(() -> {
                                                                                        // The copy keeps the geometry and attributes and
                                                                                        // changes only the symbol.
                                                                                        final Graphic visitedGraphic = new Graphic(incidentcompletedgraphic.getGeometry(), incidentcompletedgraphic.getAttributes(), pinStarBlueDrawable);
                                                                                        csgActivity.VisitedGraphicList.getGraphics().add(visitedGraphic);
                                                                                    });
                                                                                    // The old graphic is removed from VisitedGraphicList
                                                                                    // itself, and the replacement joins the same overlay
                                                                                    // once its symbol finishes loading.
                                                                                    csgActivity.VisitedGraphicList.getGraphics().remove(incidentcompletedgraphic);
                                                                                } catch (Exception ex) {
                                                                                }
                                                                                // The upload starts on the thread pool with no
                                                                                // arguments, as on the open-incident path.
                                                                                csgActivity.new CSG_SUBMIT_REVISIT_DATA().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                                                                                // send messages
                                                                                String msgbody = "*REVISIT INCIDENT* \n" + "Site name: " + incidentcompletedgraphic.getAttributes().get("SITE_TITLE").toString() + " \n";
                                                                                // The message lines match the open-incident path,
                                                                                // with the site name taken from the visited graphic.
                                                                                msgbody += "Excavation status: " + revisitData.get("EXCAVATION_STATUS") + " \n";
                                                                                msgbody += "Excavation by: " + revisitData.get("EXCAVATION_BY") + " \n";
                                                                                if (spExcavation.getSelectedItem().equals("JCB")) {
                                                                                    msgbody += "JCB No: " + revisitData.get("JCB_RTO_NO") + " \n";
                                                                                }
                                                                                msgbody += "Contractor name: " + revisitData.get("CONTRACTOR_NAME") + " \n";
                                                                                msgbody += "Contractor No: " + revisitData.get("CONTRACTOR_NUMBER") + " \n";
                                                                                if (((String) revisitData.get("ISCABLE_EXPOSED")).equalsIgnoreCase("Yes")) {
                                                                                    msgbody += "Cable Exposed: " + revisitData.get("CABLE_EXPOSED") + " \n";
                                                                                    msgbody += "Cable Exposed Length: " + revisitData.get("CABLE_LENGTH_EXPOSED") + " \n";
                                                                                }
                                                                                msgbody += "Approx Excavation: " + revisitData.get("APPROX_EXCAVATION") + " \n";
                                                                                msgbody += "Cable depth: " + revisitData.get("CABLE_DEPTH") + " \n";
                                                                                msgbody += "Asset on Site: " + revisitData.get("ASSETCARE_PERSON") + " \n";
                                                                                com.esri.arcgisruntime.geometry.Point revisitpoint = (com.esri.arcgisruntime.geometry.Point) incidentcompletedgraphic.getGeometry();
                                                                                // Y comes before X and the zoom is 20, so the same
                                                                                // condition on geographic coordinates applies.
                                                                                String coordinatesgoingtwhatsapp = "http://maps.google.com/maps?q=loc:" + revisitpoint.getY() + "," + revisitpoint.getX() + "&z=20";
                                                                                msgbody = msgbody + " \n " + coordinatesgoingtwhatsapp;
                                                                                csgActivity.sendWhatsAppMsg(msgbody);
                                                                                // The button is re-enabled, and then the dialog held
                                                                                // by the activity is closed.
                                                                                btnSubmitRevisit.setEnabled(true);
                                                                                csgActivity.alertdialog.dismiss();
                                                                            } else {
                                                                                // A failed insert re-enables the button and keeps
                                                                                // the form and photos.
                                                                                btnSubmitRevisit.setEnabled(true);
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                                Button btnViewRevisit = (Button) view.findViewById(R.id.btnViewRevisit);
                                                                btnViewRevisit.setOnClickListener(view12 -> {
                                                                    Intent intent = new Intent(csgActivity, ViewRevisitsActivity.class);
                                                                    // CSG_INCIDENT_ID must be present on the visited
                                                                    // graphic. It is passed under the same key as on the
                                                                    // open-incident path.
                                                                    intent.putExtra("CSG_INCIDENT_ID", incidentcompletedgraphic.getAttributes().get("CSG_INCIDENT_ID").toString());
                                                                    csgActivity.startActivity(intent);

                                                                });

                                                                //set alert dialog
                                                                csgActivity.alertdialog = alertbox.create();
                                                                // The dialog is shown from the activity field that
                                                                // the submit handler dismisses.
                                                                csgActivity.alertdialog.show();

                                                            }
                                                    );
                                                }
                                                // Shown in both flag cases; only the negative button
                                                // differs.
                                                completeincidentbox.create().show();
                                            } else {
                                                // An out-of-range visited incident gets the same
                                                // toast as an open one.
                                                Toast.makeText(csgActivity, "Selected incident is not within 50M range from your location", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                } catch (Exception ex) {
                                }
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception ex) {
        }

        // The base single-tap handling returns at once. The identify chain above finishes later
        // through its listeners.
        return super.onSingleTapConfirmed(e);
    }


    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
        // Map scale is a denominator. Above 10000 (for example 1:20,000) the map is further out
        // and the offset overlay is hidden; at 1:5,000 it is shown. The scale is read after super,
        // so the finished pinch is reflected.
        if (mMapView.getMapScale() > 10000.0D) {
            // Only visibility changes. The overlay keeps its graphics, so zooming back in shows
            // them again.
            csgActivity.offsetIncidentOverlay.setVisible(false);
        } else {
            csgActivity.offsetIncidentOverlay.setVisible(true);
        }
    }

    /**
     * Double-touch drag zooms the map, so the overlay is toggled here too, with the same
     * threshold. For example, at exactly 1:10000 the scale is not greater than 10000, so the
     * overlay is shown, while at 1:10001 it is hidden.
     */
    public boolean onDoubleTouchDrag(MotionEvent event) {
        // The scale is read before super handles this drag event, so visibility follows the scale
        // as it stood when the event arrived.
        if (mMapView.getMapScale() > 10000.0D) {
            csgActivity.offsetIncidentOverlay.setVisible(false);
        } else {
            csgActivity.offsetIncidentOverlay.setVisible(true);
        }
        return super.onDoubleTouchDrag(event);
    }


    /**
     * A long press skips the overlay chains that taps use and lets the activity decide what to
     * identify at the pressed point.
     */
    public void onLongPress(MotionEvent e) {
        // The base long-press handling runs first, before the callout is read and replaced.
        super.onLongPress(e);
        // Stored on the activity so identifyResult can use the same callout. An open callout is
        // closed before the new lookup.
        csgActivity.mCallout = mMapView.getCallout();

        if (csgActivity.mCallout.isShowing()) {
            csgActivity.mCallout.dismiss();
        }
        // The press position is truncated to whole pixels, as for taps.
        Point screenPoint = new Point((int) e.getX(), (int) e.getY());
        com.esri.arcgisruntime.geometry.Point mapPoint = mMapView.screenToLocation(screenPoint);
        // Both the screen point and the map point of the press are passed on.
        csgActivity.identifyResult(screenPoint, mapPoint);
    }
}
