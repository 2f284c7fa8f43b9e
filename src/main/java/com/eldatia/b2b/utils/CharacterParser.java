/*
 * A singleton, created on first use, that converts Chinese text to plain ASCII pinyin through ICU
 * transliteration when the platform offers it.
 */
package com.eldatia.b2b.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音，用于按首字母排序
 */
public class CharacterParser {

    private static CharacterParser instance;

    private Transliterator mTransliterator;

    private CharacterParser() {
        // android.icu.text.Transliterator is used only from Android 10 on; on older systems the
        // field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Han-Latin produces pinyin with tone marks, then Latin-ASCII strips the marks.
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
    }

    public static CharacterParser getInstance() {
        synchronized (CharacterParser.class) {
            if (instance == null) {
                instance = new CharacterParser();
            }
            return instance;
        }
    }

    /**
     * 返回不带声调、不带空格的拼音，例如 "可口可乐" -> "kekoukele"；非汉字原样保留。
     * 系统没有转写功能（10.0 以下）时原样返回。
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (mTransliterator == null) {
            return chs;
        }
        // Removes the spaces the transliterator puts between syllables.
        return mTransliterator.transliterate(chs).replace(" ", "");
    }
}
