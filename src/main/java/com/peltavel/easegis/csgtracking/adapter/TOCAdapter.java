/*
 * Builds a table-of-contents list for the sublayers of an ArcGIS map image layer. Each row shows a
 * legend swatch, the sublayer name and a visibility checkbox. Checkbox states start as copies of
 * each sublayer's visibility, taken at construction, and live in checkedStatus, which the
 * checkboxes then update. Legends load asynchronously for each row. Toggling a checkbox sets
 * visibility on every sublayer of mapImageLayer whose name matches that row's sublayer.
 */
package com.peltavel.easegis.csgtracking.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.layers.ArcGISSublayer;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.UILApplication;

import java.util.List;

/**
 * TOCAdapter class is the adapter class of
 * table of contents details
 */

public class TOCAdapter extends BaseAdapter {
    Context context;
    List<ArcGISSublayer> layerDetailsArrayList;

    /**
     * Indexed the same way as layerDetailsArrayList, with its length fixed at the list size at
     * construction.
     */
    Boolean[] checkedStatus;
    ArcGISMapImageLayer mapImageLayer;


    public TOCAdapter(Context context, ArcGISMapImageLayer gisMapImageLayer,
                      List<ArcGISSublayer> layerList) {
        this.layerDetailsArrayList = layerList;
        this.mapImageLayer = gisMapImageLayer;
        // For example, three sublayers with visibility true, false, true give [true, false, true].
        checkedStatus = new Boolean[layerList.size()];
        for (int i = 0; i < layerList.size(); i++) {
            checkedStatus[i] = layerList.get(i).isVisible();
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return layerDetailsArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return layerDetailsArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the checkbox and legend are rebuilt each time.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.layer_toc_layout,
                viewGroup, false);
        final ArcGISSublayer arcGISLayerInfo = layerDetailsArrayList.get(i);
        final ImageView legendImage = (ImageView) convertView.findViewById(R.id.imgLayerLegend);
        final TextView nameText = (TextView) convertView.findViewById(R.id.tvLayerName);
        //SHOW LAYER IMAGE/LEGEND
        ListenableFuture<List<LegendInfo>> future = arcGISLayerInfo.fetchLegendInfosAsync();


        //create an event to take some action after the legends have been loaded
        future.addDoneListener(() -> {
            // The done listener runs only after the fetch has finished, so future.get() returns at
            // once or throws the fetch's error.
            try {
                List<LegendInfo> legendInfoList = future.get();
                // Only the first legend entry is used, and an empty legend list leaves the image
                // unset.
                if (legendInfoList.size() > 0) {
                    LegendInfo legendInfo = legendInfoList.get(0);

                    ListenableFuture<Bitmap> imgLegend = legendInfo.getSymbol()
                            .createSwatchAsync(UILApplication.getContext(), 0);
                    //legend is loaded. get a Bitmap version of it for use on the UI
                    Bitmap bitmap = imgLegend.get();
                    legendImage.setImageBitmap(bitmap);
                }

            } catch (Exception ex) {
                // error while loading legends
            }
            // Set inside the listener, so the name appears only once the legend fetch has
            // completed, whether or not the legend loaded.
            nameText.setText(arcGISLayerInfo.getName());
        });

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.chkboxStatus);
        // The position is stored on the checkbox and read back in the listener to index
        // checkedStatus.
        checkBox.setTag(i);
        // Set before the listener is attached, so restoring the saved state does not trigger a
        // visibility change.
        checkBox.setChecked(checkedStatus[i]);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Integer pos = (Integer) buttonView.getTag();
                // Recorded so that a row rebuilt by a later getView shows the same state.
                checkedStatus[pos] = isChecked;

                try {
                    // Sublayers are matched by name, so every sublayer sharing that name gets the
                    // new visibility.
                    for (ArcGISSublayer subLayer : mapImageLayer.getSublayers()) {
                        if (subLayer.getName().equals(arcGISLayerInfo.getName())) {
                            subLayer.setVisible(isChecked);
                        }
                    }
                } catch (Exception ex) {
                }

            }
        });
        return convertView;
    }
}
