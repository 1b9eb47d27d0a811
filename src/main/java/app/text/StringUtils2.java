package app.text;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Text for sorting names: each Chinese character becomes its (first) pinyin reading in lower
 * case, tones left out, the readings joined by the separator; every other character stays as it
 * is. So "客厅" gives "keting" and "Lamp 2" stays "Lamp 2". Null gives "". The sorting code knows
 * this under several names.
 */
public class StringUtils2 {

    public static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static String convert(String text, String separator) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean lastPinyin = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                try {
                    readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (Exception e) {
                    readings = null;
                }
            }
            if (readings != null && readings.length > 0) {
                if (lastPinyin && separator != null) {
                    sb.append(separator);
                }
                sb.append(readings[0]);
                lastPinyin = true;
            } else {
                sb.append(c);
                lastPinyin = false;
            }
        }
        return sb.toString();
    }

    public static String toSortKey(String text, String separator) { return convert(text, separator); }
    public static String normalize(String text, String separator) { return convert(text, separator); }
    public static String toSortText(String text, String separator) { return convert(text, separator); }
    public static String toPinyin(String text, String separator) { return convert(text, separator); }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
