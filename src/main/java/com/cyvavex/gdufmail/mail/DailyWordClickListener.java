/*
 * Tapping the daily sentence plays its audio, reaching the menu fragment through the response
 * listener that installed this listener.
 */
package com.cyvavex.gdufmail.mail;

import android.view.View;

class DailyWordClickListener implements View.OnClickListener
{
    final DailyWordResponseListener owner;

    DailyWordClickListener(DailyWordResponseListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.owner.playAudio();
    }
}
