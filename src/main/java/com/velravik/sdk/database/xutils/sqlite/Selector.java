/*
 * Holds one entity class plus an optional where clause, a single sort column and a row limit,
 * which DbUtils.query reads through the getters; each setter returns this so calls chain.
 */
package com.velravik.sdk.database.xutils.sqlite;

/**
 * A query of the rows of one entity class: where, order and limit.
 */
public class Selector {
    private final Class<?> mEntityType;
    private WhereBuilder mWhere;
    private String mOrderBy;
    private int mLimit = 0;

    private Selector(Class<?> entityType) {
        this.mEntityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return mEntityType;
    }

    /**
     * Replaces any condition set before, so call it first and add further conditions with and().
     */
    public Selector where(String columnName, String op, Object value) {
        mWhere = WhereBuilder.b(columnName, op, value);
        return this;
    }

    /**
     * Starts the clause when none exists yet, so and() may safely be the first condition.
     */
    public Selector and(String columnName, String op, Object value) {
        if (mWhere == null) {
            return where(columnName, op, value);
        }
        mWhere.and(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        // Keeps one sort column, and a later call replaces it; orderBy("time", true) gives "time"
        // DESC with the name quoted.
        mOrderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.mLimit = limit;
        return this;
    }

    public WhereBuilder getWhere() {
        return mWhere;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    /**
     * The LIMIT text for SQLiteDatabase.query, or null for no limit.
     */
    public String getLimit() {
        // Zero or negative means no limit; DbUtils.findFirst ignores this value and passes its own
        // limit of 1.
        if (mLimit <= 0) {
            return null;
        }
        return String.valueOf(mLimit);
    }
}
