/*
 * Stand-in for Baidu's voice recognition SDK: no microphone is used. A run or test places what
 * the user says with place(): a phrase is recognised (status 5 with the phrase as the only
 * result) and an Integer is an error code; each goes, on the main thread, to the listener of
 * the recognition that is running, or waits for the next one to start.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class VoiceRecognitionClient {

    public interface VoiceClientStatusChangeListener {
        void onClientStatusChange(int status, Object data);

        void onNetworkStatusChange(int status, Object data);

        void onError(int errorType, int errorCode);
    }

    private static final Queue<Object> placed = new LinkedList<>();
    private static VoiceRecognitionClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VoiceClientStatusChangeListener listener;

    private VoiceRecognitionClient() {
    }

    public static synchronized VoiceRecognitionClient getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecognitionClient();
        }
        return instance;
    }

    /** What the user says next: a phrase, or an Integer error code. */
    public static synchronized void place(Object said) {
        placed.add(said);
        if (instance != null) {
            instance.deliver();
        }
    }

    public synchronized int startVoiceRecognition(VoiceClientStatusChangeListener listener, VoiceRecognitionConfig config) {
        this.listener = listener;
        deliver();
        return 0;
    }

    public synchronized void stopVoiceRecognition() {
        listener = null;
    }

    private void deliver() {
        if (listener == null || placed.isEmpty()) {
            return;
        }
        final VoiceClientStatusChangeListener to = listener;
        final Object said = placed.remove();
        listener = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (said instanceof Integer) {
                    to.onError(1, (Integer) said);
                } else {
                    ArrayList<String> results = new ArrayList<>();
                    results.add((String) said);
                    to.onClientStatusChange(5, results);
                }
            }
        });
    }
}
