/*
 * Turns a chat server JSON reply into an HTML chat message: the text field is always shown, and
 * for codes 200000, 302000 and 308000 a link or a list of links is appended. The message goes into
 * the activity's shared messages list, and the handler is poked to refresh the adapter. The reply
 * also drives the idiom game, which stores its last character and leaves idiom mode on one exact
 * reply. In voice mode the reply is spoken with its tags removed. Every exception is only logged.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.Response;
import com.cyvavex.gdufmail.model.ChatMessage;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天机器人回复监听器
 */
class ChatResponseListener implements Response.Listener {

    private final ChatActivity activity;

    ChatResponseListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleReply((String) response);
    }

    public void handleReply(String response) {

        try {

            JSONObject replyObject = new JSONObject(response);

            StringBuilder builder = new StringBuilder();
            // getString throws when text is missing, which skips everything below and ends in the
            // catch.
            builder.append(replyObject.getString("text"));

            String replyCode = replyObject.getString("code");

            // Any other code has no case, so the message is just the plain text.
            switch (replyCode) {
                case "200000":

                    builder.append("：<br><a href='" + replyObject.getString("url") + "'>点我查看</a>");

                    break;

                case "302000":

                    JSONArray newArray = replyObject.getJSONArray("list");

                    builder.append("：<br>");
                    // Entries are joined by two breaks and the last gets none, so three entries a,
                    // b, c give a<br><br>b<br><br>c with no trailing blank lines.
                    for (int i = 0; i < newArray.length(); i++) {
                        if (i != newArray.length() - 1) {
                            builder.append("<a href='" + newArray.getJSONObject(i).getString("detailurl")
                                    + "'>" + newArray.getJSONObject(i).getString("article")
                                    + "</a><br><br>");
                        } else {
                            builder.append("<a href='" + newArray.getJSONObject(i).getString("detailurl")
                                    + "'>" + newArray.getJSONObject(i).getString("article")
                                    + "</a>");
                        }
                    }

                    break;

                case "308000":

                    // Same layout as the 302000 list, but the link text comes from info instead of
                    // article.
                    JSONArray menuArray = replyObject.getJSONArray("list");

                    builder.append("：<br>");
                    for (int i = 0; i < menuArray.length(); i++) {
                        if (i != menuArray.length() - 1) {
                            builder.append("<a href='" + menuArray.getJSONObject(i).getString("detailurl")
                                    + "'>" + menuArray.getJSONObject(i).getString("info")
                                    + "</a><br><br>");
                        } else {
                            builder.append("<a href='" + menuArray.getJSONObject(i).getString("detailurl")
                                    + "'>" + menuArray.getJSONObject(i).getString("info")
                                    + "</a>");
                        }
                    }

                    break;

            }

            // 将机器回复内容显示到对话框，并通知适配器刷新
            activity.messages.add(new ChatMessage(0, builder.toString()));
            // ChatHandler ignores the what value; any message triggers the refresh.
            activity.chatHandler.sendEmptyMessage(0);

            String replyText = builder.toString();

            if (activity.idiomMode) {
                // Keeps the final character for the next round; for a reply of 一心一意 it stores 意.
                // An empty reply makes substring throw after the message was already added.
                activity.lastCharacter = replyText.substring(replyText.length() - 1);
            }

            // Only an exact match of the whole reply leaves idiom mode, and lastCharacter has
            // already been set by then.
            if (replyText.equals("你接错了，退出成语接龙模式！")) {
                activity.idiomMode = false;
            }

            // 如果语音播放没被禁止则将机器回复转为语音播放
            if (!activity.textMode) {
                // Each tag becomes a Chinese comma so links and breaks turn into pauses: a<br><a
                // href='u'>b</a> is spoken as a，，b，.
                Matcher matcher = Pattern.compile("<[^>]+>").matcher(builder.toString());
                activity.speechSynthesizer.speak(matcher.replaceAll("，"));
            }


        } catch (Exception e) {
            // Any JSON or parsing failure ends here with only a log entry.
            AppUtils.writeLog(activity, "聊天数据解析失败：" + e);
        }


    }
}
