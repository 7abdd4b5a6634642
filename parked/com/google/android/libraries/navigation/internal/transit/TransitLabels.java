/*
 * Builds raw-text TransitLabel messages and searches sequences of labels for their text, line name
 * and icon data. Lookups read label and icon type numbers through forNumber, treating unrecognised
 * numbers as UNKNOWN_TYPE or DEFAULT_TYPE. A missing nested message is read as its
 * DEFAULT_INSTANCE, so absent fields come back as defaults rather than null. Some searches stop at
 * the first match while others keep the last one seen.
 */
package com.google.android.libraries.navigation.internal.transit;

import com.google.android.libraries.navigation.internal.aat.Joiner;
import com.google.android.libraries.navigation.internal.aat.Strings;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.ay;
import com.google.android.libraries.navigation.internal.aav.FluentIterable;
import com.google.android.libraries.navigation.internal.aav.Iterables;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.proto.LabelText;
import com.google.android.libraries.navigation.internal.proto.TransitIcon;
import com.google.android.libraries.navigation.internal.proto.TransitLabel;

import java.util.Arrays;

/**
 * Utilities for querying and building TransitLabel objects.
 */
public final class TransitLabels {

  private static final b_2 LOGGER = b_2.a("com/google/android/libraries/navigation/internal/fk/j");

  /**
   * Two builders are kept: label fields are set at construction and text fields through setText,
   * and build joins them by storing the finished LabelText in the label.
   */
  public static final class TransitLabelBuilder {
    private final TransitLabel.Builder label = (TransitLabel.Builder) TransitLabel.DEFAULT_INSTANCE.s();
    private final LabelText.LabelTextBuilder text = (LabelText.LabelTextBuilder) LabelText.DEFAULT_INSTANCE.s();

    public TransitLabelBuilder() {
      TransitLabel.LabelType type = TransitLabel.LabelType.RAW_TEXT;
      // Copy the message before mutating it if it was already built.
      if (label.c) {
        label.p();
        label.c = false;
      }
      TransitLabel message = (TransitLabel) label.b;
      // New labels are always RAW_TEXT, with the 1 bit of bitField0 marking the type as set.
      message.labelType = type.value;
      message.bitField0 |= 1;
    }

    public TransitLabel build() {
      if (label.c) {
        label.p();
        label.c = false;
      }
      TransitLabel message = (TransitLabel) label.b;
      LabelText labelText = (LabelText) text.t();
      // getClass throws NullPointerException if the built text is null, so a null is never stored
      // as labelText.
      labelText.getClass();
      message.labelText = labelText;
      // The 2 bit marks labelText as present; getFirstText and findTextOfType test it.
      message.bitField0 |= 2;
      return (TransitLabel) label.t();
    }

    public TransitLabelBuilder setText(String value) {
      if (text.c) {
        text.p();
        text.c = false;
      }
      LabelText message = (LabelText) text.b;
      // A null value fails here with NullPointerException before the text field is written.
      value.getClass();
      message.bitField0 |= 1;
      message.text = value;
      return this;
    }
  }

  public static TransitLabel toLabel(String text) {
    return new TransitLabelBuilder().setText(Strings.b(text)).build();
  }

  private static boolean isLabelType(TransitLabel.LabelType type) {
    return type == TransitLabel.LabelType.TRAVEL_MODE
        || type == TransitLabel.LabelType.VEHICLE_TYPE
        || type == TransitLabel.LabelType.LINE;
  }

  private static TransitIcon getTransitIcon(TransitLabel label) {
    // Labels without the 1 bit never yield an icon.
    if ((label.bitField0 & 1) == 0) {
      return null;
    }
    
    TransitLabel.LabelType type = TransitLabel.LabelType.forNumber(label.labelType);
    if (type == null) {
      type = TransitLabel.LabelType.UNKNOWN_TYPE;
    }

    // Only TRAVEL_MODE, VEHICLE_TYPE and LINE labels with the 4 bit set are searched, and the icon
    // must be a TRANSIT_ICON.
    if (isLabelType(type) && (label.bitField0 & 4) != 0) {
      TransitIcon icon = label.transitIcon;
      if (icon == null) {
        icon = TransitIcon.DEFAULT_INSTANCE;
      }
      
      TransitIcon.IconType iconType = TransitIcon.IconType.forNumber(icon.iconType);
      if (iconType == null) {
        iconType = TransitIcon.IconType.DEFAULT_TYPE;
      }

      if (iconType == TransitIcon.IconType.TRANSIT_ICON) {
        return icon;
      }
    }
    return null;
  }

  private static String getIconName(TransitLabel label) {
    TransitIcon icon = getTransitIcon(label);
    // The icon's 2 bit guards iconName, so an icon without it gives null rather than a default
    // string.
    if (icon != null && (icon.bitField0 & 2) != 0) {
      return icon.iconName;
    }
    return null;
  }

  /**
   * Unlike getTransitIcon, only LINE labels count and the label's own bits are not checked; the
   * route name is returned only for a TRANSIT_ICON whose 4 bit is set.
   */
  private static String getIconLabel(TransitLabel label) {
    TransitLabel.LabelType type = TransitLabel.LabelType.forNumber(label.labelType);
    if (type == null) {
      type = TransitLabel.LabelType.UNKNOWN_TYPE;
    }

    if (type == TransitLabel.LabelType.LINE) {
      TransitIcon icon = label.transitIcon;
      if (icon == null) {
        icon = TransitIcon.DEFAULT_INSTANCE;
      }
      TransitIcon.IconType iconType = TransitIcon.IconType.forNumber(icon.iconType);
      if (iconType == null) {
        iconType = TransitIcon.IconType.DEFAULT_TYPE;
      }
      
      if (iconType == TransitIcon.IconType.TRANSIT_ICON) {
        icon = label.transitIcon;
        if (icon == null) {
          icon = TransitIcon.DEFAULT_INSTANCE;
        }
        if ((icon.bitField0 & 4) != 0) {
          icon = label.transitIcon;
          if (icon == null) {
            icon = TransitIcon.DEFAULT_INSTANCE;
          }
          return icon.routeName;
        }
      }
    }
    return null;
  }

  /**
   * Each label's text is trimmed and passed through Strings.c; null results are skipped and the
   * rest joined with single spaces.
   */
  public static String joinLabelTexts(Iterable<TransitLabel> labels) {
    return Joiner.on(' ')
        .skipNulls()
        .join(FluentIterable.from(labels)
            .transform(label -> {
              LabelText text = as.a(label).labelText;
              if (text == null) {
                text = LabelText.DEFAULT_INSTANCE;
              }
              return Strings.c(text.text.trim());
            }));
  }

  /**
   * The last label yielding an icon name wins: for labels giving "bus", nothing, then "rail", the
   * result is "rail"; with none, null.
   */
  public static String findLastIconName(Iterable<TransitLabel> labels) {
    String lastName = null;
    for (TransitLabel label : labels) {
      String name = getIconName(label);
      if (name != null) {
        lastName = name;
      }
    }
    return lastName;
  }

  /**
   * Returns the text of the first label of the given type whose text is present and non-empty, so
   * an empty LINE label is passed over for a later one.
   */
  private static String findTextOfType(Iterable<TransitLabel> labels, TransitLabel.LabelType type) {
    for (TransitLabel label : labels) {
      TransitLabel.LabelType labelType = TransitLabel.LabelType.forNumber(label.labelType);
      if (labelType == null) {
        labelType = TransitLabel.LabelType.UNKNOWN_TYPE;
      }
      
      if (labelType == type
          && (label.bitField0 & 2) != 0) {
        LabelText text = label.labelText;
        if (text == null) {
          text = LabelText.DEFAULT_INSTANCE;
        }
        if (!text.text.isEmpty()) {
          text = label.labelText;
          if (text == null) {
            text = LabelText.DEFAULT_INSTANCE;
          }
          return text.text;
        }
      }
    }
    return null;
  }

  public static String findLastIconLabel(Iterable<TransitLabel> labels) {
    String lastLabel = null;
    for (TransitLabel label : labels) {
      String name = getIconLabel(label);
      if (name != null) {
        lastLabel = name;
      }
    }
    return lastLabel;
  }

  public static String getLineLabel(Iterable<TransitLabel> labels) {
    // Text of a LINE label is passed ahead of the last icon route name; both searches run before
    // the choice because Java evaluates arguments first.
    return firstNonNull(findTextOfType(labels, TransitLabel.LabelType.LINE), findLastIconLabel(labels));
  }

  public static String getFirstText(Iterable<TransitLabel> labels) {
    for (TransitLabel label : labels) {
      // Unlike findTextOfType, the first label with text present is returned whatever its type,
      // even when that text is empty.
      if ((label.bitField0 & 2) != 0) {
        LabelText text = label.labelText;
        if (text == null) {
          text = LabelText.DEFAULT_INSTANCE;
        }
        return text.text;
      }
    }
    return null;
  }

  @SafeVarargs
  private static <T> T firstNonNull(T... items) {
    return Iterables.tryFind(Arrays.asList(items), ay.NOT_NULL).c();
  }
}
