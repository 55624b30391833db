/*
 * Renders ChatMessage items as chat bubbles. A message with flag 1 is aligned right with the
 * chat_mine colour, and any other flag value is aligned left with the chat_robot colour. Content
 * is parsed as HTML with clickable links. The long-click listener given at construction is set on
 * each row and on its text.
 */
package com.cyvavex.gdufmail.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.model.ChatMessage;

import java.util.List;

/**
 * 聊天消息适配器：用户的消息（flag 1）靠右，机器人的消息（flag 0）靠左
 */
public class ChatAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatMessage> messages;
    private final View.OnLongClickListener longClickListener;

    public ChatAdapter(Context context, List<ChatMessage> messages, View.OnLongClickListener longClickListener) {
        this.context = context;
        this.messages = messages;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_list, parent, false);
        }
        ChatMessage message = messages.get(position);
        boolean mine = message.getFlag() == 1;
        ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
        TextView content = (TextView) convertView.findViewById(R.id.txtMessage);
        content.setBackgroundResource(mine ? R.color.chat_mine : R.color.chat_robot);
        // 机器人的回复可能带有链接
        content.setText(Html.fromHtml(message.getContent()));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // 长按消息（气泡或整行）交给聊天界面处理
        convertView.setOnLongClickListener(longClickListener);
        // Once a movement method is set, the TextView takes touches itself, so it needs the
        // listener as well as the row.
        content.setOnLongClickListener(longClickListener);
        return convertView;
    }
}
