/*
 * Turns one event profile JSON string into a JSONArray of event groups, each an array with one
 * object per record, keyed by that group's codes. getEventJson reads the header fields and cleans
 * the nested VALUE arrays with removeremptyarray, adding filterArray when the group counts differ.
 * It then converts and scales each value. As in BillingParser, the header getters hold empty
 * strings until getEventJson has run.
 */
package meldarix.model.pareser;

import org.json.JSONArray;
import org.json.JSONObject;

import meldarix.model.Data;
import meldarix.model.Event;
import meldarix.util.NumberUtil;

public class EventParser
{

	public static final String TAG = "EventParser";
	private String json = null;
	private String tor = "", meterNo = "";	
	private String meterCategory = "";
	private String meterType = "";

	public EventParser(String json)
	{
		this.json = json;
	}
	
	/**
	 * Keeps only non-empty groups, reindexed from 0; entries that are not arrays are dropped
	 * silently.
	 */
	public JSONArray filterArray(JSONArray dataArray)
	{
		JSONArray jsArr = new JSONArray();
		int dataCount = 0;  
		
		
		for(int i=0;i<dataArray.length();i++)
		{
			try
			{
				if(dataArray.getJSONArray(i).length() > 0)
				{
					jsArr.put(dataCount++, dataArray.getJSONArray(i));
				}
			} 
			catch (Exception e) 
			{
			}
		}
		return jsArr;
	}

	public String getEventHeader()
	{

		JSONObject head = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try
		{
			
			dataJson.put("Event_Profile", getEventJson());

			head.put("type", "Event_Profile");
			head.put("Meter_no", getMeter_no());
			head.put("TOR", getTOR());		
			head.put("meter_category", getMeterCategory());						
			head.put("meter_type", getMeterType());
			head.put("data", dataJson);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return head.toString();
	}
	public JSONArray getEventJson()
	{
		JSONArray mainProfile = new JSONArray();
		

		try
		{
			JSONObject jsonObj = new JSONObject(json);
			

			tor = jsonObj.getString("TOR");
			meterNo = jsonObj.getString("Meter_no");
			meterCategory = jsonObj.getString("meter_category");						
			meterType = jsonObj.getString("meter_type");
			String jsonData = jsonObj.getString("DATA");
			JSONObject data = new JSONObject(jsonData);
			
			// Here OBJECT is a string holding an array of key arrays, one per group. VALUE holds
			// groups of records, and each record is an array of strings matched by position to its
			// group's keys.
			JSONArray keyArray = new JSONArray(data.getString("OBJECT"));
			JSONArray dataArray = new JSONArray(data.getString("VALUE"));
			// Empty groups are dropped only when the counts already differ; with equal counts
			// every group stays, so group i keeps using key list i.
			if(keyArray.length() != dataArray.length())
			{
				dataArray = removeremptyarray(dataArray); 
				dataArray = filterArray(dataArray);
			}
			else
			dataArray = removeremptyarray(dataArray); 
			
			int length = dataArray.length();
			JSONObject dataProfile;
			JSONArray jsArr = new JSONArray();			
			// k numbers the output groups, so groups left empty are skipped without leaving gaps.
			int k = 0;
			
			for (int i = 0; i < length; i++)
			{	
				int data_i_length =  dataArray.getJSONArray(i).length();
				JSONArray jj_arr = new JSONArray();				
				if(data_i_length > 0)  
				{							
					int subarraylength =  dataArray.getJSONArray(i).length();					
					for (int j = 0; j < subarraylength; j++)
					{
						int arraylength = dataArray.getJSONArray(i).getJSONArray(j).length();						
						if(arraylength > 0)
						{
							dataProfile = new JSONObject();
							
							for (int jj= 0; jj < arraylength; jj++)
							{							
								String key = keyArray.getJSONArray(i).getString(jj).toString();
								Data dataAfterConversion = NumberUtil.convertToNumber(dataArray.getJSONArray(i).getJSONArray(j).getString(jj).toString());
								
								if(dataAfterConversion.isNumeric())
								{
									double value = dataAfterConversion.getValue();
									
									String scalarValue = Event.findScalarValuesByObisCode(key);
									if(!scalarValue.isEmpty())
									{
										// Uses the same scaling as the billing parser: scaled
										// values are stored as strings, unscaled ones as doubles,
										// and text as given.
										int scalar = Integer.parseInt(scalarValue.split(",")[0]);
										
										value = value * Math.pow(10, scalar);	
										
										dataProfile.put(key, String.valueOf(value));										
									}
									else
									{
										dataProfile.put(key, value);
									}
								}
								else
								{
									dataProfile.put(key, dataAfterConversion.getData());
								}	
							}
							jj_arr.put(j,dataProfile);
						}						
					}
					jsArr.put(k,jj_arr);
					k++;
				}				
			}
			mainProfile = jsArr;
			
		}
		catch (Exception e)
		{
			// Any failure, such as a record longer than its key list, returns an empty array,
			// because mainProfile is set only at the end.
			e.printStackTrace();
		}
		return mainProfile;
	}
	
	public String getEventString()
	{
		return getEventJson().toString();
	}
	public String getMeterCategory()
	{
		return meterCategory;
	}
	
	public String getMeterType()
	{
		return meterType;
	}
	
	public String getMeter_no()
	{
		return meterNo;
	}

	public String getTOR()
	{
		return tor;
	}
	
	/**
	 * Rewrites each non-empty group in place with its empty records removed and returns the same
	 * dataArray it was given; empty groups are left as they are.
	 */
	public JSONArray removeremptyarray(JSONArray dataArray) 
	{
		JSONArray jsArr = new JSONArray();		
		int l = dataArray.length();		
		for(int i=0;i<l;i++)
		{
			try
			{
					int arraylength = dataArray.getJSONArray(i).length();
					if(arraylength > 0)
					{
						jsArr = new JSONArray();
						int k = 0;
						for(int j=0;j<arraylength;j++)
						{
							if(dataArray.getJSONArray(i).getJSONArray(j).length() > 0)
							{								
								jsArr.put(k++, dataArray.getJSONArray(i).getJSONArray(j));
							}
						}	
						dataArray.put(i,jsArr);
					}
				
			} 
			catch (Exception ae) 
			{
			}
		}
		return dataArray;
	}

}
