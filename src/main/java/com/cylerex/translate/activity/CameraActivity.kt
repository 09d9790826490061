/*
 * Hosts the camera translation screen. onCreate picks a theme and, if any CameraPermissions entry
 * is missing, requests them and stops; otherwise it inflates the layout, hands a screenshot from
 * the launching intent to the CameraFragment and checks external storage. A permission result
 * either recreates the activity, so onCreate runs the full path, or closes it. When free space is
 * below the limit, a non-cancelable DiskAlertDialog is shown and its dismissal callback finishes
 * the activity. Launches with either of two known actions are logged to Analytics.
 */
package com.cylerex.translate.activity

import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.util.Analytics
import app.util.ClipboardUtil
import com.photo.translation.R
import com.cylerex.translate.camera.CameraFragment
import dialog.DiskAlertDialog
import permission.CameraPermissions
import java.io.File
import java.util.Locale

/*
 * カメラアプリの画面(Activity)と権限確認を管理
 * 用途: カメラ機能の権限チェック、画面管理、スクリーンショット処理を実行
 */
class CameraActivity : AppCompatActivity(), DiskAlertDialog.DiskAlertListener {

    /*
     * 用途: ベースとなるContextを設定
     * 引数: newBase - ベースとなるContext
     * 戻り値: なし
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    /*
     * 用途: アクティビティ作成時初期化（override）
     * 引数: savedInstanceState - 保存された状態
     * 戻り値: なし
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("Camera", "onCreate")
        // The theme is chosen on every creation, including after recreate(), and before
        // setContentView, so the inflated layout uses it.
        if (ClipboardUtil.useCameraTheme()) {
            setTheme(R.style.Camera)
        } else {
            setTheme(R.style.CameraXOs)
        }

        // Request code 100 is matched in onRequestPermissionsResult. The early return skips the
        // layout, the disk check and the analytics. When permissions are granted later, the
        // activity is recreated there, so they all run then.
        if (!hasAllPermissions(this)) {
            ActivityCompat.requestPermissions(this, CameraPermissions.PERMISSIONS, 100)
            return
        } else {
            setContentView(R.layout.activity_camerax)
            loadScreenshot()
        }
        // 外部ストレージの空き容量(KB)、未マウント時は-1
        val available = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            -1L
        } else {
            val statFs = StatFs(Environment.getExternalStorageDirectory().path)
            // Free bytes divided by 1024 gives KB. For example, 2,000,000 free blocks of 4096
            // bytes give 8,000,000 KB.
            statFs.availableBlocksLong * statFs.blockSizeLong / 1024
        }
        // 30720 KB is 30 × 1024 KB, that is 30 MB. An unmounted card yields -1 and so always takes
        // the alert branch.
        if (available >= 30720) {
            // Only these two actions are logged; any other action, or none, logs nothing.
            if (intent.action == "com.cylerex.translate.CAMERA_PENDING") {
                Analytics.logEvent(
                    this, "NT_notification_click", hashMapOf("opt" to "3")
                )
            } else if (intent.action == "com.cylerex.translate.ACTION_FOR_CARMERA") {
                Analytics.logEvent(
                    this, "FE_menu_tools", hashMapOf("type" to "pt")
                )
            }
        } else {
            val alert = DiskAlertDialog()
            // Back presses and outside touches do not cancel it, so the screen stays until the
            // dialog reports dismissal through onDiskAlertDismissed.
            alert.setCancelable(false)
            alert.show(supportFragmentManager, "DiskAlertDialog")
        }

    }

    /*
     * 用途: ディスクアラートダイアログが閉じられた時に呼ばれるコールバック（override）
     * 引数: なし
     * 戻り値: なし
     */
    override fun onDiskAlertDismissed() {
        // Ends the camera screen once the low-storage dialog reports that it was dismissed.
        finish()
    }

    /*
     * 用途: 権限リクエスト結果を受け取る
     * 引数: requestCode - リクエストコード, permissions - 権限リスト, grantResults - 許可結果
     * 戻り値: なし
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 100) {
            // This checks the live permission state rather than grantResults, so permissions
            // granted earlier and now are all counted. recreate() reruns onCreate, which then
            // passes its own check.
            if (hasAllPermissions(applicationContext)) {
                recreate()
            } else {
                // If any permission is still denied, the activity closes instead of asking again.
                finish()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /*
     * 用途: 設定変更時にカスタム言語設定を保持する
     * 引数: newConfig - 新しい設定情報
     * 戻り値: なし
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the language of the current resources configuration and writes it back as the
        // locale, so that language stays applied after the change. An empty tag leaves the
        // configuration untouched.
        val lang = resources.configuration.locale.language
        if (!TextUtils.isEmpty(lang)) {
            val c = Locale.forLanguageTag(lang)
            val config = resources.configuration
            config.setLocale(c)
            resources.updateConfiguration(config, resources.displayMetrics)

        }
    }

    /*
     * 用途: アクティビティ破棄時のログ出力（override）
     * 引数: なし
     * 戻り値: なし
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("Camera", "onDestroy")
    }

    /*
     * 用途: アクティビティ再開時処理（override）
     * 引数: なし
     * 戻り値: なし
     */
    override fun onResume() {
        super.onResume()
        Log.d("Camera", "onResume")
    }

    /*
     * 用途: ウィンドウフォーカス変更時処理（override）
     * 引数: hasFocus - フォーカス有無
     * 戻り値: なし
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

    }

    /*
     * 用途: アクティビティ一時停止時処理（override）
     * 引数: なし
     * 戻り値: なし
     */
    override fun onPause() {
        super.onPause()
        Log.d("Camera", "onPause")
    }

    /*
     * 用途: スクリーンショットを受け取って翻訳モードで表示
     * 引数: なし（クラス内のintentから取得）
     * 戻り値: なし
     */
    private fun loadScreenshot() {
        // From Android Q the intent carries a MediaStore row id; earlier versions carry a file
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val screenshotId = intent.getLongExtra("screenshot_id", -1)
            if (screenshotId != -1L) {
                // The fragment must already sit in R.id.container, which is why this runs right
                // after setContentView. If it is absent, the screenshot is ignored.
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.container) as? CameraFragment
                if (fragment != null) {
                    // For example, id 42 gives the external images content URI with /42 appended.
                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        screenshotId
                    )
                    fragment.setScreenShotMode(true)
                    fragment.setImageFromShot(contentUri)
                }
            }
        } else {
            val screenshotPath = intent.getStringExtra("screenshot_path")
            if (!TextUtils.isEmpty(screenshotPath)) {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.container) as? CameraFragment
                if (fragment != null) {
                    if (screenshotPath == null) {
                        return
                    }
                    val file = File(screenshotPath)
                    // Pathから直接Uriを生成
                    val imageUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        FileProvider.getUriForFile(
                            this,
                            "$packageName.fileProvider",
                            file
                        )
                    } else {
                        Uri.fromFile(file)
                    }

                    fragment.setScreenShotMode(true)
                    fragment.setImageFromShot(imageUri)
                }
            }
        }
    }


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    companion object CameraDefaults {
    }

    /*
     * 用途: すべての権限が許可されたか確認
     * 引数: context - コンテキスト
     * 戻り値: すべて許可されている場合はtrue
     */
    fun hasAllPermissions(context: Context): Boolean {
        // Returns true only when every permission in the list is granted; an empty list also gives
        // true.
        return CameraPermissions.PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                context, it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
