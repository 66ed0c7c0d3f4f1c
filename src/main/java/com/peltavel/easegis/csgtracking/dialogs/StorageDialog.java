/*
 * Shows a titleless dialog reporting internal and external storage, with the available and total
 * sizes as text plus a used-percentage bar for each. onCreate loads the layout and hands over to
 * InitView. InitView reads the four size strings from StorageUtils' static methods, strips them to
 * plain numbers with decimalOnly and derives the used share. All of InitView runs inside one catch
 * block, so a lookup or parse failure stops it at that point and leaves the remaining views as the
 * layout defined them.
 */
package com.peltavel.easegis.csgtracking.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltavel.easegis.R;
import com.peltavel.easegis.csgtracking.Utils.StorageUtils;

public class StorageDialog extends Dialog {
    TextView tvEAvailableSize, tvETotalSize, tvIAvailableSize, tvITotalSize;
    StorageUtils storageUtils;
    ProgressBar external_progress,internal_progress;
    public StorageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_storage);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        storageUtils = new StorageUtils();

        InitView();
    }

    public void InitView(){
        try{
            tvEAvailableSize = (TextView) findViewById(R.id.tvEAvailableSize);
            tvETotalSize = (TextView) findViewById(R.id.tvETotalSize);
            tvIAvailableSize = (TextView) findViewById(R.id.tvIAvailableSize);
            tvITotalSize = (TextView) findViewById(R.id.tvITotalSize);
            String internalAvailable=StorageUtils.getAvailableInternalMemorySize();
            String InternalTotal=StorageUtils.getTotalInternalMemorySize();
            String externalAvailable = StorageUtils.getAvailableExternalMemorySize();
            String externalTotal = StorageUtils.getTotalExternalMemorySize();
            external_progress=findViewById(R.id.external_progress);
            internal_progress=findViewById(R.id.internal_progress);
            // Each size string is reduced to digits and dots before parsing. A string with no
            // digits becomes empty, and Double.parseDouble then throws, which the surrounding
            // catch absorbs.
            double INTERNAL_SPACE_AVAIL = Double.parseDouble(decimalOnly(internalAvailable));
            double INTERNAL_SPACE_TOTAL = Double.parseDouble(decimalOnly(InternalTotal));
            double EXTERNAL_SPACE_AVAIL = Double.parseDouble(decimalOnly(externalAvailable));
            double EXTERNAL_SPACE_TOTAL = Double.parseDouble(decimalOnly(externalTotal));
            // Used space is total minus available, in whatever unit the size strings carried.
            double INTERNAL_SPACE_USED = (INTERNAL_SPACE_TOTAL-INTERNAL_SPACE_AVAIL);
            double EXTERNAL_SPACE_USED = (EXTERNAL_SPACE_TOTAL-EXTERNAL_SPACE_AVAIL);
            tvEAvailableSize.setText(internalAvailable);
            tvETotalSize.setText(InternalTotal);
            tvIAvailableSize.setText(externalAvailable);
            tvITotalSize.setText(externalTotal);

            external_progress.setMax(100);
            // Used share as a whole percentage. With a total of 64 and 16 available, used is 48,
            // and 48/64*100 gives 75. The int cast truncates, so 74.9 is shown as 74.
            double externalProgress = (INTERNAL_SPACE_USED/INTERNAL_SPACE_TOTAL)*100;
            // The animated setProgress overload exists only from API 24 (N). Older devices get the
            // plain call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                external_progress.setProgress((int) externalProgress, true);
            } else {
                external_progress.setProgress((int) externalProgress);
            }

            double internalProgress = (EXTERNAL_SPACE_USED/EXTERNAL_SPACE_TOTAL)*100;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                internal_progress.setProgress((int) internalProgress, true);
            } else {
                internal_progress.setProgress((int) internalProgress);
            }

        }catch (Exception e){}
    }

    /**
     * Removes every character other than digits and dots. For example, "12.5 GB" becomes "12.5".
     * Any unit is dropped, so only the bare number reaches the parser.
     */
    public String decimalOnly(String value){
        return value.replaceAll("[^\\d.]", "");
    }
}
