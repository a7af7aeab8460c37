/*
 * Stand-in for SpeechError of the Baidu TTS SDK (com.baidu.tts.client.SpeechError), which no package
 * registry serves: the code and description an engine error is reported with.
 */
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    public SpeechError() {
    }

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
