package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding shared by two layouts of three views each, told apart by kind:
 * res/layout/dialog_feedback.xml (kind 2: etInput, tvCancel, tvConfirm) and
 * res/layout/item_language.xml (kind 3: ivTick, line, tvLanguage), in that order as firstView,
 * secondView and thirdView. etInput is firstView.
 */
public final class DialogInputBinding implements ViewBinding {
  public static final int KIND_FEEDBACK = 2;
  public static final int KIND_LANGUAGE = 3;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  /** The feedback input, firstView. */
  @NonNull
  public final View etInput;

  public final int kind;

  public DialogInputBinding(@NonNull RelativeLayout rootView, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, int kind) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.etInput = firstView;
    this.kind = kind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Binds an inflated dialog_feedback or item_language root; which one is read off its views. */
  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int[] ids = ViewBindings.findChildViewById(rootView, R.id.etInput) != null
        ? new int[] {R.id.etInput, R.id.tvCancel, R.id.tvConfirm, KIND_FEEDBACK}
        : new int[] {R.id.ivTick, R.id.line, R.id.tvLanguage, KIND_LANGUAGE};
    View[] views = new View[3];
    for (int i = 0; i < 3; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new DialogInputBinding((RelativeLayout) rootView, views[0], views[1], views[2], ids[3]);
  }
}
