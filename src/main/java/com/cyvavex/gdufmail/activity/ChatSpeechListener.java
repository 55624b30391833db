package com.cyvavex.gdufmail.activity;

import com.baidu.speechsynthesizer.SpeechSynthesizer;
import com.baidu.speechsynthesizer.SpeechSynthesizerListener;
import com.baidu.speechsynthesizer.publicutility.SpeechError;

/**
 * 语音合成监听器
 */
class ChatSpeechListener implements SpeechSynthesizerListener {

    /**
     * This listener ties speech output to recognition so the two never run at the same time.
     */
    private final ChatActivity activity;

    ChatSpeechListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartWorking(SpeechSynthesizer speechSynthesizer) {
        // do nothing
    }

    /**
     * Without this stop, the synthesized voice could be picked up as a new spoken question.
     */
    @Override
    public void onSpeechStart(SpeechSynthesizer speechSynthesizer) {
        // 开始语音合成时停止语音识别
        activity.voiceClient.stopVoiceRecognition();
    }

    @Override
    public void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, int progress) {
        // do nothing
    }

    @Override
    public void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] data, boolean more) {
        // do nothing
    }

    @Override
    public void onBufferProgressChanged(SpeechSynthesizer speechSynthesizer, int progress) {
        // do nothing
    }

    @Override
    public void onSpeechPause(SpeechSynthesizer speechSynthesizer) {
        // do nothing
    }

    @Override
    public void onSpeechResume(SpeechSynthesizer speechSynthesizer) {
        // do nothing
    }

    @Override
    public void onSynthesizeFinish(SpeechSynthesizer speechSynthesizer) {
        // do nothing
    }

    /**
     * Only a finished speech restarts recognition, and only while voice mode is still on. Cancel
     * and error below leave it stopped until the mode is toggled again.
     */
    @Override
    public void onSpeechFinish(SpeechSynthesizer speechSynthesizer) {
        // 结束语音合成后，仍在语音模式时重新开始语音识别
        if (!activity.textMode) {
            activity.voiceClient.startVoiceRecognition(activity.voiceListener, activity.voiceConfig);
        }
    }

    @Override
    public void onCancel(SpeechSynthesizer speechSynthesizer) {
        // do nothing
    }

    @Override
    public void onError(SpeechSynthesizer speechSynthesizer, SpeechError speechError) {
        // do nothing
    }


}
