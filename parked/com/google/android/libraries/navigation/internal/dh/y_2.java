/*
 * Helpers that read a route's transit and notice data. a(az) and b(az) gather the strings that
 * fk.g_2.a produces from aw stop entries, and a(Resources, ...) turns a delay level into a color.
 * b(az) walks the route, its legs and their steps, feeding each notice message to the private
 * a(cf_2, Set). That walk runs inside a trace span that is closed on both normal and exceptional
 * exit. Null nested messages are replaced by default instances (aw.y, ch_2.j, cf_2.l) before they
 * are read.
 */
package com.google.android.libraries.navigation.internal.dh;

import android.content.res.Resources;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.aej.cv;
import com.google.android.libraries.navigation.internal.aek.aw;
import com.google.android.libraries.navigation.internal.aek.bl_2;
import com.google.android.libraries.navigation.internal.aek.br;
import com.google.android.libraries.navigation.internal.aek.cc_2;
import com.google.android.libraries.navigation.internal.aek.cf_2;
import com.google.android.libraries.navigation.internal.aek.ch_2;
import com.google.android.libraries.navigation.internal.aek.da_2;
import com.google.android.libraries.navigation.internal.directions3.ac_2;
import com.google.android.libraries.navigation.internal.directions3.ap;
import com.google.android.libraries.navigation.internal.directions3.az;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class y_2 {
    static {
        ei_2.a(br.ON_TIME, cv.a_2.ON_TIME, br.EARLY, cv.a_2.CHANGED, br.LATE, cv.a_2.CHANGED, br.REALTIME_ONLY, cv.a_2.ON_TIME);
    }

    /**
     * Maps a delay level to a color resource id from one of two palettes chosen by primaryColors.
     * A null level counts as DELAY_NODATA. Only ordinals 1, 2 and 3 have their own entries, and
     * every other ordinal falls back to the default; for example, ordinal 2 with primaryColors
     * true gives dj.b_2.a.
     */
    private static int a(ch_2.a_2 delayLevel, int i, boolean primaryColors) {
        if (delayLevel == null) {
            delayLevel = ch_2.a_2.DELAY_NODATA;
        }
        if (primaryColors) {
            switch (delayLevel.ordinal()) {
                case 1:
                    return com.google.android.libraries.navigation.internal.q.b_2.c;
                case 2:
                    return com.google.android.libraries.navigation.internal.dj.b_2.a;
                case 3:
                    return com.google.android.libraries.navigation.internal.q.b_2.a;
                default:
                    return com.google.android.libraries.navigation.internal.q.b_2.e;
            }
        }
        switch (delayLevel.ordinal()) {
            case 1:
                return com.google.android.libraries.navigation.internal.q.b_2.d;
            case 2:
                return com.google.android.libraries.navigation.internal.dj.b_2.b;
            case 3:
                return com.google.android.libraries.navigation.internal.q.b_2.b;
            default:
                return com.google.android.libraries.navigation.internal.q.b_2.f;
        }
    }

    /**
     * Strings for transitInfo.n come first, only when bit 0x2000 of transitInfo.a is set, followed
     * by those for each trip-notice stop; duplicates are kept.
     */
    public static List<String> a(az route) {
        ArrayList arrayList = new ArrayList();
        da_2 transitInfo = route.a;
        if ((transitInfo.a & 0x2000) != 0) {
            arrayList.addAll(com.google.android.libraries.navigation.internal.fk.g_2.a(transitInfo.n == null ? aw.y : transitInfo.n));
        }
        ch_2 tripNotice = route.a.i;
        if (tripNotice == null) {
            tripNotice = ch_2.j;
        }
        // When tripNotice.c is true the stops are read from list e, otherwise from list d.
        for (aw transitStop : tripNotice.c ? (tripNotice == null ? ch_2.j : tripNotice).e : (tripNotice == null ? ch_2.j : tripNotice).d) {
            arrayList.addAll(com.google.android.libraries.navigation.internal.fk.g_2.a(transitStop));
        }
        return arrayList;
    }

    public static Set<String> b(az route) {
        // The span is closed by hand on both exits. If closing fails after an error, that failure
        // is attached to the original throwable, which is then rethrown.
        com.google.android.libraries.navigation.internal.oa.e_2 begin = com.google.android.libraries.navigation.internal.oa.d_2.a("TripUtil.getNoticeIconUrls()");
        HashSet hashSet;
        try {
            hashSet = new HashSet();
            // The route-level notice is read only when bit 0x10 is set; a leg's notice needs bit 1
            // and a step's notice needs bit 2.
            if ((route.a.a & 0x10) != 0) {
                da_2 tripInfo = route.a;
                cf_2 noticeMessage = tripInfo.g;
                if (noticeMessage == null) {
                    noticeMessage = cf_2.l;
                }
                a(noticeMessage, hashSet);
            }
            for (int i = 0; i < route.b.length; i++) {
                ac_2 routeLeg = route.b[i];
                if ((routeLeg.a.a & 1) != 0) {
                    bl_2 noticeInfo = routeLeg.a;
                    cf_2 noticeMessage2 = noticeInfo.b;
                    if (noticeMessage2 == null) {
                        noticeMessage2 = cf_2.l;
                    }
                    a(noticeMessage2, hashSet);
                }
                // The step count comes from routeLeg.a.c while the steps come from routeLeg.b(),
                // so the two must have matching lengths.
                for (int i2 = 0; i2 < routeLeg.a.c.size(); i2++) {
                    ap routeStep = routeLeg.b()[i2];
                    if ((routeStep.a.a & 2) != 0) {
                        cc_2 noticeSection = routeStep.a;
                        cf_2 noticeMessage3 = noticeSection.b;
                        if (noticeMessage3 == null) {
                            noticeMessage3 = cf_2.l;
                        }
                        a(noticeMessage3, hashSet);
                    }
                    // Indexed messages that come back null are skipped.
                    for (int i3 = 0; i3 < routeStep.a.c.size(); i3++) {
                        cf_2 message = routeStep.a(i3);
                        if (message != null) {
                            a(message, hashSet);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            if (begin != null) {
                try {
                    begin.close();
                } catch (Throwable suppressed) {
                    com.google.android.libraries.navigation.internal.aca.b_2.a(t, suppressed);
                }
            }
            throw t;
        }
        if (begin != null) {
            begin.close();
        }
        // The result is a HashSet, so a string reached from several notices appears once.
        return hashSet;
    }

    public static int a(Resources resources, ch_2.a_2 delayLevel, boolean primaryColors) {
        return resources.getColor(a(delayLevel, 0, primaryColors));
    }

    /**
     * Returns without change for a null message or one whose h list is empty; otherwise adds the
     * strings from every aw in h.
     */
    private static void a(cf_2 noticeMessage, Set<String> set) {
        if (noticeMessage == null || noticeMessage.h.size() <= 0) {
            return;
        }
        Iterator<aw> it = noticeMessage.h.iterator();
        while (it.hasNext()) {
            set.addAll(com.google.android.libraries.navigation.internal.fk.g_2.a(it.next()));
        }
    }
}
