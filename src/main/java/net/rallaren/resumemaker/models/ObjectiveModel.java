/*
 * Maps one row of the "Objectives" table, holding a single career objective text in the
 * "Objective" column.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Objectives")
public class ObjectiveModel extends Model {

    @Column(name = "Objective")
    public String objective;

    public ObjectiveModel() {
    }

    public ObjectiveModel(String objective) {
        this.objective = objective;
    }
}
