/*
 * Room entity stored in the "profiles" table, one row per profile, holding names and dates as
 * plain strings plus a selection flag. ProfilesDao reads and changes these rows, and its
 * flag-based updates act on the row whose isSelected is 1. Equality and hashing use the id and the
 * profile name, while ordering uses the id alone.
 */
package braridor.dailymistika.ru.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "profiles")
public class Profile implements Serializable, Comparable<Profile> {

    /**
     * A new object has id 0. On insert Room treats that as unset and generates an id, which
     * insertProfiles returns.
     */
    @PrimaryKey(autoGenerate = true)
    private long profile_id;
    /**
     * The SQL column is Profile_content, so hand-written queries must use that name rather than
     * profileName.
     */
    @ColumnInfo(name = "Profile_content")
    private String profileName;
    private String firstName;
    private String lastName;
    private String middleName;
    private String dob;
    private String wedPartnerDate;
    private String partnerDate;
    /**
     * Boxed Boolean stored as an integer column, which ProfilesDao compares with 1 and sets to 0.
     * It may be null.
     */
    private Boolean isSelected;

    public Profile(String profileName, String firstName, String lastName, String middleName, String dob, String wedPartnerDate, String partnerDate, Boolean isSelected) {
        this.profileName = profileName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.dob = dob;
        this.wedPartnerDate = wedPartnerDate;
        this.partnerDate = partnerDate;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Profile))
            return false;

        Profile profile = (Profile) o;
        if (profile_id != profile.profile_id)
            return false;
        // Two unsaved profiles, both with id 0 and the same name, compare equal.
        return profileName != null ? profileName.equals(profile.profileName) : profile.profileName == null;
    }

    public String getDob() {
        return dob;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getPartnerDate() {
        return partnerDate;
    }

    public String getProfileName() {
        return profileName;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getWedPartnerDate() {
        return wedPartnerDate;
    }

    @Override
    public int hashCode() {
        // The long id is cast to int before multiplying. For example, id 2 gives 62 plus the
        // name's hash.
        int result = (int) profile_id * 31;
        return result + (profileName != null ? profileName.hashCode() : 0);
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPartnerDate(String partnerDate) {
        this.partnerDate = partnerDate;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setWedPartnerDate(String wedPartnerDate) {
        this.wedPartnerDate = wedPartnerDate;
    }

    @Ignore
    public Profile() {

    }

    @Override
    public int compareTo(Profile o) {
        // Uses comparisons instead of subtracting ids, so large ids cannot overflow the int
        // result.
        if (profile_id == o.profile_id) {
            return 0;
        }
        return profile_id > o.profile_id ? 1 : -1;
    }
}
