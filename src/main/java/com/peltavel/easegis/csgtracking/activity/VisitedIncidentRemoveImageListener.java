/*
 * Removes a tapped image while a visited incident is being edited, using the same steps as for
 * new-incident images. The entry at the position is dropped from both selectedList and arrPath,
 * and the adapter animates the removal. Once the list is empty the upload card reappears and the
 * add-photo button is hidden.
 */
package com.peltavel.easegis.csgtracking.activity;

import android.view.View;

import com.peltavel.easegis.csgtracking.image_selection.SelectedImageAdapter;

class VisitedIncidentRemoveImageListener implements SelectedImageAdapter.OnItemClickListener {

  private final CSGActivity activity;

  VisitedIncidentRemoveImageListener(CSGActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(int position) {
    activity.selectedList.remove(position);
    // The adapter is notified after the list removal, so its item count already reflects the
    // removal when it rebinds.
    activity.selectedImageAdapter.notifyItemRemoved(position);
    if (activity.selectedList == null || activity.selectedList.size() <= 0) {
      activity.cvScanUpload.setVisibility(View.VISIBLE);
      activity.fab_add_photo.hide();
    } else {
      activity.cvScanUpload.setVisibility(View.GONE);
      activity.fab_add_photo.show();
    }
    activity.arrPath.remove(position);
  }
  
};
