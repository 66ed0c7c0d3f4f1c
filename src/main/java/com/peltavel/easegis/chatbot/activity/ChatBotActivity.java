/*
 * Runs a chat screen that fetches menu options from a SOAP web service and lets the user pick them
 * as tappable table cells, then sends a typed value for the chosen option pair and renders the
 * reply as a bubble or a button to another screen. GET_Options fills MainOptionHash on launch and
 * SubOptionHash after a main option is tapped. GET_REPLY then calls the method stored for the main
 * option, passing the sub option's method and the user's text. The shared fields Main_Option,
 * Sub_Option and MAIN_METHOD carry the conversation state between taps, sends and the background
 * tasks, so a reply request only makes sense after both selections have been made.
 */
package com.peltavel.easegis.chatbot.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cunoraz.gifview.library.GifView;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.library.bubbleview.BubbleTextView;
import com.peltavel.easegis.R;
import com.peltavel.easegis.common.MyBaseActivity;
import com.peltavel.easegis.common.network.NetworkHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Conversation state lives in activity fields mutated from UI callbacks and AsyncTask callbacks,
 * all of which run on the main thread; MAIN_METHOD is the one field written from doInBackground.
 */
public class ChatBotActivity extends MyBaseActivity {
	EditText ed_message;
	ScrollView scroll;
	ImageButton btnSend;
	LinearLayout layout;
	/**
	 * Raw main-option entries from the first successful GET_Options reply; while it is empty,
	 * every GET_Options reply is parsed as the main menu, and once filled every later reply is
	 * parsed as a sub menu.
	 */
	List<String> option_shell = new ArrayList<String>();
	String Main_Option = "";
	String Sub_Option = "";
	/**
	 * The service endpoint and SOAP namespace are used for every request below.
	 */
	String URL ="https://203.0.113.10/gischatbot/WebService.asmx", NAMESPACE ="http://tempuri.org/";
	/**
	 * METHODNAME starts as the main-menu call and is overwritten with "SubOptions" by the first
	 * sub-menu fetch, and it stays that way because it is an activity field.
	 */
	String  METHODNAME = "MainOptions", SOAPACTION = NAMESPACE + METHODNAME;
	/**
	 * Service method mapped to the selected main option; written by GET_Options and read by
	 * GET_REPLY as the SOAP method to invoke.
	 */
	String MAIN_METHOD;
	/**
	 * Emoji strings built from code points and appended to bot messages.
	 */
	String tensedemoticons= new String(Character.toChars(0x1F631));
	String smileemoticons= new String(Character.toChars(0x1F60A));
	String noentry = new String(Character.toChars(0x1F6AB));
	String sad =  new String(Character.toChars(0x1F61E));
	List<String> optionsL2 = new ArrayList<String>();
	Boolean flag_options = false;
	/**
	 * Both maps hold option label to service method name; labels sent without a method map to "".
	 */
	Map<String,String> MainOptionHash = new HashMap<String,String>();
	Map<String,String> SubOptionHash = new HashMap<String,String>();
	/**
	 * Most recently inflated received bubble; the two AsyncTask classes declare their own tvview,
	 * which hides this one, so their inflation never changes it.
	 */
	View tvview = null;
	/**
	 * Guards the "view more" tooltip so it is shown only for the first option table.
	 */
	int tooltip_counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatbot);
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setIcon(R.mipmap.adaniicon);
		} catch (Exception es) {
		}
		ed_message = (EditText) findViewById(R.id.ed_message);
		btnSend = (ImageButton) findViewById(R.id.btnsend);
		scroll = (ScrollView)findViewById(R.id.scroller);
		layout = (LinearLayout)findViewById(R.id.ll);
		// The empty first argument and value "1" request the main menu; the reply fills
		// MainOptionHash but shows no table until the user types hi.
		new GET_Options().execute("" , "","", "1");

		ed_message.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			// The send button is only visible while there is text, so the empty-message toast
			// below is reached only if the button is clicked with an empty field some other way.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					btnSend.setVisibility(View.VISIBLE);
				} else {
					btnSend.setVisibility(View.GONE);
				}
			}
		});
		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String message = ed_message.getText().toString();
				// Typing hi after a main option was chosen clears both selections, so the message
				// falls through to the plain-send branch and redisplays the main menu.
				if(message.toUpperCase().equals("HI")) {
					if(!Main_Option.isEmpty()) {
						Main_Option = "";
						Sub_Option = "";
					}
				}
				// With both a main and a sub option chosen, the typed text is treated as the
				// lookup value; the reply task starts first but only adds its bubble in
				// onPostExecute, so it still lands below the sender bubble added here.
				if(!Main_Option.isEmpty() && !Sub_Option.isEmpty()){
					String name_of_Submethod =  get_Option_method(Sub_Option, "2");
					new GET_REPLY().execute(message,name_of_Submethod);
					ed_message.setText("");
					set_get_message("sender", message);
					scrolls_layout();
				}
				else{
					// Without a complete selection the text is just echoed; set_get_message reacts
					// to the keywords hi, weather and exit.
					if (message.length() > 0) {
						set_get_message("sender", message);
						ed_message.setText("");
					} else
					{
						Toast.makeText(ChatBotActivity.this, "Please Enter A Key Word "+smileemoticons, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		Tip(ed_message,"Welcome","Enter Hi to get started..");
	}
	/**
	 * Adds a sent or received bubble and then reacts to keywords in its text; source must be
	 * "sender" or "receiver", otherwise messageView stays null and the findViewById call throws.
	 */
	private void set_get_message(String source,String message) {
		// Only received messages become the current bubble; sent ones leave tvview alone
		View messageView = null;
		if(source.equals("receiver")) {
			messageView = getLayoutInflater().inflate(R.layout.list_item_message_recv, null);
			tvview = messageView;
		}
		if(source.equals("sender")) {
			messageView = getLayoutInflater().inflate(R.layout.list_item_message_send, null);
		}
		BubbleTextView tv=(BubbleTextView) messageView.findViewById(R.id.text_message);
		tv.setText(message);
		layout.addView(messageView);
		// A bubble reading hi in any case resets the selections and appends the main-menu table
		// built from MainOptionHash, which is empty if the launch fetch failed.
		if(tv.getText().toString().toUpperCase().equals("HI")) {
			if(!Main_Option.isEmpty()) {

				Main_Option = "";
				Sub_Option = "";
			}
			String Message = "Hello User."+smileemoticons+" \nTo get started simply select from the available options.";
			option_tab(MainOptionHash,Message,1);
		}
		// Opens the weather screen in addition to showing the bubble.
		if(message.equalsIgnoreCase("weather"))
			startActivity(new Intent(ChatBotActivity.this, Weather_Details.class));

		if(tv.getText().equals("exit"))
		{
			layout.removeAllViews();
		}
		scrolls_layout();
	}
	/**
	 * Builds one tappable option cell; the id passed in is 1 for main options or 2 for sub
	 * options, and several cells share the same id, so the click handler uses it only to tell the
	 * two menus apart.
	 */
	private TextView getTextView(int id, String title, int color, int typeface, int bgColor) {
		TextView tv = new TextView(this);
		tv.setId(id);
		tv.setText(title);
		tv.setTextSize(11);
		tv.setTextColor(color);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER); // API 17
		}
		tv.setPadding(40, 20, 40, 20);
		tv.setTypeface(Typeface.DEFAULT, typeface);
		tv.setBackgroundColor(bgColor);
		tv.setLayoutParams(getLayoutParams());

		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv = (TextView ) v;
				int ID = v.getId();
				// Choosing a main option records it, clears any sub choice and fetches that
				// option's sub menu with mode "2".
				if(ID==1) {
					if(tv!=null) {
						Main_Option = tv.getText().toString();
						Sub_Option = "";
						optionsL2 = new ArrayList<>();
						set_get_message("sender",tv.getText().toString());
						new GET_Options().execute(tv.getText().toString() ,"","", "2");
					}
				}
				// Choosing a sub option completes the selection, so the next sent message goes to
				// GET_REPLY as the lookup value.
				if(ID==2) {
					Sub_Option = tv.getText().toString();
					set_get_message("sender",Sub_Option);
					String message = "Please Enter the "+Main_Option+" Number for "+tv.getText()+"\uD83D\uDE03";
					set_get_message("receiver",message);
				}
			}
		});
		return tv;
	}

	/**
	 * Width 0 with weight 1 makes the cells in one row share the row width equally.
	 */
	private TableRow.LayoutParams getLayoutParams() {
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1f);
		params.setMargins(2,2,2,2);
		return params;
	}
	/**
	 * Posting the scroll defers it until after the views just added have been laid out, so the
	 * scroll reaches the new bottom.
	 */
	public void scrolls_layout()
	{
		scroll.post(new Runnable()
		{
			@Override
			public void run()
			{
				scroll.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
	/**
	 * Appends a received bubble holding the message and a two-column table of option cells built
	 * from the map keys; inputtype becomes each cell's id and decides what a tap does.
	 */
	public void option_tab(Map<String,String> Options,String message, int inputtype){
			tvview = getLayoutInflater().inflate( R.layout.list_item_message_recv  , null);
			LinearLayout contentLayout =(LinearLayout)tvview.findViewById(R.id.contentLayout);
			contentLayout.setVisibility(View.GONE);
			GifView gifView1 = (GifView)tvview.findViewById(R.id.gif2);
			gifView1.setVisibility(View.VISIBLE);
			// A loading GIF shows for 3000 ms before the bubble content is revealed and the view
			// is scrolled again.
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gifView1.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					scrolls_layout();
				}
			}, 3000);
		BubbleTextView tv=(BubbleTextView) tvview.findViewById(R.id.text_message);
		tv.setText(message);
		LinearLayout linearmain = (LinearLayout)tvview.findViewById(R.id.linearmain);
		linearmain.setVisibility(View.VISIBLE);
		TableLayout tablelay =(TableLayout)tvview.findViewById(R.id.table);
		final LinearLayout extab = (LinearLayout)tvview.findViewById(R.id.llextab);
		final TextView viewMore = (TextView)tvview.findViewById(R.id.tvviewmore);
		if(tooltip_counter<=0)
		{
			String title = "Options";
			String description = "Click here to view More Options..";
			Tip(viewMore,title,description);
			tooltip_counter++;
		}
		// Expanding replaces llextab's layout params with full width and wrap-content height and
		// hides the link, so it works once per table.
		viewMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				extab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				viewMore.setVisibility(View.GONE);
			}
		});
		// Keys come out in HashMap iteration order, which need not match the order the service
		// sent them in.
		List<Object> mapValues = Arrays.asList(Options.keySet().toArray());
		// Even counts fill rows two at a time; an empty map also takes this branch and adds no
		// rows.
		if(Options.size()%2==0){
			for (int i = 0; i < mapValues.size(); ) {
				TableRow newRow = new TableRow(getApplicationContext());
				newRow.addView(getTextView(inputtype, mapValues.get(i++).toString(), ContextCompat.getColor(getApplication(), R.color.LighGreen), Typeface.NORMAL, ContextCompat.getColor(getApplication(), R.color.colorPrimaryDark)));
				newRow.addView(getTextView(inputtype, mapValues.get(i++).toString(), ContextCompat.getColor(getApplication(), R.color.LighGreen), Typeface.NORMAL, ContextCompat.getColor(getApplication(), R.color.colorPrimaryDark)));
				tablelay.addView(newRow);
			}
		}
		else {
			// Odd counts pair all but the last key; with 5 keys, i runs 0 then 2, giving rows
			// (0,1) and (2,3), and the loop stops at i = 4 because 4 < 4 fails.
			for (int i = 0; i < mapValues.size()-1; ) {
				TableRow newRow = new TableRow(getApplicationContext());
				newRow.addView(getTextView(inputtype, mapValues.get(i++).toString(), ContextCompat.getColor(getApplication(), R.color.LighGreen), Typeface.NORMAL, ContextCompat.getColor(getApplication(), R.color.colorPrimaryDark)));
				newRow.addView(getTextView(inputtype, mapValues.get(i++).toString(), ContextCompat.getColor(getApplication(), R.color.LighGreen), Typeface.NORMAL, ContextCompat.getColor(getApplication(), R.color.colorPrimaryDark)));
				tablelay.addView(newRow);
			}
			// The leftover last key gets a row to itself.
			TableRow newRow = new TableRow(getApplicationContext());
			newRow.addView(getTextView(inputtype, mapValues.get((mapValues.size()-1)).toString(), ContextCompat.getColor(getApplication(), R.color.LighGreen), Typeface.NORMAL, ContextCompat.getColor(getApplication(), R.color.colorPrimaryDark)));
			tablelay.addView(newRow);
		}
		layout.addView(tvview);
		scrolls_layout();
	}

	/**
	 * Linear scan of the main map when optiontype is "1" and of the sub map for any other value;
	 * returns the method stored for the label, or "" when the label is absent or has no method.
	 */
	public String get_Option_method(String value , String optiontype){
		String Method = "";
		Iterator myHashmapIterator ;
		if(optiontype.equalsIgnoreCase("1")){
			myHashmapIterator = MainOptionHash.entrySet().iterator();
		}
		else {
			myHashmapIterator = SubOptionHash.entrySet().iterator();
		}
		while(myHashmapIterator.hasNext()){
			Map.Entry mapElement = (Map.Entry)myHashmapIterator.next();
			System.out.println(mapElement.getKey()+" = "+mapElement.getValue());
			// Keys are unique, so at most one entry matches; every entry is also printed to
			// standard output.
			if(mapElement.getKey().equals(value)) {
				Method = mapElement.getValue().toString();
			}
		}
		return Method;
	}

	/**
	 * Shows a non-cancelable highlight circle over the given view with a title and description.
	 */
	public void Tip(View view,String title,String description)
	{
		//Showcase using TapTarget Library
		TapTargetView.showFor(ChatBotActivity.this,
				TapTarget.forView(view, title, description)
						.outerCircleColor(R.color.material_blue_300)      // Specify a color for the outer circle
						.outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
						.targetCircleColor(R.color.material_amber_700)   // Specify a color for the target circle
						.titleTextSize(20)                  // Specify the size of the title text
						.titleTextColor(R.color.white)      // Specify the color of the title text
						.descriptionTextSize(15)            // Specify the size of the description text
						.descriptionTextColor(R.color.material_blue_A700)  // Specify the color of the description text
						.textColor(R.color.material_blue_800)            // Specify a color for both the title and description text
						.textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
						.dimColor(R.color.material_blue_500)            // Color to dim behind the view
						.drawShadow(true)                   // Whether to draw a drop shadow or not
						.cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
						.tintTarget(false)                   // Whether to tint the target view's color
						.transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
						.targetRadius(60),                  // Specify the target radius
				new TapTargetView.Listener() {
					@Override
					public void onTargetClick(TapTargetView view) {
						super.onTargetClick(view);
					}
				});
	}

	/**
	 * Fetches menu options; params[0] is the main option label and params[3] is the mode, "2" for
	 * a sub menu and anything else for the main menu.
	 */
	private class GET_Options extends AsyncTask<String, Void, String> {
		String Asset_Type,value = "";
		View tvview = null;
		GifView gifView1 = null;
		LinearLayout contentLayout = null;
			@Override
			protected String doInBackground(String... params) {
					Asset_Type = params[0];
					value = params[3];
					// In mode "2" the label is mapped to its service method, and the call switches
					// to SubOptions with that method as its option argument.
					if(value.equalsIgnoreCase("2")) {
						MAIN_METHOD = get_Option_method(Asset_Type,"1");
						METHODNAME = "SubOptions";
						SOAPACTION = NAMESPACE + METHODNAME;
					}
					else{
						MAIN_METHOD = get_Option_method(Asset_Type,"1");
					}
				String response = "";
				SoapObject request = new SoapObject(NAMESPACE, METHODNAME);
				if(value.equalsIgnoreCase("2")){
					request.addProperty("option", MAIN_METHOD);
				}
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

				try {

					// Any exception leaves response empty, which onPostExecute reports as
					// unavailable.
					SoapPrimitive primitive = (SoapPrimitive) NetworkHelper.call(ChatBotActivity.this,request,envelope,URL,60000).getResponse();
					response = primitive.toString();
				} catch (Exception ex) { }
				return   response;

			}
			@Override
			protected  void onPreExecute() {
				super.onPreExecute();
				tvview = getLayoutInflater().inflate( R.layout.list_item_message_recv  , null);
				// The loading GIF is set up only for the first menu fetch; on later fetches
				// contentLayout stays null, which is why the failure branches check it.
				if (option_shell.size() <= 0) {
					contentLayout =(LinearLayout)tvview.findViewById(R.id.contentLayout);
					contentLayout.setVisibility(View.GONE);
					gifView1 = (GifView)tvview.findViewById(R.id.gif2);
					gifView1.setVisibility(View.VISIBLE);
				}
			}

			@Override
			protected  void onPostExecute( String s){
				BubbleTextView tv=(BubbleTextView) tvview.findViewById(R.id.text_message);

				// The marker "Service Under Creation", an empty reply and "NoData" all produce the
				// same unavailable bubble.
				if(s.equalsIgnoreCase("Service Under Creation")) {
				tv.setText("The Service is temporarily unavailable "+noentry+".Please try again later. "+sad);
				if (contentLayout != null) { gifView1.setVisibility(View.GONE); contentLayout.setVisibility(View.VISIBLE); }
				layout.addView(tvview);
				scrolls_layout();
				}else if(s.isEmpty() || s.equalsIgnoreCase("NoData")){
				tv.setText("The Service is temporarily unavailable "+noentry+".Please try again later. "+sad);
				if (contentLayout != null) { gifView1.setVisibility(View.GONE); contentLayout.setVisibility(View.VISIBLE); }
				layout.addView(tvview);
				scrolls_layout();
				}
				else {
				// After the main menu exists, a reply is a sub menu; its table comes from
				// option_tab, and this task's own bubble is never added.
				if(option_shell.size()>0)
				{
					SubOptionHash = new HashMap<String, String>();
					// Entries are split on ^ and each into label and method on &, so "A&m1^B"
					// gives {A=m1, B=""}, and "a&b&c" has three parts and stores a with "".
					optionsL2 = Arrays.asList(s.split("\\^"));
					for(int i = 0;i<optionsL2.size();i++)
					{
						List<String> optionval = Arrays.asList(optionsL2.get(i).split("&"));
						if(optionval.size()==2)
							SubOptionHash.put(optionval.get(0),optionval.get(1));
						else
						{
							SubOptionHash.put(optionval.get(0),"");
						}
					}
					String Message = "What information would you like to fetch from the "+Asset_Type+"\uD83D\uDE09";
					option_tab(SubOptionHash,Message,2);
				}
				else
				{
					// First load: the GIF runs 3000 ms before the greeting bubble's content
					// appears.
					new android.os.Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							gifView1.setVisibility(View.GONE);
							contentLayout.setVisibility(View.VISIBLE);
							scrolls_layout();
						}
					}, 3000);
					option_shell = Arrays.asList(s.split("\\^"));
					for (int i = 0;i<option_shell.size();i++){
						List<String> optionval = Arrays.asList(option_shell.get(i).split("&"));
						if(optionval.size()==2)
							MainOptionHash.put(optionval.get(0),optionval.get(1));
						else
						{
							MainOptionHash.put(optionval.get(0),"");
						}
					}
					// The greeting is set directly rather than through set_get_message, so it
					// shows no option table; the user must send hi for that.
					tv.setText("Hi");
					flag_options = true;
					layout.addView(tvview);
					scrolls_layout();
				}
			}
		 }
	}
	/**
	 * Sends the typed value for the current selection and renders the reply according to marker
	 * substrings it contains.
	 */
	private class GET_REPLY extends AsyncTask<String, Void, String> {
		String value = "";
		View tvview = null;
		boolean failed = false;
		GifView gifView1 = null;
		LinearLayout contentLayout = null;
		@Override
		protected String doInBackground(String... params) {
			value = params[0];
			String sub_type = params[1];
			// The request invokes the main option's method from the latest GET_Options with
			// Sub_Type set to the sub option's method and Primary_Id set to the typed value.
			SOAPACTION = NAMESPACE + MAIN_METHOD;
			String response = "";
			SoapObject request = new SoapObject(NAMESPACE, MAIN_METHOD);
			request.addProperty("Sub_Type", sub_type);
			request.addProperty("Primary_Id", value);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			try {
				SoapPrimitive primitive = (SoapPrimitive) NetworkHelper.call(ChatBotActivity.this, request, envelope, URL, 500000).getResponse();
				response = primitive.toString();

			} catch (Exception ex) { failed = true; }
			return   response;
		}
		@Override
		protected  void onPreExecute() {
			super.onPreExecute();
			// Every reply bubble starts with a loading GIF that is hidden 3000 ms after the reply
			// arrives.
			tvview = getLayoutInflater().inflate( R.layout.list_item_message_recv  , null);
			contentLayout =(LinearLayout)tvview.findViewById(R.id.contentLayout);
			contentLayout.setVisibility(View.GONE);
			gifView1 = (GifView)tvview.findViewById(R.id.gif2);
			gifView1.setVisibility(View.VISIBLE);
		}
		@Override
		protected  void onPostExecute( final String finalSS){
			BubbleTextView tv=(BubbleTextView) tvview.findViewById(R.id.text_message);
			new android.os.Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					gifView1.setVisibility(View.GONE);
					contentLayout.setVisibility(View.VISIBLE);
					scrolls_layout();
				}
			}, 3000);

			// Checks run in order, so a reply containing both "#End#" and "https:" goes to the
			// history screen, and "https:" wins over "$$" and "^".
			if (!finalSS.isEmpty()) {
				if(finalSS.contains("#End#")) {
					tv.setTextColor(ContextCompat.getColor(getApplication(), R.color.LighGreen));
					tv.setText("Click Here to get History Details"+tensedemoticons);
					Button tv_ht = new Button(getApplicationContext());
					tv_ht.setText("History Details");
					// The button is added before the reply bubble, which is only appended at the
					// end of this method, so it appears above the bubble; its click passes the
					// whole raw reply to the next screen.
					layout.addView(tv_ht);
					tv_ht.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent historyDetailsintent = new Intent(ChatBotActivity.this, HistoryDetailsActivity.class);
							historyDetailsintent.putExtra("history_Details", finalSS);
							startActivity(historyDetailsintent);
						}
					});
				}
				else if (finalSS.contains("https:")) {
					tv.setTextColor(ContextCompat.getColor(getApplication(), R.color.LighGreen));
					tv.setText("Click Here to View Details"+smileemoticons);
					Button tv_ht = new Button(getApplicationContext());
					tv_ht.setText("Details");
					layout.addView(tv_ht);
					tv_ht.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent WebIntent = new Intent(ChatBotActivity.this, WebViewActivity.class);
							WebIntent.putExtra("history_Details_web", finalSS);
							startActivity(WebIntent);
						}
					});
				}
				else if(finalSS.equalsIgnoreCase("NoData"))
				{
					tv.setText("The " + Sub_Option + " for " + value + " not found. "+tensedemoticons);
				}
				else if(finalSS.contains("$$"))
				{
					tv.setTextColor(ContextCompat.getColor(getApplication(), R.color.LighGreen));
					tv.setText("Click Here to View Details"+smileemoticons);
					Button tv_ht = new Button(getApplicationContext());
					tv_ht.setText("Details");
					layout.addView(tv_ht);
					tv_ht.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent WebIntent = new Intent(ChatBotActivity.this, EmptyDataActivity.class);
							WebIntent.putExtra("EmptyDataActivity", finalSS);
							startActivity(WebIntent);
						}
					});
				}
				else if(finalSS.contains("^"))
			{
				// A ^-separated reply is listed one item per line, so "a^b" becomes "The X for 42
				// is", then a, then b, then a blank line and an emoji.
				String currentString = "The "+Sub_Option + " for "+value + " is \n";
				List<String> optionval = new ArrayList<>();
				optionval = Arrays.asList(finalSS.split("\\^"));
				for(int i= 0 ; i< optionval.size() ; i++)
				{
					currentString = currentString + optionval.get(i)+"\n";
				}
				tv.setText(currentString+"\n"+smileemoticons);
			}
				else {
				tv.setText("The " + Sub_Option + " for " + value + " is \n" + finalSS + " "+smileemoticons);
			}
			} else if (failed)
			{
				tv.setText("The Service is temporarily unavailable "+noentry+".Please try again later. "+sad);
			} else
			{
				tv.setText("The " + Sub_Option + " for " + value +" not found. "+tensedemoticons);
			}
			layout.addView(tvview);
			scrolls_layout();
		}
	}
}
