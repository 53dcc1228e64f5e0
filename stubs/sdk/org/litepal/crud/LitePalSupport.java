// Stand-in for LitePal's LitePalSupport (LitePal is not served here): the base of the app's
// database models. save() inserts the row, or updates it when the model already has an id.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** Inserts or updates this row; false when the database refused it. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            ModelTable table = ModelTable.of(getClass());
            table.ensure(db);
            long id = table.getId(this);
            if (id > 0 && db.update(ModelTable.quote(table.name), table.values(this), "id = ?",
                    new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            android.content.ContentValues values = table.values(this);
            if (id > 0) values.put("id", id);
            long rowId = db.insertOrThrow(ModelTable.quote(table.name), null, values);
            table.setId(this, rowId);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The id of this row in its table, 0 before it is saved. */
    public long getBaseObjId() {
        return ModelTable.of(getClass()).getId(this);
    }
}
