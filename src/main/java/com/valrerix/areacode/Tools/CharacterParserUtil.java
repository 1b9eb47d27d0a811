package com.valrerix.areacode.Tools;

import app.text.pinyin.util.PinyinUtils;

/**
 * Spells Chinese text in pinyin (upper case, no tones) so country names sort by letter.
 */
public class CharacterParserUtil {

    private static final CharacterParserUtil INSTANCE = new CharacterParserUtil();

    public static CharacterParserUtil getInstance() {
        return INSTANCE;
    }

    public String getSpelling(String text) {
        return text == null ? null : PinyinUtils.toPinyin(text, "");
    }
}
