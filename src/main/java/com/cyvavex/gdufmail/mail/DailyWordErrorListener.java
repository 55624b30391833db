/*
 * Handles a failed daily-sentence request by writing the Volley error to the app log through the
 * menu fragment's context; no toast or view change is made here.
 */
package com.cyvavex.gdufmail.mail;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.cyvavex.gdufmail.util.AppUtils;

class DailyWordErrorListener implements Response.ErrorListener
{
    final MenuFragment owner;

    DailyWordErrorListener(MenuFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        AppUtils.writeLog(owner.context, "获取每日一句失败：" + error);
    }
}
