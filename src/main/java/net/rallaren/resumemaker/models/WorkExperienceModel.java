/*
 * Maps one row of the "WorkExperience" table for one job: organization, position, from and to
 * dates, and responsibilities, each stored as a string.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "WorkExperience")
public class WorkExperienceModel extends Model {

    @Column(name = "Organization")
    public String organization;

    @Column(name = "Position")
    public String position;

    /**
     * Both dates are free text, so neither their order nor their format is enforced.
     */
    @Column(name = "FromDate")
    public String fromDate;

    @Column(name = "ToDate")
    public String toDate;

    @Column(name = "Responsibility")
    public String responsibility;

    public WorkExperienceModel() {
    }

    /**
     * Arguments are assigned in declaration order. The row is persisted only by the inherited
     * save.
     */
    public WorkExperienceModel(String organization, String position, String fromDate, String toDate, String responsibility) {
        this.organization = organization;
        this.position = position;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.responsibility = responsibility;
    }
}
