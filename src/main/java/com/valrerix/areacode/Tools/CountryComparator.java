package com.valrerix.areacode.Tools;

import app.areacode.data.model.Country;

import java.util.Comparator;

public class CountryComparator implements Comparator<Country> {

    @Override
    public int compare(Country lhs,
                       Country rhs) {
        // Orders "@" entries first and "#" entries last, with other letters ascending; two "@"
        // entries return 1 either way, so their order is not symmetric.
        if (lhs.sortLetter.equals("@") && rhs.sortLetter.equals("@")) {
            return 1;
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
