/*
 * Keeps a copy of a bundled SQLite database in the app's database folder and reads it through
 * mapped queries. prepareDatabase copies the asset when the file is missing. It rebuilds the file
 * when the version stored in default shared preferences differs from the version field, carrying
 * FAVOURITE values over from PRAY by name and from PSALM by id. query, open and the update methods
 * reopen the shared database handle through prepareDatabase, and the handle is closed once they
 * are done.
 */
package com.yarolegovich.orthodoxhelper.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.util.Log;

import com.yarolegovich.orthodoxhelper.data.CursorMappers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrthodoxDatabase {

    /**
     * Serves as the file name, the asset name, the preference key for the stored version and a log
     * tag.
     */
    private static final String DATABASE_NAME = "orthodox.db";

    /**
     * This is a process-wide singleton that keeps the application context of the first call.
     */
    private static OrthodoxDatabase instance;

    private SQLiteDatabase database;

    private Context context;

    /**
     * Set by the constructor and compared with the stored preference to decide whether the file
     * must be rebuilt.
     */
    private static String version;

    private boolean opened;

    private OrthodoxDatabase(Context context) {
        this.context = context;
        version = "2.4.9";
    }

    public static OrthodoxDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new OrthodoxDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Collects (id, FAVOURITE) pairs for rows whose FAVOURITE is nonzero. Any failure, such as a
     * missing table, yields an empty list, and the cursor is closed either way.
     */
    private List<Pair<Integer, Integer>> getFavouritePsalmIds(String tableName) {
        Cursor cursor = null;
        try {
            String query = "SELECT _id, FAVOURITE FROM PSALM WHERE FAVOURITE != 0";
            cursor = database.rawQuery(query, null);
            List<Pair<Integer, Integer>> favourites =
                    new ArrayList<>();
            while (cursor.moveToNext()) {
                int favourite =
                        cursor.getInt(cursor.getColumnIndex("FAVOURITE"));
                int id =
                        cursor.getInt(cursor.getColumnIndex("_id"));
                favourites.add(new Pair<>(id, favourite));
            }
            return favourites;
        } catch (Exception e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Failures are only printed and not rethrown; the partial file is deleted, so the next
     * prepareDatabase copies it again.
     */
    private void copyAssetDatabase(File databaseFile) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            //creates the database file, which is then overwritten with the asset copy
            context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null).close();
            inputStream = context.getAssets().open(DATABASE_NAME);
            outputStream = new FileOutputStream(databaseFile);
            // Copies the asset in 1 KB chunks until read returns no more bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            databaseFile.delete();
        } finally {
            // Errors while flushing or closing are logged, not rethrown.
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                Log.e(DATABASE_NAME, e.getMessage(), e);
            }
        }
    }

    /**
     * Works like the psalm read but keys rows by NAME, with the table name joined into the SQL
     * text. Failures give an empty list.
     */
    private List<Pair<String, Integer>> getFavouritePrayerNames(String tableName) {
        Cursor cursor = null;
        try {
            String query = "SELECT NAME AS NAME, FAVOURITE AS FAVOURITE FROM " + tableName +
                    " WHERE FAVOURITE != 0";
            cursor = database.rawQuery(query, null);
            List<Pair<String, Integer>> favouriteNames =
                    new ArrayList<>();
            while (cursor.moveToNext()) {
                int favourite =
                        cursor.getInt(cursor.getColumnIndex("FAVOURITE"));
                String name =
                        cursor.getString(cursor.getColumnIndex("NAME"));
                favouriteNames.add(new Pair<>(name, favourite));
            }
            return favouriteNames;
        } catch (Exception e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * There are three cases. A file present with a matching version is reused as is. A file
     * present with another version has its favourites read, is deleted and recopied, and then gets
     * its favourites written back. A missing file is simply copied. Any version mismatch then
     * stores the current version, and the file is opened read-write.
     */
    private void prepareDatabase() {
        File file = context.getDatabasePath(DATABASE_NAME);
        String databaseVersion = PreferenceManager.getDefaultSharedPreferences(context).
                getString(DATABASE_NAME, "1.0.0");
        List<Pair<Integer, Integer>> favouritePsalmIds =
                null;
        List<Pair<String, Integer>> favouritePrayerNames =
                null;
        boolean hasToRebuild = true;
        if (file.exists()) {
            if (version.equals(databaseVersion)) {
                hasToRebuild = false;
            } else {
                database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
                favouritePrayerNames = getFavouritePrayerNames("PRAY");
                favouritePsalmIds = getFavouritePsalmIds("PSALM");
                database.close();
            }
        }
        if (hasToRebuild) {
            if (file.exists())
                file.delete();
            file = context.getDatabasePath(DATABASE_NAME);
        }
        if (!file.exists())
            copyAssetDatabase(file);
        if (!version.equals(databaseVersion)) {
            // Both lists are non-null only when an old file was read, so a fresh install restores
            // nothing.
            if (favouritePrayerNames != null  && favouritePsalmIds != null) {
                for (Pair<String, Integer> entry :
                        favouritePrayerNames) {
                    updateFavouriteByName("PRAY", entry.first, entry.second);
                }
                for (Pair<Integer, Integer> entry :
                        favouritePsalmIds) {
                    updateFavouriteById("PSALM", entry.first, entry.second);
                }
            }
            PreferenceManager.getDefaultSharedPreferences(
                    context).edit().putString(DATABASE_NAME, version).apply();
        }

        // Leaves the handle open for the caller. query, close and the update methods close it.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }


    /**
     * Every call ends with the database closed. open sets opened, so close always runs
     * afterwards, even when open was called beforehand.
     */
    public <T> List<T> query(String query, RowMapper<T> rowMapper, String... args) {
        if (!opened) {
            open();
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = database.rawQuery(query, args);
        // An empty result makes moveToFirst false and gives an empty list. args fill the ?
        // placeholders in order.
        if (cursor.moveToFirst()) {
            do {
                T data = rowMapper.map(cursor);
                result.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (opened) {
            close();
        }
        return result;
    }

    /**
     * Each row is mapped through CursorMappers.StringMapper built with the column name.
     */
    public List<String> queryColumn(String query, String column) {
        return query(query, new CursorMappers.StringMapper(column));
    }

    /**
     * Runs the full version check and copy logic on every call, not just on first use.
     */
    public void open() {
        opened = true;
        prepareDatabase();
    }

    /**
     * Each update prepares the database, writes FAVOURITE on the row whose _id matches, and closes
     * the handle, so no open call is needed beforehand.
     */
    public void updateFavouriteById(String table, int id, int favouritePos) {
        prepareDatabase();
        ContentValues values = new ContentValues();
        values.put("FAVOURITE", favouritePos);
        database.update(table, values, "_id == ?", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * Matches rows by NAME instead, so every row with that name is updated.
     */
    public void updateFavouriteByName(String table, String name, int favouritePos) {
        prepareDatabase();
        ContentValues values = new ContentValues();
        values.put("FAVOURITE", favouritePos);
        database.update(table, values, "NAME == ?", new String[] {String.valueOf(name)});
        database.close();
    }

    /**
     * Runs the full query and returns row 0. An empty result throws IndexOutOfBoundsException.
     */
    public <T> T queryFirst(String query, RowMapper<T> rowMapper) {
        return query(query, rowMapper).get(0);
    }

    /**
     * Clears the flag even when no handle was ever opened.
     */
    public void close() {
        opened = false;
        if (database != null) {
            database.close();
        }
    }

    /**
     * Called once per row, with the cursor already on that row.
     */
    public interface RowMapper<T> extends Serializable {
        T map(Cursor cursor);
    }
}
