/*
 * Binds a tutorial screen under a ConstraintLayout root: a continue Button, a cancel ImageButton,
 * a header image, header text and a RecyclerView. inflate creates the tree and hands it to bind.
 * bind checks the five children in order and stops at the first missing one with a
 * NullPointerException that names it. This binding only holds the RecyclerView reference and sets
 * neither adapter nor layout manager.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;


public final class QmsTutorialFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the btn_continue ID with both alert bindings, and each lookup is confined to its own
   * root.
   */
  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView recyclerView;

  private QmsTutorialFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull ImageButton cancelButton,
      @NonNull ImageView headerImage, @NonNull TextView headerText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.cancelButton = cancelButton;
    this.headerImage = headerImage;
    this.headerText = headerText;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QmsTutorialFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params during inflation; attaching, when requested, happens in
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.qms_tutorial_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QmsTutorialFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_continue);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.qms_cancel_btn;
      // The field cancelButton maps to ID qms_cancel_btn, and a view with that ID of another class
      // fails the cast with a ClassCastException.
      ImageButton cancelButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.qms_cancel_btn);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.qms_header_iv;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.qms_header_iv);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.qms_header_text_view;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.qms_header_text_view);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.qms_recycler_view;
      // The RecyclerView is the last lookup, so when it alone is missing every other view was
      // already found and the message names qms_recycler_view.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.qms_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast happens only after all five children were
      // found.
      return new QmsTutorialFragmentBinding((ConstraintLayout) rootView, continueButton,
          cancelButton, headerImage, headerText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
