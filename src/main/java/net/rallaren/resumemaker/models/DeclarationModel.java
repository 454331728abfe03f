/*
 * Maps one row of the ActiveAndroid "Declarations" table, holding a single declaration text in the
 * "Declaration" column.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Declarations")
public class DeclarationModel extends Model {

    @Column(name = "Declaration")
    public String declaration;

    /**
     * ActiveAndroid builds rows loaded from the table through this no-argument constructor.
     */
    public DeclarationModel() {
    }

    public DeclarationModel(String declaration) {
        this.declaration = declaration;
    }
}
