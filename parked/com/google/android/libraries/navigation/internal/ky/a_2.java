/*
 * Packages a road snap request and a trimmed copy of its response into a cw message. The
 * constructor runs the response through a chain of static a(...) overloads: response, body d_2,
 * content b_2, each da_2 in the content's list d, and the nested lists and cf_2 messages below
 * them. Each overload copies its message into a builder and clears or resets chosen fields. a()
 * later wraps the request unchanged, together with the trimmed response, into a cv payload inside
 * a cw.
 */
package com.google.android.libraries.navigation.internal.ky;

import com.google.android.libraries.navigation.internal.aek.bl_2;
import com.google.android.libraries.navigation.internal.aek.bw;
import com.google.android.libraries.navigation.internal.aek.cc_2;
import com.google.android.libraries.navigation.internal.aek.cf_2;
import com.google.android.libraries.navigation.internal.aek.da_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.age.cv;
import com.google.android.libraries.navigation.internal.age.cw;
import com.google.android.libraries.navigation.internal.age.fh_2;
import com.google.android.libraries.navigation.internal.requests.i_2;

// Request carrying a request message and a copy of its response with several nested fields cleared.
public final class a_2 extends i_2 {

    private final fh_2.j_2 a;

    /**
     * Holds the trimmed response from the static a(fh_2.k); a() only ever sends this copy.
     */
    private final fh_2.k b;

    public a_2(com.google.android.libraries.navigation.internal.sw.a_2 clock, fh_2.j_2 roadSnapRequest, fh_2.k roadSnapResponse) {
        super(clock);
        this.a = roadSnapRequest;
        // Trimming runs once here, so every later a() call reuses the same trimmed response.
        this.b = a(roadSnapResponse);
    }

    /**
     * Sets d to 142 with bit 1, puts the request in cv field b (bit 1) and the trimmed response in
     * cv field c (bit 2), then stores the built cv in field c and sets b to 3.
     */
    @Override
    protected final cw a() {
        av.a_2 requestBuilder = (cw.a_2) cw.f.s();
        // Every write to a builder's message in this class follows this guard: p() runs when flag
        // c is set, then c is cleared so it runs once before the first write.
        if (requestBuilder.c) {
            requestBuilder.p();
            requestBuilder.c = false;
        }
        cw request = (cw) requestBuilder.b;
        request.a |= 1;
        request.d = 142;
        av.a_2 payloadBuilder = (cv.a_2) cv.d.s();
        fh_2.j_2 roadSnapRequest = this.a;
        if (payloadBuilder.c) {
            payloadBuilder.p();
            payloadBuilder.c = false;
        }
        cv payload = (cv) payloadBuilder.b;
        // getClass() doubles as a null check: a null request throws NullPointerException here
        // instead of being stored.
        roadSnapRequest.getClass();
        payload.b = roadSnapRequest;
        payload.a |= 1;
        fh_2.k roadSnapResponse = this.b;
        if (payloadBuilder.c) {
            payloadBuilder.p();
            payloadBuilder.c = false;
        }
        cv payload2 = (cv) payloadBuilder.b;
        roadSnapResponse.getClass();
        payload2.c = roadSnapResponse;
        payload2.a |= 2;
        if (requestBuilder.c) {
            requestBuilder.p();
            requestBuilder.c = false;
        }
        cw request2 = (cw) requestBuilder.b;
        cv builtPayload = (cv) (av) payloadBuilder.t();
        builtPayload.getClass();
        request2.c = builtPayload;
        request2.b = 3;
        return (cw) (av) requestBuilder.t();
    }

    /**
     * Trims the content: each element of list d goes through the da_2 overload, j and l are
     * replaced with av.w(), and k takes the default b_2.v's value with bit 512 cleared (-513 is
     * ~512). The content is then put back into a copy of the body, and the body into the response
     * copy.
     */
    private static fh_2.k a(fh_2.k roadSnapResponse) {
        av.a_2 builder = (av.a_2) roadSnapResponse.a(av.h_2.e, null);
        builder.a(roadSnapResponse);
        av.a_2 responseBuilder = (fh_2.k.c_2) builder;
        fh_2.d_2 body = roadSnapResponse.b;
        // A missing body or content falls back to the default instance (d_2.i, then b_2.v), so the
        // result always has both set, each with presence bit 1.
        av content = (body == null ? fh_2.d_2.i : body).b;
        if (content == null) {
            content = fh_2.b_2.v;
        }
        av.a_2 contentBuilderBase = (av.a_2) content.a(av.h_2.e, null);
        contentBuilderBase.a(content);
        fh_2.b_2.a_2 contentBuilder = (fh_2.b_2.a_2) contentBuilderBase;
        // Size is re-read from the builder on each pass; elements are replaced at the same index,
        // so the count stays the same. contentBuilder is passed along because the da_2 overload
        // reads its list d.
        for (int i = 0; i < ((fh_2.b_2) contentBuilder.b).d.size(); i++) {
            contentBuilder.a(i, a(contentBuilder.c(i), contentBuilder));
        }
        if (contentBuilder.c) {
            contentBuilder.p();
            contentBuilder.c = false;
        }
        ((fh_2.b_2) contentBuilder.b).j = av.w();
        if (contentBuilder.c) {
            contentBuilder.p();
            contentBuilder.c = false;
        }
        fh_2.b_2 contentMessage = (fh_2.b_2) contentBuilder.b;
        contentMessage.a &= -513;
        contentMessage.k = fh_2.b_2.v.k;
        if (contentBuilder.c) {
            contentBuilder.p();
            contentBuilder.c = false;
        }
        ((fh_2.b_2) contentBuilder.b).l = av.w();
        // The body is taken again from the incoming response, not from responseBuilder, before the
        // trimmed content is placed into it.
        av bodyMessage = roadSnapResponse.b;
        if (bodyMessage == null) {
            bodyMessage = fh_2.d_2.i;
        }
        av.a_2 bodyBuilderBase = (av.a_2) bodyMessage.a(av.h_2.e, null);
        bodyBuilderBase.a(bodyMessage);
        av.a_2 bodyBuilder = (fh_2.d_2.a_2) bodyBuilderBase;
        if (bodyBuilder.c) {
            bodyBuilder.p();
            bodyBuilder.c = false;
        }
        fh_2.d_2 newBody = (fh_2.d_2) bodyBuilder.b;
        fh_2.b_2 builtContent = (fh_2.b_2) (av) contentBuilder.t();
        builtContent.getClass();
        newBody.b = builtContent;
        newBody.a |= 1;
        if (responseBuilder.c) {
            responseBuilder.p();
            responseBuilder.c = false;
        }
        fh_2.k newResponse = (fh_2.k) responseBuilder.b;
        fh_2.d_2 builtBody = (fh_2.d_2) (av) bodyBuilder.t();
        builtBody.getClass();
        newResponse.b = builtBody;
        newResponse.a |= 1;
        return (fh_2.k) (av) responseBuilder.t();
    }

    /**
     * Trims one entry: rewrites each element of list h through its matching overload and stores a
     * cleared g with bit 16. It nulls i (bit 32) and o (bit 32768, since -32769 is ~32768),
     * recomputes k, and resets t and u to da_2.A's values with bits 4194304 and 8388608 cleared.
     */
    private static da_2 a(da_2 tripInfo, fh_2.b_2.a_2 contentBuilder) {
        av.a_2 builder = (av.a_2) tripInfo.a(av.h_2.e, null);
        builder.a(tripInfo);
        da_2.b_2 tripInfoBuilder = (da_2.b_2) builder;
        for (int i = 0; i < ((da_2) tripInfoBuilder.b).h.size(); i++) {
            tripInfoBuilder.a(i, a(tripInfoBuilder.a(i)));
        }
        cf_2 noticeMessage = ((da_2) tripInfoBuilder.b).g;
        // A missing g is replaced by cf_2's default l before clearing, so g is always set after
        // this step.
        cf_2 clearedMessage = a(noticeMessage == null ? cf_2.l : noticeMessage);
        if (tripInfoBuilder.c) {
            tripInfoBuilder.p();
            tripInfoBuilder.c = false;
        }
        da_2 tripInfo2 = (da_2) tripInfoBuilder.b;
        clearedMessage.getClass();
        tripInfo2.g = clearedMessage;
        tripInfo2.a |= 16;
        if (tripInfoBuilder.c) {
            tripInfoBuilder.p();
            tripInfoBuilder.c = false;
        }
        da_2 tripInfo3 = (da_2) tripInfoBuilder.b;
        tripInfo3.i = null;
        tripInfo3.a &= -33;
        // Reads k from the original tripInfo, fetches element d(k) of contentBuilder and stores
        // the size of that element's list b. For example, k = 2 where element 2 holds 5 entries in
        // b gives k = 5.
        int count = contentBuilder.d(tripInfo.k).b.size();
        if (tripInfoBuilder.c) {
            tripInfoBuilder.p();
            tripInfoBuilder.c = false;
        }
        da_2 tripInfo4 = (da_2) tripInfoBuilder.b;
        tripInfo4.a |= 256;
        tripInfo4.k = count;
        if (tripInfoBuilder.c) {
            tripInfoBuilder.p();
            tripInfoBuilder.c = false;
        }
        da_2 tripInfo5 = (da_2) tripInfoBuilder.b;
        tripInfo5.o = null;
        tripInfo5.a &= -32769;
        if (tripInfoBuilder.c) {
            tripInfoBuilder.p();
            tripInfoBuilder.c = false;
        }
        da_2 tripInfo6 = (da_2) tripInfoBuilder.b;
        tripInfo6.a &= -4194305;
        da_2 defaults = da_2.A;
        tripInfo6.t = defaults.t;
        if (tripInfoBuilder.c) {
            tripInfoBuilder.p();
            tripInfoBuilder.c = false;
        }
        da_2 tripInfo7 = (da_2) tripInfoBuilder.b;
        tripInfo7.a &= -8388609;
        tripInfo7.u = defaults.u;
        return (da_2) (av) tripInfoBuilder.t();
    }

    /**
     * Rewrites each element of list c through its matching overload. It then stores a cleared copy
     * of b, or of cf_2.l when b is missing, and sets bit 1.
     */
    private static bl_2 a(bl_2 noticeInfo) {
        av.a_2 builder = (av.a_2) noticeInfo.a(av.h_2.e, null);
        builder.a(noticeInfo);
        bl_2.a_2 noticeInfoBuilder = (bl_2.a_2) builder;
        for (int i = 0; i < ((bl_2) noticeInfoBuilder.b).c.size(); i++) {
            noticeInfoBuilder.a(i, a(noticeInfoBuilder.a(i)));
        }
        cf_2 noticeMessage = ((bl_2) noticeInfoBuilder.b).b;
        cf_2 clearedMessage = a(noticeMessage == null ? cf_2.l : noticeMessage);
        if (noticeInfoBuilder.c) {
            noticeInfoBuilder.p();
            noticeInfoBuilder.c = false;
        }
        bl_2 noticeInfo2 = (bl_2) noticeInfoBuilder.b;
        clearedMessage.getClass();
        noticeInfo2.b = clearedMessage;
        noticeInfo2.a |= 1;
        return (bl_2) (av) noticeInfoBuilder.t();
    }

    /**
     * Does the same as the bl_2 overload for list c and message b (bit 2), then nulls d and e and
     * clears bits 8 and 32 (-9 is ~8, -33 is ~32).
     */
    private static cc_2 a(cc_2 noticeSection) {
        av.a_2 builder = (av.a_2) noticeSection.a(av.h_2.e, null);
        builder.a(noticeSection);
        cc_2.b_2 noticeSectionBuilder = (cc_2.b_2) builder;
        for (int i = 0; i < ((cc_2) noticeSectionBuilder.b).c.size(); i++) {
            noticeSectionBuilder.a(i, a(noticeSectionBuilder.a(i)));
        }
        cf_2 noticeMessage = ((cc_2) noticeSectionBuilder.b).b;
        cf_2 clearedMessage = a(noticeMessage == null ? cf_2.l : noticeMessage);
        if (noticeSectionBuilder.c) {
            noticeSectionBuilder.p();
            noticeSectionBuilder.c = false;
        }
        cc_2 noticeSection2 = (cc_2) noticeSectionBuilder.b;
        clearedMessage.getClass();
        noticeSection2.b = clearedMessage;
        noticeSection2.a |= 2;
        if (noticeSectionBuilder.c) {
            noticeSectionBuilder.p();
            noticeSectionBuilder.c = false;
        }
        cc_2 noticeSection3 = (cc_2) noticeSectionBuilder.b;
        noticeSection3.d = null;
        noticeSection3.a &= -9;
        if (noticeSectionBuilder.c) {
            noticeSectionBuilder.p();
            noticeSectionBuilder.c = false;
        }
        cc_2 noticeSection4 = (cc_2) noticeSectionBuilder.b;
        noticeSection4.e = null;
        noticeSection4.a &= -33;
        return (cc_2) (av) noticeSectionBuilder.t();
    }

    /**
     * Has no list loop: stores a cleared c with bit 2 and nulls d, e, f and o, clearing bits 4, 8,
     * 16 and 2048. It also replaces m, n, p and t with av.w().
     */
    private static bw a(bw item) {
        av.a_2 builder = (av.a_2) item.a(av.h_2.e, null);
        builder.a(item);
        av.a_2 itemBuilder = (bw.b_2) builder;
        cf_2 noticeMessage = ((bw) itemBuilder.b).c;
        cf_2 clearedMessage = a(noticeMessage == null ? cf_2.l : noticeMessage);
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        bw item2 = (bw) itemBuilder.b;
        clearedMessage.getClass();
        item2.c = clearedMessage;
        item2.a |= 2;
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        bw item3 = (bw) itemBuilder.b;
        item3.d = null;
        item3.a &= -5;
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        bw item4 = (bw) itemBuilder.b;
        item4.e = null;
        item4.a &= -9;
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        bw item5 = (bw) itemBuilder.b;
        item5.f = null;
        item5.a &= -17;
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        ((bw) itemBuilder.b).m = av.w();
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        ((bw) itemBuilder.b).n = av.w();
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        bw item6 = (bw) itemBuilder.b;
        item6.o = null;
        item6.a &= -2049;
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        ((bw) itemBuilder.b).p = av.w();
        if (itemBuilder.c) {
            itemBuilder.p();
            itemBuilder.c = false;
        }
        ((bw) itemBuilder.b).t = av.w();
        return (bw) (av) itemBuilder.t();
    }

    /**
     * Innermost step, called from the da_2, bl_2, cc_2 and bw overloads. It resets c to cf_2.l's
     * value with bit 2 cleared, nulls j with bit 2048 cleared and replaces k with av.w(); all
     * other fields keep their values.
     */
    private static cf_2 a(cf_2 noticeMessage) {
        av.a_2 builder = (av.a_2) noticeMessage.a(av.h_2.e, null);
        builder.a(noticeMessage);
        av.a_2 noticeMessageBuilder = (cf_2.a_2) builder;
        if (noticeMessageBuilder.c) {
            noticeMessageBuilder.p();
            noticeMessageBuilder.c = false;
        }
        cf_2 noticeMessage2 = (cf_2) noticeMessageBuilder.b;
        noticeMessage2.a &= -3;
        noticeMessage2.c = cf_2.l.c;
        if (noticeMessageBuilder.c) {
            noticeMessageBuilder.p();
            noticeMessageBuilder.c = false;
        }
        cf_2 noticeMessage3 = (cf_2) noticeMessageBuilder.b;
        noticeMessage3.j = null;
        noticeMessage3.a &= -2049;
        if (noticeMessageBuilder.c) {
            noticeMessageBuilder.p();
            noticeMessageBuilder.c = false;
        }
        ((cf_2) noticeMessageBuilder.b).k = av.w();
        return (cf_2) (av) noticeMessageBuilder.t();
    }
}
