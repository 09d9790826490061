/*
 * Shows the camera user guide screen. onCreate styles the status bar to match night mode, inflates
 * the guide layout and builds CameraUserGuideBinding by hand. Each required view is looked up by
 * id, and the first one not found stops the build and raises an error naming that id. The back
 * button closes the screen.
 */
package com.cylerex.translate.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.gyf.immersionbar.ImmersionBar
import com.photo.translation.R
import databinding.CameraUserGuideBinding

/*
 * カメラ機能のユーザーガイドを表示する画面
 * 用途: 翻訳アプリの操作方法をステップバイステップで説明
 */
class UserGuideActivity : AppCompatActivity() {

    /**
     * Set once in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CameraUserGuideBinding

    /*
     * 用途: アクティビティ作成時初期化（override）
     * 引数: savedInstanceState - 保存された状態
     * 戻り値: なし
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps only the night-mode bits of uiMode, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        val nightMode = resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK

        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(true)
            // Dark status bar text is used only when night mode is explicitly off; an undefined
            // mode gets light text.
            statusBarDarkFont(nightMode == android.content.res.Configuration.UI_MODE_NIGHT_NO)
            statusBarColor(R.color.actionbar_background_color)
            init()
        }

        // レイアウトを展開し、必須ビューを取得してバインディングを生成
        val rootView = layoutInflater.inflate(R.layout.camera_user_guide_layout, null, false)
        // Holds the id being looked up at each step. When bind() returns null, it still names the
        // view that was missing, for the error message below.
        var missingId = 0
        fun bind(): CameraUserGuideBinding? {
            missingId = R.id.back
            val back = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return null
            missingId = R.id.image_01
            val image01 = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return null
            missingId = R.id.image_02
            val image02 = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return null
            missingId = R.id.image_03
            val image03 = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return null
            missingId = R.id.image_04
            val image04 = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return null
            missingId = R.id.image_05
            val image05 = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return null
            missingId = R.id.image_06
            val image06 = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return null
            missingId = R.id.imageView8
            val imageView8 = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: return null
            missingId = R.id.line
            val line = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return null
            missingId = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, missingId) ?: return null
            missingId = R.id.textView
            val textView = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            missingId = R.id.textView8
            val textView8 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            missingId = R.id.title_01
            val title01 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            missingId = R.id.title_02
            val title02 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            missingId = R.id.title_03
            val title03 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            missingId = R.id.title_04
            val title04 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            missingId = R.id.title_05
            val title05 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            missingId = R.id.title_06
            val title06 = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            missingId = R.id.user_guide_tv
            val userGuideTv = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: return null
            // The root must be a ConstraintLayout; otherwise this cast throws a ClassCastException
            // instead of the missing-view error.
            return CameraUserGuideBinding(
                rootView as ConstraintLayout, back, image01, image02, image03, image04, image05,
                image06, imageView8, line, scrollView, textView, textView8, title01, title02,
                title03, title04, title05, title06, userGuideTv
            )
        }
        // For example, if R.id.title_03 is absent, bind() stops there and the message gives that
        // id's full resource name.
        binding = bind() ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        // The inflated root is the same view the binding holds, so the binding's child views are
        // the ones shown.
        setContentView(rootView)
        binding.back.setOnClickListener {
            finish()
        }
    }

}
