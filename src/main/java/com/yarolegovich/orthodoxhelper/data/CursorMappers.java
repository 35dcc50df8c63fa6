/*
 * Turns the current row of a Cursor into model objects for OrthodoxDatabase queries. Each mapper's
 * map delegates to a typed read method that callers can also use directly. Columns are looked up
 * by name on every row, so the query must include each named column. Psalm and prayer rows also
 * carry a FAVOURITE integer that sets both the favourite flag and the list position.
 */
package com.yarolegovich.orthodoxhelper.data;

import android.database.Cursor;

import com.yarolegovich.orthodoxhelper.App;
import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;

public abstract class CursorMappers {

    public static class InfoMapper implements OrthodoxDatabase.RowMapper {
        @Override
        public Object map(Cursor cursor) {
            return readInfo(cursor);
        }

        public InfoModel readInfo(Cursor c) {
            int id = c.getInt(c.getColumnIndex("_id"));
            String name = c.getString(c.getColumnIndex("NAME"));
            String description = c.getString(c.getColumnIndex("DESCRIPTION"));
            return new InfoModel(id, name, description);
        }
    }

    public static class InfoPairMapper implements OrthodoxDatabase.RowMapper {

        private String nameColumnKey;
        private String descrColumnKey;

        /**
         * The caller picks the name and description columns, but the id is still read from "_id".
         */
        public InfoPairMapper(String nameColumnKey, String descrColumnKey) {
            this.nameColumnKey = nameColumnKey;
            this.descrColumnKey = descrColumnKey;
        }

        @Override
        public Object map(Cursor cursor) {
            return readInfo(cursor);
        }

        public InfoModel readInfo(Cursor c) {
            String name = c.getString(c.getColumnIndex(nameColumnKey));
            String description = c.getString(c.getColumnIndex(descrColumnKey));
            int id = c.getInt(c.getColumnIndex("_id"));
            return new InfoModel(id, name, description);
        }

    }

    public static class StringMapper implements OrthodoxDatabase.RowMapper {
        private String columnName;
        public StringMapper(String columnName) {
            this.columnName = columnName;
        }
        @Override
        public Object map(Cursor cursor) {
            return readString(cursor);
        }
        public String readString(Cursor c) {
            // Reads a single text column chosen by the constructor argument.
            return c.getString(c.getColumnIndex(columnName));
        }
    }

    public static class PsalmMapper implements OrthodoxDatabase.RowMapper {
        @Override
        public Object map(Cursor c) {
            return readPsalm(c);
        }

        public Psalm readPsalm(Cursor c) {
            // Any nonzero FAVOURITE counts as favourite, and the same raw value becomes the
            // position. For example, 3 gives a favourite at position 3, and 0 gives a
            // non-favourite at position 0.
            int favouriteCode = c.getInt(c.getColumnIndex("FAVOURITE"));
            boolean favourite = favouriteCode != 0;
            String text = c.getString(c.getColumnIndex("TEXT"));
            int id = c.getInt(c.getColumnIndex("_id"));
            // The display name comes from the psalm format string resource filled with the row id,
            // read through the static App.instance.
            Psalm psalm = new Psalm(id, App.instance.getString(R.string.psalm, id),
                    text, favourite);
            psalm.setPosition(favouriteCode);
            return psalm;
        }
    }

    public static class PrayerMapper implements OrthodoxDatabase.RowMapper {
        @Override
        public Object map(Cursor c) {
            return readPrayer(c);
        }

        public Prayer readPrayer(Cursor c) {
            // Decodes FAVOURITE the same way as PsalmMapper: nonzero means favourite, and the raw
            // value is the position.
            int favouriteCode = c.getInt(c.getColumnIndex("FAVOURITE"));
            boolean favourite = favouriteCode != 0;
            String name = c.getString(c.getColumnIndex("NAME"));
            String toWhom = c.getString(c.getColumnIndex("TO_WHOM"));
            // The prayer text is taken from the RUS_TEXT column and stored as the description.
            String text = c.getString(c.getColumnIndex("RUS_TEXT"));
            int id = c.getInt(c.getColumnIndex("_id"));
            Prayer prayer = new Prayer(id, name, text, toWhom, favourite);
            prayer.setPosition(favouriteCode);
            return prayer;
        }
    }

}
