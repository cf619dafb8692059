/*
 * Converts a string into an ordered list of tokens, one per Chinese character plus one per run of
 * other characters, using a single shared pinyin4j output format. Callers get the instance from
 * getInstance and call get. Token order follows the input order.
 */
package com.seldenix.space.zh3721.propertycollage.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token whose target is its
 * pinyin (e.g. 张 -> "zhang": lower case, no tone, its first reading); each run of other characters,
 * those with no pinyin, becomes one LATIN token whose target is the run itself.
 */
public class HanziToPinyin {
    private static HanziToPinyin instance;
    /**
     * Set once in the constructor and reused for every lookup: lower case, no tone, and ü written
     * as "v" (绿 gives "lv").
     */
    private final HanyuPinyinOutputFormat format;

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * Lazily built on first call; synchronized so that concurrent first calls create just one
     * instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            String[] readings;
            try {
                // pinyin4j returns null for characters with no pinyin, such as letters, digits and
                // punctuation, so these fall into the other run.
                readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                // The pending run is flushed before the pinyin token so that order is kept; "A张B"
                // gives LATIN "A", PINYIN 张/"zhang", LATIN "B".
                if (other.length() > 0) {
                    tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
                    other.setLength(0);
                }
                tokens.add(new Token(Token.PINYIN, String.valueOf(ch), readings[0]));
            } else {
                other.append(ch);
            }
        }
        // Adds the trailing run; an empty input gives an empty list.
        if (other.length() > 0) {
            tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
        }
        return tokens;
    }
}
