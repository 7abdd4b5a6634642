/*
 * Restricts a text field to decimal numbers by checking the proposed text against a total length,
 * an integer-digit limit and a decimal-digit limit, where -1 turns a digit limit off.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {

    private int maxLength;
    private int maxDecimalDigits;
    private int maxIntegerDigits;

    public DecimalInputFilter(int maxIntegerDigits, int maxDecimalDigits, int maxLength) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimalDigits = maxDecimalDigits;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String destString = dest.toString();
        String sourceString = source.toString();

        // The candidate is the whole current text with the whole source appended, whatever dstart
        // and dend are. Returning "" rejects the input, and null keeps it unchanged.
        String result = destString + sourceString;

        if (result.length() > maxLength) {
            return "";
        }

        // Typing only a dot into an empty field inserts "0." instead.
        if (result.equals(".")) {
            return "0.";
        }
        if (!result.contains(".")) {
            if (maxIntegerDigits == -1) {
                return null;
            }
            if (result.length() > maxIntegerDigits) {
                return "";
            }
        }else {
            // Counts the characters after the first dot: with maxDecimalDigits 2, "1.23" passes
            // and "1.234" is rejected.
            String s = result.substring(result.indexOf(".") + 1);
            if (maxDecimalDigits == -1) {
                return null;
            }
            if (s.length() > maxDecimalDigits){
                return "";
            }
        }
        return null;
    }
}
