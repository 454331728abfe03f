/*
 * Maps personal details to the PersonalDetails table through ActiveAndroid: each annotated public
 * field is stored in the named column, and saving and loading go through Model.
 */
package net.rallaren.resumemaker.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The single row of personal details. avatarSrc holds a content URI, signaturePath a file path.
 */
@Table(name = "PersonalDetails")
public class PersonalDetailModel extends Model {

    @Column(name = "FirstName")
    public String firstName;

    @Column(name = "LastName")
    public String lastName;

    @Column(name = "Address")
    public String address;

    @Column(name = "PhoneNumber")
    public String phoneNumber;

    @Column(name = "EmailAddress")
    public String emailAddress;

    @Column(name = "AvatarSrc")
    public String avatarSrc;

    @Column(name = "SignaturePath")
    public String signaturePath;

    /**
     * ActiveAndroid builds rows through this no-argument constructor when loading them.
     */
    public PersonalDetailModel() {
    }
}
