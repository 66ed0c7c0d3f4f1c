/*
 * Full-screen picker that lists the device's gallery images in a grid and returns up to five
 * chosen ones to the caller. onCreate binds the views, builds the grid and its adapter with a
 * header row at position 0, and then checks storage permission. Only after permission is granted
 * does loadImages query MediaStore and append image paths after the header. Taps go from the
 * adapter to the click listener here, which flips each item's selected flag, while the adapter
 * keeps the selection list itself. The OK button hands that list back as the result and closes the
 * screen.
 */
package com.peltavel.easegis.vigilance.activity.Leads.AO.image_selection;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavel.easegis.R;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends AppCompatActivity {


    public static final int KEY_SELECTED_IMAGE = 2508;
    private static final String TAG = "ImageSelectorActivity";
    private android.content.Context context;

    /**
     * Extra key the caller uses to pass images it has already chosen; setupRecyclerView uses them
     * to seed the selection.
     */
    public static final String KEY_SELECTED_IMAGE_LIST = "key_selected_image_list";
    private GridLayoutManager layoutManager;
    private RecyclerView rvImages;
    private FloatingActionButton fabOk;
    private Toolbar toolbar;


    /**
     * Backing list shared with the adapter by reference, so adding items here and then notifying
     * the adapter is how new rows appear.
     */
    List<ImageSelector> list = new ArrayList<>();
    ImageSelectorAdapter adapter;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);

        // Views must be found before setupRecyclerView uses them, and setupRecyclerView must run
        // before the permission check because loadImages notifies the adapter it creates.
        initView();
        // context is read by setupRecyclerView and by the permission check, so it is set before
        // either runs.
        context = this;
        try {
            // Hides the action bar and ignores any exception, such as the one thrown when
            // getSupportActionBar returns null.
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        setupRecyclerView();

        checkForStoragePermission();


    }

    /**
     * check for storage permission
     */
    private void checkForStoragePermission() {
        // If storage read access is missing, requests it, showing an explanation first when the
        // system says one is due, and waits for onRequestPermissionsResult; otherwise it loads the
        // images straight away.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(context).setMessage("Please allow storage permission from device settings to add images.")
                        .setNeutralButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                ActivityCompat.requestPermissions(ImageSelectorActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 42435);
                            }
                        }).show();
            } else {
                // Request code 42435 must match the case in onRequestPermissionsResult, or a grant
                // never triggers loadImages.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 42435);
            }
        } else {
            loadImages();
        }
    }

    /**
     * setup toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * setup recyclerview
     */
    private void setupRecyclerView() {
        rvImages.setHasFixedSize(true);
        // Two columns in portrait, four otherwise.
        int columnCount = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT ? 2 : 4;
        layoutManager = new GridLayoutManager(context, columnCount, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The header at position 0 spans every column and so forms a full-width row above
                // the grid; each image takes one column.
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        rvImages.setLayoutManager(layoutManager);
        rvImages.addItemDecoration(new GridDividerDecoration(context));
        // thumb_drawable must be a state-list drawable, or this cast throws; a second copy of each
        // drawable is loaded separately for the fast scroller.
        StateListDrawable fastScrollThumbDrawable = (StateListDrawable) getResources().getDrawable(R.drawable.thumb_drawable);
        android.graphics.drawable.Drawable fastScrollTrackDrawable = getResources().getDrawable(R.drawable.line_drawable);
        StateListDrawable fastScrollThumbDrawable1 = (StateListDrawable) getResources().getDrawable(R.drawable.thumb_drawable);
        android.graphics.drawable.Drawable fastScrollTrackDrawable1 = getResources().getDrawable(R.drawable.line_drawable);
        Resources resources = getResources();
        FastScroller fastScroller = new FastScroller(rvImages, fastScrollThumbDrawable, fastScrollTrackDrawable, fastScrollThumbDrawable1, fastScrollTrackDrawable1, resources.getDimensionPixelSize(R.dimen.fastscroll_default_thickness), resources.getDimensionPixelSize(R.dimen.fastscroll_minimum_range), resources.getDimensionPixelOffset(R.dimen.fastscroll_margin));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height in pixels is passed to the adapter, which sizes every grid cell from it.
        int height = displayMetrics.heightPixels;

        // Index 0 stands for the header row, so the images follow at their adapter positions.
        list.add(new ImageSelector(null, false));
        adapter = new ImageSelectorAdapter(context, list, layoutManager, height, new ImageSelectorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Skips the header at 0, and also the -1 that indexOf yields when a thumbnail
                // removed from the strip has no match in list. Otherwise it flips the item's flag
                // and rebinds that cell so its overlay updates.
                if (position > 0) {
                    list.get(position).setSelected(!list.get(position).isSelected());
                    adapter.notifyItemChanged(position);
                }
            }
        });
        // Seeds the selection before setAdapter, so the strip adapter, which is built when the
        // header row is created, shares this same list.
        if (getIntent() != null) {
            ArrayList<ImageSelector> selectedList = getIntent().getParcelableArrayListExtra(KEY_SELECTED_IMAGE_LIST);
            adapter.setSelectedList(selectedList);
        }
        rvImages.setAdapter(adapter);
        rvImages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        fabOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent passBackIntent = new Intent();
                // Returns the adapter's live selection list under the extra key "selected", not
                // under KEY_SELECTED_IMAGE_LIST.
                passBackIntent.putParcelableArrayListExtra("selected", adapter.getSelectedList());
                setResult(Activity.RESULT_OK, passBackIntent);
                finish();
            }
        });

    }

    /**
     * load all images from device
     */
    private void loadImages() {
        List<ImageSelector> imageFiles = new ArrayList<>();
        Cursor cursor;
        int column_index_data;
        String path = null;
        String bucket_display_name = "bucket_display_name";
        // Only the file path column is read below; rows come back ordered by date taken, newest
        // first.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DATE_TAKEN, bucket_display_name};
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        cursor = getApplication().getContentResolver().query(mImageUri, projection, null, null, "datetaken DESC");
        if (cursor != null) {
            try {
                // An empty result leaves the list holding just the header.
                if (cursor.moveToFirst()) {
                    do {
                        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        path = cursor.getString(column_index_data);
                        imageFiles.add(new ImageSelector(path, false));
                    } while (cursor.moveToNext());
                    cursor.close();
                    // New rows are added in one batch and announced with a full refresh.
                    list.addAll(imageFiles);
                    adapter.notifyDataSetChanged();
                }
            } catch (NullPointerException | CursorIndexOutOfBoundsException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the home arrow as back; it returns true for every item, so no item falls through
        // to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 42435:
                // Only the first result, the read permission, decides whether images load; a
                // denial shows a toast and leaves the grid with just its header.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImages();
                } else {
                    Toast.makeText(context, "Storage permission is required to add images. \nPlease allow storage permission.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Initialize View
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        rvImages = findViewById(R.id.rv_images);
        fabOk = findViewById(R.id.fab_ok);
    }

}
