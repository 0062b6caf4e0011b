// Stand-in for the TTS engine (com.baidu.tts), which is not rebuilt.
package com.baidu.tts.client;

/**
 * Stand-in for the TTS engine's modes (the engine is not rebuilt): online voices, or online with an
 * offline fallback.
 */
public enum TtsMode {
    ONLINE,
    MIX
}
