package com.peltavel.easegis.energyaudit.view;

import android.content.Context;
import android.util.AttributeSet;

import com.peltavel.easegis.energyaudit.fragment.EnergyAudit_Cluster_Form;

/**
 * Multi-choice spinner of cluster names; once chosen, the substations of those clusters are
 * fetched for the month and year picked in the form.
 */
public class MultiSelectionSpinner_Cluster extends MultiSelectionSpinner_Substation {

    public MultiSelectionSpinner_Cluster(Context context) {
        super(context);
    }

    public MultiSelectionSpinner_Cluster(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionDone() {
        String clusterNames = getSelectedItemsAsString();
        if (!clusterNames.isEmpty()) {
            new EnergyAudit_Cluster_Form.ClassGetClusterSubstation(
                    EnergyAudit_Cluster_Form.spinnerMonth.getSelectedItem().toString(),
                    EnergyAudit_Cluster_Form.spinnerYear.getSelectedItem().toString(),
                    clusterNames).execute();
        }
    }
}
