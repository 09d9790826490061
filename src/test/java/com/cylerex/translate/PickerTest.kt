/*
 * Robolectric tests of the language picker, TargetLangDialog. They cover confirming a pair through
 * the camera screen and seeing it again as recent, the order of recents and the full list, letter
 * jumps and the letter marked while scrolling, and search with its empty view and back key. Names
 * come from Locale display names, so the assertions expect English ones. RecyclerView rows are
 * produced by measuring and laying out the list by hand.
 */
package com.cylerex.translate

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.LanguageItem
import com.cylerex.translate.base.language.LetterSelectListener
import com.cylerex.translate.base.language.TargetLangDialog
import com.cylerex.translate.camera.CameraFragment
import com.photo.translation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PickerTest {

    /**
     * No layout pass runs on its own here, so the list is measured and laid out 1000 px wide to
     * make it create child rows; 5000 px of height holds many rows.
     */
    private fun layout(list: RecyclerView, height: Int = 5000) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, height)
    }

    /**
     * Only rows that were laid out are returned, in screen order.
     */
    private fun names(list: RecyclerView): List<String> {
        layout(list)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.tv_lang_title).text.toString()
        }
    }

    private fun row(list: RecyclerView, name: String): View {
        layout(list)
        // first throws NoSuchElementException when no laid-out row has that title.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_lang_title).text == name }
    }

    private fun items(vararg tags: String) = tags.map { tag ->
        LanguageItem().also { it.code = tag; it.setName(Locale.forLanguageTag(tag).displayName) }
    }

    /**
     * Twelve tags; the tests add more where a longer list is needed.
     */
    private val all = arrayOf("en", "fr", "de", "es", "it", "pt", "ru", "ja", "ko", "zh", "ar", "hi")

    @Test
    fun confirmedPairUpdatesBarAndComesBackAsRecent() {
        TestSupport.device(freeKb = 40000)
        val activity = TestSupport.launch().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as CameraFragment
        val bar = fragment.requireView().findViewById<TextView>(R.id.lang_bar)
        bar.performClick()
        var sheet = TestSupport.waitFor("picker") { ShadowDialog.getLatestDialog() }
        // right_side switches the picker to the target side before German is chosen.
        sheet.findViewById<View>(R.id.right_side).performClick()
        row(sheet.findViewById(R.id.rv_lang_lists), "German").performClick()
        assertEquals("German", sheet.findViewById<TextView>(R.id.target_text).text)
        sheet.findViewById<View>(R.id.confirm).performClick()
        // Confirm goes through onLanguageSelected, which updates the bar on the main thread before
        // the rows are stored.
        assertEquals("English → German", bar.text)
        assertTrue(!sheet.isShowing)

        bar.performClick()
        // takeIf skips the dialog already seen, so this waits for the picker opened by the second
        // click.
        sheet = TestSupport.waitFor("picker again") { ShadowDialog.getLatestDialog().takeIf { it !== sheet } }
        val list = sheet.findViewById<RecyclerView>(R.id.rv_lang_lists)
        // The source side shows English as its recent entry, stored together with German by the
        // confirm above.
        assertEquals(listOf("Recently used", "English", "All languages"), names(list).take(3))
        sheet.findViewById<View>(R.id.right_side).performClick()
        assertEquals(listOf("Recently used", "German", "All languages"), names(list).take(3))
    }

    @Test
    fun recentsLeadAndLetterJumpAndScrollFindTheRightRows() {
        TestSupport.device(freeKb = 40000)
        val activity = TestSupport.launch().get()
        // Enough languages below each jump's row that the list can scroll it to the top.
        val many = all + arrayOf("nl", "pl", "sv", "tr", "vi", "uk", "th", "id")
        // Source recents fr and es, target recent ko, current pair en and ko.
        val dialog = TargetLangDialog(activity, items(*many), items("fr", "es"), items(*many), items("ko"), "en", "ko")
        dialog.show { _, _ -> }
        val names = dialog.adapter.data.map { it.name }
        // Recents come first under their own title, then the full list, starting with Arabic and
        // Chinese.
        assertEquals(listOf("Recently used", "French", "Spanish", "All languages", "Arabic", "Chinese"), names.take(6))
        // French appears once, even though it is both recent and in the full list.
        assertEquals(1, names.count { it == "French" })

        val list = dialog.langRecyclerView
        val letters = LetterSelectListener(dialog)
        fun jump(letter: String): String {
            // Two touch events on the same letter; the main looper then runs 600 ms ahead so that
            // any delayed scroll lands before the first visible row is read.
            letters.onTouchLetter(letter, 0, 1, true)
            letters.onTouchLetter(letter, 0, 2, false)
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(600))
            val first = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            return dialog.adapter.data[first].name
        }
        // G lands on German, and A on Arabic, the first row of the full list.
        assertEquals("German", jump("G"))
        assertEquals("Arabic", jump("A"))

        // Scrolling by hand marks the letter of the first full-list row shown.
        dialog.scrollToPosition(dialog.adapter.data.indexOfFirst { it.name == "Hindi" })
        shadowOf(activity.mainLooper).idle()
        // The marked letter sits in a private field, read here by reflection.
        val selected = dialog.letterSelectorConfig.javaClass.getDeclaredField("selected")
        selected.isAccessible = true
        assertEquals("H", selected.get(dialog.letterSelectorConfig))

        dialog.languageTab.findViewById<View>(R.id.right_side).performClick()
        // After switching to the target side, the jump works on that side's list.
        assertEquals("Japanese", jump("J"))
    }

    @Test
    fun searchFindsByNameShowsEmptyViewAndBackLeavesIt() {
        TestSupport.device(freeKb = 40000)
        val activity = TestSupport.launch().get()
        val dialog = TargetLangDialog(activity, items(*all), items("fr"), items(*all), items(), "en", "fr")
        dialog.show { _, _ -> }
        val field = dialog.searchBar.getChildAt(0) as EditText
        field.requestFocus()
        assertEquals(View.VISIBLE, dialog.searchRoot.visibility)
        // Upper-case GERM still finds German, so matching ignores case.
        field.setText("GERM")
        assertEquals(listOf("German"), dialog.searchResults.map { it.name })
        assertEquals(View.VISIBLE, dialog.searchListRoot.visibility)
        field.setText("xyz")
        assertEquals(View.VISIBLE, dialog.searchEmptyRoot.visibility)
        assertEquals(View.GONE, dialog.searchListRoot.visibility)

        // Back closes only the search: the title returns, the sheet stays shown and the field is
        // emptied.
        dialog.bottomSheetDialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(View.GONE, dialog.searchRoot.visibility)
        assertEquals(View.VISIBLE, dialog.titleRoot.visibility)
        assertTrue(dialog.bottomSheetDialog.isShowing)
        assertEquals("", field.text.toString())
    }
}
