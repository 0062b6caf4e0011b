/*
 * Wraps one SpeechSynthesizer. The speed, speaker and listener setters apply at once, while the
 * mode is only held until the first speak starts the engine. After that, setMode has no effect.
 */
package com.selladex.assemble.tts;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

/**
 * Speaks texts through the TTS engine. The setters chain; the engine is started with the mode on
 * the first speak.
 */
public class Speaker {

    private final SpeechSynthesizer mSynthesizer = new SpeechSynthesizer();
    private TtsMode mMode = TtsMode.ONLINE;
    private boolean mStarted;

    public Speaker(Context context) {
    }

    public Speaker setMode(TtsMode mode) {
        mMode = mode;
        return this;
    }

    public Speaker setSpeed(int speed) {
        mSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, String.valueOf(speed));
        return this;
    }

    public Speaker setOnlineSpeaker(int speaker) {
        mSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, String.valueOf(speaker));
        return this;
    }

    public Speaker setListener(SpeechSynthesizerListener listener) {
        mSynthesizer.setSpeechSynthesizerListener(listener);
        return this;
    }

    public void speak(String text) {
        if (!mStarted) {
            // Only a return of 0 counts as started; otherwise init is tried again on the next
            // speak, and the text is still handed to speak.
            mStarted = mSynthesizer.initTts(mMode) == 0;
        }
        mSynthesizer.speak(text);
    }
}
