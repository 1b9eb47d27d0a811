package app.areacode.data.model;

import com.valrerix.areacode.Tools.CountrySortToken;

/**
 * One country of the area-code picker: its name, its dialling code and the spellings the list
 * sorts and searches by.
 */
public class Country {
    public String name;
    public String areaCode;
    public String englishName;
    public String pinyin;
    public String searchCode;
    public String sortLetter = "#";
    public CountrySortToken sortToken = new CountrySortToken();

    public Country(String name, String areaCode, String englishName) {
        this.name = name;
        this.areaCode = areaCode;
        this.englishName = englishName == null ? "" : englishName;
        this.pinyin = this.englishName;
        this.searchCode = areaCode;
    }

    public Country(String name, String areaCode, String englishName, String searchCode) {
        this(name, areaCode, englishName);
        this.searchCode = searchCode;
    }
}
