package com.peltavel.easegis.inc.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc.adapter.INCOrderAdapter;
import com.peltavel.easegis.inc.dbHelper.DBHelperINC;
import com.peltavel.easegis.inc.model.OrderID;

import java.util.List;

/**
 * The INC orders already attended on this phone, the newest work first as the table keeps it;
 * says so when there is none.
 */
public class AttendOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attend_order);
        setTitle("Attended Orders");
        List<OrderID> attended = new DBHelperINC(getApplicationContext()).getAttendedOrders();
        ((ListView) findViewById(R.id.lv_attended_orders)).setAdapter(new INCOrderAdapter(this, attended));
        ((TextView) findViewById(R.id.tv_no_attended)).setText(attended.isEmpty() ? "No attended orders" : "");
    }
}
