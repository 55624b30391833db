/*
 * Runs a chat screen where typed or spoken questions go to a chat server and the replies appear in
 * a list, with an idiom-chain mode that looks up idioms starting with a given character. Listeners
 * built in onCreate share this activity's fields: messages backs the adapter, and textMode and
 * idiomMode choose how input is handled. Both network calls go through the one Volley queue
 * created in onCreate, so requestReply and queryIdiom must not run before it exists. Voice
 * recognition is stopped when the screen is destroyed.
 */
package com.cyvavex.gdufmail.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.adapter.ChatAdapter;
import com.cyvavex.gdufmail.model.ChatMessage;
import com.cyvavex.gdufmail.util.ActivityTracker;
import com.cyvavex.gdufmail.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天机器人小琪：文字或语音聊天，还能成语接龙
 */
public class ChatActivity extends BaseActivity {

    /**
     * The adapter is given this same list, so listeners add messages here.
     */
    List<ChatMessage> messages = new ArrayList<>();
    BaseAdapter chatAdapter;
    Handler chatHandler = new ChatHandler(this);
    EditText inputEdit;
    Button sendButton;

    // true为文字模式，false为语音模式
    boolean textMode = true;
    VoiceRecognitionClient voiceClient;
    VoiceStatusListener voiceListener = new VoiceStatusListener(this);
    VoiceRecognitionConfig voiceConfig = new VoiceRecognitionConfig();
    SpeechSynthesizer speechSynthesizer;

    // 成语接龙模式，以及下一个成语要接的字
    boolean idiomMode;
    String lastCharacter;
    List idiomResults;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        findViewById(R.id.txtMenu).setVisibility(View.GONE);
        findViewById(R.id.txtSetting).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txtTitle)).setText("小琪");

        ListView chatList = (ListView) findViewById(R.id.listChat);
        // 成语接龙时长按消息让小琪帮忙想一个
        chatAdapter = new ChatAdapter(this, messages, new ChatMessageLongClickListener(this));
        chatList.setAdapter(chatAdapter);

        inputEdit = (EditText) findViewById(R.id.edtInput);
        sendButton = (Button) findViewById(R.id.btnSend);
        sendButton.setOnClickListener(new ChatSendClickListener(this));
        // 长按发送按钮切换语音模式和文字模式
        sendButton.setOnLongClickListener(new ChatLongClickListener(this));

        // The recognition client is obtained through getInstance rather than constructed, and it
        // is the one stopped in onDestroy.
        voiceClient = VoiceRecognitionClient.getInstance(this);
        speechSynthesizer = new SpeechSynthesizer(this, "holder", new ChatSpeechListener(this));
        requestQueue = Volley.newRequestQueue(this);
        ActivityTracker.track(this);
    }

    /**
     * 向聊天服务器提问
     *
     * @param info URL编码后的问题
     */
    final void requestReply(String info) {
        // The question is appended as is, so callers must URL-encode it first; the stored username
        // is sent as the user ID.
        requestQueue.add(new StringRequest("http://www.tuling123.com/openapi/api?key=YOUR_TULING_KEY&userid="
                + AppUtils.getUsername(this) + "&info=" + info, new ChatResponseListener(this), new ChatErrorListener(this)));
    }

    /**
     * 查询以某字开头的成语
     *
     * @param word GBK编码后的字
     */
    final void queryIdiom(String word) {
        // The character must already be GBK-encoded by the caller, because the query string is
        // concatenated without further encoding.
        requestQueue.add(new StringRequest("http://chengyu.t086.com/chaxun.php?q=" + word + "&t=ChengYu",
                new IdiomResponseListener(this), new IdiomErrorListener(this)));
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy so recognition does not keep running after the screen
        // goes away.
        voiceClient.stopVoiceRecognition();
        super.onDestroy();
    }
}
