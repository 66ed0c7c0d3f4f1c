/*
 * Builds an instant-profile message from a raw meter reading. Its DATA text holds two parallel
 * arrays: OBJECT, with OBIS codes, and VALUE, with readings. getInstantJson pairs them by index
 * into one object keyed by code, applying a power-of-ten scale wherever Instant has one for the
 * code. It also stores the header strings in fields, so getInstantHeader calls it first and its
 * getters then see those strings.
 */
package meldarix.model.pareser;

import org.json.JSONArray;
import org.json.JSONObject;

import meldarix.model.Data;
import meldarix.model.Instant;
import meldarix.util.NumberUtil;

public class InstantParser
{

	private String          rawJson       = null;
	private String          tor           = "";
	private String          meter_no      = "";
	private String          meter_category = "";
	private String          meter_type    = "";


	public static final String TAG       = "InstantParser";


	public InstantParser(String rawJson)
	{
		this.rawJson = rawJson;

	}

	public String getInstantHeader()
	{

		JSONObject json     = null;
		JSONObject profiles = null;
		json = new JSONObject();
		profiles = new JSONObject();
		try
		{
			profiles.put("Instant_Profile", getInstantJson());

			json.put("type", "Instant_Profile");
			json.put("Meter_no", getMeter_no());
			json.put("TOR", getTOR());
			json.put("meter_type", getMeterType());
			json.put("meter_category", getMeterCategory());
			json.put("data", profiles);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * On any failure the result is an empty object, because po is replaced only after the loop
	 * finishes; header fields set before the failure stay set.
	 */
	public JSONObject getInstantJson()
	{
		JSONObject po = new JSONObject();

		try
		{
			JSONObject jobj = new JSONObject(rawJson);
			tor = jobj.getString("TOR");
			meter_no = jobj.getString("Meter_no");
			meter_category = jobj.getString("meter_category");
			meter_type = jobj.getString("meter_type");

			String str        = jobj.getString("DATA");
			JSONObject o      = new JSONObject(str);
			JSONArray array   = new JSONArray(o.getString("OBJECT"));
			array.length();

			JSONArray varray  = new JSONArray(o.getString("VALUE"));
			int vlength       = varray.length();

			String OBISCODE;
			String scalar;
			double value;
			JSONObject jsoo=new JSONObject();


			// The loop follows the length of VALUE, so if OBJECT has fewer entries getString
			// throws and the whole result is dropped. A code that appears twice keeps only its
			// last value.
			for (int i = 0; i < vlength; i++)
			{
				OBISCODE=array.getString(i);
				Data d=NumberUtil.convertToNumber(varray.getString(i));
				if(d.isNumeric())
				{
					value=d.getValue();
					scalar=Instant.findScalarValuesByObisCode(OBISCODE);
					if(!scalar.isEmpty())
					{
						// The first comma-separated field of the scalar is a base-10 exponent:
						// with -1, a reading of 2305 becomes 230.5. Scaled values are stored as
						// text and unscaled ones as numbers.
						double exponent=Integer.parseInt(scalar.split(",")[0]);
						double scalevalue=value * Math.pow(10, exponent);
						jsoo.put(OBISCODE,String.valueOf(scalevalue));
					}
					else
					{
						jsoo.put(OBISCODE,value);
					}
				}
				else
				{
					// Non-numeric readings are kept as getData returns them.
					jsoo.put(OBISCODE,d.getData());
				}
			}
			po = jsoo;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return po;
	}

	public String getInstantString()
	{
		return getInstantJson().toString();
	}


	
	public String getTOR()
	{
		return tor;
	}

	public String getMeter_no()
	{
		return meter_no;
	}

	public String getMeterCategory()
	{
		return meter_category;
	}

	public String getMeterType()
	{
		return meter_type;
	}



}
