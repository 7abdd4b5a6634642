/*
 * Publishes sixteen constant ad_2 fields, each set to an a_2 built from a fixed integer. All of
 * them are assigned once, in the static block, when the class is first initialized.
 */
package com.google.android.libraries.navigation.internal.visualelements;

import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.afv.a_2;

public final class SecondaryKeys {
    public static final ad_2 keyOne;
    public static final ad_2 keyTwo;
    public static final ad_2 keyThree;
    public static final ad_2 keyFour;
    public static final ad_2 keyFive;
    public static final ad_2 keySix;
    public static final ad_2 keySeven;
    public static final ad_2 keyEight;
    public static final ad_2 keyNine;
    public static final ad_2 keyTen;
    public static final ad_2 keyEleven;
    public static final ad_2 keyTwelve;
    public static final ad_2 keyThirteen;
    public static final ad_2 keyFourteen;
    public static final ad_2 keyFifteen;
    public static final ad_2 keySixteen;

    static {
        new a_2(74250);
        new a_2(85384);
        new a_2(37707);
        new a_2(117805);
        new a_2(111215);
        new a_2(120405);
        new a_2(63868);
        // Field names do not follow the numbers. keyThree takes 112106 and keyFour takes 112107,
        // both below keyOne's 112109, so find a key by its argument rather than its name.
        keyOne = new a_2(112109);
        keyTwo = new a_2(112108);
        keyThree = new a_2(112106);
        keyFour = new a_2(112107);
        new a_2(112117);
        new a_2(112116);
        new a_2(112114);
        new a_2(112115);
        keyFive = new a_2(112113);
        keySix = new a_2(112112);
        keySeven = new a_2(112110);
        keyEight = new a_2(112111);
        // keyNine to keySixteen run downward from 112105 to 112098, with the last two of each pair
        // swapped; for example, keyFifteen takes 112098 and keySixteen takes 112099.
        keyNine = new a_2(112105);
        keyTen = new a_2(112104);
        keyEleven = new a_2(112102);
        keyTwelve = new a_2(112103);
        keyThirteen = new a_2(112101);
        keyFourteen = new a_2(112100);
        keyFifteen = new a_2(112098);
        keySixteen = new a_2(112099);
        new a_2(7695);
        new a_2(13179);
        new a_2(36274);
        new a_2(36276);
    }
}
