/*
 * Builds an expandable-section screen from one delimited string passed in the launching intent.
 * onCreate splits the string into sections. For each section it adds a tinted button and an
 * expandable layout, which holds one text row per field, to the plainlinear container. Each
 * button's click listener finds its paired layout through the id offset, toggles it and swaps the
 * arrow icon. That lookup searches the view field, which is assigned only at the end of onCreate.
 */
package com.peltavel.easegis.chatbot.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.github.aakira.expandablelayout.Utils;
import com.peltavel.easegis.R;

import java.util.Arrays;
import java.util.List;

public class EmptyDataActivity extends AppCompatActivity {
  private ExpandableRelativeLayout mExpandLayout;
    /**
     * Sections of the intent string, split on the literal "$$".
     */
    List<String> details;
  /**
   * Root container searched by the click listeners to find each section's layout.
   */
  View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_data);
        final LinearLayout plainlinear=findViewById(R.id.plainlinear);
        // The extra must be present. Example: "A^Title^x$$B^Other" yields two sections,
        // "A^Title^x" and "B^Other".
        details= Arrays.asList(getIntent().getStringExtra("EmptyDataActivity").split("\\$\\$"));

        for(int i=0;i<details.size();i++){
            List<String> headnivr = Arrays.asList(details.get(i).split("\\^"));
            // The second "^" field labels the button, so every section needs at least two fields.
            // For "A^Title^x" the button reads "Title" and gets id 0.
            plainlinear.addView(getmExpandButton(i,headnivr.get(1),Color.BLACK,Typeface.NORMAL,ContextCompat.getColor(getApplicationContext(),R.color.material_lime_400)));
            // Each section's layout id is its button id plus 1000
            mExpandLayout = getmExpandLayout(i+1000);
            // The layout is created collapsed by getmExpandLayout and is toggled once here, before
            // it is attached.
            mExpandLayout.toggle();
            LinearLayout L1 = new LinearLayout(this);
            L1.setOrientation(LinearLayout.VERTICAL);
          // Every field becomes its own padded row, including the one already used as the button
          // label.
          for(int ii=0;ii<headnivr.size();ii++){
              TextView text=new TextView(this);
              text.setText(headnivr.get(ii));
              text.setPadding(40,2,40,2);
              L1.addView(text);
          }
          mExpandLayout.addView(L1);
                plainlinear.addView(mExpandLayout);
            }
        view = plainlinear;
    }

    /**
     * The id set here is the one the button listener searches for, so it must be the button id
     * plus 1000. The 400 ms duration sets the length of the expand and collapse animation.
     */
    private ExpandableRelativeLayout getmExpandLayout(int i) {
            final ExpandableRelativeLayout mExpandableLayout = new ExpandableRelativeLayout(getApplicationContext());
            mExpandableLayout.setId(i);
            mExpandableLayout.setDuration(400);
            mExpandableLayout.setExpanded(false);
            mExpandableLayout.setLayoutParams(getLayoutParams());
            mExpandableLayout.setOrientation(LinearLayout.VERTICAL);
            mExpandableLayout.setInterpolator(Utils.createInterpolator(9));

            return mExpandableLayout;
        }


    private Button getmExpandButton(final int i,final String content,final int textColor,final int textStyle,final int backgroundColor) {
            final Button mExpandableButton = new Button(getApplicationContext());
            mExpandableButton.setId(i);
            mExpandableButton.setText(content);
            mExpandableButton.setTextColor(textColor);
            mExpandableButton.setTypeface(Typeface.DEFAULT, textStyle);
             mExpandableButton.setBackgroundColor(backgroundColor);
        mExpandableButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down, 0);

        mExpandableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    ExpandableRelativeLayout mExpandableLayout = null;

                    try {
                        // Example: button id 2 looks up layout id 1002. If the lookup or cast
                        // throws, the layout stays null and the click does nothing.
                        mExpandableLayout = (ExpandableRelativeLayout) ((ViewGroup) view).findViewById(id + 1000);
                    } catch (Exception exe) {
                        mExpandableLayout = null;
                        exe.getMessage();
                    }
                    if (mExpandableLayout != null) {
                        // The icon is chosen from the state before toggling. An expanded layout is
                        // about to collapse, so it gets the drop-down arrow; otherwise it gets the
                        // drop-up arrow.
                        mExpandableButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, mExpandableLayout.isExpanded() ? R.drawable.ic_arrow_drop_down : R.drawable.ic_arrow_drop_up, 0);
                        mExpandableLayout.toggle();
                    }
                }
            });

            return mExpandableButton;
        }

    /**
     * Fills the parent in both directions, with 2 px margins on the left and bottom only.
     */
    private RelativeLayout.LayoutParams getLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(2, 0, 0, 2);
        return params;
    }
}
