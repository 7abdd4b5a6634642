/*
 * Maps vehicle category names to numeric ids, and numeric ids to localized display strings.
 * parseCategoryId turns a name into an id, and getCategoryName turns such an id into text from
 * string resources, so the output of the first can be passed to the second. A name that matches
 * nothing yields 0, and 0 displays as the unknown-category string.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

public class CategoryHelper {


    /**
     * Returns 0 for a null or empty name and for any name that matches none of the branches. No
     * branch yields 0, and no name yields 22.
     */
    public static int parseCategoryId( String catName ){
        int categoryId = 0;
        if(TextUtils.isEmpty( catName ) ){
            return categoryId;
        }
        // Every branch compares with equalsIgnoreCase, so the mixed-case literal "Audi_Q5" still
        // matches: "AUDI_Q5" lowers to "audi_q5" and yields 4.
        String lowerFirstCat = catName.toLowerCase();
        // The chain stops at the first match, and each name maps to exactly one id. For example,
        // "Bike" gives 11, while "bike_package" fails the "bike" test and goes on to give 29.
        if (lowerFirstCat.equalsIgnoreCase("compact"))
            categoryId = 1;
        else if (lowerFirstCat.equalsIgnoreCase("economy_sedan"))
            categoryId = 2;
        else if (lowerFirstCat.equalsIgnoreCase("luxury_sedan"))
            categoryId = 3;
        else if (lowerFirstCat.equalsIgnoreCase("Audi_Q5"))
            categoryId = 4;
        else if (lowerFirstCat.equalsIgnoreCase("luxury_suv"))
            categoryId = 5;
        else if (lowerFirstCat.equalsIgnoreCase("premium_suv"))
            categoryId = 6;
        else if (lowerFirstCat.equalsIgnoreCase("ola_nano"))
            categoryId = 7;
        else if (lowerFirstCat.equalsIgnoreCase("pink"))
            categoryId = 8;
        else if (lowerFirstCat.equalsIgnoreCase("premium_sedan"))
            categoryId = 9;
        else if (lowerFirstCat.equalsIgnoreCase("micro"))
            categoryId = 10;
        else if (lowerFirstCat.equalsIgnoreCase("bike"))
            categoryId = 11;
        else if (lowerFirstCat.equalsIgnoreCase("economy_suv"))
            categoryId = 12;
        else if (lowerFirstCat.equalsIgnoreCase("van"))
            categoryId = 14;
        else if (lowerFirstCat.equalsIgnoreCase("erick"))
            categoryId = 13;
        else if (lowerFirstCat.equalsIgnoreCase("lux"))
            categoryId = 15;
        else if (lowerFirstCat.equalsIgnoreCase("prime_play"))
            categoryId = 16;
        else if (lowerFirstCat.equalsIgnoreCase("kp"))
            categoryId = 17;
        else if (lowerFirstCat.equalsIgnoreCase("auto"))
            categoryId = 18;
        else if (lowerFirstCat.equalsIgnoreCase("cool_cab"))
            categoryId = 19;
        else if (lowerFirstCat.equalsIgnoreCase("electric_vehicle"))
            categoryId = 20;
        else if (lowerFirstCat.equalsIgnoreCase("exec"))
            categoryId = 21;
        else if (lowerFirstCat.equalsIgnoreCase("black_cab"))
            categoryId = 23;
        else if (lowerFirstCat.equalsIgnoreCase("premium"))
            categoryId = 24;
        else if (lowerFirstCat.equalsIgnoreCase("premium_exec"))
            categoryId = 25;
        else if (lowerFirstCat.equalsIgnoreCase("comfort_mini"))
            categoryId = 26;
        else if (lowerFirstCat.equalsIgnoreCase("comfort_sedan"))
            categoryId = 27;
        else if (lowerFirstCat.equalsIgnoreCase("prime_plus"))
            categoryId = 28;
        else if (lowerFirstCat.equalsIgnoreCase("bike_package"))
            categoryId = 29;
        else if (lowerFirstCat.equalsIgnoreCase("bike_mp"))
            categoryId = 30;
        else if (lowerFirstCat.equalsIgnoreCase("auto_offline"))
            categoryId = 31;
        else if (lowerFirstCat.equalsIgnoreCase("auto_flex"))
            categoryId = 32;
        else if (lowerFirstCat.equalsIgnoreCase("auto_saas"))
            categoryId = 33;
        // An unmatched name leaves the initial 0 in place, so "sedan" returns 0.
        return categoryId;
    }

    /**
     * The text is resolved through the application context returned by
     * OlaApplication.getContext(), and that context's resources supply the string.
     */
    public static String getCategoryName( Context context , int categoryId ){
        // This default survives only for ids 32 and 33, because their shared case leaves it
        // unchanged. Every other id either sets its own resource or falls to the default branch.
        int resId = R.string.auto;
        switch( categoryId ) {
            // Ids 18 and 31 share one label, so the ids parsed from "auto" and "auto_offline" show
            // the same text.
            case 18:
            case 31:
                resId = R.string.cat_auto;
                break;
            case 13:
                resId = R.string.cat_rickshaw;
                break;
            case 12:
                resId = R.string.cat_suv;
                break;
            case 19:
                resId = R.string.cat_cool_cab;
                break;
            case 10:
                resId = R.string.cat_micro;
                break;
            case 28:
                resId = R.string.cat_prime_plus;
                break;
            case 21:
                resId = R.string.cat_prime_exec;
                break;
            case 16:
                resId = R.string.cat_primeplay;
                break;
            case 20:
                resId = R.string.cat_ev;
                break;
            case 15:
                resId = R.string.cat_lux;
                break;
            case 17:
                resId = R.string.cat_kp;
                break;
            case 11:
                resId = R.string.cat_bike;
                break;
            case 14:
                resId = R.string.cat_van;
                break;
            case 1:
                resId = R.string.cat_compact;
                break;
            case 2:
                resId = R.string.cat_economy_sedan;
                break;
            case 3:
                resId = R.string.cat_luxury_sedan;
                break;
            case 4:
                resId = R.string.cat_Audi_Q5;
                break;
            case 5:
                resId = R.string.cat_luxury_suv;
                break;
            case 6:
                resId = R.string.cat_premium_suv;
                break;
            case 7:
                resId = R.string.cat_ola_nano;
                break;
            case 8:
                resId = R.string.cat_pink;
                break;
            case 9:
                resId = R.string.cat_premium_sedan;
                break;
            case 23:
                resId = R.string.cat_black_cab;
                break;
            case 24:
                resId = R.string.cat_premium;
                break;
            case 25:
                resId = R.string.cat_exec;
                break;
            case 26:
                resId = R.string.cat_comfort_mini;
                break;
            case 27:
                resId = R.string.cat_comfort_sedan;
                break;
            case 29:
                resId = R.string.cat_bike_package;
                break;
            case 30:
                resId = R.string.cat_bike_mp;
                break;
            // Breaking without an assignment keeps R.string.auto from above. For example,
            // "auto_flex" parses to 32 and shows that string.
            case 32:
            case 33:
                break;
            // This branch covers 0 from a failed parse, 22 (which parseCategoryId never returns),
            // and any negative id or id above 33.
            default:
                resId = R.string.cat_unknown;
                break;
        }
        // The lookup happens once, after the switch, so each branch only has to pick a resource
        // id.
        return OlaApplication.getContext().getString( resId );
    }

}
