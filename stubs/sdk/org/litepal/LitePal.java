// Stand-in for LitePal (org.litepal.guolindev:core is not served here): a small working
// replacement over android.database.sqlite. initialize reads assets/litepal.xml (dbname, version,
// the mapped model classes); each model class gets its own table (see crud.ModelTable).
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.ModelTable;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike LitePal, whose initialize only keeps the context and reads litepal.xml on first database
 * use, initialize here parses assets/litepal.xml at once and throws IllegalStateException when the
 * file cannot be read or names no dbname.
 */
public class LitePal {
    private static Context context;
    private static String dbName;
    private static int version;
    private static final List<String> mappings = new ArrayList<>();
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context ctx) {
        context = ctx;
        dbName = null;
        version = 1;
        mappings.clear();
        if (helper != null) helper.close();
        helper = null;
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(in, "UTF-8");
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if (p.getName().equals("dbname")) dbName = p.getAttributeValue(null, "value");
                else if (p.getName().equals("version")) version = Integer.parseInt(p.getAttributeValue(null, "value").trim());
                else if (p.getName().equals("mapping")) mappings.add(p.getAttributeValue(null, "class"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        if (dbName == null || dbName.trim().isEmpty()) throw new IllegalStateException("litepal.xml names no dbname");
        if (!dbName.endsWith(".db")) dbName = dbName + ".db";
    }

    /** Opens the database, creating it or bringing the mapped tables up to date. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) throw new IllegalStateException("LitePal.initialize was not called");
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    ensureMapped(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // An upgrade here only creates missing tables and adds missing columns,
                    // whereas LitePal's own upgrade also drops tables and columns that the mapping
                    // no longer has.
                    ensureMapped(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void ensureMapped(SQLiteDatabase db) {
        for (String name : mappings) {
            try {
                ModelTable.of(Class.forName(name)).ensure(db);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps an unknown class " + name, e);
            }
        }
    }

    public static FluentQuery where(String conditions, String... args) {
        return new FluentQuery(conditions, args);
    }

    /** Deletes the model's row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        SQLiteDatabase db = getDatabase();
        ModelTable table = ModelTable.of(modelClass);
        table.ensure(db);
        return db.delete(ModelTable.quote(table.name), "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the model's rows that match; returns the number of rows deleted. */
    public static int deleteAll(Class<?> modelClass, String conditions, String... args) {
        SQLiteDatabase db = getDatabase();
        ModelTable table = ModelTable.of(modelClass);
        table.ensure(db);
        return db.delete(ModelTable.quote(table.name), conditions, args);
    }
}
