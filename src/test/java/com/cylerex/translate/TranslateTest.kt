package com.cylerex.translate

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ocrresult.ResultBottomSheet
import com.cylerex.translate.activity.CameraActivity
import com.cylerex.translate.activity.UserGuideActivity
import com.cylerex.translate.camera.CameraFragment
import com.photo.translation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslateTest {

    private fun fragment(activity: CameraActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container) as CameraFragment

    private fun sheet(activity: CameraActivity) = TestSupport.waitFor("result sheet") {
        // The cast is to a nullable type, so a sheet not yet added gives null and waitFor keeps
        // polling instead of failing.
        fragment(activity).childFragmentManager.findFragmentByTag("result") as ResultBottomSheet?
    }

    private fun rows(sheet: ResultBottomSheet): List<String> {
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.list)
        // Measuring and laying out the list makes the RecyclerView create its row views.
        // childCount then counts only the rows that fit in the 1000 x 2000 box.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.source_text).text.toString() + " / " +
                    row.findViewById<TextView>(R.id.trans_text).text
        }
    }

    private fun tap(view: View, end: Int = MotionEvent.ACTION_UP) {
        // Sends a down, then the given end action at the same point (5, 5). Passing ACTION_CANCEL
        // gives a press that never completes as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, end, 5f, 5f, 0))
    }

    @Test
    fun screenshotEndsInResultSheetAndCopyTakesAllTranslations() {
        TestSupport.device(freeKb = 40000)
        val activity = TestSupport.launch(TestSupport.screenshot(7, TestSupport.picture(2))).get()
        val sheet = sheet(activity)
        // Two bands in the picture give two rows, in top-to-bottom order.
        assertEquals(listOf("line 1 / [fr] line 1", "line 2 / [fr] line 2"), rows(sheet))
        val preview = fragment(activity).requireView().findViewById<ImageView>(R.id.preview)
        assertTrue(preview.drawable != null)
        // While the sheet is showing, the shutter layout is hidden.
        assertEquals(View.GONE, fragment(activity).requireView().findViewById<View>(R.id.shutter_layout).visibility)

        sheet.requireDialog().findViewById<View>(R.id.copy).performClick()
        // takeIf turns false into null, so waitFor polls until the sheet is no longer added.
        TestSupport.waitFor("sheet closed") { sheet.isAdded.not().takeIf { it } }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy joins every translation with a newline after each one, the last included.
        assertEquals("[fr] line 1\n[fr] line 2\n", clipboard.primaryClip!!.getItemAt(0).text)
        // Closing the sheet also clears the preview image.
        assertNull(preview.drawable)
    }

    @Test
    fun longPressCopiesOneRow() {
        TestSupport.device(freeKb = 40000)
        val activity = TestSupport.launch(TestSupport.screenshot(8, TestSupport.picture(3))).get()
        val list = sheet(activity).requireDialog().findViewById<RecyclerView>(R.id.list)
        rows(sheet(activity))
        list.getChildAt(1).performLongClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("[fr] line 2", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun shutterPictureGoesTheSameWayAndRapidTapsTakeOne() {
        TestSupport.device(freeKb = 40000)
        val controller = TestSupport.launch()
        val activity = controller.get()
        val shutter = fragment(activity).requireView().findViewById<View>(R.id.shutter)
        // A cancelled press, or a tap while the shutter is not clickable, takes no picture.
        tap(shutter, MotionEvent.ACTION_CANCEL)
        shutter.isClickable = false
        tap(shutter)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        shutter.isClickable = true
        tap(shutter)
        // A second tap right after the first must not start another capture. The check that
        // follows the request proves nothing else was queued.
        tap(shutter)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // The camera app writes the picture where the app asked, then answers OK.
        File(activity.cacheDir, "picture.jpg").writeBytes(TestSupport.picture(1))
        // The data intent is null; the sheet's single row shows the one-band file written above.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(listOf("line 1 / [fr] line 1"), rows(sheet(activity)))
        // The system recreates the screen with the sheet still open.
        controller.recreate()
        // After recreate, controller.get() is the new activity, so the fragment and sheet are
        // looked up afresh.
        assertEquals(listOf("line 1 / [fr] line 1"), rows(sheet(controller.get())))
    }

    @Test
    fun guideOpensFromCameraScreenAndBackArrowClosesIt() {
        TestSupport.device(freeKb = 40000)
        val activity = TestSupport.launch().get()
        fragment(activity).requireView().findViewById<View>(R.id.guide).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(UserGuideActivity::class.java.name, intent.component!!.className)
        // Robolectric does not launch started intents by itself, so the guide is built from the
        // captured intent.
        val guide = Robolectric.buildActivity(UserGuideActivity::class.java, intent).setup().get()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_guide), guide.binding.textView.text)
        guide.binding.back.performClick()
        // The back arrow finishes the guide activity.
        assertTrue(guide.isFinishing)
    }
}
