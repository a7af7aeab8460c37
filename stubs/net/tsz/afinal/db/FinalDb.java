/*
 * Stand-in for FinalDb of the afinal library (net.tsz.afinal.db.FinalDb), which no package registry
 * serves. It is a small ORM on android.database.sqlite with only the members this project calls.
 *
 * Mapping: one table per class, named after the full class name with '.' replaced by '_', created
 * on first use. Columns are the non-static, non-transient fields of the class and its superclasses
 * whose type is String, int, long, short, boolean, float, double or one of their boxes (boolean is
 * stored as 0/1). The key is the field "_id", else the field "id": an int/long/short key is an
 * INTEGER PRIMARY KEY AUTOINCREMENT filled in by save(), a String key is a TEXT PRIMARY KEY. A class
 * without either has no key, and delete(Object) matches rows on all its columns. Fields added to a
 * class later are added to its table with ALTER TABLE.
 *
 * Values are bound as parameters. The where strings are SQL fragments written by the callers and
 * are used as given; a null or empty where means every row.
 */
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    private static final String DEFAULT_DB_NAME = "afinal.db";

    /** One shared instance per database file. */
    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    /** Mapping per class, built once. */
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();
    /** Tables already created or brought up to date in this process. */
    private final Set<String> checkedTables = new HashSet<>();

    private FinalDb(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        db = new SQLiteOpenHelper(app, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                // Tables are created on first use of each class.
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /**
     * Returns the shared instance for the default database "afinal.db".
     */
    public static FinalDb create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    /**
     * Returns the shared instance for the given database name, opening it on the first call.
     */
    public static FinalDb create(Context context, String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            dbName = DEFAULT_DB_NAME;
        }
        // Keyed by the database file, so another data folder (as in tests) gets its own instance.
        String key = context.getDatabasePath(dbName).getAbsolutePath();
        synchronized (INSTANCES) {
            FinalDb finalDb = INSTANCES.get(key);
            // An instance whose database was closed from outside is replaced.
            if (finalDb == null || !finalDb.db.isOpen()) {
                finalDb = new FinalDb(context, dbName);
                INSTANCES.put(key, finalDb);
            }
            return finalDb;
        }
    }

    /**
     * Inserts the entity as a new row. An integer key is always assigned by the database and set
     * back on the entity; a String key is stored as given. A row that breaks a constraint (a String
     * key already stored) is not inserted.
     */
    public void save(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = new ContentValues();
        for (Column column : table.columns) {
            if (column == table.key && table.autoKey) {
                continue;
            }
            column.putInto(values, entity);
        }
        // A class whose only column is its integer key inserts a row of NULLs.
        long rowId = db.insert(table.quotedName, values.size() == 0 ? table.columns.get(0).quotedName : null, values);
        if (rowId != -1 && table.autoKey) {
            table.key.setLong(entity, rowId);
        }
    }

    /**
     * Updates the rows matched by strWhere (every row when it is null or empty) with the entity's
     * non-null values. The key column is never changed.
     */
    public void update(Object entity, String strWhere) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = new ContentValues();
        for (Column column : table.columns) {
            if (column == table.key || column.get(entity) == null) {
                continue;
            }
            column.putInto(values, entity);
        }
        if (values.size() == 0) {
            return;
        }
        db.update(table.quotedName, values, emptyToNull(strWhere), null);
    }

    /**
     * Deletes the entity's row: by key, or for a class without a key, every row equal to it in all
     * columns.
     */
    public void delete(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        if (table.key != null) {
            Object id = table.key.get(entity);
            if (id != null) {
                db.delete(table.quotedName, table.key.quotedName + "=?", new String[]{toArg(id)});
            }
            return;
        }
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Column column : table.columns) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            Object value = column.get(entity);
            if (value == null) {
                where.append(column.quotedName).append(" IS NULL");
            } else {
                where.append(column.quotedName).append("=?");
                args.add(toArg(value));
            }
        }
        db.delete(table.quotedName, where.toString(), args.toArray(new String[args.size()]));
    }

    /**
     * Deletes the row whose key equals id.
     */
    public void deleteById(Class<?> clazz, Object id) {
        TableInfo table = checkTable(clazz);
        if (id == null) {
            return;
        }
        db.delete(table.quotedName, requireKey(table).quotedName + "=?", new String[]{toArg(id)});
    }

    /**
     * Deletes the rows matched by strWhere, or every row when it is null or empty.
     */
    public void deleteByWhere(Class<?> clazz, String strWhere) {
        TableInfo table = checkTable(clazz);
        db.delete(table.quotedName, emptyToNull(strWhere), null);
    }

    /**
     * Returns the row whose key equals id as a new instance, or null when there is none.
     */
    public <T> T findById(Object id, Class<T> clazz) {
        TableInfo table = checkTable(clazz);
        if (id == null) {
            return null;
        }
        List<T> list = query(clazz, table, requireKey(table).quotedName + "=?", new String[]{toArg(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns every row of the class's table, in storage order. Never null.
     */
    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    /**
     * Returns the rows matched by strWhere (every row when it is null or empty). Never null.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        TableInfo table = checkTable(clazz);
        return query(clazz, table, emptyToNull(strWhere), null, null);
    }

    /**
     * Returns the rows matched by strWhere, ordered by the column orderByColumn; order is "asc" or
     * "desc" (null means "asc"). Never null.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String orderByColumn, String order) {
        TableInfo table = checkTable(clazz);
        String orderBy = null;
        if (!TextUtils.isEmpty(orderByColumn)) {
            if (!orderByColumn.matches("[A-Za-z_][A-Za-z0-9_]*")) {
                throw new IllegalArgumentException("bad order column: " + orderByColumn);
            }
            String direction = order == null ? "ASC" : order.trim().toUpperCase();
            if (!direction.equals("ASC") && !direction.equals("DESC")) {
                throw new IllegalArgumentException("bad order: " + order);
            }
            orderBy = quote(orderByColumn) + " " + direction;
        }
        return query(clazz, table, emptyToNull(strWhere), null, orderBy);
    }

    private <T> List<T> query(Class<T> clazz, TableInfo table, String where, String[] args, String orderBy) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table.quotedName, null, where, args, null, null, orderBy);
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Column column : table.columns) {
                    int index = cursor.getColumnIndex(column.name);
                    if (index >= 0) {
                        column.readFrom(cursor, index, entity);
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create " + clazz.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Creates the class's table if needed and adds columns it lacks, once per process.
     */
    private synchronized TableInfo checkTable(Class<?> clazz) {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            table = new TableInfo(clazz);
            tables.put(clazz, table);
        }
        if (checkedTables.contains(table.name)) {
            return table;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.quotedName).append(" (");
        for (int i = 0; i < table.columns.size(); i++) {
            Column column = table.columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(column.quotedName).append(' ').append(column.sqlType);
            if (column == table.key) {
                sql.append(table.autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());

        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table.quotedName + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Column column : table.columns) {
            if (!existing.contains(column.name.toLowerCase())) {
                db.execSQL("ALTER TABLE " + table.quotedName + " ADD COLUMN " + column.quotedName + " " + column.sqlType);
            }
        }
        checkedTables.add(table.name);
        return table;
    }

    private static Column requireKey(TableInfo table) {
        if (table.key == null) {
            throw new IllegalArgumentException(table.name + " has no id or _id field");
        }
        return table.key;
    }

    private static String emptyToNull(String where) {
        return TextUtils.isEmpty(where) ? null : where;
    }

    /** Text form of a value for selectionArgs; booleans become 1/0 as they are stored. */
    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    /** Table mapping of one class. */
    private static class TableInfo {
        final String name;
        final String quotedName;
        final List<Column> columns = new ArrayList<>();
        Column key;
        boolean autoKey;

        TableInfo(Class<?> clazz) {
            name = clazz.getName().replace('.', '_');
            quotedName = quote(name);
            Map<String, Column> byName = new LinkedHashMap<>();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    String sqlType = sqlType(field.getType());
                    // A field hidden by a subclass field of the same name is left out.
                    if (sqlType == null || byName.containsKey(field.getName().toLowerCase())) {
                        continue;
                    }
                    field.setAccessible(true);
                    byName.put(field.getName().toLowerCase(), new Column(field, sqlType));
                }
            }
            columns.addAll(byName.values());
            for (String keyName : new String[]{"_id", "id"}) {
                Column column = byName.get(keyName);
                if (column != null && column.name.equals(keyName)
                        && (column.isInteger() || column.type == String.class)) {
                    key = column;
                    autoKey = column.isInteger();
                    break;
                }
            }
            if (columns.isEmpty()) {
                throw new IllegalArgumentException(clazz.getName() + " has no storable fields");
            }
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class) {
                return "TEXT";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class
                    || type == boolean.class || type == Boolean.class) {
                return "INTEGER";
            }
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return "REAL";
            }
            return null;
        }
    }

    /** One mapped field. */
    private static class Column {
        final Field field;
        final Class<?> type;
        final String name;
        final String quotedName;
        final String sqlType;

        Column(Field field, String sqlType) {
            this.field = field;
            this.type = field.getType();
            this.name = field.getName();
            this.quotedName = quote(name);
            this.sqlType = sqlType;
        }

        boolean isInteger() {
            return type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class;
        }

        Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        /** Puts the field's value under its quoted column name (a field may be named like a SQL keyword). */
        void putInto(ContentValues values, Object entity) {
            String name = quotedName;
            Object value = get(entity);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof String) {
                values.put(name, (String) value);
            } else if (value instanceof Boolean) {
                values.put(name, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else {
                values.put(name, ((Number) value).longValue());
            }
        }

        /** Sets an integer key read back after an insert. */
        void setLong(Object entity, long value) {
            try {
                if (type == int.class || type == Integer.class) {
                    field.set(entity, (int) value);
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, (short) value);
                } else {
                    field.set(entity, value);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        /** Copies one cursor value into the field; NULL leaves a primitive field at its default. */
        void readFrom(Cursor cursor, int index, Object entity) throws IllegalAccessException {
            if (cursor.isNull(index)) {
                if (!type.isPrimitive()) {
                    field.set(entity, null);
                }
                return;
            }
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            }
        }
    }
}
