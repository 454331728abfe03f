/*
 * Maps one row of the "Languages" table, pairing a language name with a proficiency level stored
 * as text.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Languages")
public class LanguageModel extends Model {

    @Column(name = "Language")
    public String language;

    @Column(name = "Level")
    public String level;

    public LanguageModel() {

    }

    /**
     * Stores the enum constant's name, such as "Advanced". A null level throws
     * NullPointerException.
     */
    public LanguageModel(String language, Level level) {
        this.language = language;
        this.level = level.toString();
    }
}
