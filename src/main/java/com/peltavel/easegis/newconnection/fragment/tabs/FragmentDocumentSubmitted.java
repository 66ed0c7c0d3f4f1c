/*
 * Lists the documents stored for the current order so each can be opened. onAttach takes the order
 * number from the host Main2Activity. onCreateView reads the order's SAP_DOCUMENT_LINK field and
 * splits it into a name, a URL and a format label for each entry. It then hands the three parallel
 * lists, with this fragment, to DocumentsAdapter, or shows the empty-list text when no entry
 * parses.
 */
package com.peltavel.easegis.newconnection.fragment.tabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.newconnection.activity.Main2Activity;
import com.peltavel.easegis.newconnection.adapter.DocumentsAdapter;
import com.peltavel.easegis.newconnection.dbhelper.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tab of the documents the applicant submitted, as SAP links them to the order
 * (SAP_DOCUMENT_LINK: "name*link" pairs joined by "$"); a tap on one opens it.
 */
public class FragmentDocumentSubmitted extends Fragment {

    private Main2Activity activity;
    private DBHelper dbHelper;
    private String orderNo = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to be Main2Activity; any other host makes this cast fail.
        activity = (Main2Activity) context;
        dbHelper = new DBHelper(context);
        orderNo = activity.getOrderNo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_nc_documents, container, false);
        RecyclerView rvDocuments = v.findViewById(R.id.rv_documents);
        TextView txtNoDocuments = v.findViewById(R.id.txt_no_documents);

        HashMap<String, String> map = new HashMap<>();
        map.put("SAP_DOCUMENT_LINK", "");
        map = dbHelper.getFormData(map, orderNo);
        String links = map.get("SAP_DOCUMENT_LINK");

        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> formats = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        // A null or empty field means no documents.
        if (links != null && !links.isEmpty()) {
            for (String doc : links.split("\\$")) {
                // An entry without "*" is skipped, and any part after a second "*" is dropped.
                // "ID*id.pdf$Photo*p.JPG" gives the names ID and Photo.
                String[] nameAndLink = doc.split("\\*");
                if (nameAndLink.length < 2) {
                    continue;
                }
                // The three lists are filled together, so index i of each describes the same
                // document.
                names.add(nameAndLink[0]);
                urls.add(nameAndLink[1]);
                // Lower-cased only for the extension test; the stored URL keeps its case. id.pdf
                // gives PDF, p.JPG gives IMAGE, and any other ending gives an empty label.
                String link = nameAndLink[1].toLowerCase();
                formats.add(link.endsWith(".pdf") ? "PDF" : (link.endsWith(".jpg") || link.endsWith(".jpeg") || link.endsWith(".png")) ? "IMAGE" : "");
            }
        }
        // The empty-list text shows only when no entry parsed. The adapter is set even then, with
        // empty lists.
        txtNoDocuments.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        rvDocuments.setLayoutManager(new LinearLayoutManager(activity));
        rvDocuments.setAdapter(new DocumentsAdapter(activity, names, formats, urls, this));
        return v;
    }
}
