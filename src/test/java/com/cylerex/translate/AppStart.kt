/*
 * Launches CameraActivity under Robolectric, either plainly or with a screenshot intent built from
 * the bytes of the file named by the screenshot property. It then prints the visible texts of the
 * screen and, for a screenshot, each row of the result sheet.
 */
package com.cylerex.translate

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ocrresult.ResultBottomSheet
import com.cylerex.translate.activity.CameraActivity
import com.cylerex.translate.camera.CameraFragment
import com.photo.translation.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric, and prints what its screen shows (not a test):
 * mvn test -Dtest=AppStart [-Dscreenshot=FILE]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    /**
     * Walks the tree depth-first: a hidden view cuts off its whole subtree, and only non-empty
     * TextView texts are kept, in child order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun start() {
        // 1024 * 1024 KB of free space, which is 1 GiB.
        TestSupport.device(freeKb = 1024 * 1024)
        val screenshot = System.getProperty("screenshot").orEmpty()
        val intent = if (screenshot.isEmpty()) {
            Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), CameraActivity::class.java)
        } else {
            TestSupport.screenshot(1, File(screenshot).readBytes())
        }
        val activity = TestSupport.launch(intent).get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as CameraFragment
        // With a screenshot, waits until the fragment's child manager holds the sheet tagged
        // result.
        val sheet = if (screenshot.isEmpty()) null else TestSupport.waitFor("result sheet") {
            fragment.childFragmentManager.findFragmentByTag("result") as ResultBottomSheet?
        }
        // Let the app run: its database and recognition work end on the main thread.
        repeat(50) {
            // Runs posted main-thread work, and the sleep gives executor tasks time to post
            // theirs: 50 rounds of 10 ms.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("Camera screen: " + texts(activity.window.decorView).joinToString(" | "))
        if (sheet != null) {
            val list = sheet.requireDialog().findViewById<ViewGroup>(R.id.list)
            println("Result sheet:")
            // One line per list row, with its texts joined by arrows.
            for (i in 0 until list.childCount) {
                println("  " + texts(list.getChildAt(i)).joinToString("  ->  "))
            }
        }
    }
}
