package com.google.android.libraries.navigation.internal.icon;

import android.graphics.Color;

import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.dz;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aax.b_2;
import com.google.android.libraries.navigation.internal.abt.l_2;
import com.google.android.libraries.navigation.internal.indoor.TextStyle;
import com.google.android.libraries.navigation.internal.support.ColorUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Represents a request to render an icon. */
public abstract class RenderIconRequest {
  /** Creates a render request from the given parameters. */
  public static RenderIconRequest create(
      ea_2<TextStyle> layers, String text, float fontSize, int color, int textAttribute) {
    // Requests built here always stretch nine-patch layers; parse takes that flag from its caller
    // instead.
    return new RenderIconRequestValue(
        layers, aq.b(text), fontSize, color, textAttribute, true);
  }

  private static final b_2 LOGGER = b_2.a("com/google/android/libraries/navigation/internal/gc/f");
  private static final int[] EMPTY_INT_ARRAY = {};

  public abstract ea_2<TextStyle> getIconLayers();

  public abstract String getText();

  public abstract float getFontSize();

  public abstract int getTextColor();

  public abstract int getTextAttributes();

  public abstract boolean isStretchNinepatch();

  /** Parses the URL parameters into a map. */
  private static Map<String, String> parseQuery(String queryStr) {
    Map<String, String> query = new HashMap<>();
    if (queryStr != null) {
      String[] queries = queryStr.split("&");
      for (String value : queries) {
        // A limit of 2 keeps any '=' inside a value. Entries without '=' are dropped, a repeated
        // key keeps its last value, and values are not URL-decoded here.
        String[] pair = value.split("=", 2);
        if (pair.length == 2) {
          query.put(pair[0], pair[1]);
        }
      }
    }
    return query;
  }

  /** Parses a list of hex integers (specified in colors). */
  private static int[] parseColorList(String colorList) {
    String[] rawColors = colorList.split(",");
    int rawColorCount = rawColors.length;
    int[] result = new int[rawColorCount];
    for (int i = 0; i < rawColorCount; i++) {
      try {
        // Each entry is a hex number without a # marker; entries that cannot be parsed
        // become 0.
        long lval = Long.valueOf(rawColors[i], 16);
        // Values above Integer.MAX_VALUE wrap around into the negative range.
        if (lval > Integer.MAX_VALUE) {
          // Example: ff0000ff parses as 4278190335 and becomes -16776961, the same bits as
          // 0xff0000ff.
          lval = (lval - Integer.MAX_VALUE) - 1 + Integer.MIN_VALUE;
        }
        result[i] = (int) l_2.a(lval, (long) Integer.MIN_VALUE, (long) Integer.MAX_VALUE);
      } catch (NumberFormatException e) {
        result[i] = 0;
      }
    }
    return result;
  }

  /** Converts a url string to a URL object, or null if it is malformed. */
  private static URL toUrl(String url) {
    int equalsChar = url.indexOf('=');
    try {
      // Without a '?', the query is taken to start after the last '/' before the first '='.
      if (!url.contains("?") && equalsChar != -1) {
        int lastQuery = url.lastIndexOf('/', equalsChar);
        if (lastQuery != -1) {
          String basePath = url.substring(0, lastQuery);
          String queries = url.substring(lastQuery + 1);
          url =
              new StringBuilder(String.valueOf(basePath).length() + 1 + String.valueOf(queries).length())
                  .append(basePath)
                  .append("?")
                  .append(queries)
                  .toString();
        }
      }
      return new URL(url);
    } catch (MalformedURLException e) {
    }
    return null;
  }

  /** Parses an icon URL into a render request, or returns null if it is invalid. */
  public static RenderIconRequest parse(String url, boolean stretchable) {
    URL parsedUrl = toUrl(url);

    if (parsedUrl == null) {
      return null;
    }

    Map<String, String> queries = parseQuery(parsedUrl.getQuery());

    String icon = queries.get("name");
    if (aq.a(icon)) {
      return null;
    }

    ArrayList<String> layers = new ArrayList<>();
    for (String iconInstance : icon.split(",")) {
      if (iconInstance.isEmpty()) {
        // Add padding string if there is no content of the layer.
        layers.add("");
        continue;
      }
      // Only entries ending in .png, in any case, become layers. Other entries are skipped, so
      // highlight and filter colours pair by position with the kept layers only.
      if (iconInstance.toLowerCase(Locale.US).endsWith(".png")) {
        layers.add(iconInstance.replaceAll("icon\\/name=", ""));
      }
    }

    // Null is also returned when no entry survives, for example name=a.gif.
    if (layers.isEmpty()) {
      return null;
    }

    // Missing, empty or undecodable text becomes an empty string.
    String text = queries.get("text");
    if (aq.a(text)) {
      text = "";
    } else {
      try {
        text = URLDecoder.decode(text, "UTF-8");
      } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        text = "";
        e.getMessage();
      }
    }

    // Parse out the color of the text itself.
    int color = Color.BLACK;
    if (queries.containsKey("color")) {
      // The colour is given without '#'; unparseable values fall back to black.
      String colorText = "#" + queries.get("color");
      color = ColorUtil.parseColor(colorText, Color.BLACK);
    }

    // Get the icon text layer style.
    int textAttribute = 8;
    // An unparseable textAttributes, psize or scale value rejects the whole request instead of
    // falling back to its default.
    if (queries.containsKey("textAttributes")) {
      try {
        String textAttributeText = aq.b(queries.get("textAttributes"));
        textAttribute = Integer.parseInt(textAttributeText);
      } catch (NumberFormatException e) {
        return null;
      }
    }

    // Get the icon text font sizing.
    float fontSize = 12.0f;
    if (queries.containsKey("psize")) {
      try {
        String textSizeText = aq.b(queries.get("psize"));
        // Rounded to one decimal, so 13.26 becomes 13.3.
        fontSize = Math.round(Float.parseFloat(textSizeText) * 10f) / 10f;
      } catch (NumberFormatException e) {
        return null;
      }
    }

    // scale is only range-checked; it is not stored in the request.
    if (queries.containsKey("scale")) {
      try {
        String sval = aq.b(queries.get("scale"));
        float scale = Float.parseFloat(sval);

        // Only scales above 1/8x and up to 8x are accepted.
        if (scale <= 1.0f / 8.0f || scale > 8.0f) {
          return null;
        }
      } catch (NumberFormatException e) {
        return null;
      }
    }

    int[] tints = EMPTY_INT_ARRAY;
    if (queries.containsKey("highlight") && !aq.a(queries.get("highlight"))) {
      tints = parseColorList(queries.get("highlight"));
    }

    int[] filters = EMPTY_INT_ARRAY;
    if (queries.containsKey("filter") && !aq.a(queries.get("filter"))) {
      filters = parseColorList(queries.get("filter"));
    }

    du layersBuilder = new dz<>();
    for (int i = 0; i < layers.size(); ++i) {
      // Layers beyond the highlight list get tint 0xff000000, and layers beyond the filter list
      // get filter 0.
      int tint = (i < tints.length) ? tints[i] : 0xff000000;
      int filter = (i < filters.length) ? filters[i] : 0x00000000;
      layersBuilder.b(TextStyle.create(layers.get(i), 0, tint, filter));
    }
    return new RenderIconRequestValue(
        (ea_2<TextStyle>) layersBuilder.a(), aq.b(text), fontSize, color, textAttribute, stretchable);
  }
}
