package com.valrerix.smarthome.utils;

import app.text.StringUtils2;

/** The sorting text and emptiness checks of StringUtils2, under the name some lists call it. */
public class StringUtils extends StringUtils2 {
}
