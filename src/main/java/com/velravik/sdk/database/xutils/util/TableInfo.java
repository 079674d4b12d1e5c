/*
 * Uses reflection to work out how an entity class is stored and caches the result per class: the
 * table name, at most one key column and the other columns, taken from the class and its
 * superclasses. DbUtils asks it for CREATE TABLE text, for the ContentValues of an insert or
 * update, and for new entities filled from cursor rows. ColumnInfo ties one field to its column
 * name and converts both ways between the field's Java value and the SQLite value. Booleans are
 * stored as 1/0 and dates as epoch milliseconds.
 */
package com.velravik.sdk.database.xutils.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;
import com.velravik.sdk.database.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * How an entity class maps onto its table: the table name, the key and the other columns.
 */
class TableInfo {
    /**
     * Filled lazily by get(); the check and put are not atomic, so two threads may each build a
     * TableInfo for one class, and the last one stored wins; both are built from the same class.
     */
    private static final Map<Class<?>, TableInfo> CACHE = new ConcurrentHashMap<>();

    final Class<?> type;
    final String name;
    final ColumnInfo id;
    /**
     * Non-key columns, with the class's own fields before those of its superclasses.
     */
    final List<ColumnInfo> columns = new ArrayList<>();

    static TableInfo get(Class<?> type) throws DbException {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    private TableInfo(Class<?> type) throws DbException {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        // Without a usable @Table name, com.example.Foo becomes the table com_example_Foo.
        name = table != null && !TextUtils.isEmpty(table.name()) ? table.name() : type.getName().replace('.', '_');
        ColumnInfo idColumn = null;
        ColumnInfo namedId = null;
        // Walks from the class up to, but not including, Object, so inherited fields are stored
        // too, and an @Id in a subclass is met before one in a superclass.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static, transient and synthetic fields, and fields of a type sqlType rejects
                // with null (a List, for instance), get no column.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                // Lets get, set and put reach private fields.
                field.setAccessible(true);
                Id idAnnotation = field.getAnnotation(Id.class);
                Column column = field.getAnnotation(Column.class);
                // The column name comes from @Id if present, else from @Column, else from the
                // field name; when a field has both annotations, @Id's name wins.
                String columnName = idAnnotation != null ? idAnnotation.column()
                        : column != null ? column.column() : "";
                ColumnInfo info = new ColumnInfo(field, TextUtils.isEmpty(columnName) ? field.getName() : columnName);
                // Only the first @Id met becomes the key; a second @Id field falls through to the
                // branches below and is stored as a plain column.
                if (idAnnotation != null && idColumn == null) {
                    idColumn = info;
                } else if (namedId == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                    namedId = info;
                    columns.add(info);
                } else {
                    columns.add(info);
                }
            }
        }
        // A named id field becomes the key only when no @Id was found; otherwise it stays a plain
        // column.
        if (idColumn == null && namedId != null) {
            columns.remove(namedId);
            idColumn = namedId;
        }
        id = idColumn;
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        // Example: an int key id and a String name give CREATE TABLE IF NOT EXISTS "t" ("id"
        // INTEGER PRIMARY KEY AUTOINCREMENT, "name" TEXT).
        if (id != null) {
            sql.append('"').append(id.name).append("\" ");
            sql.append(id.isAutoIncrement() ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(id.field.getType()) + " PRIMARY KEY");
        } else {
            // Without a key the table gets its own numbered column that no field maps to, so
            // DbUtils.update(entity) throws for such classes.
            sql.append("\"_rowid_key\" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        for (ColumnInfo column : columns) {
            sql.append(", \"").append(column.name).append("\" ").append(sqlType(column.field.getType()));
        }
        return sql.append(')').toString();
    }

    /**
     * The values of the entity's columns; all of them when {@code columnNames} is empty.
     */
    ContentValues values(Object entity, boolean withId, String... columnNames) throws DbException {
        ContentValues values = new ContentValues();
        // On insert the key is sent unless it is an int or long still 0 or null, which leaves
        // SQLite to number the row; on update (withId false) the key is never sent.
        if (withId && id != null && !(id.isAutoIncrement() && id.isZero(entity))) {
            id.put(values, entity);
        }
        for (ColumnInfo column : columns) {
            // Names are compared with column names after @Column or @Id mapping, not with field
            // names; the key is never subject to this filter.
            if (columnNames == null || columnNames.length == 0 || contains(columnNames, column.name)) {
                column.put(values, entity);
            }
        }
        return values;
    }

    Object newEntity(Cursor cursor) throws DbException {
        try {
            // Needs a no-argument constructor of any visibility; without one,
            // NoSuchMethodException surfaces as DbException.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            // Fields whose column is absent from the cursor keep the value the constructor gave
            // them.
            if (id != null) {
                id.read(cursor, entity);
            }
            for (ColumnInfo column : columns) {
                column.read(cursor, entity);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /**
     * Exact, case-sensitive match.
     */
    private static boolean contains(String[] names, String name) {
        for (String each : names) {
            if (name.equals(each)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides which fields are stored at all: a null result excludes the field. Booleans and Dates
     * are INTEGER because put writes them as 1/0 and as milliseconds; char is TEXT.
     */
    static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    static class ColumnInfo {
        final Field field;
        final String name;

        ColumnInfo(Field field, String name) {
            this.field = field;
            this.name = name;
        }

        /**
         * Only int and long keys are left to SQLite to number; short or byte keys are always
         * written as given.
         */
        boolean isAutoIncrement() {
            Class<?> t = field.getType();
            return t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }

        boolean isZero(Object entity) throws DbException {
            Object value = get(entity);
            // null counts as zero; the Number cast holds because both shown callers test
            // isAutoIncrement first.
            return value == null || ((Number) value).longValue() == 0;
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void set(Object entity, Object value) throws DbException {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void put(ContentValues values, Object entity) throws DbException {
            Object value = get(entity);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                values.put(name, (byte[]) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                // Strings and Characters end up here; a Character 'x' is stored as "x".
                values.put(name, String.valueOf(value));
            }
        }

        void read(Cursor cursor, Object entity) throws DbException {
            // getColumnIndex returns -1 when the cursor has no such column, and the field is then
            // left alone.
            int index = cursor.getColumnIndex(name);
            if (index < 0) {
                return;
            }
            Class<?> t = field.getType();
            // A NULL column sets a boxed field to null, but leaves a primitive field at its
            // current value, because null cannot be assigned to a primitive.
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    set(entity, null);
                }
                return;
            }
            Object value;
            if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                // Bytes are read through getInt and narrowed, matching how put stored them as
                // long.
                value = (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == Date.class) {
                value = new Date(cursor.getLong(index));
            } else if (t == byte[].class) {
                value = cursor.getBlob(index);
            } else if (t == char.class || t == Character.class) {
                String text = cursor.getString(index);
                // Only the first character is read back, and empty text gives '\0'.
                value = text.isEmpty() ? '\0' : text.charAt(0);
            } else {
                value = cursor.getString(index);
            }
            set(entity, value);
        }
    }
}
