/*
 * Translates text through a web translation service and writes the result into a given TextView. A
 * stored, encrypted API key is decrypted, the text is placed in a GET query, and a shared Volley
 * queue sends the request. The callback then shows either the translation or the error6 string.
 */
package com.peltavel.easegis.oms.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.utils.Encryption;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextTranslator {

    private Context _context;

    private static RequestQueue sQueue;

    /**
     * Synchronized so that concurrent first calls create only one queue; passing the application
     * context keeps the queue from holding an activity.
     */
    private static synchronized RequestQueue getQueue(Context context){
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    public TextTranslator(Context _context){

        this._context=_context;

    }

    public void GetTranslation(final String InText, final TextView tv){

        String APIKey="";

        // Any exception while reading or decrypting the key falls back to an empty key, and the
        // request below is still sent.
        try {

            SharedPreferences sp=_context.getSharedPreferences("User_Log", Context.MODE_PRIVATE);
            APIKey =Encryption.getDefault("Key", "Salt", new byte[16]).decryptOrNull(sp.getString("TRANS_API", ""));

        }
        catch (Exception e){

            APIKey="";

        }

        RequestQueue queue= getQueue(_context);

        // Only the input text is URI-encoded; the key is inserted as is, and the language pair is
        // fixed in the query.
        String url="https://translate.yandex.net/api/v1.5/tr.json/translate?key="+APIKey+"&text="+Uri.encode(InText)+"&lang=en-mr";

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET,url,null , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String Re="";

                try {
                    // getString on an array value yields its JSON text, so brackets and quotes
                    // become spaces. For example, ["abc"] turns into abc with two spaces on each
                    // side.
                    Re=response.getString("text");
                    Re=Re.replace('[',' ');
                    Re=Re.replace(']',' ');
                    Re=Re.replace('"',' ');
                }
                catch (JSONException e){

                    Re=_context.getResources().getString(R.string.error6);
                }

                tv.setText(Re);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error", error.toString());
                tv.setText(_context.getResources().getString(R.string.error6));
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers=new HashMap<>();

                return headers;
            }
        };

        // The call returns at once. Volley runs the listeners later on the main thread, so tv must
        // still be valid at that point.
        queue.add(jsonObjectRequest);


    }
}
