/*
 * Keeps the views of one guide layout in final fields. The constructor only stores the views it is
 * given, and getRoot returns the ConstraintLayout passed first. No lookup or null check happens in
 * this class; every parameter is marked @NonNull, so callers must pass views that were already
 * found.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout camera_user_guide_layout; UserGuideActivity looks the views up.
 */
public final class CameraUserGuideBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final, so each view can be read directly and is never replaced after construction.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView image01;

  @NonNull
  public final ImageView image02;

  @NonNull
  public final ImageView image03;

  @NonNull
  public final ImageView image04;

  @NonNull
  public final ImageView image05;

  @NonNull
  public final ImageView image06;

  @NonNull
  public final ImageView imageView8;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  /**
   * A NestedScrollView, whose scroll position can be read or set through this field.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView title01;

  @NonNull
  public final TextView title02;

  @NonNull
  public final TextView title03;

  @NonNull
  public final TextView title04;

  @NonNull
  public final TextView title05;

  @NonNull
  public final TextView title06;

  @NonNull
  public final TextView userGuideTv;

  /**
   * Argument order must match the parameter order, since swapping two views of the same type would
   * still compile and bind them to the wrong fields.
   */
  public CameraUserGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView image01, @NonNull ImageView image02, @NonNull ImageView image03,
      @NonNull ImageView image04, @NonNull ImageView image05, @NonNull ImageView image06,
      @NonNull ImageView imageView8, @NonNull View line, @NonNull NestedScrollView scrollView,
      @NonNull TextView textView, @NonNull TextView textView8, @NonNull TextView title01,
      @NonNull TextView title02, @NonNull TextView title03, @NonNull TextView title04,
      @NonNull TextView title05, @NonNull TextView title06, @NonNull TextView userGuideTv) {
    this.rootView = rootView;
    this.back = back;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
    this.image04 = image04;
    this.image05 = image05;
    this.image06 = image06;
    this.imageView8 = imageView8;
    this.line = line;
    this.scrollView = scrollView;
    this.textView = textView;
    this.textView8 = textView8;
    this.title01 = title01;
    this.title02 = title02;
    this.title03 = title03;
    this.title04 = title04;
    this.title05 = title05;
    this.title06 = title06;
    this.userGuideTv = userGuideTv;
  }

  /**
   * Satisfies ViewBinding; the returned root is the view to set as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
