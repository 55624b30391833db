/*
 * Picks an idiom from an HTML results page to continue the chain. Rows with class tr1 or tr2 are
 * cut to their first four characters and collected into the activity's idiomResults list. One is
 * chosen at random, added as the user's message and passed URL-encoded to requestReply. If nothing
 * is found, only a toast is shown.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.cyvavex.gdufmail.model.ChatMessage;
import com.cyvavex.gdufmail.util.AppUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 成语接龙服务器响应
 */
class IdiomResponseListener implements Response.Listener {

    private final ChatActivity activity;

    IdiomResponseListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {

        handleIdiomPage((String) response);

    }

    public void handleIdiomPage(String response) {

        Document document = Jsoup.parse(response);
        Elements tr1Rows = document.getElementsByClass("tr1");
        Elements tr2Rows = document.getElementsByClass("tr2");

        // A new list replaces the previous results for every page.
        activity.idiomResults = new ArrayList<>();

        for (Element element : tr1Rows) {
            String result = element.text();
            // The header row that starts with 成语词目 is skipped, and other rows keep only four
            // characters: 一心一意 followed by more text gives 一心一意. A row shorter than four
            // characters makes substring throw.
            if (!result.startsWith("成语词目")) {
                result = result.substring(0, 4);
                activity.idiomResults.add(result);
            }

        }

        for (Element element : tr2Rows) {
            // tr2 rows have no header check.
            String result = element.text().substring(0, 4);
            activity.idiomResults.add(result);
        }

        if (activity.idiomResults.isEmpty()) {
            AppUtils.showToast(activity, "不好意思，我也想不到");
        } else {

            Random random = new Random();
            // nextInt(size) gives an index from 0 to size-1, so with three results each one can be
            // picked.
            String answer = (String) activity.idiomResults.get(random.nextInt(activity.idiomResults.size()));

            // Type 1 is also used for recognised speech in VoiceStatusListener, so the answer
            // shows up as the user's own turn.
            activity.messages.add(new ChatMessage(1, answer));
            activity.chatHandler.sendEmptyMessage(0);

            try {
                // If encoding fails, the answer is shown but never sent.
                activity.requestReply(URLEncoder.encode(answer, "UTF-8"));
            } catch (Exception e) {
                // do nothing
            }

        }


    }
}
