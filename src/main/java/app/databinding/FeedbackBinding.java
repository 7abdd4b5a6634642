/*
 * Gives typed, final references to every required view of a feedback layout: a done button, two
 * rows of five rating images, header and detail texts, several containers and a wrapping flow
 * layout for options. inflate creates the layout and defers to bind. bind resolves each child by
 * resource ID in a fixed order and either builds the holder through the private constructor or
 * throws a NullPointerException naming the first ID not found. The root view is held twice, as the
 * private container returned by getRoot and as the public container2.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;
import com.lorvinor.oladriver.olamapscustomui.WrapFlowLayout;


public final class FeedbackBinding {
  public final Button btnDone;

  /**
   * Root of the inflated layout; callers reach it through getRoot, which hands back this same
   * object rather than a new view.
   */
  private final RelativeLayout container;

  /**
   * Same object as container; bind casts rootView once for this field and again for the
   * constructor's first argument.
   */
  public final RelativeLayout container2;

  public final TextView dividerLine;

  /**
   * First of the five images in the details-ratings row; bind requires all five, so removing any
   * of them from the layout makes bind throw.
   */
  public final ImageView ivDetailsRatingsHappy;

  public final ImageView ivDetailsRatingsNeutral;

  public final ImageView ivDetailsRatingsSad;

  public final ImageView ivDetailsRatingsVeryHappy;

  public final ImageView ivDetailsRatingsVerySad;

  /**
   * First image of a second row of five rating images, bound independently of the details row
   * above; their IDs differ only by the Details part of the name.
   */
  public final ImageView ivRatingsHappy;

  public final ImageView ivRatingsNeutral;

  public final ImageView ivRatingsSad;

  public final ImageView ivRatingsVeryHappy;

  public final ImageView ivRatingsVerySad;

  public final LinearLayout llytFeedbackContainer;

  public final LinearLayout llytFeedbackDetailsRatings;

  public final LinearLayout llytFeedbackHeader;

  /**
   * Typed as the custom wrapping layout rather than a plain layout, so callers can use its own
   * methods; the layout must declare that class under this ID or the cast in bind fails.
   */
  public final WrapFlowLayout llytFeedbackOptions;

  public final LinearLayout llytFeedbackRatings;

  public final RelativeLayout rlytFeedbackDetails;

  public final TextView tvFeedbackDetailsHeader;

  public final TextView tvFeedbackDetailsSubtext;

  public final TextView tvFeedbackHeaderSmall;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is ever null.
   */
  private FeedbackBinding(RelativeLayout container, Button btnDone,
      RelativeLayout container2, TextView dividerLine, ImageView ivDetailsRatingsHappy,
      ImageView ivDetailsRatingsNeutral, ImageView ivDetailsRatingsSad,
      ImageView ivDetailsRatingsVeryHappy, ImageView ivDetailsRatingsVerySad,
      ImageView ivRatingsHappy, ImageView ivRatingsNeutral,
      ImageView ivRatingsSad, ImageView ivRatingsVeryHappy,
      ImageView ivRatingsVerySad, LinearLayout llytFeedbackContainer,
      LinearLayout llytFeedbackDetailsRatings, LinearLayout llytFeedbackHeader,
      WrapFlowLayout llytFeedbackOptions, LinearLayout llytFeedbackRatings,
      RelativeLayout rlytFeedbackDetails, TextView tvFeedbackDetailsHeader,
      TextView tvFeedbackDetailsSubtext, TextView tvFeedbackHeaderSmall) {
    this.container = container;
    this.btnDone = btnDone;
    this.container2 = container2;
    this.dividerLine = dividerLine;
    this.ivDetailsRatingsHappy = ivDetailsRatingsHappy;
    this.ivDetailsRatingsNeutral = ivDetailsRatingsNeutral;
    this.ivDetailsRatingsSad = ivDetailsRatingsSad;
    this.ivDetailsRatingsVeryHappy = ivDetailsRatingsVeryHappy;
    this.ivDetailsRatingsVerySad = ivDetailsRatingsVerySad;
    this.ivRatingsHappy = ivRatingsHappy;
    this.ivRatingsNeutral = ivRatingsNeutral;
    this.ivRatingsSad = ivRatingsSad;
    this.ivRatingsVeryHappy = ivRatingsVeryHappy;
    this.ivRatingsVerySad = ivRatingsVerySad;
    this.llytFeedbackContainer = llytFeedbackContainer;
    this.llytFeedbackDetailsRatings = llytFeedbackDetailsRatings;
    this.llytFeedbackHeader = llytFeedbackHeader;
    this.llytFeedbackOptions = llytFeedbackOptions;
    this.llytFeedbackRatings = llytFeedbackRatings;
    this.rlytFeedbackDetails = rlytFeedbackDetails;
    this.tvFeedbackDetailsHeader = tvFeedbackDetailsHeader;
    this.tvFeedbackDetailsSubtext = tvFeedbackDetailsSubtext;
    this.tvFeedbackHeaderSmall = tvFeedbackHeaderSmall;
  }

  public RelativeLayout getRoot() {
    return container;
  }

  /**
   * Inflates detached, then adds the view to parent when asked, so bind gets the layout root
   * itself rather than the parent. A null parent with attachToParent true fails at addView with a
   * NullPointerException.
   */
  public static FeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_olamaps_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackBinding bind(View rootView) {
    // id is rewritten before each lookup, so when a lookup fails it still holds that lookup's ID
    // for the message below.
    int id;
    // Breaking out of this block skips the return and falls through to the throw. For example, if
    // btn_done is present but dividerLine is missing, checking stops there, ivDetailsRatingsHappy
    // and the later IDs are never looked up, and the message names dividerLine.
    missingId: {
      id = R.id.btn_done;
      Button btnDone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // The root is cast here without a lookup or null check; a root that is not a RelativeLayout
      // throws ClassCastException before the remaining lookups run.
      RelativeLayout container2 = (RelativeLayout) rootView;

      id = R.id.dividerLine;
      TextView dividerLine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ivDetailsRatingsHappy;
      ImageView ivDetailsRatingsHappy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsRatingsHappy == null) {
        break missingId;
      }

      id = R.id.ivDetailsRatingsNeutral;
      ImageView ivDetailsRatingsNeutral = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsRatingsNeutral == null) {
        break missingId;
      }

      id = R.id.ivDetailsRatingsSad;
      ImageView ivDetailsRatingsSad = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsRatingsSad == null) {
        break missingId;
      }

      id = R.id.ivDetailsRatingsVeryHappy;
      ImageView ivDetailsRatingsVeryHappy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsRatingsVeryHappy == null) {
        break missingId;
      }

      id = R.id.ivDetailsRatingsVerySad;
      ImageView ivDetailsRatingsVerySad = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsRatingsVerySad == null) {
        break missingId;
      }

      id = R.id.ivRatingsHappy;
      ImageView ivRatingsHappy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRatingsHappy == null) {
        break missingId;
      }

      id = R.id.ivRatingsNeutral;
      ImageView ivRatingsNeutral = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRatingsNeutral == null) {
        break missingId;
      }

      id = R.id.ivRatingsSad;
      ImageView ivRatingsSad = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRatingsSad == null) {
        break missingId;
      }

      id = R.id.ivRatingsVeryHappy;
      ImageView ivRatingsVeryHappy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRatingsVeryHappy == null) {
        break missingId;
      }

      id = R.id.ivRatingsVerySad;
      ImageView ivRatingsVerySad = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRatingsVerySad == null) {
        break missingId;
      }

      id = R.id.llytFeedbackContainer;
      LinearLayout llytFeedbackContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytFeedbackContainer == null) {
        break missingId;
      }

      id = R.id.llytFeedbackDetailsRatings;
      LinearLayout llytFeedbackDetailsRatings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytFeedbackDetailsRatings == null) {
        break missingId;
      }

      id = R.id.llytFeedbackHeader;
      LinearLayout llytFeedbackHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytFeedbackHeader == null) {
        break missingId;
      }

      id = R.id.llytFeedbackOptions;
      WrapFlowLayout llytFeedbackOptions = (WrapFlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytFeedbackOptions == null) {
        break missingId;
      }

      id = R.id.llytFeedbackRatings;
      LinearLayout llytFeedbackRatings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llytFeedbackRatings == null) {
        break missingId;
      }

      id = R.id.rlytFeedbackDetails;
      RelativeLayout rlytFeedbackDetails = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlytFeedbackDetails == null) {
        break missingId;
      }

      id = R.id.tvFeedbackDetailsHeader;
      TextView tvFeedbackDetailsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailsHeader == null) {
        break missingId;
      }

      id = R.id.tvFeedbackDetailsSubtext;
      TextView tvFeedbackDetailsSubtext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackDetailsSubtext == null) {
        break missingId;
      }

      id = R.id.tvFeedbackHeaderSmall;
      TextView tvFeedbackHeaderSmall = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackHeaderSmall == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. It passes rootView, cast again, as
      // container, so container and container2 end up as the same view.
      return new FeedbackBinding((RelativeLayout) rootView, btnDone, container2, dividerLine,
          ivDetailsRatingsHappy, ivDetailsRatingsNeutral, ivDetailsRatingsSad,
          ivDetailsRatingsVeryHappy, ivDetailsRatingsVerySad, ivRatingsHappy, ivRatingsNeutral,
          ivRatingsSad, ivRatingsVeryHappy, ivRatingsVerySad, llytFeedbackContainer,
          llytFeedbackDetailsRatings, llytFeedbackHeader, llytFeedbackOptions,
          llytFeedbackRatings, rlytFeedbackDetails, tvFeedbackDetailsHeader,
          tvFeedbackDetailsSubtext, tvFeedbackHeaderSmall);
    }
    // getResourceName gives the package:type/entry form of the failed ID, and that name is
    // appended to the message so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
