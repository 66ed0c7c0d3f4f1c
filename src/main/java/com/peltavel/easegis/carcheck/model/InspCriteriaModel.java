/*
 * Holds one inspection checklist item: its header and task name in two forms, the card view it is
 * shown in, whether input was received, and the selected response code. toString sends only the
 * English header and task name, plus an Ok/Not Ok value, as a small JSON object.
 */
package com.peltavel.easegis.carcheck.model;

import androidx.cardview.widget.CardView;

import com.peltavel.easegis.carcheck.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class InspCriteriaModel {

	private CardView parentCardView;
	private String headerEnglish;
	private String header;
	private String taskName;
	private String taskNameEnglish;
	/**
	 * A Boolean rather than a boolean, so it has a third state: null until a caller sets true or
	 * false.
	 */
	private Boolean inputReceived = null;
	/**
	 * Starts at 0; only a value equal to Constants.OK_SELECTED counts as Ok, anything else is
	 * reported as Not Ok.
	 */
	private int response = 0;

	public CardView getParentCardView() {
		return parentCardView;
	}

	public void setParentCardView(CardView parentCardView) {
		this.parentCardView = parentCardView;
	}

	public String getHeaderEnglish() {
		return headerEnglish;
	}

	public void setHeaderEnglish(String headerEnglish) {
		this.headerEnglish = headerEnglish;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskNameEnglish() {
		return taskNameEnglish;
	}

	public void setTaskNameEnglish(String taskNameEnglish) {
		this.taskNameEnglish = taskNameEnglish;
	}

	public Boolean getInputReceived() {
		return inputReceived;
	}

	public void setInputReceived(Boolean inputReceived) {
		this.inputReceived = inputReceived;
	}

	public int getResponse() {
		return response;
	}

	public void setResponse(int response) {
		this.response = response;
	}

	@Override
	public String toString() {
		JSONObject tempObj = new JSONObject();
		try {
			tempObj.put("Category", headerEnglish);
			tempObj.put("Parameter", taskNameEnglish);
			// The three keys here are the per-item shape of a checklist entry; only the English
			// texts are used, so the other header and task name never reach the JSON.
			tempObj.put("Value", (response == Constants.OK_SELECTED) ? "Ok" : "Not Ok");
		} catch (JSONException e) {
		}
		return tempObj.toString();
	}

}
