/*
 * Drives the chat screen with fresh server state and a saved user for each test. It covers text
 * messages and their replies, voice mode fed through VoiceRecognitionClient.place and checked
 * through SpeechSynthesizer.spoken, and the idiom chain with its long-press lookup. Every message
 * the screen adds lands in activity.messages, which the helpers poll until a reply appears, and
 * failures are forced by putting a host in server.state.down.
 */
package com.cyvavex.gdufmail.activity;

import static com.cyvavex.gdufmail.TestSupport.app;
import static com.cyvavex.gdufmail.TestSupport.waitFor;
import static com.cyvavex.gdufmail.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.TestSupport;
import com.cyvavex.gdufmail.model.ChatMessage;
import com.cyvavex.gdufmail.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The chat robot: text chat, voice mode and the idiom game. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private StubServer server;
    private ChatActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
        AppUtils.saveUser(app(), "201110001", "mail1234", "张小明");
        activity = Robolectric.setupActivity(ChatActivity.class);
    }

    /**
     * Sends text as the user would and returns the reply. The sent message is one entry of its
     * own: with 0 messages, sending makes 1, and the wait ends at 2.
     */
    private String say(String text) {
        int before = activity.messages.size();
        activity.inputEdit.setText(text);
        activity.sendButton.performClick();
        return replyAfter(before + 1);
    }

    /**
     * Waits until more than count messages exist, then requires the newest one to carry flag 0,
     * the flag of the screen's own replies.
     */
    private String replyAfter(int count) {
        waitFor("reply", () -> activity.messages.size() > count);
        ChatMessage reply = activity.messages.get(activity.messages.size() - 1);
        assertEquals(0, reply.getFlag());
        return reply.getContent();
    }

    @Test
    public void textChatShowsBothSidesWithTheLinksOfEachReplyKind() {
        // An empty input sends nothing, so no message is added.
        activity.sendButton.performClick();
        assertEquals(0, activity.messages.size());

        assertEquals("小琪听到你说：你好", say("你好"));
        assertEquals("", activity.inputEdit.getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.listChat);
        // The user's row is right-aligned and the reply row left-aligned, read from the horizontal
        // part of each row's gravity.
        assertEquals(Gravity.RIGHT, ((LinearLayout) activity.chatAdapter.getView(0, null, list)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.LEFT, ((LinearLayout) activity.chatAdapter.getView(1, null, list)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Search replies link to a search page with the keyword percent-encoded as UTF-8.
        assertEquals("亲，已帮你找到相关网页：<br><a href='http://www.baidu.com/s?wd=%E5%B9%BF%E9%87%91'>点我查看</a>", say("搜索广金"));
        assertTrue(say("广金新闻").endsWith("：<br><a href='http://news.baidu.com/ns?word=%E5%B9%BF%E9%87%91'>广金最新消息</a>"));
        assertTrue(say("鱼香肉丝怎么做").endsWith(">鱼香肉丝的家常做法</a>"));
        // In text mode no reply is spoken, so nothing about the recipe appears in the
        // synthesizer's record.
        assertEquals(0, SpeechSynthesizer.spoken.stream().filter(s -> s.contains("鱼香肉丝")).count());

        // With the chat host down, sending toasts instead of adding a reply.
        server.state.down.add("www.tuling123.com");
        activity.inputEdit.setText("在吗");
        activity.sendButton.performClick();
        waitForToast("小琪睡着了");
    }

    @Test
    public void voiceModeAsksWhatIsSaidSpeaksTheReplyAndListensAgain() {
        // A long press on send switches to voice mode, toasts it and shows the listening dialog.
        // The tip setting reads false afterwards.
        activity.sendButton.performLongClick();
        waitForToast("语音模式");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(AppUtils.isShowTip(activity));

        // place hands recognized text to the screen, which adds it as the user's message, so the
        // reply is the second entry.
        VoiceRecognitionClient.place("搜索广金");
        assertEquals("亲，已帮你找到相关网页：<br><a href='http://www.baidu.com/s?wd=%E5%B9%BF%E9%87%91'>点我查看</a>", replyAfter(1));
        // Markup turns into commas when spoken: <br>, the opening anchor and </a> each become one,
        // so "：<br><a …>点我查看</a>" is spoken as "：，，点我查看，".
        waitFor("spoken", () -> SpeechSynthesizer.spoken.get(SpeechSynthesizer.spoken.size() - 1)
                .equals("亲，已帮你找到相关网页：，，点我查看，"));

        // Heard only if recognition started again after the reply was spoken.
        activity.sendButton.setEnabled(false);
        // An error code in place of text toasts a retry hint and enables the send button again.
        VoiceRecognitionClient.place(3);
        waitForToast("语音识别失败，点击发送按钮重试");
        assertTrue(activity.sendButton.isEnabled());

        // A second long press returns the screen to text mode.
        activity.sendButton.performLongClick();
        waitForToast("文字模式");
        assertTrue(activity.textMode);
    }

    /** Long-presses the bubble of the message at the position with a touch, as the user would. */
    private void touchLongPress(int position) {
        ListView list = (ListView) activity.findViewById(R.id.listChat);
        // Idling first lets the list lay out its rows, so getChildAt finds the row at the
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        View bubble = row.findViewById(R.id.txtMessage);
        // The touch point is in list coordinates: the row's offset plus the bubble's offset inside
        // the row, 2 pixels in from the bubble's corner.
        float x = row.getLeft() + bubble.getLeft() + 2;
        float y = row.getTop() + bubble.getTop() + 2;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for the long-press timeout plus 200 ms lets the pending long press fire before
        // the up event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        list.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void idiomChainGoesOnFromTheLastCharacterUntilAWrongAnswer() {
        // Starting the game replies with a first idiom and records its last character, which the
        // next idiom must begin with.
        assertEquals("我先来：一心一意", say("成语接龙"));
        assertTrue(activity.idiomMode);
        assertEquals("意", activity.lastCharacter);

        int first = activity.messages.size();
        // Long-pressing the robot's last message looks up an idiom for that character. The answer
        // is added as the user's message with flag 1, and the screen then replies, which makes two
        // new entries.
        touchLongPress(first - 1);
        waitFor("dictionary answer", () -> activity.messages.size() == first + 2);
        assertTrue(activity.messages.get(first).getContent().startsWith("意"));
        assertEquals(1, activity.messages.get(first).getFlag());

        // With the dictionary host down, the same lookup only toasts a failure. Clearing down
        // afterwards restores every host.
        server.state.down.add("chengyu.t086.com");
        touchLongPress(first);
        waitForToast("作弊失败");
        server.state.down.clear();

        assertEquals("我先来：一心一意", say("成语接龙"));
        // A user idiom that starts with the last character gets back an idiom beginning with the
        // user idiom's last character.
        assertEquals("长年累月", say("意味深长"));
        int before = activity.messages.size();
        touchLongPress(before - 1);
        waitFor("dictionary answer", () -> activity.messages.size() == before + 2);
        // For the last character of the robot's idiom, the lookup finds an answer the robot cannot
        // follow, so it concedes.
        assertEquals("月明星稀", activity.messages.get(before).getContent());
        assertEquals("我接不上了，你赢了！", activity.messages.get(before + 1).getContent());

        // Another long press on that looked-up answer toasts that nothing is found.
        touchLongPress(before);
        waitForToast("不好意思，我也想不到");

        assertEquals("我先来：一心一意", say("成语接龙"));
        // A reply that does not continue the chain ends the game and leaves idiom mode.
        assertEquals("你接错了，退出成语接龙模式！", say("随便说说"));
        assertFalse(activity.idiomMode);
    }
}
