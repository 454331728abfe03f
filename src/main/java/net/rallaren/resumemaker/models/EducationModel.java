/*
 * Maps one row of the ActiveAndroid "Education" table: degree, university, GPA, start date and end
 * date. All are kept as plain strings, so no date or number format is checked.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Education")
public class EducationModel extends Model {

    @Column(name = "Degree")
    public String degree;

    @Column(name = "University")
    public String university;

    @Column(name = "GPA")
    public String gpa;

    @Column(name = "StartDate")
    public String startDate;

    @Column(name = "EndDate")
    public String endDate;


    public EducationModel() {
    }

    /**
     * Only fills the fields. Nothing reaches the table until the inherited save is called.
     */
    public EducationModel(String degree, String university, String gpa, String startDate, String endDate) {
        this.degree = degree;
        this.university = university;
        this.gpa = gpa;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
