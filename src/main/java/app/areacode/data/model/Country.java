package app.areacode.data.model;

import com.valrerix.areacode.Tools.CountrySortToken;

/**
 * A country of the area-code list: its name, dialling code, the name's spelling (pinyin), an
 * optional search code, and the letter it is sorted and indexed under.
 */
public class Country {

    public String name;
    public String number;
    /** The dialling code again, under the name the list adapter reads. */
    public String areaCode;
    public String englishName;
    public String pinyin;
    public String searchCode;
    public String sortLetter;
    public CountrySortToken sortToken = new CountrySortToken();

    public Country(String name, String number, String englishName) {
        this.name = name;
        this.number = number;
        this.areaCode = number;
        this.englishName = englishName;
        this.pinyin = englishName;
    }

    public Country(String name, String number, String englishName, String searchCode) {
        this(name, number, englishName);
        this.searchCode = searchCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Country)) {
            return false;
        }
        Country other = (Country) o;
        return java.util.Objects.equals(name, other.name) && java.util.Objects.equals(number, other.number);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, number);
    }
}
