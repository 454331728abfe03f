/*
 * Maps one row of the "Reference" table, recording a referee's full name, organization, position,
 * phone number and email address as strings.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Reference")
public class ReferenceModel extends Model {

    @Column(name = "FullName")
    public String fullName;

    @Column(name = "Organization")
    public String organization;

    @Column(name = "Position")
    public String position;

    @Column(name = "PhoneNumber")
    public String phoneNumber;

    @Column(name = "EmailAddress")
    public String emailAddress;

    public ReferenceModel() {
    }

    /**
     * The name argument is stored in fullName and so in the "FullName" column. Phone and email are
     * stored as given, without any format check.
     */
    public ReferenceModel(String name, String organization, String position, String phoneNumber, String emailAddress) {
        this.fullName = name;
        this.organization = organization;
        this.position = position;
        this.phoneNumber = phoneNumber;
        this.emailAddress = emailAddress;

    }
}
