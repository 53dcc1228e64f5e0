// Generated-style view binding for R.layout.activity_main, written by hand (the build has no
// view binding generator).
package mob.solvix.ai.homework.helper.math.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevel.ai.homework.helper.math.ui.activity.TabIndicatorView;
import com.garvevel.ai.homework.helper.math.ui.view.CameraTipView;
import com.garvevel.ai.homework.helper.math.ui.view.CoverView;
import com.garvevel.ai.homework.helper.math.ui.view.MyHorizontalScrollView;
import com.otaliastudios.cameraview.CameraView;
import mob.solvix.ai.homework.helper.math.R;

/**
 * Holds one final reference for each required view of the inflated tree, plus the root. The
 * constructor is private, so instances come only from bind, directly or through inflate. bind
 * throws before constructing if any of its 39 lookups fails, so every field is non-null.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Declared as a plain View, so the lookup accepts any view class under this id. The same holds
   * for the other handle fields and for centerHandle.
   */
  @NonNull
  public final View bottomLeftHandle;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final View bottomRightHandle;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView btnAllowCamera;

  @NonNull
  public final TextView btnAsk;

  @NonNull
  public final ImageView btnCloseInput;

  @NonNull
  public final RelativeLayout btnInputConfirm;

  @NonNull
  public final RelativeLayout cameraPermissionView;

  /**
   * Typed as the custom CameraTipView, so the element under R.id.cameraTipView must be that class
   * or a subclass. Otherwise the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CameraTipView cameraTipView;

  /**
   * The same type rule applies here, with the CameraView class from the
   * com.otaliastudios.cameraview library.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final View centerHandle;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoverView coverView;

  /**
   * Holds the very reference that inputText holds, so text set through either field is seen
   * through the other.
   */
  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final RelativeLayout inputHintLayout;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llTitleContent;

  /**
   * The layout must use MyHorizontalScrollView or a subclass under R.id.scrollView, or binding
   * fails with ClassCastException.
   */
  @NonNull
  public final MyHorizontalScrollView scrollView;

  @NonNull
  public final RelativeLayout selectBox;

  /**
   * The typed lookup checks against the imported TabIndicatorView class, so moving that class to
   * another package means changing the import above.
   */
  @NonNull
  public final TabIndicatorView tabIndicator;

  @NonNull
  public final RelativeLayout textInputOverlay;

  @NonNull
  public final LinearLayout textInputPanel;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final View topLeftHandle;

  @NonNull
  public final View topRightHandle;

  @NonNull
  public final TextView tvCameraPermission;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvTyping;

  /**
   * The question field read by the ask path; the same view as {@link #etInput}.
   */
  @NonNull
  public final EditText inputText;

  /**
   * The arguments are positional, and seven are TextViews and seven ImageViews. Swapping two of
   * the same type would compile and silently bind the wrong views, so the order must match the
   * call in bind.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer,
      @NonNull View bottomLeftHandle,
      @NonNull LinearLayout bottomPanel,
      @NonNull View bottomRightHandle,
      @NonNull LinearLayout bottomView,
      @NonNull TextView btnAllowCamera,
      @NonNull TextView btnAsk,
      @NonNull ImageView btnCloseInput,
      @NonNull RelativeLayout btnInputConfirm,
      @NonNull RelativeLayout cameraPermissionView,
      @NonNull CameraTipView cameraTipView,
      @NonNull CameraView cameraView,
      @NonNull View centerHandle,
      @NonNull FrameLayout container,
      @NonNull CoverView coverView,
      @NonNull EditText etInput,
      @NonNull LinearLayout inputBar,
      @NonNull RelativeLayout inputHintLayout,
      @NonNull LinearLayout inputLayout,
      @NonNull ImageView ivAlbum,
      @NonNull ImageView ivCapture,
      @NonNull ImageView ivFlash,
      @NonNull ImageView ivSetting,
      @NonNull ImageView ivText,
      @NonNull ImageView ivVip,
      @NonNull LinearLayout llTitleContent,
      @NonNull MyHorizontalScrollView scrollView,
      @NonNull RelativeLayout selectBox,
      @NonNull TabIndicatorView tabIndicator,
      @NonNull RelativeLayout textInputOverlay,
      @NonNull LinearLayout textInputPanel,
      @NonNull TextView tipText,
      @NonNull RelativeLayout titleBar,
      @NonNull View topLeftHandle,
      @NonNull View topRightHandle,
      @NonNull TextView tvCameraPermission,
      @NonNull TextView tvCount,
      @NonNull TextView tvLanguage,
      @NonNull TextView tvTyping) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomLeftHandle = bottomLeftHandle;
    this.bottomPanel = bottomPanel;
    this.bottomRightHandle = bottomRightHandle;
    this.bottomView = bottomView;
    this.btnAllowCamera = btnAllowCamera;
    this.btnAsk = btnAsk;
    this.btnCloseInput = btnCloseInput;
    this.btnInputConfirm = btnInputConfirm;
    this.cameraPermissionView = cameraPermissionView;
    this.cameraTipView = cameraTipView;
    this.cameraView = cameraView;
    this.centerHandle = centerHandle;
    this.container = container;
    this.coverView = coverView;
    this.etInput = etInput;
    this.inputBar = inputBar;
    this.inputHintLayout = inputHintLayout;
    this.inputLayout = inputLayout;
    this.ivAlbum = ivAlbum;
    this.ivCapture = ivCapture;
    this.ivFlash = ivFlash;
    this.ivSetting = ivSetting;
    this.ivText = ivText;
    this.ivVip = ivVip;
    this.llTitleContent = llTitleContent;
    this.scrollView = scrollView;
    this.selectBox = selectBox;
    this.tabIndicator = tabIndicator;
    this.textInputOverlay = textInputOverlay;
    this.textInputPanel = textInputPanel;
    this.tipText = tipText;
    this.titleBar = titleBar;
    this.topLeftHandle = topLeftHandle;
    this.topRightHandle = topRightHandle;
    this.tvCameraPermission = tvCameraPermission;
    this.tvCount = tvCount;
    this.tvLanguage = tvLanguage;
    this.tvTyping = tvTyping;
    // inputText has no lookup or parameter of its own. It is set from the etInput argument, so the
    // layout needs no extra view for it.
    this.inputText = etInput;
  }

  /**
   * Returns the root typed as RelativeLayout, which is narrower than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to build layout params for the root, so its
    // layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params. attachToRoot stays false,
    // so the call returns the inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be used on its own for a tree inflated elsewhere, as long as the root is a RelativeLayout
   * and all 39 ids lie below it.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. Each step sets it first, so after a break it names the view
    // that was not found.
    int id;
    // Any break leaves this block past the return and falls through to the error below.
    missingId: {
      // findChildViewById searches only the root's descendants, so the root itself never matches
      // one of these ids.
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomLeftHandle;
      // Typed as View, so this lookup can fail only when the view is absent, never because of its
      // class.
      View bottomLeftHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftHandle == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.bottomRightHandle;
      View bottomRightHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightHandle == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnAllowCamera;
      TextView btnAllowCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowCamera == null) {
        break missingId;
      }

      id = R.id.btnAsk;
      TextView btnAsk = ViewBindings.findChildViewById(rootView, id);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.btnCloseInput;
      ImageView btnCloseInput = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseInput == null) {
        break missingId;
      }

      id = R.id.btnInputConfirm;
      // Typed as RelativeLayout, so the layout must use that class or a subclass under this id for
      // the cast to pass.
      RelativeLayout btnInputConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnInputConfirm == null) {
        break missingId;
      }

      id = R.id.cameraPermissionView;
      RelativeLayout cameraPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionView == null) {
        break missingId;
      }

      id = R.id.cameraTipView;
      CameraTipView cameraTipView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTipView == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.centerHandle;
      View centerHandle = ViewBindings.findChildViewById(rootView, id);
      if (centerHandle == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coverView;
      CoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      // This one view fills both etInput and inputText.
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.inputBar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.inputHintLayout;
      RelativeLayout inputHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputHintLayout == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ivAlbum;
      ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.ivCapture;
      ImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivText;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.llTitleContent;
      LinearLayout llTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContent == null) {
        break missingId;
      }

      id = R.id.scrollView;
      MyHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectBox;
      RelativeLayout selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      TabIndicatorView tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.textInputOverlay;
      RelativeLayout textInputOverlay = ViewBindings.findChildViewById(rootView, id);
      if (textInputOverlay == null) {
        break missingId;
      }

      id = R.id.textInputPanel;
      LinearLayout textInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (textInputPanel == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topLeftHandle;
      View topLeftHandle = ViewBindings.findChildViewById(rootView, id);
      if (topLeftHandle == null) {
        break missingId;
      }

      id = R.id.topRightHandle;
      View topRightHandle = ViewBindings.findChildViewById(rootView, id);
      if (topRightHandle == null) {
        break missingId;
      }

      id = R.id.tvCameraPermission;
      TextView tvCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPermission == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      // Last of the 39 lookups. Getting past this check means every required view was found.
      id = R.id.tvTyping;
      TextView tvTyping = ViewBindings.findChildViewById(rootView, id);
      if (tvTyping == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException. The arguments
      // follow the constructor's order exactly.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomContainer, bottomLeftHandle, bottomPanel, bottomRightHandle, bottomView, btnAllowCamera, btnAsk, btnCloseInput, btnInputConfirm, cameraPermissionView, cameraTipView, cameraView, centerHandle, container, coverView, etInput, inputBar, inputHintLayout, inputLayout, ivAlbum, ivCapture, ivFlash, ivSetting, ivText, ivVip, llTitleContent, scrollView, selectBox, tabIndicator, textInputOverlay, textInputPanel, tipText, titleBar, topLeftHandle, topRightHandle, tvCameraPermission, tvCount, tvLanguage, tvTyping);
    }
    // Reports only the first missing view in lookup order. For example, with ivFlash and tvCount
    // both absent, id holds R.id.ivFlash and the message ends with its package:id/ivFlash name.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException is thrown on purpose rather than by dereferencing null, so the
    // message is the only pointer to the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
