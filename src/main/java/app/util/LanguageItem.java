/*
 * One class serves both the picker adapter and Room: id, languageTag, lastUsed and languageType
 * are stored, while name and itemType are @Ignore and live only in memory.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A language row of the picker (item type 1: title row, 2: language row) and, for a confirmed
 * language, a row of table custom_locale.
 */
@Entity(tableName = "custom_locale", indices = {@Index(value = {"languageTag"}, unique = true)})
public class LanguageItem implements MultiItemEntity {

    // An id of 0 marks an unsaved item, and the insert then gets a new id.
    @PrimaryKey(autoGenerate = true)
    public long id;

    // Title rows keep the empty code.
    @NonNull
    @ColumnInfo(name = "languageTag")
    public String code = "";

    public Long lastUsed;

    // 0: source side, 1: target side (LanguageChooseTab.CheckSide ordinal)
    public int languageType;

    // Not stored, so items read from the table carry no name until CameraFragment.named sets it.
    @Ignore
    public String name;

    @Ignore
    public int itemType;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
