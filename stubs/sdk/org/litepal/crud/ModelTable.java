// Part of the LitePal stand-in (LitePal is not served here): the table of one model class. The
// table is the class's simple name in lower case, with an "id" primary key and a column per
// non-static, non-transient field of the class and its superclasses up to LitePalSupport
// (String, whole numbers, floating point, boolean, Date, byte[]). It is created on first use, and
// columns are added when the class has gained fields.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps each model class, once, through a shared cache, to a table with an autoincrement id and one
 * column per storable field. ensure creates that table or adds its missing columns once per opened
 * database. values and read convert between a model's fields and a row.
 */
public final class ModelTable {
    private static final Map<Class<?>, ModelTable> TABLES = new ConcurrentHashMap<>();

    public final String name;
    private final Field idField;
    private final List<Field> fields = new ArrayList<>();
    /** The database this table was last brought up to date in. */
    private volatile SQLiteDatabase ensuredIn;

    private ModelTable(Class<?> modelClass) {
        name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        Field id = null;
        Set<String> seen = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of other types, such as references to other models or lists of them, get
                // no column here and are neither saved nor read, whereas LitePal maps associations
                // between mapped models to foreign keys or join tables.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                if (!seen.add(f.getName().toLowerCase(Locale.ROOT))) continue;
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id")) id = f;
                else fields.add(f);
            }
        }
        idField = id;
    }

    public static ModelTable of(Class<?> modelClass) {
        return TABLES.computeIfAbsent(modelClass, ModelTable::new);
    }

    /** Creates the table, or adds the columns it lacks, once per opened database. */
    public void ensure(SQLiteDatabase db) {
        if (ensuredIn == db) return;
        synchronized (this) {
            if (ensuredIn == db) return;
            Set<String> columns = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(name) + ")", null)) {
                int nameIndex = c.getColumnIndexOrThrow("name");
                while (c.moveToNext()) columns.add(c.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
            if (columns.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                        .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : fields) sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                db.execSQL(sql.append(')').toString());
            } else {
                for (Field f : fields) {
                    if (!columns.contains(f.getName().toLowerCase(Locale.ROOT))) {
                        // Columns are only ever added, and this runs on first use whatever the
                        // version in litepal.xml. A removed field keeps its column, and a field
                        // whose type changed keeps the old column type. LitePal changes the schema
                        // only when the version is raised, and then also removes or alters such
                        // columns.
                        db.execSQL("ALTER TABLE " + quote(name) + " ADD COLUMN " + quote(f.getName()) + ' ' + sqlType(f.getType()));
                    }
                }
            }
            ensuredIn = db;
        }
    }

    public long getId(Object model) {
        if (idField == null) return 0;
        try {
            Object v = idField.get(model);
            return v == null ? 0 : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setId(Object model, long id) {
        if (idField == null) return;
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class) idField.set(model, (int) id);
            else idField.set(model, id);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The model's field values, without the id, keyed by quoted column name. */
    public ContentValues values(Object model) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields) {
                String col = quote(f.getName());
                Object v = f.get(model);
                if (v == null) cv.putNull(col);
                else if (v instanceof String) cv.put(col, (String) v);
                else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
                else if (v instanceof Character) cv.put(col, String.valueOf(v));
                else if (v instanceof Double || v instanceof Float) cv.put(col, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(col, ((Number) v).longValue());
                else if (v instanceof Date) cv.put(col, ((Date) v).getTime());
                else if (v instanceof byte[]) cv.put(col, (byte[]) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    /** A new model object holding the cursor's current row. */
    public <T> T read(Cursor c, Class<T> modelClass) {
        try {
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            setId(model, c.getLong(c.getColumnIndexOrThrow("id")));
            for (Field f : fields) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(model, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(model, c.getShort(i));
                else if (t == byte.class || t == Byte.class) f.set(model, (byte) c.getInt(i));
                else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
                else if (t == boolean.class || t == Boolean.class) f.set(model, c.getInt(i) != 0);
                else if (t == char.class || t == Character.class) {
                    String s = c.getString(i);
                    if (!s.isEmpty()) f.set(model, s.charAt(0));
                } else if (t == Date.class) f.set(model, new Date(c.getLong(i)));
                else if (t == byte[].class) f.set(model, c.getBlob(i));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + modelClass.getName() + " from a row", e);
        }
    }

    public static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }
}
