/*
 * Stand-in for SpeechSynthesizeBag of the Baidu TTS SDK (com.baidu.tts.client.SpeechSynthesizeBag),
 * which no package registry serves: one piece of text and the utterance id its callbacks carry.
 */
package com.baidu.tts.client;

public class SpeechSynthesizeBag {
    private String text;
    private String utteranceId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUtteranceId() {
        return utteranceId;
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }
}
