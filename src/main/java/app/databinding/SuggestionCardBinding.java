/*
 * Gives typed references to the required views of a card layout whose root is a CardView: a
 * guideline, a header and body text, an image, yes and no buttons, and a terms text. bind, called
 * on an existing root, looks up each child by ID in order and builds the binding only when all are
 * found; otherwise it throws, naming the first missing ID.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.lorvinor.oladriver.R;
import androidx.viewbinding.ViewBindings;

public final class SuggestionCardBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A ConstraintLayout Guideline, a layout helper rather than visible content, but still required
   * by bind.
   */
  @NonNull
  public final Guideline guidline;

  @NonNull
  public final TextView headerBody;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView suggestHeader;

  /**
   * Both buttons must be Button instances in the layout; a view of another type under their IDs
   * throws ClassCastException at the assignment in bind.
   */
  @NonNull
  public final Button suggestionNoCta;

  @NonNull
  public final Button suggestionYesCta;

  @NonNull
  public final TextView termsAndConditions;

  private SuggestionCardBinding(@NonNull CardView rootView, @NonNull Guideline guidline,
      @NonNull TextView headerBody, @NonNull ImageView imageView4, @NonNull TextView suggestHeader,
      @NonNull Button suggestionNoCta, @NonNull Button suggestionYesCta,
      @NonNull TextView termsAndConditions) {
    this.rootView = rootView;
    this.guidline = guidline;
    this.headerBody = headerBody;
    this.imageView4 = imageView4;
    this.suggestHeader = suggestHeader;
    this.suggestionNoCta = suggestionNoCta;
    this.suggestionYesCta = suggestionYesCta;
    this.termsAndConditions = termsAndConditions;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the labeled block can report which ID was
    // missing.
    int id;
    missingId: {
      id = R.id.guidline;
      Guideline guidline = ViewBindings.findChildViewById(rootView, id);
      if (guidline == null) {
        break missingId;
      }

      id = R.id.header_body;
      TextView headerBody = ViewBindings.findChildViewById(rootView, id);
      if (headerBody == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.suggest_header;
      TextView suggestHeader = ViewBindings.findChildViewById(rootView, id);
      if (suggestHeader == null) {
        break missingId;
      }

      id = R.id.suggestion_no_cta;
      Button suggestionNoCta = ViewBindings.findChildViewById(rootView, id);
      if (suggestionNoCta == null) {
        break missingId;
      }

      id = R.id.suggestion_yes_cta;
      Button suggestionYesCta = ViewBindings.findChildViewById(rootView, id);
      if (suggestionYesCta == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a CardView, which getRoot then returns.
      return new SuggestionCardBinding((CardView) rootView, guidline, headerBody, imageView4,
          suggestHeader, suggestionNoCta, suggestionYesCta, termsAndConditions);
    }
    // Example: without suggestion_yes_cta, id holds R.id.suggestion_yes_cta when the break occurs,
    // and the message names it; terms_and_conditions is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
