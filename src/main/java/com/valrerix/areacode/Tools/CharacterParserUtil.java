package com.valrerix.areacode.Tools;

import app.text.StringUtils2;

/**
 * The spelling of a name: Chinese characters as pinyin (lower case, no tones), other characters
 * as they are.
 */
public class CharacterParserUtil {

    private static final CharacterParserUtil INSTANCE = new CharacterParserUtil();

    public static CharacterParserUtil getInstance() {
        return INSTANCE;
    }

    public String getSpelling(String text) {
        return StringUtils2.convert(text, "");
    }
}
