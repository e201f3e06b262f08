/*
 * Room data-access interface for Profile rows. Insert, update and delete work on whole entities.
 * The named UPDATE queries change only rows with isSelected = 1, so which profile they touch
 * depends entirely on that flag.
 */
package braridor.dailymistika.ru.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ProfilesDao {
    @Insert
    long insertProfiles(Profile profile);

    @Update
    void update(Profile profile);

    @Delete
    void delete(Profile profile);

    @Delete
    void delete(Profile... profile);

    /**
     * Ascending order puts unselected rows (0) first and selected rows (1) last.
     */
    @Query("SELECT * FROM profiles ORDER BY isSelected")
    List<Profile> getAll();

    /**
     * Returns null when no row is selected. If several rows are selected, Room returns only the
     * first.
     */
    @Query("SELECT * FROM profiles WHERE isSelected = 1")
    Profile getSelected();

    @Query("UPDATE profiles SET isSelected = 0 WHERE isSelected = 1")
    void updateAppliedtoZero();

    @Query("UPDATE profiles SET firstName = :first_name, lastName = :last_name, middleName = :middle_name WHERE isSelected = 1")
    void updateAppliedName(String first_name, String last_name, String middle_name);

    @Query("UPDATE profiles SET dob = :dob WHERE isSelected = 1")
    void updateDob(String dob);

    @Query("UPDATE profiles SET wedPartnerDate = :weddingDate WHERE isSelected = 1")
    void updateWedding(String weddingDate);

    @Query("UPDATE profiles SET partnerDate = :dobPartner WHERE isSelected = 1")
    void updateDobPartner(String dobPartner);

    /**
     * count(*) already yields a single row, so ORDER BY and LIMIT leave the total unchanged.
     */
    @Query("SELECT count(*) FROM profiles ORDER BY profile_id LIMIT 1")
    int countItems();

}
