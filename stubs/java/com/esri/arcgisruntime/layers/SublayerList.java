// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.util.ListenableList;

public class SublayerList extends ListenableList<ArcGISSublayer> {
}
