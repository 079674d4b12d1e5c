/*
 * Keeps one open SQLite database per file name in a static map and stores and loads plain objects
 * through it. create opens the file and compares its stored version; on a change it either hands
 * the change to a listener or drops every table. Each write or query first calls table(), which
 * gets the class mapping from TableInfo and issues its CREATE TABLE once per instance, tracked in
 * mCreatedTables. Rows are written from TableInfo.values and read back as objects through
 * TableInfo.newEntity. WhereBuilder text and arguments reach SQLiteDatabase through clause() and
 * args().
 */
package com.velravik.sdk.database.xutils.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small object store over SQLite: each entity class is a table (see {@link TableInfo}), made
 * on first use. One instance per database file.
 */
public class DbUtils {
    /**
     * File name used by create(Context), which also asks for version 1 and no upgrade listener.
     */
    private static final String DEFAULT_DB_NAME = "xUtils.db";
    /**
     * Instances keyed by database name; the shown code touches this map only while holding the
     * DbUtils class lock (create is static synchronized, and close locks the class).
     */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final String mDbName;
    private final SQLiteDatabase mDatabase;
    /**
     * Names of tables this instance has already issued CREATE TABLE for; only dropTables clears
     * it.
     */
    private final Set<String> mCreatedTables = ConcurrentHashMap.newKeySet();

    /**
     * Called by create when the file already has a nonzero version that differs from the requested
     * one, including a lower requested version; create stores the new version after it returns.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private DbUtils(Context context, String dbName) {
        mDbName = dbName;
        mDatabase = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME, 1, null);
    }

    /**
     * An existing database of another version is upgraded by {@code listener}, or emptied when
     * there is none.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        // For a known name the cached instance is returned, and the context passed in is then not
        // used.
        DbUtils dbUtils = INSTANCES.get(dbName);
        if (dbUtils == null) {
            dbUtils = new DbUtils(context, dbName);
            INSTANCES.put(dbName, dbUtils);
        }
        int oldVersion = dbUtils.mDatabase.getVersion();
        // SQLite reports version 0 for a new file, which is only stamped with the new version.
        // Example: stored 1, asked 2, no listener: every table is dropped, then 2 is stored.
        // Stored 0, asked 2: nothing is dropped.
        if (oldVersion != dbVersion) {
            if (oldVersion != 0) {
                if (listener != null) {
                    listener.onUpgrade(dbUtils, oldVersion, dbVersion);
                } else {
                    dbUtils.dropTables();
                }
            }
            dbUtils.mDatabase.setVersion(dbVersion);
        }
        return dbUtils;
    }

    public void execNonQuery(String sql) throws DbException {
        try {
            mDatabase.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        table(entityType);
    }

    /**
     * The contains/add pair is not atomic, but the CREATE TABLE IF NOT EXISTS it runs does no harm
     * when repeated by two threads.
     */
    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo info = TableInfo.get(entityType);
        if (!mCreatedTables.contains(info.name)) {
            execNonQuery(info.createSql());
            mCreatedTables.add(info.name);
        }
        return info;
    }

    /**
     * Inserts the entity; a database-numbered key is written back into it.
     */
    public void save(Object entity) throws DbException {
        TableInfo info = table(entity.getClass());
        try {
            // The key is left out when it is an int or long that is still 0 or null, so SQLite
            // numbers the row and insertOrThrow returns that row id; a duplicate key raises
            // SQLException, rethrown as DbException.
            long rowId = mDatabase.insertOrThrow(quote(info.name), null, info.values(entity, true));
            // Example: an entity with int id 0 is inserted as row 7, and its id becomes 7,
            // narrowed to int; a nonzero key is inserted as given and left untouched.
            if (info.id != null && info.id.isAutoIncrement() && info.id.isZero(entity)) {
                Class<?> idType = info.id.field.getType();
                info.id.set(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Updates the entity's row, found by its key; only {@code updateColumnNames} when given.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo info = table(entity.getClass());
        // An entity class mapped without a key column cannot be updated through this overload.
        if (info.id == null) {
            throw new DbException("this entity[" + entity.getClass() + "] has no id");
        }
        Object idValue = info.id.get(entity);
        // A null key value becomes an IS NULL condition, which matches only rows whose key is
        // NULL.
        update(entity, WhereBuilder.b(info.id.name, "=", idValue), updateColumnNames);
    }

    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        TableInfo info = table(entity.getClass());
        // The key is never written here; if updateColumnNames names no mapped column, the values
        // are empty and the method returns without touching any row.
        ContentValues values = info.values(entity, false, updateColumnNames);
        if (values.size() == 0) {
            return;
        }
        try {
            // A null or empty builder gives a null selection, so every row of the table is
            // updated.
            mDatabase.update(quote(info.name), values, clause(whereBuilder), args(whereBuilder));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void updateAll(List<?> entities, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        if (entities == null) {
            return;
        }
        // All updates share one transaction: if any of them throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every update back. The same whereBuilder applies to
        // each entity, so rows matched by a shared condition end up holding the last entity's
        // values.
        mDatabase.beginTransaction();
        try {
            for (Object entity : entities) {
                update(entity, whereBuilder, updateColumnNames);
            }
            mDatabase.setTransactionSuccessful();
        } finally {
            mDatabase.endTransaction();
        }
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    public <T> T findFirst(Selector selector) throws DbException {
        // Passes "1" as the limit, so any limit set on the selector is ignored; the method returns
        // null when no row matches.
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        // Uses the selector's own limit, which is null (no limit) when it is 0 or less.
        return query(selector, selector.getLimit());
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        TableInfo info = table(selector.getEntityType());
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Null columns select every column, so each ColumnInfo finds its own by name; the
            // finally block closes the cursor even when building an entity throws DbException.
            cursor = mDatabase.query(quote(info.name), null, clause(selector.getWhere()), args(selector.getWhere()),
                    null, null, selector.getOrderBy(), limit);
            while (cursor.moveToNext()) {
                result.add((T) info.newEntity(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo info = table(entityType);
        try {
            // A null builder gives a null selection, so deleteAll removes every row but keeps the
            // table.
            mDatabase.delete(quote(info.name), clause(whereBuilder), args(whereBuilder));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    private void dropTables() {
        // Table names are collected and the cursor closed before any DROP runs, so the schema does
        // not change while sqlite_master is being read; SQLite's internal tables, such as
        // sqlite_sequence, are left out.
        Cursor cursor = mDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ?",
                new String[]{"table", "sqlite_%"});
        List<String> names = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            mDatabase.execSQL("DROP TABLE IF EXISTS " + quote(name));
        }
        // Cleared so that each table is created again on its next use.
        mCreatedTables.clear();
    }

    public void close() {
        // The instance leaves the cache under the class lock before the database closes, so a
        // later create for this name opens a fresh instance instead of returning a closed one.
        synchronized (DbUtils.class) {
            INSTANCES.remove(mDbName);
        }
        mDatabase.close();
    }

    private static String quote(String name) {
        // Doubles any embedded quote: a"b becomes "a""b".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String clause(WhereBuilder whereBuilder) {
        // && binds tighter than ||, so the clause is dropped only when the builder is null, or
        // when it has no bound values and empty text. A clause of just "x" IS NULL has 0 values
        // but is kept, while args() then gives null.
        return whereBuilder == null || whereBuilder.getWhereItemSize() == 0 && whereBuilder.getClause().isEmpty()
                ? null : whereBuilder.getClause();
    }

    private static String[] args(WhereBuilder whereBuilder) {
        return whereBuilder == null || whereBuilder.getWhereItemSize() == 0 ? null : whereBuilder.getArgs();
    }
}
