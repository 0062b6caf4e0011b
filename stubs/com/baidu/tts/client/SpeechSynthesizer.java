// Stand-in for the TTS engine (com.baidu.tts), which is not rebuilt.
package com.baidu.tts.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TTS engine (no speech engine is rebuilt, no sound is made): once initTts has
 * run, each speak gets the next utterance id and reports, in order on the main thread, its
 * synthesis start and finish and its speech start, progress (the text's length) and finish to the
 * listener; an empty text reports onError instead.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_SPEAKER = "speaker";
    public static final int ERROR_NOT_INIT = -1;
    public static final int ERROR_EMPTY_TEXT = -2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private TtsMode mode;
    private int utterances;

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setParam(String key, String value) {
        // Speed, speaker and other values are only stored here and never change what speak
        // reports, whereas the real engine uses them to shape the voice.
        params.put(key, value);
    }

    public int initTts(TtsMode mode) {
        this.mode = mode;
        return 0;
    }

    /** Returns 0 once the utterance is queued, else an ERROR_ code. */
    public int speak(final String text) {
        if (mode == null) {
            return ERROR_NOT_INIT;
        }
        final String id = String.valueOf(utterances++);
        final SpeechSynthesizerListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    l.onError(id, new SpeechError(ERROR_EMPTY_TEXT, "empty text"));
                    return;
                }
                // No audio is made, so onSynthesizeDataArrived is never called in this stub,
                // unlike the engine, which delivers synthesized audio through it.
                l.onSynthesizeStart(id);
                l.onSynthesizeFinish(id);
                l.onSpeechStart(id);
                l.onSpeechProgressChanged(id, text.length());
                l.onSpeechFinish(id);
            }
        });
        return TextUtils.isEmpty(text) ? ERROR_EMPTY_TEXT : 0;
    }
}
