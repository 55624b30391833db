/*
 * Takes the daily-sentence JSON from the menu fragment's Volley request, shows its content and
 * note in the sentence text view, and passes the audio URL to the menu's player before making the
 * text tappable.
 */
package com.cyvavex.gdufmail.mail;

import android.widget.TextView;

import com.android.volley.Response;
import com.cyvavex.gdufmail.R;

import org.json.JSONObject;

class DailyWordResponseListener implements Response.Listener<JSONObject>
{
    final MenuFragment owner;

    DailyWordResponseListener(MenuFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        showDailyWord(response);
    }

    public void showDailyWord(JSONObject data)
    {
        // Any missing key or view silently aborts the rest; for example, a missing "tts" key means
        // no click listener is installed, so the text is not tappable.
        try
        {
            TextView dailyWord = (TextView) owner.rootView.findViewById(R.id.txtDailyWord);
            dailyWord.setText(data.getString("content") + "\n" + data.getString("note"));
            owner.prepareAudio(data.getString("tts"));
            dailyWord.setOnClickListener(new DailyWordClickListener(this));
        }
        catch (Exception e)
        {

        }
    }
}
