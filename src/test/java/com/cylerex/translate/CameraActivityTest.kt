/*
 * Robolectric tests of CameraActivity start-up. They cover the language bar and an analytics log
 * line after launch, the disk alert when free space is low or storage is unmounted, the camera
 * permission request with both outcomes, and keeping the locale's language across a configuration
 * change.
 */
package com.cylerex.translate

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Environment
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import dialog.DiskAlertDialog
import java.util.Locale
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.cylerex.translate.activity.CameraActivity
import com.cylerex.translate.camera.CameraFragment
import com.photo.translation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {

    @Test
    fun showsCameraScreenAndLogsEventOfAction() {
        // 40000 KB of free space is enough for the camera screen, while 30000 KB in the next test
        // brings up the disk alert.
        TestSupport.device(freeKb = 40000)
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraActivity::class.java)
            .setAction("com.cylerex.translate.ACTION_FOR_CARMERA")
        val activity = TestSupport.launch(intent).get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as CameraFragment
        val bar = fragment.requireView().findViewById<TextView>(R.id.lang_bar)
        TestSupport.waitFor("language bar") { bar.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("English → French", bar.text.toString())
        assertFalse(activity.isFinishing)
        // Analytics.logEvent writes through Log.i with tag Analytics, which ShadowLog records, so
        // the event name is found at the start of a message.
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.startsWith("FE_menu_tools") })
    }

    @Test
    fun lowOrUnmountedStorageShowsDiskAlertWhoseClosingFinishes() {
        // Mounted storage with 30000 KB free and unmounted storage must both show the alert; each
        // round sets the device up again.
        for (state in listOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_UNMOUNTED)) {
            TestSupport.device(freeKb = 30000)
            ShadowEnvironment.setExternalStorageState(state)
            val activity = TestSupport.launch().get()
            val alert = activity.supportFragmentManager.findFragmentByTag("DiskAlertDialog") as DiskAlertDialog
            assertFalse(activity.isFinishing)
            (alert.requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Clicking OK dismisses the dialog, whose onDismiss tells the activity, which then
            // finishes.
            TestSupport.waitFor("finish") { activity.isFinishing.takeIf { it } }
        }
    }

    @Test
    fun refusedPermissionFinishesAndGrantedShowsCameraScreen() {
        for (granted in listOf(false, true)) {
            // Each round starts with the permission not granted, so the activity asks for it on
            // launch.
            TestSupport.device(freeKb = 40000, granted = false)
            val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
            val activity = controller.get()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(100, request.requestCode)
            assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
            if (granted) {
                // Also granted on the shadow application, so the result array and the permission
                // state agree.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            }
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // The result is delivered by calling the callback directly with request code 100.
            activity.onRequestPermissionsResult(100, request.requestedPermissions, intArrayOf(result))
            shadowOf(Looper.getMainLooper()).idle()
            // Refusal finishes the activity, and a grant adds CameraFragment to the container.
            assertEquals(!granted, activity.isFinishing)
            assertEquals(granted, controller.get().supportFragmentManager.findFragmentById(R.id.container) is CameraFragment)
        }
    }

    @Test
    fun localeLanguageKeptOnConfigurationChange() {
        TestSupport.device(freeKb = 40000)
        val controller = TestSupport.launch()
        val activity = controller.get()
        val config = Configuration(activity.resources.configuration)
        config.setLocale(Locale.forLanguageTag("pt-BR"))
        controller.configurationChange(config)
        // The same instance shows the activity was not recreated, and the locale keeps pt but
        // drops the BR region.
        assertTrue(activity === controller.get())
        assertEquals(Locale("pt"), activity.resources.configuration.locale)
    }
}
