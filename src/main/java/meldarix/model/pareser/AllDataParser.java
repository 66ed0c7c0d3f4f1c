/*
 * Combines six raw profile JSON strings into one JSON document per request, with each public
 * method choosing which profiles to include. Every method builds the matching parsers from the
 * stored strings and puts each parser's output under a fixed key such as Billing_Profile in an
 * inner data object. It then copies Meter_no, TOR, meter_category, meter_type and load_interval
 * from the general parser into the outer object and nests data under it. Methods whose names end
 * in Register, and getAll, use InstantParserSecond for the instant section; the others use
 * InstantParser. Nothing is cached, so each call parses its inputs again.
 */
package meldarix.model.pareser;

import org.json.JSONObject;

public class AllDataParser
{
	public static final String TAG = "AllDataParser";
	private String billingData = "";
	private String loadData = "";
	private String eventData = "";
	private String instantData = "";
	private String generalData = "";
	private String midNightData = "";

	/**
	 * Only stores the six strings and does no parsing here, so malformed input surfaces only when
	 * one of the get methods runs.
	 */
	public AllDataParser(String generalProfileData, String instantProfileData, String billingProfileData, String loadProfileData, String eventProfileData, String midNightData)
	{
		
		this.generalData = generalProfileData;
		this.instantData = instantProfileData;
		this.billingData = billingProfileData;
		this.loadData = loadProfileData;
		this.eventData = eventProfileData;
		this.midNightData = midNightData;
		
	}

	
	/**
	 * Builds all six sections and is the only String-returning method that also sets type to
	 * Full_Profile. The header fields are read only after getGeneralJson has run, which is the
	 * same order BillingParser and EventParser need, since their header getters return empty
	 * strings until their JSON method fills them.
	 */
	public String getAll()
	{
		
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			// Each parser receives its stored string unchanged and does its own parsing when its
			// JSON method is called below.
			GeneralParser general = new GeneralParser(generalData);
			MidNightParser midNight = new MidNightParser(midNightData);
			LoadParser load = new LoadParser(loadData);
			InstantParserSecond instant = new InstantParserSecond(instantData);
			BillingParser billing = new BillingParser(billingData);
			EventParser event = new EventParser(eventData);
			
			dataJson.put("Mid_Night_Profile", midNight.getMidNightLoadJson());
			dataJson.put("Load_Profile", load.getLoadJson());
			dataJson.put("Instant_Profile", instant.getInstantJson());
			dataJson.put("Billing_Profile", billing.getBillingJson());
			dataJson.put("Event_Profile", event.getEventJson());
			dataJson.put("General_Profile", general.getGeneralJson());				

			// These puts come after every section is built, so if any step above throws, the catch
			// leaves mainJson empty and the method returns "{}".
			mainJson.put("type", "Full_Profile");
			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			// load_interval is taken from the general profile even in methods that include no load
			// section.
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);			
		}
		catch (Exception e)
		{	
			// Errors are only printed, so the caller always gets a string, possibly without the
			// header fields or data.
			e.printStackTrace();
		}

		return mainJson.toString();

	}

	/**
	 * Returns only the general and instant sections, with the instant section parsed by
	 * InstantParser; unlike getAll, no type field is written.
	 */
	public String getGeneralAndInstant()
	{
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			InstantParser instant = new InstantParser(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());
			dataJson.put("General_Profile", general.getGeneralJson());				

			// All header values come from the general profile; the meter fields the other parsers
			// read are never copied to the top level.
			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);			
		}
		catch (Exception e)
		{	
			e.printStackTrace();
		}

		return mainJson.toString();
	}
	
	/**
	 * Same output shape as getGeneralAndInstant, but the instant section comes from
	 * InstantParserSecond.
	 */
	public String getGeneralAndInstantRegister()
	{
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			InstantParserSecond instant = new InstantParserSecond(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());
			dataJson.put("General_Profile", general.getGeneralJson());				

			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);			
		}
		catch (Exception e)
		{	
			e.printStackTrace();
		}

		return mainJson.toString();
	}
	
	

	/**
	 * Despite the name, this also includes Event_Profile, giving four sections: general, billing,
	 * instant via InstantParser, and event.
	 */
	public String getGeneralBillingInstant()
	{
		
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			BillingParser billing = new BillingParser(billingData);

			// Each section is put as soon as its parser is built, but dataJson reaches the result
			// only at the final put, so a failure in a later parser still yields "{}".
			dataJson.put("Billing_Profile", billing.getBillingJson());
			dataJson.put("General_Profile", general.getGeneralJson());	
			InstantParser instant = new InstantParser(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());
			EventParser event = new EventParser(eventData);

			dataJson.put("Event_Profile", event.getEventJson());
			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{			
			e.printStackTrace();
		}

		return mainJson.toString();	
	}
	
	/**
	 * Same four sections as getGeneralBillingInstant, with the instant section from
	 * InstantParserSecond.
	 */
	public String getGeneralBillingInstantRegister()
	{
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			BillingParser billing = new BillingParser(billingData);

			dataJson.put("Billing_Profile", billing.getBillingJson());
			dataJson.put("General_Profile", general.getGeneralJson());	
			InstantParserSecond instant = new InstantParserSecond(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());
			EventParser event = new EventParser(eventData);

			dataJson.put("Event_Profile", event.getEventJson());
			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{			
			e.printStackTrace();
		}

		return mainJson.toString();	
	}
	

	/**
	 * Builds the event, general and instant sections, with InstantParser and no billing section.
	 */
	public String getGeneralEventInstant()
	{
		
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			EventParser event = new EventParser(eventData);

			dataJson.put("Event_Profile", event.getEventJson());
			dataJson.put("General_Profile", general.getGeneralJson());				
			InstantParser instant = new InstantParser(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());

			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
		}

		return mainJson.toString();	
	}
	
	/**
	 * As getGeneralEventInstant, but the instant section comes from InstantParserSecond.
	 */
	public String getGeneralEventInstantRegister()
	{
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			EventParser event = new EventParser(eventData);

			dataJson.put("Event_Profile", event.getEventJson());
			dataJson.put("General_Profile", general.getGeneralJson());				
			InstantParserSecond instant = new InstantParserSecond(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());

			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
		}

		return mainJson.toString();	
	}
	

	/**
	 * Builds the load, general and instant sections, with the instant section from InstantParser.
	 */
	public String getGeneralLoadAndInstant()
	{
		
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			LoadParser load = new LoadParser(loadData);

			dataJson.put("Load_Profile", load.getLoadJson());
			dataJson.put("General_Profile", general.getGeneralJson());				
			InstantParser instant = new InstantParser(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());

			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
			
		}

		return mainJson.toString();		
	}
	
	/**
	 * As getGeneralLoadAndInstant, but the instant section comes from InstantParserSecond.
	 */
	public String getGeneralLoadAndInstantRegister()
	{
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			LoadParser load = new LoadParser(loadData);

			dataJson.put("Load_Profile", load.getLoadJson());
			dataJson.put("General_Profile", general.getGeneralJson());				
			InstantParserSecond instant = new InstantParserSecond(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());

			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
			
		}

		return mainJson.toString();		
	}
	

	/**
	 * Builds the Mid_Night_Profile, general and instant sections, with the instant section from
	 * InstantParser.
	 */
	public String getGeneralMidnightInstant()
	{
		
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			MidNightParser midNight = new MidNightParser(midNightData);

			dataJson.put("Mid_Night_Profile", midNight.getMidNightLoadJson());
			dataJson.put("General_Profile", general.getGeneralJson());				

			InstantParser instant = new InstantParser(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());

			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
			
		}

		return mainJson.toString();				
	}

	/**
	 * As getGeneralMidnightInstant, but the instant section comes from InstantParserSecond.
	 */
	public String getGeneralMidnightInstantRegister()
	{
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);

			MidNightParser midNight = new MidNightParser(midNightData);

			dataJson.put("Mid_Night_Profile", midNight.getMidNightLoadJson());
			dataJson.put("General_Profile", general.getGeneralJson());				

			InstantParserSecond instant = new InstantParserSecond(instantData);

			dataJson.put("Instant_Profile", instant.getInstantJson());

			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
			
		}

		return mainJson.toString();	
	}
	/**
	 * Same six sections and type as getAll, except that the instant section comes from
	 * InstantParser and the JSONObject itself is returned rather than its string.
	 */
	public JSONObject getMeterProfileJson()
	{
		JSONObject mainJson = new JSONObject();
		JSONObject dataJson;
		try
		{
			dataJson = new JSONObject();
			GeneralParser general = new GeneralParser(generalData);
			MidNightParser midNight = new MidNightParser(midNightData);
			LoadParser load = new LoadParser(loadData);
			InstantParser instant = new InstantParser(instantData);
			BillingParser billing = new BillingParser(billingData);
			EventParser event = new EventParser(eventData);
			
			dataJson.put("Mid_Night_Profile", midNight.getMidNightLoadJson());
			dataJson.put("Load_Profile", load.getLoadJson());
			dataJson.put("Instant_Profile", instant.getInstantJson());
			dataJson.put("Billing_Profile", billing.getBillingJson());
			dataJson.put("Event_Profile", event.getEventJson());
			dataJson.put("General_Profile", general.getGeneralJson());				

			mainJson.put("type", "Full_Profile");
			mainJson.put("Meter_no", general.getMeter_no());
			mainJson.put("TOR", general.getTOR());
			mainJson.put("meter_category", general.getMeterCategory());
			mainJson.put("meter_type", general.getMeterType());
			mainJson.put("load_interval", general.getLoadInterval());
			mainJson.put("data", dataJson);
		}
		catch (Exception e)
		{	
			e.printStackTrace();
		}

		return mainJson;
	}
	
	/**
	 * Serializes a fresh getMeterProfileJson result, so every call parses all six inputs again.
	 */
	public String getMeterProfileString()
	{
		return getMeterProfileJson().toString();
	}
}
