/*
 * Returns one string column from the first row of a query cursor for DeviceIdFetcher's
 * cursor-based lookup. A null, closed or empty cursor gives null. Two more columns are read as int
 * and long, and those values are discarded.
 */
package app.install.probe;

import android.content.Context;
import android.database.Cursor;

public class CursorReader {

    public final Context context;

    public CursorReader(Context context) {
        this.context = context;
    }

    public final String readStringColumn(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }

        // moveToFirst places the cursor on row zero and returns false when there are no rows, so
        // no column is read in that case.
        if (!cursor.moveToFirst()) {
            return null;
        }

        String result = null;
        int colIdx = cursor.getColumnIndex(
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        // getColumnIndex gives -1 for a column name that is not present, and then result stays
        // null instead of throwing.
        if (colIdx >= 0) {
            result = cursor.getString(colIdx);
        }

        int extraIdx = cursor.getColumnIndex(
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        if (extraIdx >= 0) {
            cursor.getInt(extraIdx);
        }

        int extraIdx2 = cursor.getColumnIndex(
                (String) Dispatcher.dispatch(16777217, 0, 0L, "", new byte[0]));
        if (extraIdx2 >= 0) {
            cursor.getLong(extraIdx2);
        }

        return result;
    }
}
