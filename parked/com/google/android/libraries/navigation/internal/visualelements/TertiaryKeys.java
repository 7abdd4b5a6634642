/*
 * Holds six constant ad_2 fields, each set to an a_2 built from a fixed integer. All are assigned
 * in the static block, which runs once, top to bottom, when the class is first initialized.
 */
package com.google.android.libraries.navigation.internal.visualelements;

import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.afv.a_2;

public final class TertiaryKeys {
    public static final ad_2 keyOne;
    public static final ad_2 keyTwo;
    public static final ad_2 keyThree;
    public static final ad_2 keyFour;
    public static final ad_2 keyFive;
    public static final ad_2 keySix;

    static {
        new a_2(10197);
        // keyOne and keyTwo take 10532 and 10531 in descending order, so the name order does not
        // follow the numbers.
        keyOne = new a_2(10532);
        keyTwo = new a_2(10531);
        keyThree = new a_2(11293);
        keyFour = new a_2(10278);
        new a_2(10434);
        new a_2(12479);
        new a_2(12481);
        new a_2(11276);
        new a_2(25357);
        new a_2(30125);
        new a_2(32270);
        new a_2(17171);
        new a_2(17172);
        new a_2(17173);
        new a_2(17174);
        new a_2(30940);
        new a_2(30941);
        new a_2(30942);
        new a_2(9357);
        // keyFive and keySix are assigned well after keyFour, so the stored keys are spread
        // through the block rather than grouped.
        keyFive = new a_2(9358);
        new a_2(36306);
        keySix = new a_2(12962);
        new a_2(17976);
        new a_2(19954);
        new a_2(38471);
        new a_2(38470);
        new a_2(38469);
        new a_2(11278);
        new a_2(11280);
        new a_2(11279);
        new a_2(12017);
        new a_2(12013);
        new a_2(11316);
        new a_2(11315);
        new a_2(11277);
        new a_2(20868);
        new a_2(17343);
        new a_2(9474);
        new a_2(9473);
        new a_2(9359);
        new a_2(10707);
        new a_2(36008);
        new a_2(10927);
        new a_2(9790);
        new a_2(11565);
        new a_2(11566);
        new a_2(8723);
        new a_2(7834);
    }
}
