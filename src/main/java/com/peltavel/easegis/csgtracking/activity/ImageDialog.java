/*
 * A dialog that shows a list of image URLs in a horizontally scrolling list, filled by
 * IncidentPhotoAdapter in its "Dialog" mode. It has no title bar, a transparent background and the
 * standard dialog animation, and tapping the back image closes it.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.adapter.IncidentPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageDialog extends Dialog {

    Context context;
    RecyclerView rcv_expandedImage;
    private IncidentPhotoAdapter incidentPhotoAdapter;
    ImageView ivbackPress;
    List<String> urlList = new ArrayList<>();

    /**
     * The list is kept as given and handed to the adapter when the dialog is first created.
     */
    public ImageDialog(@NonNull Context context, List<String> urlList) {
        super(context);
        this.context = context;
        this.urlList = urlList;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().getAttributes().windowAnimations =  android.R.style.Animation_Dialog;
        setContentView(R.layout.imageviewdialog);

        rcv_expandedImage = (RecyclerView) findViewById(R.id.rcv_expandedImage);
        // Uses a horizontal layout, so the images scroll sideways.
        rcv_expandedImage.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rcv_expandedImage.setHasFixedSize(true);

        ivbackPress = (ImageView) findViewById(R.id.ivbackPress);
        incidentPhotoAdapter = new IncidentPhotoAdapter(context,"Dialog", urlList);
        rcv_expandedImage.setAdapter(incidentPhotoAdapter);

        ivbackPress.setOnClickListener(v -> dismiss());
    }
}
