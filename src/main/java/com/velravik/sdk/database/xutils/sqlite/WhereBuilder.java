/*
 * Builds SQL condition text with one ? placeholder per value and keeps those values as strings in
 * the same order. DbUtils hands the text and values to SQLiteDatabase as the selection and its
 * arguments.
 */
package com.velravik.sdk.database.xutils.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A where clause whose values are bound as parameters.
 */
public class WhereBuilder {
    private final StringBuilder mClause = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();

    private WhereBuilder() {
    }

    /**
     * An empty builder; DbUtils.clause treats it as having no condition at all.
     */
    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().expr(columnName, op, value);
    }

    public WhereBuilder expr(String columnName, String op, Object value) {
        return append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        // The joining word is skipped while the clause is still empty, so and() on a fresh builder
        // adds no leading AND.
        if (mClause.length() > 0 && join != null) {
            mClause.append(' ').append(join).append(' ');
        }
        mClause.append('"').append(columnName).append('"');
        // A null value binds nothing: op "=" gives IS NULL, and any other op, such as "!=" or ">",
        // gives IS NOT NULL.
        if (value == null) {
            mClause.append("=".equals(op.trim()) ? " IS NULL" : " IS NOT NULL");
        } else {
            mClause.append(' ').append(op.trim()).append(" ?");
            mArgs.add(toArg(value));
        }
        return this;
    }

    /**
     * Turns values into the same forms TableInfo stores: true becomes "1", false "0", a Date its
     * epoch milliseconds, and anything else String.valueOf.
     */
    static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        }
        return String.valueOf(value);
    }

    /**
     * Counts bound values, not conditions, so a clause made only of IS NULL tests gives 0.
     */
    public int getWhereItemSize() {
        return mArgs.size();
    }

    public String getClause() {
        return mClause.toString();
    }

    public String[] getArgs() {
        return mArgs.toArray(new String[0]);
    }
}
