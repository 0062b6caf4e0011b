// Stand-in for the TTS engine (com.baidu.tts), which is not rebuilt.
package com.baidu.tts.client;

/**
 * Stand-in for the TTS engine's error report.
 */
public class SpeechError {

    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
