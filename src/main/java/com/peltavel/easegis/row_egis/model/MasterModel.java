/*
 * Holds one master-data entry as a Serializable object: an id with its display text, plus optional
 * order, activity and date-limit strings. Five constructors fill different subsets of the fields,
 * and any field a constructor skips stays null, or false for withCode. toString gives the display
 * text, optionally prefixed by the id.
 */
package com.peltavel.easegis.row_egis.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class MasterModel implements Serializable {

  private String id;

  private String data;

  private boolean withCode;

  private String order_type;
  private String activity_type;

  private String activity_code;
  private String flag_date_visible;
  private String max_no_of_days;

  public MasterModel(String id, String data, boolean withCode) {
    this.id = id;
    this.data = data;
    this.withCode = withCode;
  }

  /**
   * With three Strings the third goes to activity_type, not order_type, unlike the four-String
   * form where the third is order_type; order_type stays null here.
   */
  public MasterModel(String id, String data,String activity_type) {
    this.id = id;
    this.data = data;
    this.activity_type = activity_type;
  }

  public MasterModel(String id, String data, String order_type, String activity_type) {
    this.id = id;
    this.data = data;
    this.order_type = order_type;
    this.activity_type = activity_type;
  }

  /**
   * max_no_of_days and flag_date_visible are kept as text, so callers must parse them before using
   * them as a count or flag.
   */
  public MasterModel(String id, String data, String order_type, String activity_type, String activity_code, String flag_date_visible, String max_no_of_days) {
    this.id = id;
    this.data = data;
    this.order_type = order_type;
    this.activity_type = activity_type;
    this.activity_code = activity_code;
    this.flag_date_visible = flag_date_visible;
    this.max_no_of_days = max_no_of_days;
  }

  public MasterModel(String id, String data, boolean withCode, String order_type, String activity_type) {
    this.id = id;
    this.data = data;
    this.order_type = order_type;
    this.activity_type = activity_type;
    this.withCode = withCode;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getOrder_type() {
    return order_type;
  }

  public void setOrder_type(String order_type) {
    this.order_type = order_type;
  }

  public String getActivity_type() {
    return activity_type;
  }

  public void setActivity_type(String activity_type) {
    this.activity_type = activity_type;
  }

  public boolean isWithCode() {
    return withCode;
  }

  public void setWithCode(boolean withCode) {
    this.withCode = withCode;
  }

  public String getActivity_code() {
    return activity_code;
  }

  public void setActivity_code(String activity_code) {
    this.activity_code = activity_code;
  }

  public String getFlag_date_visible() {
    return flag_date_visible;
  }

  public void setFlag_date_visible(String flag_date_visible) {
    this.flag_date_visible = flag_date_visible;
  }

  public String getMax_no_of_days() {
    return max_no_of_days;
  }

  public void setMax_no_of_days(String max_no_of_days) {
    this.max_no_of_days = max_no_of_days;
  }

  /**
   * With withCode true, id "12" and data "Pole" give "12 Pole"; with it false the result is just
   * "Pole". A null id is concatenated as "null".
   */
  @NonNull
  @Override
  public String toString() {
    return withCode?id+" "+data:data;
  }
}
