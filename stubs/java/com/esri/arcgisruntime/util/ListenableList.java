// Stand-in for the ArcGIS Runtime SDK for Android, written for this project (no registry serves the SDK).
package com.esri.arcgisruntime.util;

import java.util.ArrayList;

/** A plain list of what the code adds (graphics, overlays, layers). */
public class ListenableList<E> extends ArrayList<E> {
}
