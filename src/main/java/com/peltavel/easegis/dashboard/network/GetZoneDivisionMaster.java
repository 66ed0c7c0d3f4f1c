package com.peltavel.easegis.dashboard.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.peltavel.easegis.R;
import com.peltavel.easegis.common.network.NetworkHelper;
import com.peltavel.easegis.common.utils.Encryption;
import com.peltavel.easegis.common.utils.WebServiceDetails;
import com.peltavel.easegis.dashboard.database.DivisionDbHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

/**
 * Fills the zone/division cache (DivisionDbHelper) that the energy audit form, the Q&SA checklist,
 * the safety audit and the outage map read. The home starts it when it opens. The operation
 * EaseGIS_Get_Zone_Division_Master is not named in the given code: its reply is the JSON text
 * {"ZONE": [{ZONE_NAME, ZONE_CODE, DIVISION_NAME, OLD_UNIT_ID, OLD_UNIT_CODE, OLD_UNIT_DESC}],
 * "DIVISION": [{DIVISION_NAME, DIVISION_CODE, OLD_DIVISION}]}, the columns of the cache.
 * A failed call leaves the cache as it was.
 */
public class GetZoneDivisionMaster extends AsyncTask<Void, Void, Void> {

    public static final String METHOD = "EaseGIS_Get_Zone_Division_Master";
    private final Context context;

    public GetZoneDivisionMaster(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Encryption encryption = Encryption.getDefault("Key", "Salt", new byte[16]);
        SoapObject request = new SoapObject("http://tempuri.org/", METHOD);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.headerOut = new Element[1];
        envelope.headerOut[0] = WebServiceDetails.buildAuthHeader(
                encryption.decryptOrNull(context.getResources().getStringArray(R.array.service_username)[23]),
                encryption.decryptOrNull(context.getResources().getStringArray(R.array.service_pass)[23]));
        String server = encryption.decryptOrNull(context.getSharedPreferences("serverip_log", Context.MODE_PRIVATE)
                .getString("server_ip", ""));
        try {
            envelope = NetworkHelper.call(context, request, envelope,
                    server + "/giswebservices/app/easegis/mobileldap/Service.asmx", 60000);
            JSONObject master = new JSONObject(envelope.getResponse().toString());
            JSONArray zones = master.getJSONArray("ZONE");
            JSONArray divisions = master.getJSONArray("DIVISION");
            DivisionDbHelper cache = new DivisionDbHelper(context);
            cache.truncateZoneTable();
            for (int i = 0; i < zones.length(); i++) {
                JSONObject z = zones.getJSONObject(i);
                cache.insertZone(z.optString("ZONE_NAME"), z.optString("ZONE_CODE"), z.optString("DIVISION_NAME"),
                        z.optString("OLD_UNIT_ID"), z.optString("OLD_UNIT_CODE"), z.optString("OLD_UNIT_DESC"));
            }
            cache.truncateDivisionTable();
            for (int i = 0; i < divisions.length(); i++) {
                JSONObject d = divisions.getJSONObject(i);
                cache.insertDivision(d.optString("DIVISION_NAME"), d.optString("DIVISION_CODE"), d.optString("OLD_DIVISION"));
            }
        } catch (Exception e) {
            Log.e("GetZoneDivisionMaster", String.valueOf(e));
        }
        return null;
    }
}
