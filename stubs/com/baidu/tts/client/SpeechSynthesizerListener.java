/*
 * Stand-in for SpeechSynthesizerListener of the Baidu TTS SDK
 * (com.baidu.tts.client.SpeechSynthesizerListener), which no package registry serves: the callbacks
 * the engine reports for each utterance. Progress values count characters of the utterance text.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {

    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
