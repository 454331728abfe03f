package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for ActiveAndroid's Model (no registry serves ActiveAndroid): a row of the SQLite table
 * that the subclass's @Table names, with one TEXT column for each String field marked @Column and
 * the row id in column Id. save() inserts the row, or updates it once it has an id; delete()
 * removes it. Values go to SQLite as parameters.
 */
public abstract class Model {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();
    private Long id;

    /** Called by the Application stand-in when the app starts. */
    public static void openDatabase(Context context) {
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        createdTables.clear();
    }

    /** The rows of type's table in the order SQLite gives them, at most limit of them (null: all). */
    @SuppressWarnings("unchecked")
    public static <T extends Model> List<T> load(Class<? extends Model> type, String limit) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = database.query(table(type), null, null, null, null, null, null, limit)) {
            while (cursor.moveToNext()) {
                Model row = type.getDeclaredConstructor().newInstance();
                row.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                for (Field field : columns(type)) {
                    field.set(row, cursor.getString(cursor.getColumnIndexOrThrow(columnName(field))));
                }
                rows.add((T) row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                values.put(columnName(field), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (id == null) {
            id = database.insertOrThrow(table(getClass()), null, values);
        } else {
            database.update(table(getClass()), values, "Id = ?", new String[]{String.valueOf(id)});
        }
    }

    public final void delete() {
        database.delete(table(getClass()), "Id = ?", new String[]{String.valueOf(id)});
    }

    /** The table's name, creating the table the first time it is used. */
    private static String table(Class<?> type) {
        String name = type.getAnnotation(Table.class).name();
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
                    + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(columnName(field)).append(" TEXT");
            }
            database.execSQL(sql.append(")").toString());
        }
        return name;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        return field.getAnnotation(Column.class).name();
    }
}
