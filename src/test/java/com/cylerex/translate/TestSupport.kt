package com.cylerex.translate

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import com.cylerex.AppDatabase
import com.cylerex.translate.activity.CameraActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import java.io.ByteArrayOutputStream

/** The host's part: the device's storage, its permission answer and its pictures. */
object TestSupport {

    fun <T> waitFor(what: String, value: () -> T?): T {
        // Polls for up to 20 s of wall time. Before each try it runs the queued main-looper work,
        // and after a null it sleeps 10 ms.
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun device(freeKb: Int, granted: Boolean = true) {
        AppDatabase.instance = null
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Integer division rounds freeKb down to whole blocks of BLOCK_SIZE/1024 KB each.
        val blocks = freeKb / (ShadowStatFs.BLOCK_SIZE / 1024)
        // The total is twice the free count, and the free and available counts are equal.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), blocks * 2, blocks, blocks)
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA)
        }
    }

    /** A white picture with a dark band of rows for each line of text. */
    fun picture(lines: Int): ByteArray {
        // Each line gets a 40-pixel slot below a 20-pixel margin. For 2 lines the bitmap is 120 x
        // 100, with dark rows 20-39 and 60-79. White rows lie between them, so each band stays
        // separate.
        val bitmap = Bitmap.createBitmap(120, 40 * lines + 20, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (i in 0 until lines) {
            canvas.drawRect(10f, 20f + 40 * i, 110f, 40f + 40 * i, Paint().apply { color = Color.BLACK })
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** Serves the picture for MediaStore image [id], as the system's media provider would. */
    fun screenshot(id: Long, bytes: ByteArray): Intent {
        val context = RuntimeEnvironment.getApplication()
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        // Every open of the URI gets a fresh stream over the same bytes, so the picture can be
        // read more than once.
        shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        return Intent(context, CameraActivity::class.java).putExtra("screenshot_id", id)
    }

    fun launch(intent: Intent? = null): ActivityController<CameraActivity> =
        Robolectric.buildActivity(CameraActivity::class.java, intent).setup()
}
