/*
 * Builds display strings from an acceptance-screen motivator and its numbered items. The first
 * four methods accept a null motivator or item, skip empty texts and return an empty string
 * instead of null. The two join methods concatenate only the non-empty texts of three items and
 * place the separator only between them. getM0Text differs: it reads the motivator without a check
 * and returns the item's text unchanged, which can be null or empty.
 */
package app.util;

import android.text.TextUtils;

import com.lorvinor.oladriver.communication.response.AcceptanceScreenMotivator;
import com.lorvinor.oladriver.communication.response.AcceptanceScreenMotivatorItem;

/**
 * Utility for extracting motivator text fields from {@link AcceptanceScreenMotivator}.
 */
public class MotivatorTextHelper {

    /**
     * Get m1 subtext. Falls back to empty.
     */
    public static String getPrimarySubtext(AcceptanceScreenMotivator motivator) {
        String subtext = "";
        // A null motivator, a null m1 item and a null or empty subtext all leave the empty string,
        // because TextUtils.isEmpty treats null as empty.
        if (motivator != null) {
            AcceptanceScreenMotivatorItem m1Item = motivator.getM1();
            if (m1Item != null && !TextUtils.isEmpty(m1Item.getSubtext())) {
                subtext = m1Item.getSubtext();
            }
        }
        return subtext;
    }

    /**
     * Get m1 text. Falls back to empty.
     */
    public static String getPrimaryText(AcceptanceScreenMotivator motivator) {
        String text = "";
        if (motivator != null) {
            AcceptanceScreenMotivatorItem m1Item = motivator.getM1();
            if (m1Item != null && !TextUtils.isEmpty(m1Item.getText())) {
                text = m1Item.getText();
            }
        }
        return text;
    }

    /**
     * Join m2, m3, m4 texts with {@code " \u2022 "} (bullet) separator.
     */
    public static String joinSecondaryTexts(AcceptanceScreenMotivator motivator) {
        String earnings = "";
        if (motivator != null) {
            AcceptanceScreenMotivatorItem m2Item = motivator.getM2();
            AcceptanceScreenMotivatorItem m3Item = motivator.getM3();
            AcceptanceScreenMotivatorItem m4Item = motivator.getM4();
            // The bullet is added only when a non-empty text already comes before it. With m2 "A",
            // m3 empty and m4 "C" the result is "A • C". With m2 empty and m3 "B" the result is
            // "B", with no leading bullet.
            if (m2Item != null && !TextUtils.isEmpty(m2Item.getText())) {
                earnings = m2Item.getText();
            }
            if (m3Item != null && !TextUtils.isEmpty(m3Item.getText())) {
                if (!TextUtils.isEmpty(earnings)) {
                    earnings += " \u2022 ";
                }
                earnings += m3Item.getText();
            }
            if (m4Item != null && !TextUtils.isEmpty(m4Item.getText())) {
                if (!TextUtils.isEmpty(earnings)) {
                    earnings += " \u2022 ";
                }
                earnings += m4Item.getText();
            }
        }
        return earnings;
    }

    /**
     * Join m5, m6, m7 texts with {@code " | "} separator.
     */
    public static String joinTertiaryTexts(AcceptanceScreenMotivator motivator) {
        String tags = "";
        if (motivator != null) {
            AcceptanceScreenMotivatorItem m5Item = motivator.getM5();
            AcceptanceScreenMotivatorItem m6Item = motivator.getM6();
            AcceptanceScreenMotivatorItem m7Item = motivator.getM7();
            // Same rule with " | ": m5 null, m6 "X" and m7 "Y" give "X | Y", and all three empty
            // give "".
            if (m5Item != null && !TextUtils.isEmpty(m5Item.getText())) {
                tags = m5Item.getText();
            }
            if (m6Item != null && !TextUtils.isEmpty(m6Item.getText())) {
                if (!TextUtils.isEmpty(tags)) {
                    tags += " | ";
                }
                tags += m6Item.getText();
            }
            if (m7Item != null && !TextUtils.isEmpty(m7Item.getText())) {
                if (!TextUtils.isEmpty(tags)) {
                    tags += " | ";
                }
                tags += m7Item.getText();
            }
        }
        return tags;
    }

    /**
     * Get m0 text. Returns {@code null} if unavailable.
     */
    public static String getM0Text(AcceptanceScreenMotivator motivator) {
        String m0Text = null;
        // The motivator must be non-null here, since it is read without a check. A present m0 item
        // with null text still returns null.
        AcceptanceScreenMotivatorItem m0Item = motivator.getM0();
        if (m0Item != null) {
            m0Text = m0Item.getText();
        }
        return m0Text;
    }
}
