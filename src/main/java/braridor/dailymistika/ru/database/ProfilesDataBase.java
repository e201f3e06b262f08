package braridor.dailymistika.ru.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import braridor.dailymistika.ru.metadata.Constants;

/**
 * Room database of the user profiles, stored in Constants.DB_NAME. One shared instance; the
 * screens call the DAO on the main thread, so such queries are allowed.
 */
@Database(entities = {Profile.class}, version = 1, exportSchema = false)
public abstract class ProfilesDataBase extends RoomDatabase {

    private static ProfilesDataBase instance;

    public abstract ProfilesDao getProfilesDao();

    public static synchronized ProfilesDataBase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), ProfilesDataBase.class, Constants.DB_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
