/*
 * Groups fixed dotted six-part code strings into arrays, each pairing one or more profile codes
 * with the scalar code that goes with them, and carries a day count. The getters and setters hand
 * these arrays in and out by reference.
 */
package meldarix.model;

public class SettingParam
{
	public static final String INSTANT = "1.0.99.128.0.255";
	public static final String INSTANT_SCALAR = "1.0.99.129.0.255";
	public static final String LOAD = "1.0.99.1.0.255";
	public static final String LOAD_SCALAR = "1.0.94.91.4.255";
	public static final String MID_NIGHT_LOAD = "1.0.99.2.0.255";
	public static final String MID_NIGHT_LOAD_SCALAR = "1.0.94.91.5.255";
	public static final String BILLING = "1.0.98.1.0.255";
	public static final String BILLING_SCALAR = "1.0.94.91.6.255";
	public static final String EVENT_0 = "0.0.99.98.0.255";
	public static final String EVENT_1 = "0.0.99.98.1.255";
	public static final String EVENT_2 = "0.0.99.98.2.255";
	public static final String EVENT_3 = "0.0.99.98.3.255";
	public static final String EVENT_4 = "0.0.99.98.4.255";
	public static final String EVENT_5 = "0.0.99.98.5.255";
	public static final String EVENT_SCALAR = "1.0.94.91.7.255";
	
	/**
	 * Each two-element array holds the profile code at index 0 and its scalar code at index 1. The
	 * load, midNightLoad and billing arrays use the same layout.
	 */
	private String[] instant = new String[]{INSTANT,INSTANT_SCALAR};
	private String[] load = new String[]{LOAD,LOAD_SCALAR};
	private String[] midNightLoad = new String[]{MID_NIGHT_LOAD,MID_NIGHT_LOAD_SCALAR};
	private String[] billing = new String[]{BILLING,BILLING_SCALAR};
	/**
	 * Six event codes sit at indexes 0 to 5, then the single shared event scalar code at index 6.
	 */
	private String[] event = new String[]{EVENT_0,EVENT_1,EVENT_2,EVENT_3,EVENT_4,EVENT_5,EVENT_SCALAR};
	
	/**
	 * Starts at 0 until setDays is called.
	 */
	private int days = 0;
	public String[] getBilling()
	{
		return billing;
	}

	public int getDays()
	{
		return days;
	}

	public String[] getEvent()
	{
		return event;
	}

	public String[] getInstant()
	{
		return instant;
	}

	public String[] getLoad()
	{
		return load;
	}

	public String[] getMidNightLoad()
	{
		return midNightLoad;
	}

	/**
	 * Stores the caller's array itself, not a copy, so later changes to that array are seen
	 * through the getter. The other array setters do the same.
	 */
	public void setBilling(String[] billing1)
	{
		this.billing = billing1;
	}

	public void setDays(int days1)
	{
		this.days = days1;
	}

	public void setEvent(String[] event1)
	{
		this.event = event1;
	}

	public void setInstant(String[] instant1)
	{
		this.instant = instant1;
	}

	public void setLoad(String[] load1)
	{
		this.load = load1;
	}

	public void setMidNightLoad(String[] midNightLoad1)
	{
		this.midNightLoad = midNightLoad1;
	}

}
