/*
 * Turns one billing profile JSON string into a JSONArray with one object per data row, keyed by
 * the codes in the profile's OBJECT list. getBillingJson parses the outer object and records TOR,
 * meter number, category and type in fields. It then drops empty rows and adjacent duplicate rows,
 * and converts and scales each value. The header getters return empty strings until getBillingJson
 * has run, which is why getBillingHeader calls it first.
 */
package meldarix.model.pareser;

import org.json.JSONArray;
import org.json.JSONObject;

import meldarix.model.Billing;
import meldarix.model.Data;
import meldarix.util.NumberUtil;

public class BillingParser
{
	
	public static final String TAG = "BillingParser";
	private String json = null;
	private String tor = "", meterNo = "";	
	private String meterCategory = "";
	private String meterType = "";
	
	public BillingParser(String json)
	{
		this.json = json;
	}
	

	/**
	 * Compares each row only with the one right after it. When both have the same length and equal
	 * strings at every position, the earlier row's index is noted and later removed from jArr
	 * itself, which is what gets returned. For rows [a,b], [a,b], [a,c] at indexes 1, 2 and 3,
	 * index 1 is noted and removed, leaving [a,b], [a,c].
	 */
	public JSONArray RemoveDuplicateArray(JSONArray jArr)
	{
		JSONArray jarr_new = new JSONArray();
		int arraylength = jArr.length();		
		int ind[] = new int[20];
		if(arraylength > 1)
		{
			boolean stat = false;
			int kk=0;
			for(int ii=0;ii<arraylength-1;ii++)
			{
				try
				{
					int tmparraylength = jArr.getJSONArray(ii).length();
					if( tmparraylength == jArr.getJSONArray(ii+1).length())
					{
						for(int j=0;j<tmparraylength;j++)
						{
							if(!jArr.getJSONArray(ii).getString(j).equals(jArr.getJSONArray(ii+1).getString(j)))
							{
								stat=false;
								jarr_new.put(ii,jArr.getJSONArray(ii));
								break;
							}
							stat = true;
						}
						if(stat == true)
						{
							ind[kk++] = ii;
							
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
		}
		for(int i=0;i<ind.length;i++)
		{
			if(ind[i]>0)
			{
				jArr.remove(ind[i]);
				
			}
		}
		return jArr;
	}

	public String getBillingHeader()
	{
		JSONObject head = new JSONObject();
		JSONObject dataJson = new JSONObject();
		try
		{
			
			dataJson.put("Billing_Profile", getBillingJson());

			head.put("type", "Billing_Profile");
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
	
	public JSONArray getBillingJson()
	{
		JSONArray mainProfile = new JSONArray();

		try
		{
			// The outer JSON must have TOR, Meter_no, meter_category, meter_type and DATA, which
			// is a string that itself holds JSON. A missing key throws, and the catch then returns
			// an empty array, because mainProfile is replaced only after every row is built.
			JSONObject jsonObj = new JSONObject(json);
			
			tor = jsonObj.getString("TOR");
			meterNo = jsonObj.getString("Meter_no");
			meterCategory = jsonObj.getString("meter_category");						
			meterType = jsonObj.getString("meter_type");
			String jsonData = jsonObj.getString("DATA");
			
			JSONObject data = new JSONObject(jsonData);

			JSONArray keyArray = data.getJSONArray("OBJECT");
			// OBJECT is a real array of key codes, while VALUE is a string holding an array of
			// rows; the j-th value in a row belongs to the j-th key.
			JSONArray dataArray = new JSONArray(data.getString("VALUE"));
			
			dataArray = removeremptyarray(dataArray); 

			dataArray = RemoveDuplicateArray(dataArray);					
		
			int length = dataArray.length();
			JSONObject dataProfile;
			
			JSONArray jsArr = new JSONArray();
			for (int i = 0; i < length; i++)
			{				
				dataProfile = new JSONObject();				
				for (int j = 0; j < dataArray.getJSONArray(i).length(); j++)
				{
					String key = keyArray.getString(j).toString();
					Data dataAfterConversion = NumberUtil.convertToNumber(dataArray.getJSONArray(i).getString(j).toString());
					
					// A key repeated within one row keeps both values joined by #, and the earlier
					// value is written from its numeric form when it converts to a number.
					if(dataProfile.has(key))
					{
						String previousValue = dataProfile.getString(key).toString();						
						dataProfile.remove(key);
						
						Data previousDataAfterConversion = NumberUtil.convertToNumber(previousValue);
						if(previousDataAfterConversion.isNumeric())
							dataProfile.put(key, previousDataAfterConversion.getValue() + "#" + dataAfterConversion.getData());
						else
							dataProfile.put(key, previousDataAfterConversion.getData() + "#" + dataAfterConversion.getData());
						
					}
					else
					{
						if(dataAfterConversion.isNumeric())
						{
							double value = dataAfterConversion.getValue();
							
							String scalarValue = Billing.findScalarValuesByObisCode(key);
							if(!scalarValue.isEmpty())
							{
								// The first comma-separated field of the scalar string is a
								// power-of-ten exponent, so a raw value of 12345 with a scalar of
								// -2 becomes 123.45.
								int scalar = Integer.parseInt(scalarValue.split(",")[0]);
								
								value = value * Math.pow(10, scalar);
								
								if(key.equalsIgnoreCase("0.0.94.91.13.255"))
								{
									// For this key, a whole number such as 5.0 is stored as the
									// string 5.
									dataProfile.put(key, String.valueOf(value).replace(".0", ""));
								}
								else if(key.equalsIgnoreCase("1.0.13.0.0.255") || key.equalsIgnoreCase("1.0.84.0.0.255"))
								{
									dataProfile.put(key, NumberUtil.roundUpValue(value));								
								}
								else
								{
									dataProfile.put(key, String.valueOf(value));
								}
								
							}
							else
							{
								if(key.equalsIgnoreCase("1.0.13.0.0.255") || key.equalsIgnoreCase("1.0.84.0.0.255"))
								{
									dataProfile.put(key, NumberUtil.roundUpValue(value));								
								}
								else
								{
									// Values with no scalar stay doubles in the JSON, while the
									// scaled ones above are stored as strings.
									dataProfile.put(key, value);
								}
							}
						}
						else
						{
							dataProfile.put(key, dataAfterConversion.getData());
						}								
					}								
				}
				
				jsArr.put(i, dataProfile);	
			}
			
			mainProfile= jsArr;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mainProfile;
	}
	
	public String getBillingString()
	{
		return getBillingJson().toString();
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
	 * Copies only the rows that are non-empty arrays into a new array indexed from 0; an entry
	 * that is not an array is skipped and its cause is printed.
	 */
	public JSONArray removeremptyarray(JSONArray dataArray) 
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
				System.out.println(e.getCause());
			}
		}
		return jsArr;
	}

}
