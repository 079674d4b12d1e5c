package com.velravik.firmupgrade.db;

import android.content.Context;

/**
 * A row type of the firmware database.
 */
public interface BaseTable {
    /**
     * Must be a complete CREATE TABLE statement; it runs only when the database file is first
     * created.
     */
    String getSQLCreateTable();

    long save(Context context);
}
