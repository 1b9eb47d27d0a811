package com.valrerix.smarthome.utils;

/**
 * Helpers for SQL text.
 */
public final class SqlPrepareStatementUtils {

    private SqlPrepareStatementUtils() {
    }

    /** The value as an SQL string literal: in single quotes, with each quote doubled. */
    public static String escapeSqlString(String value) {
        return "'" + value.replace("'", "''") + "'";
    }
}
