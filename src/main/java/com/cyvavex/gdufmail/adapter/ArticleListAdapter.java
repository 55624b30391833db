/*
 * Backs a list view with a JSONArray of article objects, inflating article_list rows and reusing
 * recycled views. Each row shows the title, url and imageUrl strings of the object at its
 * position, and optString turns a missing key into empty text.
 */
package com.cyvavex.gdufmail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文章列表适配器，每项显示标题、链接和缩略图链接
 */
public class ArticleListAdapter extends BaseAdapter {

    private final Context context;
    private final JSONArray articles;

    public ArticleListAdapter(Context context, JSONArray articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        return articles.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject gives null when the entry is not a JSON object or the position is out of
        // range.
        return articles.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.article_list, parent, false);
        }
        // Every entry must be a JSON object, since a null here makes the next line throw.
        JSONObject article = articles.optJSONObject(position);
        ((TextView) convertView.findViewById(R.id.txtTitle)).setText(article.optString("title"));
        ((TextView) convertView.findViewById(R.id.txtBookUrl)).setText(article.optString("url"));
        ((TextView) convertView.findViewById(R.id.txtImageUrl)).setText(article.optString("imageUrl"));
        return convertView;
    }
}
