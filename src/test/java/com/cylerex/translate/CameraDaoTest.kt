/*
 * Checks CameraDao ordering and replacement on a real Room database: three inserts across both
 * sides, then a fourth that reuses a tag on the other side.
 */
package com.cylerex.translate

import app.util.LanguageItem
import com.cylerex.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CameraDaoTest {

    private fun item(tag: String, side: Int, time: Long) = LanguageItem().also {
        it.code = tag
        it.languageType = side
        it.lastUsed = time
    }

    @Test
    fun keepsEachSideNewestFirstAndReplacesAStoredTag() {
        // Cleared so that getDatabase cannot hand back an instance kept from another test.
        AppDatabase.instance = null
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).cameraDao()
        // Formats each side as tag@lastUsed in query order, side 0 first.
        fun sides() = listOf(0, 1).map { side -> dao.getRecentLanguages(side).map { it.code + "@" + it.lastUsed } }
        val seen = ArrayList<List<List<String>>>()
        // Room refuses the main thread, as the camera screen knows.
        thread {
            dao.insertLanguage(item("de", 0, 1))
            dao.insertLanguage(item("fr", 0, 2))
            dao.insertLanguage(item("ja", 1, 3))
            // Side 0 reads fr@2 before de@1 because ORDER BY lastUsed DESC puts newer rows first.
            seen.add(sides())
            // The same tag on side 1 makes REPLACE delete the side 0 de row through the unique
            // index.
            dao.insertLanguage(item("de", 1, 4))
            seen.add(sides())
        }.join()
        // join makes the thread's additions to seen visible here.
        assertEquals(listOf(listOf("fr@2", "de@1"), listOf("ja@3")), seen[0])
        assertEquals(listOf(listOf("fr@2"), listOf("de@4", "ja@3")), seen[1])
    }
}
