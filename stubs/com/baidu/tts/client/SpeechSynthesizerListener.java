// Stand-in for the TTS engine (com.baidu.tts), which is not rebuilt.
package com.baidu.tts.client;

/**
 * Stand-in for the TTS engine's listener: the stages of each utterance, named by its id.
 */
public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
