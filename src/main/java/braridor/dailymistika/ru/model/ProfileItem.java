/*
 * A mutable holder for one person's profile: a profile name, first, last and middle names, a date
 * of birth and a partner date, all strings, plus a selected flag. It can be built empty and filled
 * through setters, or filled at once through the seven-argument constructor. Nothing is checked or
 * parsed, so dates stay in whatever text form the caller supplies.
 */
package braridor.dailymistika.ru.model;

public class ProfileItem {
    /**
     * Leaves every string field null and isSelected false, so each getter returns null until the
     * matching setter runs.
     */
    public ProfileItem() {
    }

    /**
     * getFirstName, setFirstName and the constructor all use the capitalised FirstName field.
     * These fields have package access, so code in the same package can reach them without the
     * accessors.
     */
    String profileName, FirstName,lastName,middleName,dob,wedPartnerDate;
    boolean isSelected;

    public String getDob() {
        return dob;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getWedPartnerDate() {
        return wedPartnerDate;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWedPartnerDate(String wedPartnerDate) {
        this.wedPartnerDate = wedPartnerDate;
    }

    public ProfileItem(String profileName, String firstName, String lastName, String middleName, String dob,
                       String wedPartnerDate, boolean isSelected) {
        this.profileName = profileName;
        this.FirstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.dob = dob;
        this.wedPartnerDate = wedPartnerDate;
        this.isSelected = isSelected;

    }


}
