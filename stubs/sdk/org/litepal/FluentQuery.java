// Stand-in for LitePal's FluentQuery (LitePal is not served here): a where clause with its
// arguments, bound as SQL parameters.
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.ModelTable;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String conditions;
    private final String[] args;

    FluentQuery(String conditions, String[] args) {
        this.conditions = conditions;
        this.args = args;
    }

    /** The rows of the model's table that match, in id order. */
    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        ModelTable table = ModelTable.of(modelClass);
        table.ensure(db);
        List<T> result = new ArrayList<>();
        try (Cursor c = db.query(ModelTable.quote(table.name), null, conditions, args, null, null, "id")) {
            while (c.moveToNext()) result.add(table.read(c, modelClass));
        }
        return result;
    }
}
