package com.valrerix.areacode.Tools;

import app.areacode.data.model.Country;

import java.util.Comparator;

public class CountryComparator implements Comparator<Country> {

    @Override
    public int compare(Country lhs,
                       Country rhs) {
        // Orders "@" entries first and "#" entries last, with other letters ascending; entries
        // with the same letter compare as equal.
        if (lhs.sortLetter.equals(rhs.sortLetter)) {
            return 0;
        }
        if (!lhs.sortLetter.equals("@") && !rhs.sortLetter.equals("#")) {
            if (!lhs.sortLetter.equals("#") && !rhs.sortLetter.equals("@")) {
                return lhs.sortLetter.compareTo(rhs.sortLetter);
            }
            // lhs is "#" or rhs is "@", so lhs goes after.
            return 1;
        }
        return -1;
    }
}
