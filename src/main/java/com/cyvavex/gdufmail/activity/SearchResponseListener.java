/*
 * Refills SearchActivity's shared result list from a search reply. The reply's "records" array is
 * read first. The list is then cleared and filled with one map per record holding its appId and
 * appName, and the adapter is told the data changed. An empty array leaves the list empty and
 * shows a no-results toast that names the keyword.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.util.AppUtils.hideEmptyHint;
import static com.cyvavex.gdufmail.util.AppUtils.showToast;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResponseListener implements Response.Listener<String> {

    final SearchActivity activity;
    final String keyword;

    SearchResponseListener(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray jsonArray = new JSONObject(response).getJSONArray("records");
            // Clearing happens only after "records" was found, so a body without that array leaves
            // the previous results in place.
            activity.results.clear();
            if (jsonArray.length() == 0) {
                showToast(activity, "暂无 \u201C" + keyword + "\u201D 的相关内容");
            } else {
                hideEmptyHint(activity);
                // If a record lacks either key, the loop stops there and the catch below ends the
                // handler silently.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("appId", jsonArray.getJSONObject(i).getString("appId"));
                    map.put("appName", jsonArray.getJSONObject(i).getString("appName"));
                    activity.results.add(map);
                }
            }
            activity.resultAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}
