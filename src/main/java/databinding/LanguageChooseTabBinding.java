/*
 * Finds the six child views of the language_choose_tab layout and keeps them in final fields.
 * inflate builds the layout and passes its root to bind. bind looks up each required id in turn
 * and either returns a binding holding all the views or throws, naming the first id it could not
 * find. The private constructor leaves bind as the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.photo.translation.R;

/**
 * View binding of layout language_choose_tab.
 */
public final class LanguageChooseTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * left_side and right_side are the two clickable halves; PickerTest clicks right_side to switch
   * to the target side.
   */
  @NonNull
  public final LinearLayout leftSide;

  @NonNull
  public final LinearLayout rightSide;

  @NonNull
  public final TextView sourceLabel;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView targetLabel;

  @NonNull
  public final TextView targetText;

  private LanguageChooseTabBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftSide,
      @NonNull LinearLayout rightSide, @NonNull TextView sourceLabel, @NonNull TextView sourceText,
      @NonNull TextView targetLabel, @NonNull TextView targetText) {
    this.rootView = rootView;
    this.leftSide = leftSide;
    this.rightSide = rightSide;
    this.sourceLabel = sourceLabel;
    this.sourceText = sourceText;
    this.targetLabel = targetLabel;
    this.targetText = targetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageChooseTabBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params; when asked, attaching
    // happens through addView.
    View root = inflater.inflate(R.layout.language_choose_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageChooseTabBinding bind(@NonNull View rootView) {
    int id = R.id.left_side;
    // id always holds the id being looked up, so breaking out of the labeled block leaves it
    // naming the missing view.
    missingId: {
      LinearLayout leftSide = ViewBindings.findChildViewById(rootView, id);
      if (leftSide == null) {
        break missingId;
      }
      id = R.id.right_side;
      LinearLayout rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
        break missingId;
      }
      id = R.id.source_label;
      TextView sourceLabel = ViewBindings.findChildViewById(rootView, id);
      if (sourceLabel == null) {
        break missingId;
      }
      id = R.id.source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }
      id = R.id.target_label;
      TextView targetLabel = ViewBindings.findChildViewById(rootView, id);
      if (targetLabel == null) {
        break missingId;
      }
      id = R.id.target_text;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }
      // The root is cast, so a root that is not a LinearLayout throws ClassCastException.
      return new LanguageChooseTabBinding((LinearLayout) rootView, leftSide, rightSide,
          sourceLabel, sourceText, targetLabel, targetText);
    }
    // getResourceName gives package:id/name; for example, the message ends in id/source_text when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
