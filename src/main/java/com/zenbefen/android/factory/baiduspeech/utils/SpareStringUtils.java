/*
 * Turns text into lists of SpeechSynthesizeBag for batch speaking. It either splits at full-width
 * punctuation or cuts the text into 256-character chunks, and each bag takes its index as its
 * utterance id. Both methods return the same static list and clear it first, so a list returned
 * earlier changes when either method runs again.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.zenbefen.android.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用于封装把string内容放入SpeechSynthesizeBagList之中
 */
public class SpareStringUtils {
    private static List<SpeechSynthesizeBag> speechSynthesizeBagList = new ArrayList<>();

    public static List<SpeechSynthesizeBag> getSpeechSynthesizeBagList(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        speechSynthesizeBagList.clear();
        // Splits on 。 ？ or ，; for example "你好，世界。" gives ["你好", "世界"] with ids "0" and "1".
        // Trailing empty pieces are dropped by split, but consecutive separators yield empty bags.
        String regex = "。|？|，";
        String[] split = str.split(regex);
        List<String> strings = Arrays.asList(split);
        for (int i = 0; i < strings.size(); i++) {
            SpeechSynthesizeBag speechSynthesizeBag = getSpeechSynthesizeBag(strings.get(i), Integer.toString(i));
            speechSynthesizeBagList.add(speechSynthesizeBag);
        }
        return speechSynthesizeBagList;
    }

    /**
     * 按每段256个字符切分文本
     */
    public static List<SpeechSynthesizeBag> getSpeechBagListWuhan(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        speechSynthesizeBagList.clear();
        int length = str.length();
        try {
            // Logs the GBK byte length only for comparison; the chunking below counts chars, not
            // bytes.
            LogUtil.d("GBK-lENGTH:" + str.getBytes("gbk").length + ",length:" + length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Length 600 gives count 2: chunks 0–256 and 256–512, then 512–600 with id "2". Length 512
        // also gives count 2, so the final bag holds an empty string.
        int count = length / 256;
        for (int i = 0; i < count; i++) {
            speechSynthesizeBagList.add(getSpeechSynthesizeBag(str.substring(i * 256, (i + 1) * 256), String.valueOf(i)));
        }
        speechSynthesizeBagList.add(getSpeechSynthesizeBag(str.substring(count * 256, length), String.valueOf(count)));
        return speechSynthesizeBagList;
    }

    private static SpeechSynthesizeBag getSpeechSynthesizeBag(String text, String utteranceId) {
        SpeechSynthesizeBag speechSynthesizeBag = new SpeechSynthesizeBag();
        speechSynthesizeBag.setText(text);
        speechSynthesizeBag.setUtteranceId(utteranceId);
        return speechSynthesizeBag;
    }
}
