package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

/**
 * Stand-in for ActiveAndroid's Select (no registry serves ActiveAndroid): new Select().from(type)
 * then execute() for every row of the type's table, or executeSingle() for the first row or null.
 */
public class Select {
    private Class<? extends Model> type;

    public Select from(Class<? extends Model> type) {
        this.type = type;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return Model.load(type, null);
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = Model.load(type, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
