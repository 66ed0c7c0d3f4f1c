/*
 * Lets the user pick gallery images in a three-column grid and hands the choice back to the
 * caller. onCreate puts a header placeholder at position 0 of the list, gives that list to
 * ImageSelectorAdapter with the incoming choice, and checks the storage permission. loadImages
 * then appends one entry per image path and tells the adapter to redraw. It runs either at once or
 * from onRequestPermissionsResult after a grant. The OK button returns whatever choice the adapter
 * holds when it is tapped.
 */
package com.peltavel.easegis.csgtracking.image_selection;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the device's images (newest first) under a header strip of the chosen ones, at most
 * three. Takes the current choice under KEY_SELECTED_IMAGE_LIST; the OK button returns the choice
 * under "selected" with RESULT_OK.
 */
public class ImageSelectorActivity extends AppCompatActivity {
    public static final String KEY_SELECTED_IMAGE_LIST = "key_selected_image_list";
    /**
     * Request code that onRequestPermissionsResult matches to tell this storage request apart from
     * any other.
     */
    private static final int REQUEST_STORAGE = 42435;
    /**
     * The same list object is passed to the adapter; loadImages appends to it and then notifies
     * the adapter.
     */
    private final List<ImageSelector> list = new ArrayList<>();
    private ImageSelectorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        RecyclerView rvImages = findViewById(R.id.rv_images);
        FloatingActionButton fabOk = findViewById(R.id.fab_ok);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans all three columns and every other position one cell, so seven
                // images lay out as the header row and then rows of 3, 3 and 1.
                return position == 0 ? 3 : 1;
            }
        });
        rvImages.setLayoutManager(layoutManager);
        // Position 0 is the header row of chosen images; the device images follow it.
        list.add(new ImageSelector(null, false));
        adapter = new ImageSelectorAdapter(this, list, layoutManager, getResources().getDisplayMetrics().heightPixels, position -> {
        });
        ArrayList<ImageSelector> selected = getIntent().getParcelableArrayListExtra(KEY_SELECTED_IMAGE_LIST);
        // A missing extra becomes an empty choice rather than null.
        adapter.setSelectedList(selected != null ? selected : new ArrayList<>());
        rvImages.setAdapter(adapter);
        fabOk.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selected", adapter.getSelectedList()));
            finish();
        });
        // Until the permission is granted the grid holds only the header row; loadImages runs now
        // when the permission is already granted, otherwise after the user answers the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private void loadImages() {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Only the DATA column is projected, so getString(0) is the file path; try-with-resources
        // closes the cursor and skips the close when query returns null.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new ImageSelector(cursor.getString(0), false));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty grantResults as when the request is dismissed, shows the toast;
        // results for other request codes are ignored.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else if (requestCode == REQUEST_STORAGE) {
            Toast.makeText(this, "Storage permission is required to add images.", Toast.LENGTH_LONG).show();
        }
    }
}
