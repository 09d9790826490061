package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.util.LanguageItem;

/**
 * Recent languages of the picker. Room refuses these calls on the main thread.
 */
@Dao
public interface CameraDao {

    // languageType: 0 source side, 1 target side; the newest first.
    @Query("SELECT * FROM custom_locale WHERE languageType = :languageType ORDER BY lastUsed DESC")
    List<LanguageItem> getRecentLanguages(int languageType);

    // The tag is unique, so storing a tag again replaces its row.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLanguage(LanguageItem item);
}
