/*
 * Stand-in for TtsMode of the Baidu TTS SDK (com.baidu.tts.client.TtsMode), which no package
 * registry serves: the engine modes initTts accepts.
 */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
