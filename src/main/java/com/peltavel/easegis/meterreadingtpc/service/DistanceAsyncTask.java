/*
 * Fetches a JSON response from an HTTPS URL on a background thread. Back on the main thread, it
 * picks the row element with the smallest distance value and reports the entry of unOrderedList at
 * that element's position to the listener. The response's element order must therefore match
 * unOrderedList, because the winning index is used directly to look up the entry. Any failure,
 * whether network, parsing or lookup, is only printed and produces no callback. setListener must
 * be called before the task completes.
 */
package com.peltavel.easegis.meterreadingtpc.service;

import android.content.Context;
import android.os.AsyncTask;

import com.peltavel.easegis.meterreadingtpc.model.CoidLocModel;
import com.peltavel.easegis.meterreadingtpc.model.DistanceModel;
import com.peltavel.easegis.meterreadingtpc.model.DurationModel;
import com.peltavel.easegis.meterreadingtpc.model.ElementModel;
import com.peltavel.easegis.meterreadingtpc.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class DistanceAsyncTask extends AsyncTask<String, Void, JSONObject> {

	private static final String TAG = DistanceAsyncTask.class.getSimpleName();

	private DistanceListener mListener;
	private Context mContext;
	private List<String> sourceList = new ArrayList<>();
	private List<String> destinationList = new ArrayList<>();
	private ElementModel elementModel;
	private DistanceModel distanceModel;
	private DurationModel durationModel;
	/**
	 * Candidates in the same order as the response's elements. The one-argument constructor leaves
	 * this list empty, so bubbleSort then fails at get(0) and no callback is made.
	 */
	private List<CoidLocModel> unOrderedList = new ArrayList<>();
	private boolean isFirstTimeCall;

	public void setListener(DistanceListener listener) {
		this.mListener = listener;
	}

	public DistanceAsyncTask(Context context) {
		this.mContext = context;
	}

	public DistanceAsyncTask(Context context, List<CoidLocModel> unOrderedList, boolean isFirstTimeCall) {
		this.mContext = context;
		this.unOrderedList = unOrderedList;
		this.isFirstTimeCall = isFirstTimeCall;
	}

	@Override
	protected JSONObject doInBackground(String... strings) {

		try {

			// Only the first argument is used. It must be an https URL, because the connection is
			// cast to HttpsURLConnection; an http URL throws ClassCastException here and the task
			// ends with a null result.
			String req = strings[0];

			URL url = new URL(req);

			HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
			connection.connect();

			try (InputStreamReader isr = new InputStreamReader(connection.getInputStream());
					BufferedReader br = new BufferedReader(isr)) {
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine strips line breaks, so the lines are joined with no separator. That is
			// harmless for JSON, since whitespace between tokens carries no meaning.
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			br.close();

			isr.close();
			String jsonString = sb.toString();

			return new JSONObject(jsonString);
			}

		} catch (Exception e) {

			e.printStackTrace();
			// Null travels on to onPostExecute, where bubbleSort ignores it, so the listener never
			// hears about the failure.
			return null;

		}

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(JSONObject jsonObject) {
		super.onPostExecute(jsonObject);

		// Runs on the main thread, so the listener callback fires there. If mListener is still
		// null, the call throws inside bubbleSort's try and is only printed.
		bubbleSort(jsonObject);

	}

	/**
	 * Expects exactly one row holding exactly one element, and reports that element's distance and
	 * duration as an ElementModel. Any other shape is ignored without a callback. A missing
	 * distance or duration map throws a NullPointerException, which is caught and printed.
	 */
	private void getDistance(JSONObject jsonObject) {

		if (jsonObject != null) {

			try {
				Map<String, Object> jsonMap = DistanceUtil.jsonToMap(jsonObject);

				if (jsonMap.containsKey("rows")) {
					List<Map<String, Object>> rowList = (List) jsonMap.get("rows");

					if (rowList != null) {
						if (rowList.size() == 1) {

							Map<String, Object> rowMap = rowList.get(0);

							if (rowMap.containsKey("elements")) {
								List<Map<String, Object>> elementList = (List) rowMap.get("elements");

								if (elementList != null) {
									if (elementList.size() == 1) {

										Map<String, Object> elementRowMap = elementList.get(0);
										Map<String, Object> distanceMap = (Map<String, Object>) elementRowMap.get("distance");
										Map<String, Object> durationMap = (Map<String, Object>) elementRowMap.get("duration");

										// The text is kept as given and the value is parsed as a
										// long, so a value of 1234 becomes 1234L. A non-integer
										// value throws NumberFormatException, and no callback
										// follows.
										distanceModel = new DistanceModel(distanceMap.get("text").toString(), Long.parseLong(distanceMap.get("value").toString()));
										durationModel = new DurationModel(durationMap.get("text").toString(), Long.parseLong(durationMap.get("value").toString()));

										elementModel = new ElementModel(distanceModel, durationModel);

										mListener.onSequenceDistancePostExecute(elementModel);

									}

								}

							}

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Makes one linear pass rather than a sort, finding the smallest distance value among the
	 * elements of a single row and reporting its position.
	 */
	private void bubbleSort(JSONObject jsonObject) {

		if (jsonObject != null) {

			try {
				Map<String, Object> jsonMap = DistanceUtil.jsonToMap(jsonObject);

				if (jsonMap.containsKey("origin_addresses")) {
					sourceList = (List<String>) jsonMap.get("origin_addresses");
				}

				if (jsonMap.containsKey("destination_addresses")) {
					destinationList = (List<String>) jsonMap.get("destination_addresses");
				}

				if (jsonMap.containsKey("rows")) {

					List<Map<String, Object>> rowList = (List) jsonMap.get("rows");

					if (rowList != null) {

						// Only a one-row response is handled; with zero or several rows nothing is
						// reported.
						if (rowList.size() == 1) {

							CoidLocModel coidLocModel = unOrderedList.get(0);
							// -1 marks that no distance has been seen yet. BigInteger accepts any
							// integer value in the response without overflow.
							BigInteger tempOld = new BigInteger("-1");
							int count = 0;
							int indexForCompareList = 0;

							Map<String, Object> rowMap = rowList.get(0);

							// A row without an elements list makes size() throw a
							// NullPointerException, which is caught and printed.
							List<Map<String, Object>> elementList = (List<Map<String, Object>>) rowMap.get("elements");

							int sizeTemp = elementList.size();

							// pick the destination with the smallest distance value
							for (int i = 0; i < elementList.size(); i++) {

								Map<String, Object> elementRowMap = elementList.get(i);

								Map<String, Object> distanceMap = (Map<String, Object>) elementRowMap.get("distance");

								// An element with no "distance" map (no route) is skipped; a
								// non-integer value throws, the exception is printed and no callback is made.
								if (distanceMap == null) {
									count++;
									continue;
								}
								BigInteger current = new BigInteger(distanceMap.get("value").toString());

								// Strict greater-than keeps the earlier element on a tie. For
								// example, values 500, 300, 300 select index 1. If no element has
								// a distance, the index stays 0 and the first entry is reported.
								if (tempOld.compareTo(new BigInteger("-1")) == 0 || tempOld.compareTo(current) > 0) {
									indexForCompareList = count;
									tempOld = current;
								}

								count++;

							}

							// The lookup is by element position, so unOrderedList needs at least
							// as many entries as the row has elements; otherwise the get throws
							// and no callback follows.
							coidLocModel = unOrderedList.get(indexForCompareList);

							// isSingleCoid is true when the row held zero or one element, counting
							// elements that had no distance.
							mListener.onSortDistancePostExecute(coidLocModel, indexForCompareList, (sizeTemp > 1) ? false : true);

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Both callbacks run on the main thread. onSequenceDistancePostExecute is called only from
	 * getDistance, and onSortDistancePostExecute only from bubbleSort.
	 */
	public interface DistanceListener {
		public void onSequenceDistancePostExecute(ElementModel elementModel);
		public void onSortDistancePostExecute(CoidLocModel coidLocModel, int positionSort, boolean isSingleCoid);
	}

}
