/*
 * Picks the object stored under "D2" in the DATA text of a raw meter reading and wraps it with the
 * meter header fields. getInstantJson fills tor, meter_no, meter_category and meter_type as it
 * parses, so getInstantHeader calls it before reading them through the getters.
 */
package meldarix.model.pareser;

import org.json.JSONObject;

public class InstantParserSecond
{

	private String          rawJson       = null;
	private String          tor           = "";
	private String          meter_no      = "";
	private String          meter_category = "";
	private String          meter_type    = "";

	public static final String TAG       = "InstantParserSecond";


	public InstantParserSecond(String rawJson)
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
			json.put("meter_category", getMeterCategory());
			json.put("TOR", getTOR());
			json.put("meter_type", getMeterType());
			json.put("data", profiles);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return json.toString();
	}

	public JSONObject getInstantJson()
	{
		JSONObject po = new JSONObject();

		// Errors are swallowed here with no output. Bad JSON, a missing key or a non-object D2 all
		// give an empty object, and any fields read before the failure keep their values.
		try
		{
			JSONObject jobj = new JSONObject(rawJson);
			tor = jobj.getString("TOR");
			meter_no = jobj.getString("Meter_no");
			meter_category = jobj.getString("meter_category");
			meter_type = jobj.getString("meter_type");
			String str   = jobj.getString("DATA");
			JSONObject o = new JSONObject(str);
			po = (JSONObject) o.get("D2");
		}
		catch (Exception e)
		{
			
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
