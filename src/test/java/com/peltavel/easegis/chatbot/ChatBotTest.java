/*
 * Drives the Chat Bot screen through its conversation layout. The @Before signs in, opens the tile
 * and waits until the chat shows its first message. send types into the message box, taps send and
 * idles the main looper; ask chains the greeting, a main option, a sub-option and the number the
 * bot asks for. Labels are found by walking the chat's view tree for TextViews from newest to
 * oldest, so a label that repeats resolves to its latest bubble. Tests check the final bubble, the
 * history and web screens the bot opens and the weather screen.
 */
package com.peltavel.easegis.chatbot;

import static com.peltavel.easegis.vms.HomeTiles.follow;
import static com.peltavel.easegis.vms.HomeTiles.openTile;
import static com.peltavel.easegis.vms.HomeTiles.settleUntil;
import static com.peltavel.easegis.vms.HomeTiles.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltavel.easegis.R;
import com.peltavel.easegis.chatbot.activity.ChatBotActivity;
import com.peltavel.easegis.chatbot.activity.HistoryDetailsActivity;
import com.peltavel.easegis.chatbot.activity.Weather_Details;
import com.peltavel.easegis.chatbot.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatBotTest {

    private ChatBotActivity bot;
    private LinearLayout chat;

    @Before
    public void openBot() {
        signIn("access_chat_bot");
        bot = openTile("Chat Bot", ChatBotActivity.class);
        chat = bot.findViewById(R.id.ll);
        settleUntil(() -> chat.getChildCount() > 0);
    }

    private void send(String text) {
        ((EditText) bot.findViewById(R.id.ed_message)).setText(text);
        bot.findViewById(R.id.btnsend).performClick();
        // Idling runs the UI updates that the send posted, so the next lookup sees the new bubble.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that adds every TextView, including subclasses such as Button, and descends
     * into each ViewGroup's children in order.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private TextView find(String text) {
        List<TextView> all = new ArrayList<>();
        collect(chat, all);
        // Searches from the end, so the newest match wins when the same label appears in several
        // bubbles; it returns null if none matches.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getText().toString().equals(text)) {
                return all.get(i);
            }
        }
        return null;
    }

    private String lastBubble() {
        // Reads text_message from the last child, so the newest child has to be a message bubble.
        View last = chat.getChildAt(chat.getChildCount() - 1);
        return ((TextView) last.findViewById(R.id.text_message)).getText().toString();
    }

    // "hi", then the main option, then the sub-option, then the number the bot asks for
    private void ask(String option, String subOption, String number) {
        send("hi");
        find(option).performClick();
        // Sub-options appear only after the bot answers the chosen option.
        settleUntil(() -> find(subOption) != null);
        find(subOption).performClick();
        int before = chat.getChildCount();
        send(number);
        // More than one new child is needed: the user's own bubble plus at least the bot's reply.
        settleUntil(() -> chat.getChildCount() > before + 1);
    }

    @Test
    public void askByKeyword_billAmountAnswered() {
        ask("Consumer", "Bill Amount", "12345");

        assertTrue(lastBubble().startsWith("The Bill Amount for 12345 is \nRs. 1,240 due on 20/12/2026 for consumer 12345"));
    }

    @Test
    public void unknownRecord_saysNotFound() {
        ask("Consumer", "Complaints", "12345");

        assertTrue(lastBubble().startsWith("The Complaints for 12345 not found."));
    }

    @Test
    public void history_opensTheHistoryTabs() {
        ask("Consumer", "History", "12345");
        // The "History Details" label in the reply opens a history screen, whose pager has three
        // tabs with the second titled "Event Details".
        find("History Details").performClick();
        HistoryDetailsActivity history = follow(bot, HistoryDetailsActivity.class);

        assertEquals(3, ((ViewPager) history.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals("Event Details", ((ViewPager) history.findViewById(R.id.container)).getAdapter().getPageTitle(1));
    }

    @Test
    public void pillarLocation_opensThePage() {
        ask("Pillar", "Pillar Location", "P-77");
        ((Button) chat.getChildAt(chat.getChildCount() - 2)).performClick();
        WebViewActivity page = follow(bot, WebViewActivity.class);

        assertEquals("https://iss.gisportal.example/pillar/P-77",
                shadowOf((WebView) page.findViewById(R.id.chatbot_webview)).getLastLoadedUrl());
    }

    @Test
    public void weather_showsTheForecast() {
        // The "weather" keyword opens the weather screen directly, with no option steps.
        send("weather");
        Weather_Details weather = follow(bot, Weather_Details.class);
        TextView maxToday = weather.findViewById(R.id.tvtmax1);
        settleUntil(() -> maxToday.getText().length() > 0);

        assertEquals("MAX:32", maxToday.getText().toString());
        assertTrue(StandInServer.requests().contains("WeatherApp"));
    }

    @Test
    public void weather_todaysCardShowsTodaysDate() {
        send("weather");
        Weather_Details weather = follow(bot, Weather_Details.class);
        TextView today = weather.findViewById(R.id.date1);
        settleUntil(() -> today.getText().length() > 0);

        // The expected text adds 1 to Calendar.MONTH, which is zero-based, and uses no zero
        // padding; for example, the fifth day of March becomes "5/3/" followed by the year.
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR),
                today.getText().toString());
    }
}
