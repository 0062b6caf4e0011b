/*
 * Checks that Speaker passes text to the speech engine and relays the engine's listener callbacks.
 * The builder chain sets mode, speed, online speaker and listener before anything is spoken. Two
 * speak calls queue two utterances, and idling the main looper lets their callbacks arrive.
 * Utterance ids count from 0 in call order, so the expected list is start and finish of 0, then of
 * 1.
 */
package com.selladex.assemble.tts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 7: Speaker.speak reaches the TTS engine, and its listener hears each utterance start and finish. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerTest {

    @Test
    public void listenerHearsEachUtteranceStartAndFinish() {
        final List<String> heard = new ArrayList<>();
        // Each setter returns the Speaker, so the whole configuration is one chain ending in the
        // listener.
        Speaker speaker = new Speaker(RuntimeEnvironment.getApplication()).setMode(TtsMode.MIX)
                .setSpeed(8)
                .setOnlineSpeaker(0)
                .setListener(new SpeechSynthesizerListener() {
                    @Override
                    public void onSynthesizeStart(String id) {
                    }

                    @Override
                    public void onSynthesizeDataArrived(String id, byte[] audioData, int progress) {
                    }

                    @Override
                    public void onSynthesizeFinish(String id) {
                    }

                    @Override
                    public void onSpeechStart(String id) {
                        // Only speech start, finish and error are recorded; synthesis and progress
                        // callbacks are ignored.
                        heard.add("start " + id);
                    }

                    @Override
                    public void onSpeechProgressChanged(String id, int progress) {
                    }

                    @Override
                    public void onSpeechFinish(String id) {
                        heard.add("finish " + id);
                    }

                    @Override
                    public void onError(String id, SpeechError error) {
                        // An error adds its own entry, so any failure breaks the expected list.
                        heard.add("error " + id);
                    }
                });

        speaker.speak("一加一");
        speaker.speak("等于二");
        // Idling delivers the callbacks posted to the main looper before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("start 0", "finish 0", "start 1", "finish 1"), heard);
    }
}
