package app.text.pinyin;

import app.text.StringUtils2;

/** The pinyin conversion of StringUtils2, under the name the member lists call it. */
public class PinyinUtils extends StringUtils2 {
}
