/*
 * Turns a successful article-list body into the list's content. The JSON object's "records" array
 * feeds a new ArticleListAdapter on the activity's list view, and then the progress dialog closes.
 */
package com.cyvavex.gdufmail.activity;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.cyvavex.gdufmail.adapter.ArticleListAdapter;

import org.json.JSONObject;

class ArticleListResponseListener implements Response.Listener<String> {

    final SearchItemActivity activity;

    ArticleListResponseListener(SearchItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            activity.listView.setAdapter(
                    new ArticleListAdapter(activity,
                            new JSONObject(response).getJSONArray("records"))
            );
            // Reached only when parsing and setting the adapter both succeeded. On an exception,
            // the error listener closes the dialog instead.
            activity.progressDialog.dismiss();
        } catch (Exception e) {
            // a body that is no article list is told like a failed load
            new ArticleListErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
