/*
 * Drives the camera screen: it keeps the current source and target tags, shows them on the
 * language bar, sends a picture to recognition and translation, and shows the result sheet.
 * Database work and recognition run in submission order on the single-thread executor, which reads
 * the @Volatile codes, and results come back through mainHandler. Each post first checks that the
 * same view, or the fragment, is still present. A picture comes from the device camera app through
 * takePicture and onActivityResult, or through setImageFromShot, which keeps the URI in pendingUri
 * until onViewCreated.
 */
package com.cylerex.translate.camera

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.ocrresult.ResultBottomSheet
import app.util.ClickDebounce
import app.util.LanguageItem
import com.cylerex.AppDatabase
import com.cylerex.translate.activity.UserGuideActivity
import com.cylerex.translate.base.language.LanguageChooseTab
import com.cylerex.translate.base.language.TargetLangDialog
import com.cylerex.translate.ocr.datasource.OcrDataSource
import com.photo.translation.R
import java.io.File
import java.util.Locale
import java.util.concurrent.Executors

/*
 * カメラ画面: シャッター、言語選択、翻訳結果シート、ユーザーガイドをつなぐ
 * 用途: 撮影した画像やスクリーンショットを認識・翻訳して結果を表示する
 */
class CameraFragment : Fragment(), TargetLangDialog.OnLanguageSelectedListener,
    ResultBottomSheet.DismissListener {

    // Database and recognition run here, one task after another, never on the main thread.
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stored so that a mode set before the view exists is applied by onViewCreated.
     */
    private var screenShotMode = false
    // A picture given before the view exists waits here until onViewCreated.
    private var pendingUri: Uri? = null
    private lateinit var languageTags: Array<String>
    @Volatile
    private var sourceCode = ""
    @Volatile
    private var targetCode = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.camera_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The first two tags form the pair until the recents read below replaces either side.
        languageTags = resources.getStringArray(R.array.language_tags)
        sourceCode = languageTags[0]
        targetCode = languageTags[1]
        setScreenShotMode(screenShotMode)
        view.findViewById<View>(R.id.shutter).setOnClickListener {
            if (!ClickDebounce.isRapidClick(it)) {
                takePicture()
            }
        }
        view.findViewById<View>(R.id.lang_bar).setOnClickListener { openLanguagePicker() }
        view.findViewById<View>(R.id.guide).setOnClickListener {
            startActivity(Intent(requireContext(), UserGuideActivity::class.java))
        }
        // Shows the default pair at once; the executor task updates it again once recents are
        // read.
        updateLanguageBar()
        // The current pair is the newest recent language of each side.
        val dao = dao()
        executor.execute {
            dao.getRecentLanguages(SOURCE).firstOrNull()?.let { sourceCode = it.code }
            dao.getRecentLanguages(TARGET).firstOrNull()?.let { targetCode = it.code }
            // The captured view equals this.view only if the view was not destroyed or recreated
            // in the meantime.
            mainHandler.post { if (view == this.view) updateLanguageBar() }
        }
        pendingUri?.let {
            // Cleared before use so that the same URI is not handled twice.
            pendingUri = null
            setImageFromShot(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tasks already queued still run, and their posts check the view or isAdded before
        // touching the UI.
        executor.shutdown()
    }

    fun setScreenShotMode(screenShotMode: Boolean) {
        this.screenShotMode = screenShotMode
        view?.findViewById<View>(R.id.shutter_layout)?.visibility =
            if (screenShotMode) View.GONE else View.VISIBLE
    }

    fun setImageFromShot(uri: Uri) {
        val view = view
        // Before onViewCreated the URI is only kept, and an earlier pending URI is overwritten.
        if (view == null) {
            pendingUri = uri
            return
        }
        val resolver = requireContext().contentResolver
        executor.execute {
            // If the resolver gives no stream or the bytes do not decode, the task ends with no
            // preview and no sheet.
            val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: return@execute
            // The codes are read when the task runs, so a pair confirmed before this point is the
            // one used.
            val result = OcrDataSource.recognizeAndTranslate(bitmap, sourceCode, targetCode)
            mainHandler.post {
                if (view == this.view) {
                    view.findViewById<ImageView>(R.id.preview).setImageBitmap(bitmap)
                    // The fragment is passed as DismissListener, so closing the sheet clears the
                    // preview in onDismiss.
                    ResultBottomSheet(result, this).show(childFragmentManager, "result")
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        view?.findViewById<ImageView>(R.id.preview)?.setImageDrawable(null)
    }

    // The device's camera app takes the picture into the app's cache, shared through the FileProvider.
    private fun pictureUri(): Uri = FileProvider.getUriForFile(
        requireContext(), requireContext().packageName + ".fileProvider",
        File(requireContext().cacheDir, "picture.jpg")
    )

    private fun takePicture() {
        // EXTRA_OUTPUT makes the camera app write the full picture to pictureUri, and the write
        // grant allows it. Every picture overwrites the same cache file.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, pictureUri())
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_PICTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK) {
            // The data intent is not read; the picture is in the same cache file, so the URI is
            // rebuilt.
            setImageFromShot(pictureUri())
        }
    }

    private fun named(item: LanguageItem): LanguageItem {
        // The name comes from the tag in the default locale; for example, de gives German under an
        // English locale. The same object is returned so that map and onEach can use it.
        item.setName(Locale.forLanguageTag(item.code).displayName)
        return item
    }

    /**
     * Builds a fresh item per tag, with id 0 and itemType 0.
     */
    private fun languages(): List<LanguageItem> =
        languageTags.map { tag -> named(LanguageItem().also { it.code = tag }) }

    private fun updateLanguageBar() {
        view?.findViewById<TextView>(R.id.lang_bar)?.text =
            Locale.forLanguageTag(sourceCode).displayName + " → " +
                    Locale.forLanguageTag(targetCode).displayName
    }

    private fun dao() = AppDatabase.getDatabase(requireContext().applicationContext).cameraDao()

    private fun openLanguagePicker() {
        // Both recents lists are read and named off the main thread. languages() is called twice
        // so the two sides never share item objects.
        val dao = dao()
        executor.execute {
            val recentSource = dao.getRecentLanguages(SOURCE).onEach { named(it) }
            val recentTarget = dao.getRecentLanguages(TARGET).onEach { named(it) }
            mainHandler.post {
                // Skips the dialog if the fragment was detached while the reads ran.
                if (isAdded) {
                    TargetLangDialog(
                        requireContext(), languages(), recentSource, languages(), recentTarget,
                        sourceCode, targetCode
                    ).show(this)
                }
            }
        }
    }

    override fun onLanguageSelected(source: LanguageItem, dest: LanguageItem) {
        sourceCode = source.code
        targetCode = dest.code
        updateLanguageBar()
        val dao = dao()
        // One timestamp for both rows, taken before the task is queued.
        val now = System.currentTimeMillis()
        executor.execute {
            // The target is written after the source, so when both sides share a tag, the unique
            // index leaves only the target row.
            for ((item, side) in listOf(source to SOURCE, dest to TARGET)) {
                item.languageType = side
                item.lastUsed = now
                dao.insertLanguage(item)
            }
        }
    }

    companion object {
        private const val REQUEST_PICTURE = 1
        /**
         * Stored languageType values are CheckSide ordinals, so reordering that enum changes what
         * stored rows mean.
         */
        private val SOURCE = LanguageChooseTab.CheckSide.Source.ordinal
        private val TARGET = LanguageChooseTab.CheckSide.Target.ordinal
    }
}
