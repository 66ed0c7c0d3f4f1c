package com.peltavel.easegis.newconnection.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One entry of the order-number suggestions that NEW_CON_Search_OrderNo_List returns. */
public class GetOrderNoModel {
    @Expose
    @SerializedName("ORDER_NO")
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
