package com.seldenix.space.zh3721.propertycollage.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token whose target is its
 * pinyin (e.g. 张 -> "zhang"); each run of other characters becomes one LATIN token whose target
 * is the run itself.
 */
public class HanziToPinyin {
    private static HanziToPinyin instance;
    private final Transliterator transliterator;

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
        transliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii");
    }

    public static synchronized HanziToPinyin getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin();
        }
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        StringBuilder other = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                if (other.length() > 0) {
                    tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
                    other.setLength(0);
                }
                tokens.add(new Token(Token.PINYIN, ch, transliterator.transliterate(ch).trim()));
            } else {
                other.append(ch);
            }
        }
        if (other.length() > 0) {
            tokens.add(new Token(Token.LATIN, other.toString(), other.toString()));
        }
        return tokens;
    }
}
