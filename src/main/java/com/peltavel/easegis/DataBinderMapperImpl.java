/*
 * Connects the data binding library's lookups to this module's twelve generated binding classes. A
 * static table turns each R.layout ID into a local code from 1 to 12. The single-view
 * getDataBinder checks the root view's tag against that layout's expected "layout/<name>_0" string
 * and builds the matching BindingImpl. getLayoutId does the reverse, from tag string to R.layout
 * ID. convertBrIdToString names binding variable IDs, and collectDependencies adds the base
 * adapters mapper.
 */
package com.peltavel.easegis;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.peltavel.easegis.databinding.ActivityIncDetailsZdinAndZdrpBindingImpl;
import com.peltavel.easegis.databinding.ActivityIncDetailsZdrmBindingImpl;
import com.peltavel.easegis.databinding.ActivityIncDetailsZsipBindingImpl;
import com.peltavel.easegis.databinding.ActivityJobListingRowBindingImpl;
import com.peltavel.easegis.databinding.ActivityRowSelectionBindingImpl;
import com.peltavel.easegis.databinding.ActivityViewRevisitsBindingImpl;
import com.peltavel.easegis.databinding.ItemCapexJobRowBindingImpl;
import com.peltavel.easegis.databinding.ItemCustomerJobRowBindingImpl;
import com.peltavel.easegis.databinding.LayoutDummyBindingImpl;
import com.peltavel.easegis.databinding.LayoutSiteActivityBindingImpl;
import com.peltavel.easegis.databinding.OldvoltageBindingImpl;
import com.peltavel.easegis.databinding.VoltageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 on purpose, because SparseIntArray.get returns 0 for an unregistered
   * key, so 0 can only mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYINCDETAILSZDINANDZDRP = 1;

  private static final int LAYOUT_ACTIVITYINCDETAILSZDRM = 2;

  private static final int LAYOUT_ACTIVITYINCDETAILSZSIP = 3;

  private static final int LAYOUT_ACTIVITYJOBLISTINGROW = 4;

  private static final int LAYOUT_ACTIVITYROWSELECTION = 5;

  private static final int LAYOUT_ACTIVITYVIEWREVISITS = 6;

  private static final int LAYOUT_ITEMCAPEXJOBROW = 7;

  private static final int LAYOUT_ITEMCUSTOMERJOBROW = 8;

  private static final int LAYOUT_LAYOUTDUMMY = 9;

  private static final int LAYOUT_LAYOUTSITEACTIVITY = 10;

  private static final int LAYOUT_OLDVOLTAGE = 11;

  private static final int LAYOUT_VOLTAGE = 12;

  /**
   * Keyed by R.layout resource ID and valued by the local codes above. The capacity of 12 matches
   * the twelve entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inc_details_zdin_and_zdrp, LAYOUT_ACTIVITYINCDETAILSZDINANDZDRP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inc_details_zdrm, LAYOUT_ACTIVITYINCDETAILSZDRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inc_details_zsip, LAYOUT_ACTIVITYINCDETAILSZSIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_listing_row, LAYOUT_ACTIVITYJOBLISTINGROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_row_selection, LAYOUT_ACTIVITYROWSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_revisits, LAYOUT_ACTIVITYVIEWREVISITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_capex_job_row, LAYOUT_ITEMCAPEXJOBROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_customer_job_row, LAYOUT_ITEMCUSTOMERJOBROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dummy, LAYOUT_LAYOUTDUMMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_site_activity, LAYOUT_LAYOUTSITEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.oldvoltage, LAYOUT_OLDVOLTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voltage, LAYOUT_VOLTAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that was never registered comes back as 0. It skips the whole branch and ends at
    // the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only way this method tells which layout variant the view came from, so a
      // missing tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only one exact tag string and throws IllegalArgumentException naming the
      // received tag for anything else. For example, R.layout.voltage maps to 12, so the view must
      // carry "layout/voltage_0" and then a VoltageBindingImpl is built on it.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINCDETAILSZDINANDZDRP: {
          if ("layout/activity_inc_details_zdin_and_zdrp_0".equals(tag)) {
            return new ActivityIncDetailsZdinAndZdrpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inc_details_zdin_and_zdrp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINCDETAILSZDRM: {
          if ("layout/activity_inc_details_zdrm_0".equals(tag)) {
            return new ActivityIncDetailsZdrmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inc_details_zdrm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINCDETAILSZSIP: {
          if ("layout/activity_inc_details_zsip_0".equals(tag)) {
            return new ActivityIncDetailsZsipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inc_details_zsip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOBLISTINGROW: {
          if ("layout/activity_job_listing_row_0".equals(tag)) {
            return new ActivityJobListingRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_job_listing_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROWSELECTION: {
          if ("layout/activity_row_selection_0".equals(tag)) {
            return new ActivityRowSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_row_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIEWREVISITS: {
          if ("layout/activity_view_revisits_0".equals(tag)) {
            return new ActivityViewRevisitsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_revisits is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCAPEXJOBROW: {
          if ("layout/item_capex_job_row_0".equals(tag)) {
            return new ItemCapexJobRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_capex_job_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCUSTOMERJOBROW: {
          if ("layout/item_customer_job_row_0".equals(tag)) {
            return new ItemCustomerJobRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_customer_job_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDUMMY: {
          if ("layout/layout_dummy_0".equals(tag)) {
            return new LayoutDummyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dummy is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSITEACTIVITY: {
          if ("layout/layout_site_activity_0".equals(tag)) {
            return new LayoutSiteActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_site_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_OLDVOLTAGE: {
          if ("layout/oldvoltage_0".equals(tag)) {
            return new OldvoltageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for oldvoltage is invalid. Received: " + tag);
        }
        case  LAYOUT_VOLTAGE: {
          if ("layout/voltage_0".equals(tag)) {
            return new VoltageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for voltage is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs missing from INTERNAL_LAYOUT_ID_LOOKUP, since every registered
    // code either returns a binding or throws.
    return null;
  }

  /**
   * The multi-view overload returns null for a null or empty array and for unregistered layouts.
   * For a registered layout it throws only when the first view has no tag and otherwise also
   * returns null, because no layout here has a case for this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the remaining views are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The lookup yields an Integer, so the null check is needed before unboxing. An unknown tag
    // such as "layout/voltage_1" returns 0 instead of throwing a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // InnerBrLookup holds only key 0, so any other localId returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This module declares exactly one dependent mapper, the base adapters mapper from the data
    // binding library, so the list is sized to 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its static block runs only when sKeys is first read, which happens
   * on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Binding ID 0 is named "_all", matching the lone constant in BR.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder. Each key is a layout tag string ending in "_0" and
   * each value is the R.layout ID. Like InnerBrLookup, it is filled only when getLayoutId first
   * reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/activity_inc_details_zdin_and_zdrp_0", R.layout.activity_inc_details_zdin_and_zdrp);
      sKeys.put("layout/activity_inc_details_zdrm_0", R.layout.activity_inc_details_zdrm);
      sKeys.put("layout/activity_inc_details_zsip_0", R.layout.activity_inc_details_zsip);
      sKeys.put("layout/activity_job_listing_row_0", R.layout.activity_job_listing_row);
      sKeys.put("layout/activity_row_selection_0", R.layout.activity_row_selection);
      sKeys.put("layout/activity_view_revisits_0", R.layout.activity_view_revisits);
      sKeys.put("layout/item_capex_job_row_0", R.layout.item_capex_job_row);
      sKeys.put("layout/item_customer_job_row_0", R.layout.item_customer_job_row);
      sKeys.put("layout/layout_dummy_0", R.layout.layout_dummy);
      sKeys.put("layout/layout_site_activity_0", R.layout.layout_site_activity);
      sKeys.put("layout/oldvoltage_0", R.layout.oldvoltage);
      sKeys.put("layout/voltage_0", R.layout.voltage);
    }
  }
}
