package ralvalor.language.fonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Stand-in for the localisation SDK's font picker (the SDK is not served): the language of a text
 * is the Unicode script of its first letter; no language fonts are shipped, so every language gets
 * the default typeface.
 */
public final class LanguageFonts {

    private LanguageFonts() {
    }

    public static int detectLanguage(String text) {
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isLetter(codePoint)) {
                return Character.UnicodeScript.of(codePoint).ordinal();
            }
            i += Character.charCount(codePoint);
        }
        return Character.UnicodeScript.COMMON.ordinal();
    }

    public static Typeface getTypeface(int language, Context context) {
        return Typeface.DEFAULT;
    }
}
