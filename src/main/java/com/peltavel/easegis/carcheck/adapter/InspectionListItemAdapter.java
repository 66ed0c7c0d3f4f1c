/*
 * Shows an inspection checklist in a RecyclerView. Each entry is a string whose fields are
 * separated by "::": a HEADER or ROW tag, a header index, and for rows a string resource id and a
 * tint index. swapData must supply the list before anything binds. It also rebuilds the public
 * static per-position arrays mInsCriteriaArray and mContainsData, which binding fills with header
 * and task names, row card views and header markers. The static RadioBtnEnabledOrDisabled flag
 * decides whether rows are editable and which text colours are used. All instances share it, and
 * each constructor resets it to true.
 */
package com.peltavel.easegis.carcheck.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.adapter.viewholder.HeaderViewHolder;
import com.peltavel.easegis.carcheck.adapter.viewholder.RowViewHolder;
import com.peltavel.easegis.carcheck.model.InspCriteriaModel;
import com.peltavel.easegis.carcheck.utils.Constants;
import com.peltavel.easegis.carcheck.utils.GeneralUtils;

import java.util.Locale;

public class InspectionListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = InspectionListItemAdapter.class.getSimpleName();
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int HEADER = 0;
    private final int ROW = 1;
    private String[] mInspectionListData;
    private Context mContext;
    /**
     * These are static, so every adapter instance shares them. swapData replaces both arrays with
     * arrays sized to the new list.
     */
    public static Boolean[] mContainsData;
    public static Boolean RadioBtnEnabledOrDisabled;
    private GeneralUtils mGenUtils;
    public static InspCriteriaModel[] mInsCriteriaArray;

    public InspectionListItemAdapter(Context context) {
        this.mContext = context;
        this.RadioBtnEnabledOrDisabled = true;
        mGenUtils = new GeneralUtils();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder
                viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER:
                View viewHeader = inflater.inflate(R.layout.detail_form_header, parent, false);
                viewHolder = new HeaderViewHolder(viewHeader);
                break;

            case ROW:
                View viewRow = inflater.inflate(R.layout.detail_form_row, parent, false);
                viewHolder = new RowViewHolder(viewRow);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Locale locale = new Locale("en");
        // Every entry, header or row, needs a numeric second field that indexes Constants.mHeader.
        // A ROW entry also needs a third field holding a string resource id and a fourth that
        // indexes Constants.mTintColor. For example, an entry split as ROW, 2, id, 1 takes its
        // header from Constants.mHeader[2] and its icon background colour from
        // Constants.mTintColor[1].
        String res = mInspectionListData[position].split("::")[1];
        int index = Integer.valueOf(res);
        // The header is resolved twice: through GeneralUtils with an English locale, and through
        // getString in the current locale. Only the getString result is displayed.
        String header = GeneralUtils.getLocaleStringResource(locale, Constants.mHeader[index], mContext);
        String mainHeader = mContext.getString(Constants.mHeader[index]);

        int viewType = viewHolder.getItemViewType();

        switch (viewType) {
            case HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                headerViewHolder.getHeaderTextView().setText(mainHeader);
                // Headers are marked in two ways: the criteria entry gets the literal HEADER, and
                // mContainsData is set only here. Row positions leave mContainsData null.
                mInsCriteriaArray[position].setHeader("HEADER");
                if (RadioBtnEnabledOrDisabled)
                    headerViewHolder.getHeaderTextView().setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryText));
                else
                    headerViewHolder.getHeaderTextView().setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondaryText));
                mContainsData[position] = true;
                break;
            case ROW:
                String inspectionIssue = mInspectionListData[position].split("::")[2];
                String tint = mInspectionListData[position].split("::")[3];
                String rowItem = GeneralUtils.getLocaleStringResource(locale, Integer.valueOf(inspectionIssue), mContext);
                String mainRowItem = mContext.getString(Integer.valueOf(inspectionIssue));
                // The icon is taken from Constants.mDrawable by list position, not from the
                // entry's fields, so that array must be at least as long as the list.
                int drawable = Constants.mDrawable[position];
                RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
                rowViewHolder.getReportedIssueTextView().setText(mainRowItem);
                rowViewHolder.getIconImageView().setImageResource(drawable);
                // The icon's background is cast to GradientDrawable, so the row layout must give
                // it a shape drawable background for the tint to apply.
                GradientDrawable imageGradient = (GradientDrawable) rowViewHolder.getIconImageView().getBackground();
                imageGradient.setColor(ContextCompat.getColor(mContext, Constants.mTintColor[Integer.valueOf(tint)]));

                if (RadioBtnEnabledOrDisabled) {
                    rowViewHolder.getOkRadioButton().setEnabled(true);
                    rowViewHolder.getNotOkRadioButton().setEnabled(true);
                    rowViewHolder.getReportedIssueTextView().setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryText));
                    rowViewHolder.getOkRadioButton().setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryText));
                    rowViewHolder.getNotOkRadioButton().setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryText));
                } else {
                    rowViewHolder.getOkRadioButton().setEnabled(false);
                    rowViewHolder.getNotOkRadioButton().setEnabled(false);
                    rowViewHolder.getReportedIssueTextView().setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondaryText));
                    rowViewHolder.getOkRadioButton().setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondaryText));
                    rowViewHolder.getNotOkRadioButton().setTextColor(ContextCompat.getColor(mContext, R.color.colorSecondaryText));
                }

                // Stores the live card view, plus the displayed and English names, on this
                // position's criteria model.
                mInsCriteriaArray[position].setParentCardView(rowViewHolder.getParentCardView());
                mInsCriteriaArray[position].setHeader(mainHeader);
                mInsCriteriaArray[position].setTaskNameEnglish(header);
                mInsCriteriaArray[position].setTaskName(mainRowItem);
                mInsCriteriaArray[position].setTaskNameEnglish(rowItem);
                // A received input of false paints the card with the error tint, and true paints
                // it white. When the input is null, the background is left as it was.
                if (mInsCriteriaArray[position].getInputReceived() != null && !mInsCriteriaArray[position].getInputReceived()) {
                    rowViewHolder.getParentCardView().setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.tint_error));
                } else if (mInsCriteriaArray[position].getInputReceived() != null && mInsCriteriaArray[position].getInputReceived()) {
                    rowViewHolder.getParentCardView().setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhiteText));
                }

                // The radio group is restored from the stored response on every bind. Clearing it
                // for NOTHING_SELECTED matters because a recycled holder would otherwise keep a
                // previous position's check.
                switch (mInsCriteriaArray[position].getResponse()) {
                    case Constants.NOTHING_SELECTED:
                        rowViewHolder.getReportedRadioGroup().clearCheck();
                        break;
                    case Constants.NOT_OK_SELECTED:
                        rowViewHolder.getNotOkRadioButton().setChecked(true);
                        break;
                    case Constants.OK_SELECTED:
                        rowViewHolder.getOkRadioButton().setChecked(true);
                        break;
                }

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Only the exact, case-sensitive first fields HEADER and ROW map to a type; anything else
        // yields -1.
        String headerOrRow = mInspectionListData[position].split("::")[0];

        if ("HEADER".equals(headerOrRow))
            return HEADER;

        else if ("ROW".equals(headerOrRow))
            return ROW;

        return -1;
    }


    @Override
    public int getItemCount() {
        return (mInspectionListData == null) ? 0 : mInspectionListData.length;
    }

    /**
     * Replaces the list and creates a fresh InspCriteriaModel for each position, which discards
     * all previously stored responses and input states. It then redraws everything.
     */
    public void swapData(String[] issuesList) {
        mInspectionListData = issuesList;
        mContainsData = new Boolean[issuesList.length];
        mInsCriteriaArray = new InspCriteriaModel[issuesList.length];
        for (int i = 0; i < mInsCriteriaArray.length; i++) {
            mInsCriteriaArray[i] = new InspCriteriaModel();
        }
        notifyDataSetChanged();
    }
}
