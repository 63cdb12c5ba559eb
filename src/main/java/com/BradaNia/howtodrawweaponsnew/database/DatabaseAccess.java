/*
 * Wraps one SQLite database, "weapons.db", whose category table holds pictures with a favourite
 * flag. Callers take the shared instance, call open, run queries, then close. Every query uses the
 * handle from the last open, so a query before any open fails on the null handle. The helper
 * creates and seeds the table the first time the database is created. getCategories turns rows
 * into Category objects for both the full list and the favourite list.
 */
package com.BradaNia.howtodrawweaponsnew.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.BradaNia.howtodrawweaponsnew.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The weapon pictures: name, preview image (assets), fill image (assets/floodfillimages/) and the
 * favourite flag. The table is created and filled on first open.
 */
public class DatabaseAccess {
    /**
     * The shared instance. It is replaced when a call arrives with a different application
     * context.
     */
    private static DatabaseAccess instance;
    private final Context context;
    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        this.context = context;
        openHelper = new SQLiteOpenHelper(context, "weapons.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Every seeded row starts with fav 0 through the column default.
                db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT, image TEXT, fill_image TEXT, fav INTEGER DEFAULT 0)");
                String[][] rows = {{"Sword", "sword.png"}, {"Axe", "axe.png"}, {"Shield", "shield.png"}, {"Bow", ""}};
                for (String[] row : rows) {
                    // Example: {"Sword", "sword.png"} gives name Sword, image "preview/sword.png"
                    // and fill_image "sword.png". The four inserts into the empty table get ids 1
                    // to 4 in order.
                    db.execSQL("INSERT INTO category (name, image, fill_image) VALUES (?, ?, ?)",
                            new Object[]{row[0], "preview/" + row[0].toLowerCase() + ".png", row[1]});
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DatabaseAccess getInstance(Context context) {
        // Compared by application context, so the activities of one app share one instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        database = openHelper.getWritableDatabase();
    }

    /**
     * The field keeps the closed handle; the next open gets a fresh one from the helper.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    public String getImage(int id) {
        try (Cursor cursor = database.rawQuery("SELECT image FROM category WHERE id = ?", new String[]{String.valueOf(id)})) {
            // An unknown id gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public int getFav(int id) {
        try (Cursor cursor = database.rawQuery("SELECT fav FROM category WHERE id = ?", new String[]{String.valueOf(id)})) {
            // An unknown id reads as 0, not a favourite.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public void updateFav(int id) {
        // 1 - fav turns 0 into 1 and 1 into 0.
        database.execSQL("UPDATE category SET fav = 1 - fav WHERE id = ?", new Object[]{id});
    }

    public List<Category> getAllCategoryData() {
        return getCategories("SELECT id, name, image, fill_image FROM category");
    }

    public List<Category> getAllFavCategoryData() {
        return getCategories("SELECT id, name, image, fill_image FROM category WHERE fav = 1");
    }

    private List<Category> getCategories(String sql) {
        List<Category> list = new ArrayList<>();
        // Columns are read by position, so the SELECT order id, name, image, fill_image must match
        // the Category constructor's parameter order.
        try (Cursor cursor = database.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                list.add(new Category(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return list;
    }
}
