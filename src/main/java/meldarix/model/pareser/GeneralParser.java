/*
 * Turns a raw meter reading in JSON into a general-profile message. getGeneralJson parses the raw
 * text, copies five header strings into fields and returns the object stored under "D1" inside the
 * DATA string. getGeneralHeader wraps that object with the header values. Each call parses rawJson
 * again, and the getters return parsed values only after getGeneralJson has run.
 */
package meldarix.model.pareser;

import org.json.JSONObject;

public class GeneralParser
{

	private String			rawJson		= null;
	private String			tor			= "";
	private String			meter_no	= "";
	private String			meter_type	= "";
	private String			meter_category = "";
	private String			load_interval = "";


	public static final String TAG			= "GeneralParser";


	public GeneralParser(String rawJson)
	{
		this.rawJson = rawJson;

	}

	/**
	 * getGeneralJson must run before the getters below, because it fills the fields they return;
	 * otherwise the header would carry the empty initial strings.
	 */
	public String getGeneralHeader()
	{
		JSONObject json = null;
		JSONObject profiles = null;
		json = new JSONObject();
		profiles = new JSONObject();
		try
		{
			profiles.put("General_Profile", getGeneralJson());

			json.put("type", "General_Profile");
			json.put("Meter_no", getMeter_no());
			json.put("TOR", getTOR());
			json.put("meter_category", getMeterCategory());
			json.put("meter_type", getMeterType());
			json.put("load_interval", getLoadInterval());
			json.put("data", profiles);
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}

		return json.toString();
	}

	public JSONObject getGeneralJson()
	{
		JSONObject po = new JSONObject();


		// DATA holds JSON as text, so it is parsed a second time. Bad JSON, a missing key or a
		// non-object D1 all end in the catch, which returns an empty object; fields read before
		// the failure keep their new values.
		try
		{
			JSONObject jobj = new JSONObject(rawJson);
			tor = jobj.getString("TOR");
			meter_no = jobj.getString("Meter_no");
			meter_category = jobj.getString("meter_category");
			meter_type = jobj.getString("meter_type");
			load_interval = jobj.getString("load_interval");
			String str = jobj.getString("DATA");


			JSONObject o = new JSONObject(str);
			po = (JSONObject) o.get("D1");
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}


		return po;
	}

	public String getGeneralString()
	{
		return getGeneralJson().toString();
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

	public String getLoadInterval()
	{
		return load_interval;
	}


}
