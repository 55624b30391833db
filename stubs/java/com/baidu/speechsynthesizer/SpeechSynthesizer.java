/*
 * Stand-in for Baidu's speech synthesis SDK: no sound is made; each text spoken is recorded in
 * spoken, and the listener hears, on the main thread, that speaking started and then finished.
 */
package com.baidu.speechsynthesizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {

    public static final List<String> spoken = new ArrayList<>();

    private final SpeechSynthesizerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SpeechSynthesizer(Context context, String holder, SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int speak(final String text) {
        spoken.add(text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartWorking(SpeechSynthesizer.this);
                listener.onSpeechStart(SpeechSynthesizer.this);
                listener.onSynthesizeFinish(SpeechSynthesizer.this);
                listener.onSpeechFinish(SpeechSynthesizer.this);
            }
        });
        return 0;
    }
}
