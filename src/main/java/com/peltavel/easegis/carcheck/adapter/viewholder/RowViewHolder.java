/*
 * Binds one inspection criterion row with an OK and a NOT OK radio button and writes the user's
 * choice straight into the static arrays of InspectionListItemAdapter. The constructor caches the
 * views and gives each button a listener. On a checked click the listener stores the response
 * constant for the row's layout position, marks input as received, resets the card color and flags
 * that position as holding data. The adapter and this holder therefore share state through those
 * arrays, indexed by position.
 */
package com.peltavel.easegis.carcheck.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.carcheck.adapter.InspectionListItemAdapter;
import com.peltavel.easegis.carcheck.ui.BaseActivity;
import com.peltavel.easegis.carcheck.utils.Constants;

public class RowViewHolder extends RecyclerView.ViewHolder {
    private final String TAG = RowViewHolder.class.getSimpleName();

    private CardView parentCardView;
    private TextView reportedIssueTextView;
    private RadioGroup reportedRadioGroup;
    private RadioButton okRadioButton;
    private RadioButton notOkRadioButton;
    private AppCompatImageView iconImageView;

    public RowViewHolder(final View itemView) {
        super(itemView);
        reportedIssueTextView = itemView.findViewById(R.id.issues_tv);
        reportedRadioGroup = itemView.findViewById(R.id.issues_rbg);
        okRadioButton = itemView.findViewById(R.id.ok_rb);
        notOkRadioButton = itemView.findViewById(R.id.not_ok_rb);
        iconImageView = itemView.findViewById(R.id.icon_iv);
        parentCardView = itemView.findViewById(R.id.parent_card_view);

        // Each button gets its own listener instance, but both run the same code and tell the
        // buttons apart by view id.
        okRadioButton.setOnClickListener(new onRadioBtnChecked());
        notOkRadioButton.setOnClickListener(new onRadioBtnChecked());

    }

    public CardView getParentCardView() {
        return parentCardView;
    }

    public void setParentCardView(CardView parentCardView) {
        this.parentCardView = parentCardView;
    }

    public TextView getReportedIssueTextView() {
        return reportedIssueTextView;
    }

    public void setReportedIssueTextView(TextView reportedIssueTextView) {
        this.reportedIssueTextView = reportedIssueTextView;
    }

    public RadioGroup getReportedRadioGroup() {
        return reportedRadioGroup;
    }

    public void setReportedRadioGroup(RadioGroup reportedRadioGroup) {
        this.reportedRadioGroup = reportedRadioGroup;
    }

    public RadioButton getOkRadioButton() {
        return okRadioButton;
    }

    public void setOkRadioButton(RadioButton okRadioButton) {
        this.okRadioButton = okRadioButton;
    }

    public RadioButton getNotOkRadioButton() {
        return notOkRadioButton;
    }

    public void setNotOkRadioButton(RadioButton notOkRadioButton) {
        this.notOkRadioButton = notOkRadioButton;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public void setIconImageView(AppCompatImageView iconImageView) {
        this.iconImageView = iconImageView;
    }

    // Click listener for radio button; response 2 = OK, 1 = NOT OK
    private class onRadioBtnChecked implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            // A click that leaves the button unchecked changes nothing, so only a real selection
            // is recorded.
            boolean checked = ((RadioButton) view).isChecked();

            switch (view.getId()) {
                case R.id.ok_rb:
                    if (checked) {
                        // getLayoutPosition indexes both adapter arrays, so they must be at least
                        // as long as the list and hold a criteria object at that index, or an
                        // ArrayIndexOutOfBoundsException or NullPointerException follows.
                        InspectionListItemAdapter.mInsCriteriaArray[getLayoutPosition()].setResponse(Constants.OK_SELECTED);
                        InspectionListItemAdapter.mInsCriteriaArray[getLayoutPosition()].setInputReceived(true);
                        // The card is set back to colorWhiteText once answered, overwriting any
                        // other background the adapter gave the row; BaseActivity.mBaseContext
                        // must already be set for the color lookup.
                        parentCardView.setCardBackgroundColor(ContextCompat.getColor(BaseActivity.mBaseContext, R.color.colorWhiteText));
                        InspectionListItemAdapter.mContainsData[getLayoutPosition()] = true;
                    }
                    break;
                case R.id.not_ok_rb:
                    if (checked) {
                        // Same steps as the OK case, differing only in the stored response
                        // constant.
                        InspectionListItemAdapter.mInsCriteriaArray[getLayoutPosition()].setResponse(Constants.NOT_OK_SELECTED);
                        InspectionListItemAdapter.mInsCriteriaArray[getLayoutPosition()].setInputReceived(true);
                        parentCardView.setCardBackgroundColor(ContextCompat.getColor(BaseActivity.mBaseContext, R.color.colorWhiteText));
                        InspectionListItemAdapter.mContainsData[getLayoutPosition()] = true;
                    }
                    break;
            }
        }
    }

}
