/*
 * Derives sort letters for country entries and filters a country list by a search string.
 */
package com.valrerix.areacode.Tools;

import app.areacode.data.model.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetCountryNameSort {
    public CharacterParserUtil characterParser;
    public String chineseCharPattern = "[\\u4E00-\\u9FA5]+";

    public GetCountryNameSort() {
        characterParser = CharacterParserUtil.getInstance();
    }

    /**
     * Returns null for null or blank input, '@' when the trimmed text starts with '@', the
     * upper-cased first letter when it is A to Z, and '#' otherwise; for example, ' canada' gives
     * 'C' and '+86' gives '#'.
     */
    public String getSortLetter(String fromString) {
        if (null == fromString || "".equals(fromString.trim())){
            return null;
        }
        String sortString = fromString.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if(sortString.equals("@")){
            return "@";
        }else {
            return sortString.matches("[A-Z]")?sortString.toUpperCase(Locale.CHINESE):"#";
        }
    }

    /**
     * Takes the first character of the spelling returned by characterParser, upper-cased, and
     * falls back to '#' for null input or a non-letter first character.
     */
    public String getPinyinSortLetter(String fromString) {
        if(null == fromString){
            return "#";
        }
        String sortString = characterParser.getSpelling(fromString)
                .substring(0, 1).toUpperCase(Locale.CHINESE);
        // 正则表达式，判断首字母是否是英文字母
        return sortString.matches("[A-Z]")?
                sortString.toUpperCase(Locale.CHINESE):
                "#";
    }


    public List<Country> filterCountries(String match, List<Country> source) {
        List<Country> result = new ArrayList<>();
        // Input that starts with a digit, '+' or '/' is treated as a code search; anything else is
        // a name search.
        if (match.matches("^([0-9]|[/+]).*")) {
            // digits only, with dashes and whitespace removed
            String strippedMatch = match.replaceAll("\\-|\\s", "");
            for (Country oneCountry : source) {

                if (oneCountry.name != null) {
                    if (oneCountry.searchCode != null && (oneCountry.searchCode.contains(strippedMatch) || oneCountry.name.contains(match))) {
                        if (!result.contains(oneCountry)) {
                            result.add(oneCountry);
                        }
                    }
                }
            }
        } else {
            // Matching is case-insensitive containment against the name, the English name with
            // spaces removed, and both spelling tokens; entries without pinyin or name are
            // skipped.
            for (Country oneCountry : source) {
                if (oneCountry.pinyin != null) {
                    if (oneCountry.name != null && (oneCountry.name.toLowerCase(Locale.CHINESE).contains(match.toLowerCase(Locale.CHINESE))
                            || oneCountry.englishName.toLowerCase(Locale.CHINESE).replace(" ", "").contains(match.toLowerCase(Locale.CHINESE))
                            || oneCountry.sortToken.simpleSpell.toLowerCase(Locale.CHINESE).contains(match.toLowerCase(Locale.CHINESE))
                            || oneCountry.sortToken.wholeSpell.toLowerCase(Locale.CHINESE).contains(match.toLowerCase(Locale.CHINESE)))) {
                        // Matches keep source order, and an entry equal to one already added is
                        // not repeated.
                        if (!result.contains(oneCountry)) {
                            result.add(oneCountry);
                        }
                    }
                }
            }
        }
        return result;
    }

}
