/*
 * Binds the history screen: a LinearLayout root with an ImageView, a LinearLayout and a
 * RecyclerView, all three required. inflate hands the new tree to bind. bind looks the three views
 * up in a fixed order and throws NullPointerException naming the first one that is absent.
 */
package mob.solvix.ai.homework.helper.math.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/activity_history.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNoMsg;

  @NonNull
  public final RecyclerView recyclerview;

  public ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llNoMsg, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llNoMsg = llNoMsg;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so bind always receives the inflated root itself; with true,
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This step is reached only when ivBack was found. For example, with llNoMsg missing, id now
      // holds R.id.llNoMsg, and the break reports it even if recyclerview is also missing.
      id = R.id.llNoMsg;
      LinearLayout llNoMsg = ViewBindings.findChildViewById(rootView, id);
      if (llNoMsg == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new ActivityHistoryBinding((LinearLayout) rootView, ivBack, llNoMsg, recyclerview);
    }
    // getResourceName returns the name in package:type/entry form, which is what the message
    // shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
