/*
 * Maps one row of the "Projects" table describing one project: title, duration, role, team size
 * and description, all kept as strings.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Projects")
public class ProjectModel extends Model {

    @Column(name = "ProjectTitle")
    public String projectTitle;

    @Column(name = "Duration")
    public String duration;

    @Column(name = "Role")
    public String role;

    /**
     * Team size is text, so it is never checked as a number.
     */
    @Column(name = "TeamSize")
    public String teamSize;

    @Column(name = "Description")
    public String description;

    public ProjectModel() {
    }

    /**
     * Arguments map to fields in the order title, duration, role, team size, description.
     */
    public ProjectModel(String projectTitle, String duration, String role, String teamSize, String description) {
        this.projectTitle = projectTitle;
        this.duration = duration;
        this.role = role;
        this.teamSize = teamSize;
        this.description = description;
    }
}
