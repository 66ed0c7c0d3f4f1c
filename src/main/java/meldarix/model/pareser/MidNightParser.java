/*
 * Converts a midnight-profile reading into an array with one entry per row, keyed by that row's
 * timestamp. The DATA text holds OBJECT, an array of OBIS codes, and VALUE, rows of readings that
 * line up with the codes by index. getMidNightLoadJson drops empty rows and scales each reading by
 * the power of ten that MidNight gives for its code. It also records the header strings in fields,
 * so getMidNightLoadHeader calls it before using the getters; exceptions in that header method are
 * discarded.
 */
package meldarix.model.pareser;

import org.json.JSONArray;
import org.json.JSONObject;

import meldarix.model.MidNight;
import meldarix.util.NumberUtil;

public class MidNightParser
{

	private String          rawJson       = null;
	private String          tor           = "";
	private String          meter_no      = "";
	private String          meter_category="";
	private String          meter_type    = "";


	public static final String TAG       = "MidNightParser";

	public MidNightParser(String rawJson)
	{
		this.rawJson = rawJson;

	}
	public String getMeterCategory()
	{
		return meter_category;
	}

	public String getMeterType()
	{
		return meter_type;
	}


	public String getMeter_no()
	{
		return meter_no;
	}

	public String getMidNightLoadHeader()
	{
		JSONObject json     = null;
		JSONObject profiles = null;
		json = new JSONObject();
		profiles = new JSONObject();

		try
		{
			profiles.put("Mid_Night_Profile", getMidNightLoadJson());
			json.put("type","Mid_Night_Profile");
			json.put("Meter_no",getMeter_no());
			json.put("TOR",getTOR());
			json.put("meter_category",getMeterCategory());
			json.put("meter_type",getMeterType());
			json.put("data",profiles);
		}
		catch (Exception e)
		{
		}

		return json.toString();
	}

	/**
	 * Returns an empty array if parsing fails at any point, because po is replaced only after
	 * every row is done.
	 */
	public JSONArray getMidNightLoadJson()
	{
		JSONArray po =new JSONArray();
		try
		{
			JSONObject jobj = new JSONObject(rawJson);
			tor = jobj.getString("TOR");
			meter_no = jobj.getString("Meter_no");
			meter_category=jobj.getString("meter_category");
			meter_type=jobj.getString("meter_type");
			String str = jobj.getString("DATA");

			JSONObject object    = new JSONObject(str);
			JSONArray  array     = object.getJSONArray("OBJECT");
			JSONArray  array2    = new JSONArray(object.getString("VALUE"));

			int length2 =array2.length();

			int count=0;
			JSONArray paarray =new JSONArray();

			// Empty rows are skipped so they produce no empty entries in the result.
			for (int k = 0; k < length2; k++)
			{
				if(array2.getJSONArray(k).length() >0)
				{
					paarray.put(count, array2.getJSONArray(k));
					count++;
				}
			}

			// each row becomes { timestamp : { obis code : scaled value } }
			JSONArray asss=new JSONArray();
			for (int i=0;i<paarray.length();i++)
			{
				JSONArray array22=	paarray.getJSONArray(i);
				JSONObject temp= new JSONObject();
				JSONObject temp2= new JSONObject();
				for (int j=0;j<array22.length();j++)
				{
					// optString gives a default instead of throwing for an index past the end of
					// OBJECT, so a row longer than OBJECT does not abort the parse.
					if(array.optString(j).equalsIgnoreCase("0.0.1.0.0.255"))
					{
						// temp2 is stored by reference before it is complete, so codes that come
						// after the timestamp column still end up in it. A row without the
						// timestamp column yields an empty object.
						temp.put(array22.optString(j),temp2);
					}
					else
					{
						String OBISCODE= array.optString(j);
						// Every reading is converted to a double and stored as a number, whether
						// scaled or not, unlike the load and instant parsers.
						double value=NumberUtil.convertToDouble(array22.optString(j));
						String scalar=MidNight.findScalarValuesByObisCode(OBISCODE);
						if(!scalar.isEmpty())
						{

							// A first comma field of 3 turns 1.5 into 1500.0.
							double exponent=Integer.parseInt(scalar.split(",")[0]);
							double scalevalue=value * Math.pow(10, exponent);
							temp2.put(OBISCODE,scalevalue);
						}
						else
						{
							temp2.put(OBISCODE,value);
						}
					}
				}
				asss.put(temp);
			}

			po =asss;
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}

		return po;
	}

	public String getMidNightString()
	{
		return getMidNightLoadJson().toString();
	}

	public String getTOR()
	{
		return tor;
	}

}
