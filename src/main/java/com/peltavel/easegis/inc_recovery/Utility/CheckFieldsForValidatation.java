/*
 * Checks, saves and restores form values held in an Android view tree, walking its focusable
 * EditTexts and touchable Spinners in the order the view returns them. The check methods either
 * mark invalid fields with errors or, with returnTrue set, clear those marks while still reporting
 * the failure. saveSubOrdersData and setSubData are a pair: the comma-joined string from the first
 * is split back into fields by the second in the same order, so the layout must not change between
 * the calls. saveSubOrdersHash and setSubOrdersHash do the same, keyed by each view's resource
 * entry name. Both save methods clear visible fields after reading them.
 */
package com.peltavel.easegis.inc_recovery.Utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.peltavel.easegis.R;
import com.peltavel.easegis.inc_recovery.Model.MasterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CheckFieldsForValidatation {
	/**
	 * Uses returnTrue false, so failing fields get visible error messages.
	 */
	public static boolean checkFocusablesEditText(View view) {
		return checkFocusablesEditText(view, false);

	}

	/**
	 * Only EditTexts that carry a tag are checked; untagged ones always pass. With returnTrue set,
	 * a failing field still makes the result false, but its error mark is cleared instead of set.
	 */
	public static boolean checkFocusablesEditText(View view, boolean returnTrue) {
		boolean validate = true;
		ArrayList<View> focusables = view.getFocusables(View.FOCUS_DOWN);
		for (int current_view = 0; current_view < focusables.size(); current_view++) {
			View v = focusables.get(current_view);
			if (v instanceof EditText) {
				EditText et = (EditText) v;
				if (et.getTag() != null) {
					String tag = et.getTag().toString();
					// Only an input type exactly equal to TYPE_CLASS_PHONE, with no extra flags,
					// takes this branch; other fields fall to the non-blank check. A number needs
					// exactly 10 characters, all digits, starting with 9, 8, 7 or 6: "9876543210"
					// passes, while "5123456789" or a 9-digit value fails.
					if (et.getInputType() == InputType.TYPE_CLASS_PHONE) {
						String et_value = et.getText().toString();

                        if (!et.getTag().equals("Skip")) {
                            if ((et_value.length() != 10 || !et_value
                                    .matches("^[9876][0-9]*$"))) {
                                validate = false;
                                if (returnTrue) {
                                    et.setError(null);
                                } else {
                                    et.setError("Enter a valid Contact Number");
                                }
                            }
                        } else {
                            // A "Skip" tag makes the number optional: an empty field passes, but
                            // any text entered must still meet the 10-digit rule.
                            if ((et_value.length() > 0
                                    && (et_value.length() != 10 || !et_value
                                    .matches("^[9876][0-9]*$")))) {
                                validate = false;
                                if (returnTrue) {
                                    et.setError(null);
                                } else {
                                    et.setError("Enter a valid Contact Number");
                                }
                            }
                        }

					} else if (et.getText().toString().trim().length() <= 0) {
						validate = false;
						if (returnTrue) {
							et.setError(null);
						} else {
							et.setError("Fill up the details for " + tag);
						}

					}
				}

			}
		}
		return validate;
	}

	public static boolean checkTouchablesSpinner(View view) {
		return checkTouchablesSpinner(view, false);
	}

	/**
	 * Only untagged spinners are checked. The selected item's text is read before the tag test, so
	 * every touchable spinner needs a selected item. In reset mode each untagged spinner returns
	 * to position 0 and its shown item goes back to black text, so the result stays true.
	 */
	public static boolean checkTouchablesSpinner(View view, boolean returnTrue) {
		Boolean validate = true;
		ArrayList<View> touchables = view.getTouchables();
		for (int current_view = 0; current_view < touchables.size(); current_view++) {
			View v = touchables.get(current_view);
			if (v instanceof Spinner) {
				Spinner spinner = (Spinner) v;
				String selectedText = spinner.getSelectedItem().toString();
				if (spinner.getTag() == null) {
					if (returnTrue) {
						spinner.setSelection(0);
						// The selected item view is cast to TextView, so the spinner's adapter
						// must render items as TextViews.
						TextView error = (TextView) spinner.getSelectedView();
						error.setError(null);
						error.setTextColor(Color.BLACK);
						error.setText(spinner.getSelectedItem().toString());
					} else {
						// A selection whose text starts with "-" counts as unselected; the shown
						// item turns red and reads "Select".
						if (selectedText.startsWith("-")) {
							validate = false;
							TextView error = (TextView) spinner.getSelectedView();
							error.setError("");
							error.setTextColor(Color.RED);
							error.setText("Select");
						}
					}
				}

			}
		}
		return validate;
	}

	/**
	 * Joins field values with commas in view order; a slot separator is added for every EditText
	 * after list index 0, even a hidden one, so hidden fields keep an empty slot and setSubData
	 * stays aligned.
	 */
	public static String saveSubOrdersData(View view, Context ctx) {
		ArrayList<View> focusables = view.getFocusables(View.FOCUS_DOWN);
		String temp = "";
		for (int current_view = 0; current_view < focusables.size(); current_view++) {
			View v = focusables.get(current_view);
			if (v instanceof EditText) {
				EditText et = (EditText) v;
				String key = ctx.getResources().getResourceEntryName(et.getId());

				if (current_view != 0) {
					temp += ",";
				}
				if (et.getVisibility() == View.VISIBLE) {
					// a comma inside a value is written as \, so setSubData does not split on it
					temp += et.getText().toString().replace(",", "\\,");
					et.getText().clear();
				}
				// "}" marks that the new meter section was part of the data
				if (key.equals("eddNewReadingKwh")) {
					temp += "}";
				}

			}
		}
		// The first touchable (index 0) is always skipped, here and in the other methods that walk
		// touchables. A hidden spinner or a selection containing "--S" leaves an empty slot. For
		// example, EditTexts "A" and "B,C" plus a spinner on "X" give "A,B\,C,X".
		ArrayList<View> touchables = view.getTouchables();
		for (int current_view = 0; current_view < touchables.size(); current_view++) {
			View v = touchables.get(current_view);
			if (current_view != 0) {
				if (v instanceof Spinner) {
					if (current_view != 0) {
						temp += ",";
					}
					Spinner spinner = (Spinner) v;
					String key = ctx.getResources().getResourceEntryName(
							spinner.getId());
					if (spinner.getVisibility() == View.VISIBLE
							&& !spinner.getSelectedItem().toString()
							.contains("--S")) {
						temp += spinner.getSelectedItem().toString().replace(",", "\\,");
						spinner.setSelection(0);
					}

				}
			}
		}
		return temp;
	}

	/**
	 * Shows or hides rlAddNewSection depending on the "}" marker, then fills fields from the
	 * string in the same order saveSubOrdersData wrote them. Hiding sets GONE only when the 500 ms
	 * fade ends.
	 */
	public static void setSubData(String sub_data, View view, Context ctx) {
		final RelativeLayout addnewLayout = (RelativeLayout) view
				.findViewById(R.id.rlAddNewSection);
		final Button button = (Button) view.findViewById(R.id.btnAddNewMeter);

		if (sub_data.contains("}")) {
			if (addnewLayout.getVisibility() == View.GONE) {
				addnewLayout.setVisibility(View.VISIBLE);
				addnewLayout.setAlpha(0);
				addnewLayout.animate().translationY(0).alpha(1)
						.setDuration(1000)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
							}
						});
				button.setText("Cancel");
			}
			sub_data = sub_data.replace("}", "");
		} else {
			if (addnewLayout.getVisibility() == View.VISIBLE) {
				addnewLayout
						.animate()
						.translationY(button.getHeight())
						.alpha(0)
						.setDuration(500)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								addnewLayout.setVisibility(View.GONE);
							}
						});
				button.setText("ADD NEW METER");
			}
		}
		List<String> sub_data_list = new ArrayList<>(
				Arrays.asList(sub_data.split("(?<!\\\\),", -1)));
		if (sub_data_list.size() > 0) {
			ArrayList<View> focusables = view.getFocusables(View.FOCUS_DOWN);
			for (int current_view = 0; current_view < focusables.size(); current_view++) {
				View v = focusables.get(current_view);
				if (v instanceof EditText) {
					EditText et = (EditText) v;
					String key = ctx.getResources().getResourceEntryName(
							et.getId());

					// Every EditText, visible or not, takes one entry, so the string must have at
					// least as many entries as there are EditTexts, or get(0) throws.
					et.setText(sub_data_list.get(0).replace("\\,", ","));
					sub_data_list.remove(0);
				}
			}
			ArrayList<View> touchables = view.getTouchables();
			for (int current_view = 0; current_view < touchables.size(); current_view++) {
				View v = touchables.get(current_view);
				if (current_view != 0) {
					if (v instanceof Spinner) {
						Spinner spinner = (Spinner) v;
						String key = ctx.getResources().getResourceEntryName(
								spinner.getId());
						// If the entries run out, value is null and the spinner keeps its
						// selection; when no item text matches, the selection is also left
						// unchanged.
						String value = sub_data_list.size() > 0 ? sub_data_list.remove(0).replace("\\,", ",") : null;
						for (int i = 0; i < spinner.getAdapter().getCount(); i++) {

							if (value != null
									&& spinner.getItemAtPosition(i).toString()
									.equals(value)) {
								spinner.setSelection(i);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Keys are resource entry names, and hidden fields are left out of the map. When a spinner
	 * item is a MasterModel, its id is stored instead of its display text. Non-empty signature and
	 * photo bytes are added as Base64 text, which DEFAULT flags wrap into lines, under
	 * "sub_signature" and "sub_photo".
	 */
	public static HashMap<String, String> saveSubOrdersHash(View view,
			Context ctx, byte[] Signature_DATA, byte[] PHOTO_DATA) {
		HashMap<String, String> map = new HashMap<>();
		ArrayList<View> focusables = view.getFocusables(View.FOCUS_DOWN);
		for (int current_view = 0; current_view < focusables.size(); current_view++) {
			View v = focusables.get(current_view);
			if (v instanceof EditText) {
				EditText et = (EditText) v;
				String key = ctx.getResources().getResourceEntryName(et.getId());

				if (et.getVisibility() == View.VISIBLE) {
					map.put(key, et.getText().toString());
					et.getText().clear();
				}

			}
		}
		ArrayList<View> touchables = view.getTouchables();
		for (int current_view = 0; current_view < touchables.size(); current_view++) {
			View v = touchables.get(current_view);
			if (current_view != 0) {
				if (v instanceof Spinner) {
					Spinner spinner = (Spinner) v;
					String key = ctx.getResources().getResourceEntryName(
							spinner.getId());
					if (spinner.getVisibility() == View.VISIBLE
							&& !spinner.getSelectedItem().toString()
							.contains("--S")) {
						// If reading the MasterModel id throws, the catch falls back to the item's
						// text, so the key is still stored.
						try {
							if (spinner.getSelectedItem() instanceof MasterModel) {
								map.put(key,
										((MasterModel) spinner.getSelectedItem())
												.getId());
							} else
								map.put(key, spinner.getSelectedItem()
										.toString());
						} catch (Exception e) {
							e.printStackTrace();
							map.put(key, spinner.getSelectedItem().toString());
						}
						spinner.setSelection(0);
					}

				}
			}
		}
		if (Signature_DATA!=null&&Signature_DATA.length>0) {
			map.put("sub_signature",
					Base64.encodeToString(Signature_DATA, Base64.DEFAULT));
		}
		if (PHOTO_DATA!=null&&PHOTO_DATA.length>0) {
			map.put("sub_photo",
					Base64.encodeToString(PHOTO_DATA, Base64.DEFAULT));
		}
		return map;
	}

	/**
	 * Any "eddNewMeter" key shows llAddMeterDetails at once, before the fields are filled, so its
	 * EditTexts are visible and can be restored in this call. Without that key, the section is
	 * hidden only after a 500 ms fade.
	 */
	public static void setSubOrdersHash(View view, Context ctx,
			HashMap<String, String> map) {
		final LinearLayout addnewLayout = (LinearLayout) view
				.findViewById(R.id.llAddMeterDetails);
		final Button button = (Button) view.findViewById(R.id.btnAddNewMeter);

		if (map.containsKey("eddNewMeter")) {
			if (addnewLayout.getVisibility() == View.GONE) {
				addnewLayout.setVisibility(View.VISIBLE);
				addnewLayout.setAlpha(0);
				addnewLayout.animate().translationY(0).alpha(1)
						.setDuration(1000)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
							}
						});
				button.setText("Cancel");
			}
		} else {
			if (addnewLayout.getVisibility() == View.VISIBLE) {
				addnewLayout
						.animate()
						.translationY(button.getHeight())
						.alpha(0)
						.setDuration(500)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								addnewLayout.setVisibility(View.GONE);
							}
						});
				button.setText("ADD NEW METER");
			}
		}
		ArrayList<View> focusables = view.getFocusables(View.FOCUS_DOWN);
		for (int current_view = 0; current_view < focusables.size(); current_view++) {
			View v = focusables.get(current_view);
			if (v instanceof EditText) {
				EditText et = (EditText) v;
				String key = ctx.getResources().getResourceEntryName(et.getId());

				// Only visible EditTexts whose key is in the map are set; all others keep their
				// text.
				if (et.getVisibility() == View.VISIBLE) {
					if (map.containsKey(key)) {
						et.setText(map.get(key));

					}
				}
			}
		}
		ArrayList<View> touchables = view.getTouchables();
		for (int current_view = 0; current_view < touchables.size(); current_view++) {
			View v = touchables.get(current_view);

			if (current_view != 0) {
				if (v instanceof Spinner) {
					Spinner spinner = (Spinner) v;
					String key = ctx.getResources().getResourceEntryName(
							spinner.getId());
					if (map.containsKey(key)) {
						// Spinners must use an ArrayAdapter for this cast. A match is by item
						// display text, and the last matching item wins.
						ArrayAdapter<String> adapter = (ArrayAdapter) spinner
								.getAdapter();
						for (int i = 0; i < adapter.getCount(); i++) {
							if (map.size() > 0
									&& spinner.getItemAtPosition(i).toString()
									.equals(map.get(key))) {
								spinner.setSelection(i);
							}
						}
					}
				}
			}
		}
	}

}
