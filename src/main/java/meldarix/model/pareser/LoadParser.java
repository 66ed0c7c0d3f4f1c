/*
 * Turns a load-profile reading into an array of date groups. The DATA text carries OBJECT, an
 * array of OBIS codes, and VALUE, an array of rows whose entries line up with those codes by
 * index. getLoadJson drops empty rows, converts each row into an object of scaled values, then
 * groups consecutive rows that share the date part of their timestamp into entries of the form
 * {date: [rows]}. It also fills the header fields, which is why getLoadHeader calls it before the
 * getters. Any exception in getLoadHeader is discarded.
 */
package meldarix.model.pareser;

import org.json.JSONArray;
import org.json.JSONObject;

import meldarix.model.Data;
import meldarix.model.Load;
import meldarix.util.NumberUtil;

public class LoadParser
{

	private String          rawJson       = null;
	private String          tor           = "";
	private String          meter_no      = "";
	private String          meter_category = "";
	private String          meter_type    = "";


	public static final String TAG       = "LoadParser";


	public LoadParser(String rawJson)
	{
		this.rawJson = rawJson;

	}

	public String getLoadHeader()
	{
		JSONObject json     = null;
		JSONObject profiles = null;
		json = new JSONObject();
		profiles = new JSONObject();

		try
		{
			profiles.put("Load_Profile", getLoadJson());
			json.put("type", "Load_Profile");
			json.put("Meter_no", getMeter_no());
			json.put("TOR", getTOR());
			json.put("meter_category", getMeterCategory());
			json.put("meter_type", getMeterType());
			json.put("data", profiles);
		}
		catch (Exception e)
		{
		}

		return json.toString();
	}

	/**
	 * Any exception yields an empty array, even if some groups were already built.
	 */
	public JSONArray getLoadJson()
	{
		JSONArray  po  = new JSONArray();
		JSONArray  mainArray;
		JSONObject obj = null;


		try
		{
			JSONObject jobj = new JSONObject(rawJson);
			tor = jobj.getString("TOR");
			meter_no = jobj.getString("Meter_no");
			meter_category = jobj.getString("meter_category");
			meter_type = jobj.getString("meter_type");
			String        str          = jobj.getString("DATA");
			JSONObject    object       = new JSONObject(str);
			// OBJECT is read as a real JSON array, while VALUE is a string that has to be parsed.
			JSONArray     array        = object.getJSONArray("OBJECT");
			JSONArray     array2       = new JSONArray(object.getString("VALUE"));

			int           length2      = array2.length();
			mainArray                  = new JSONArray();
			JSONArray     innerarray   = new JSONArray();
			JSONArray     paarray      = new JSONArray();

			String        date         = "";
			boolean       checkArray   = false;

			int           count        = 0;
			int           count2       = 0;

			int           count10       = 0;

			String        OBISCODE="";
			String        DATETIME="";
			String        scalar;
			double        value;

			// Copying only the non-empty rows into paarray keeps the indexes contiguous, so the j
			// == length2 - 1 tests below mark the true last row.
			for (int k = 0; k < length2; k++)
			{
				if(array2.getJSONArray(k).length() >0)
				{
					paarray.put(count10, array2.getJSONArray(k));
					count10++;
				}
			}
			length2 =paarray.length();

			// group the rows by the date part of their timestamp
			for (int j = 0; j < length2; j++)
			{
				obj           = new JSONObject();
				JSONObject dd = new JSONObject();
				int        x  = paarray.getJSONArray(j).length();

				if(x >0)
				{
					for (int i = 0; i < x; i++)
					{
						// The timestamp column. If a row lacks it, DATETIME carries over from the
						// previous row.
						if(array.getString(i).equals("0.0.1.0.0.255"))
						{
							DATETIME=paarray.getJSONArray(j).getString(i);
						}

						OBISCODE= array.getString(i);
						// A row longer than OBJECT makes getString throw, which empties the whole
						// result.
						Data a=NumberUtil.convertToNumber(paarray.getJSONArray(j).getString(i));

						if(a.isNumeric())
						{
							value=a.getValue();
							scalar=Load.findScalarValuesByObisCode(OBISCODE);
							if(!scalar.isEmpty())
							{
								// The first comma field of the scalar is a base-10 exponent, so -2
								// turns 1234 into 12.34. Scaled values go in as strings; the
								// others go in as numbers or raw text.
								double exponent=Integer.parseInt(scalar.split(",")[0]);
								double scalevalue=value * Math.pow(10, exponent);
								obj.put(OBISCODE,String.valueOf(scalevalue));
							}
							else
							{
								obj.put(OBISCODE,value);
							}
						}
						else
						{
							obj.put(OBISCODE,a.getData());
						}
					}
					
					// The date is the text before the first space. For dates d1, d1, d2 the result
					// is [{d1:[r0,r1]}, {d2:[r2]}]. If d1 reappears after d2, it starts a new
					// group rather than joining the first.
					String[] split=DATETIME.split(" ");

					if(split[0].equals(date))
					{
						innerarray.put(count, obj);
						count++;

						// The final row closes its group here, since no later row will trigger the
						// write in the else branch.
						if(j ==length2 -1)
						{
							dd.put(date, innerarray);
							mainArray.put(count2, dd);
						}

						checkArray = true;
					}
					else
					{
						// A group is written out when a row with a different date arrives. The
						// last group is written out at the final row.
						if(checkArray)
						{
							dd.put(date, innerarray);
							mainArray.put(count2, dd);
							count  = 0;
							count2++;
							checkArray = false;
						}

						innerarray = new JSONArray();
						count = 0;
						innerarray.put(count, obj);
						date = split[0];
						count++;
						checkArray = true;

						if(j ==length2 -1)
						{
							JSONObject last = new JSONObject();
							last.put(date, innerarray);
							mainArray.put(count2, last);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mainArray = po;
		}

		return mainArray;
	}

	public String getLoadString()
	{
		return getLoadJson().toString();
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
