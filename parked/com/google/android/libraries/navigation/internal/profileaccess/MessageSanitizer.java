/*
 * Produces a rewritten version of a profile message. sanitize turns the record into a builder, and
 * sanitizeInPlace runs six steps on that one builder, each reading the profile's current state
 * from builder.b. Every nested step follows one pattern: take the sub-message or its default
 * instance, start a builder for it, change fields, call t() and store the result back in the
 * profile with its bit in a set. A step whose sub-message has its bit clear, or whose list is
 * empty, returns without writing anything. Three FieldAccessor instances let normalizeTimestamp
 * apply one rule to three different builder types.
 */
package com.google.android.libraries.navigation.internal.profileaccess;

import android.text.TextUtils;

import com.google.android.libraries.navigation.internal.aat.bh_2;
import com.google.android.libraries.navigation.internal.aat.l_2;
import com.google.android.libraries.navigation.internal.aav.go_2;
import com.google.android.libraries.navigation.internal.abo.n_2;
import com.google.android.libraries.navigation.internal.aby.a_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.ci_2;
import com.google.android.libraries.navigation.internal.ahl.ad_2;
import com.google.android.libraries.navigation.internal.ahl.f_2;
import com.google.android.libraries.navigation.internal.ahl.m_2;
import com.google.android.libraries.navigation.internal.ahl.x_2;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Rewrites string ids inside a profile message and its nested messages into their
 * numeric form and clears the string fields.
 */
public final class MessageSanitizer {

	/**
	 * Reads and writes label o, identifier d and value c of the top-level profile; used first in
	 * sanitizeInPlace.
	 */
	private static final FieldAccessor<ad_2.m_2.a_2> PRIMARY_ACCESSOR;
	/**
	 * Applied to label message b inside wrapper k during sanitizeNested.
	 */
	private static final FieldAccessor<f_2.a_2.a_3> TERTIARY_ACCESSOR;
	/**
	 * Applied to each element of list d of refs n in sanitizeRefs.
	 */
	private static final FieldAccessor<x_2.c_2.a_2> SECONDARY_ACCESSOR;
	/**
	 * Built once in the static block; parseIds passes each string to its c method and converts the
	 * List<String> it returns.
	 */
	private static final bh_2 SLASH_SPLITTER;

	/**
	 * Returns the message t() produces after all six steps, so callers must use the return value
	 * rather than the record they passed in.
	 */
	public static ad_2.m_2 sanitize(ad_2.m_2 record) {
		// The pair a(av.h_2.e, null) then a(message) is used throughout to start a builder from an
		// existing message before changing it.
		av.a_2 newBuilder = (av.a_2)record.a(av.h_2.e, null);
		newBuilder.a(record);
		ad_2.m_2.a_2 profileBuilder = (ad_2.m_2.a_2)newBuilder;
		sanitizeInPlace(profileBuilder);
		return (ad_2.m_2)(av)profileBuilder.t();
	}

	/**
	 * Each step reads and writes its own profile fields (c and d, then k, h, j, g, n), so no step
	 * depends on another's output.
	 */
	private static void sanitizeInPlace(ad_2.m_2.a_2 builder) {
		normalizeTimestamp(PRIMARY_ACCESSOR, builder);
		sanitizeNested(builder);
		sanitizeDetails(builder);
		sanitizeEntries(builder);
		sanitizeGroups(builder);
		sanitizeRefs(builder);
	}

	// Stores the parsed identifier as the numeric value only when no label is set, then clears the identifier.
	private static <T extends ci_2.a_2> void normalizeTimestamp(FieldAccessor<T> accessor, T builder) {
		String label = accessor.getLabel(builder);
		String identifier = accessor.getIdentifier(builder);
		// TextUtils.isEmpty is true for both null and empty strings. Example: label empty and
		// identifier non-empty stores a_2.a(identifier); any non-empty label takes the else branch
		// even when an identifier is present.
		if (TextUtils.isEmpty(label) && !TextUtils.isEmpty(identifier)) {
			accessor.setTimestamp(builder, a_2.a(identifier));
		} else {
			// With null, the shown accessors clear the value's bit and store 0, so a value already
			// on the message is dropped whenever this branch runs.
			accessor.setTimestamp(builder, (Long)null);
		}
		// Runs in both branches, after the identifier was read above, so the identifier never
		// survives this method.
		accessor.clearIdentifier(builder, (String)null);
	}

	private static void sanitizeNested(ad_2.m_2.a_2 builder) {
		ad_2.m_2 profile = (ad_2.m_2)builder.b;
        f_2.b_2 wrapper;
        wrapper = profile.k;
        // Does nothing unless bit 1 of wrapper k is set; when k is null the default instance
        // f_2.b_2.c supplies the bits.
        if ((((wrapper == null ? f_2.b_2.c : wrapper).a & 1) != 0 ? 1 : 0) == 0) {
            return;
        }
        f_2.b_2 currentWrapper;
        currentWrapper = profile.k;
        // Null fields fall back to default instances f_2.b_2.c and f_2.a_2.k, so there is always a
        // message to build from.
        av label = (currentWrapper == null ? f_2.b_2.c : currentWrapper).b;
        label = (label == null ? f_2.a_2.k : label);
		av.a_2 labelBuilder = (av.a_2)label.a(av.h_2.e, null);
		labelBuilder.a(label);
		f_2.a_2.a_3 typedLabelBuilder = (f_2.a_2.a_3)labelBuilder;
		// The label is changed on its own builder; it only reaches the profile after being stored
		// in a new wrapper and that wrapper in k.
		normalizeTimestamp(TERTIARY_ACCESSOR, typedLabelBuilder);
		av wrapperMessage = ((ad_2.m_2)builder.b).k;
        wrapperMessage = (wrapperMessage == null ? f_2.b_2.c : wrapperMessage);
		av.a_2 wrapperBuilder = (av.a_2)wrapperMessage.a(av.h_2.e, null);
		wrapperBuilder.a(wrapperMessage);
        f_2.b_2.a_2 typedWrapperBuilder = (f_2.b_2.a_2)wrapperBuilder;
        // Every write to a builder's b is preceded by this guard: if flag c is set, p() runs and c
        // is reset. b is read only after the guard, never held across it; new writes must keep
        // that order.
        if (typedWrapperBuilder.c) {
            typedWrapperBuilder.p();
            typedWrapperBuilder.c = false;
        }
        f_2.b_2 newWrapper = (f_2.b_2) typedWrapperBuilder.b;
        f_2.a_2 builtLabel = (f_2.a_2)(av)typedLabelBuilder.t();
        // getClass() serves as a null check, throwing NullPointerException before a null could be
        // stored.
        builtLabel.getClass();
        newWrapper.b = builtLabel;
        // Sets the same bit 1 that the check at the top of the method tests.
        newWrapper.a |= 1;
        f_2.b_2 builtWrapper = (f_2.b_2)(av)typedWrapperBuilder.t();
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        ad_2.m_2 updatedProfile = (ad_2.m_2)builder.b;
        builtWrapper.getClass();
        updatedProfile.k = builtWrapper;
        // Bit 0x200 accompanies k here; the other steps pair h with 0x40, j with 0x100, g with
        // 0x20 and n with 0x4000.
        updatedProfile.a |= 0x200;

	}

	private static void sanitizeDetails(ad_2.m_2.a_2 builder) {
        ad_2.m_2 profile = (ad_2.m_2)builder.b;
        ad_2.d_2 details;
        av holder;
        av item;
        details = profile.h;
        // Skips unless bit 0x100 of details h, or of default ad_2.d_2.l when h is null, is set;
        // that bit is set again when the holder is written back below.
        if ((((details == null ? ad_2.d_2.l : details).a & 0x100) != 0 ? 1 : 0) == 0) {
            return;
        }
        ad_2.d_2 currentDetails;
        currentDetails = profile.h;
        holder = (currentDetails == null ? ad_2.d_2.l : currentDetails).j;
        holder = (holder == null ? n_2.c_2.d : holder);
        av.a_2 holderBuilder = (av.a_2)holder.a(av.h_2.e, null);
        holderBuilder.a(holder);
        n_2.c_2.a_2 typedHolderBuilder = (n_2.c_2.a_2)holderBuilder;
        // The holder has one item b and a list c, and both get the same change: non-empty text c
        // goes through a_2.a into d with bit 4, then text c is reset to the default's value and
        // bit 2 cleared.
        item = ((n_2.c_2)typedHolderBuilder.b).b;
        item = (item == null ? n_2.b_2.f : item);
        av.a_2 itemBuilder = (av.a_2)item.a(av.h_2.e, null);
        itemBuilder.a(item);
        n_2.b_2.a_2 typedItemBuilder = (n_2.b_2.a_2)itemBuilder;
        String text = ((n_2.b_2)typedItemBuilder.b).c;
        // Items with empty text are rebuilt without change; d is left as it was.
        if (!text.isEmpty()) {
            long value = a_2.a(text);
            if (typedItemBuilder.c) {
                typedItemBuilder.p();
                typedItemBuilder.c = false;
            }
            n_2.b_2 updatedItem = (n_2.b_2)typedItemBuilder.b;
            updatedItem.a |= 4;
            updatedItem.d = value;
            if (typedItemBuilder.c) {
                typedItemBuilder.p();
                typedItemBuilder.c = false;
            }
            n_2.b_2 clearedItem = (n_2.b_2)typedItemBuilder.b;
            // ~2 clears only bit 2; after the bit 4 above, a = 6 becomes 4.
            clearedItem.a &= ~2;
            clearedItem.c = n_2.b_2.f.c;
        }
        n_2.b_2 builtItem = (n_2.b_2)(av)typedItemBuilder.t();
        if (typedHolderBuilder.c) {
            typedHolderBuilder.p();
            typedHolderBuilder.c = false;
        }
        n_2.c_2 newHolder = (n_2.c_2) typedHolderBuilder.b;
        builtItem.getClass();
        newHolder.b = builtItem;
        newHolder.a |= 1;
        // unmodifiableList wraps the current list object, and c is then reassigned rather than
        // emptied, so the loop still walks the original entries while each processed one is passed
        // to typedHolderBuilder.a.
        List<n_2.b_2> items = Collections.unmodifiableList(((n_2.c_2)typedHolderBuilder.b).c);
        if (typedHolderBuilder.c) {
            typedHolderBuilder.p();
            typedHolderBuilder.c = false;
        }
        ((n_2.c_2)typedHolderBuilder.b).c = av.w();
        Iterator<n_2.b_2> iterator = items.iterator();
        while (iterator.hasNext()) {
            item = iterator.next();
			av.a_2 entryBuilder = (av.a_2)item
					.a(av.h_2.e, null);
			entryBuilder.a(item);
			n_2.b_2.a_2 typedEntryBuilder = (n_2.b_2.a_2)entryBuilder;
			String entryText = ((n_2.b_2)typedEntryBuilder.b).c;
			if (!entryText.isEmpty()) {
				long entryValue = a_2.a(entryText);
				if (typedEntryBuilder.c) {
					typedEntryBuilder.p();
					typedEntryBuilder.c = false;
				}
				n_2.b_2 updatedEntry = (n_2.b_2)typedEntryBuilder.b;
				updatedEntry.a |= 4;
				updatedEntry.d = entryValue;
				if (typedEntryBuilder.c) {
					typedEntryBuilder.p();
					typedEntryBuilder.c = false;
				}
				n_2.b_2 clearedEntry = (n_2.b_2)typedEntryBuilder.b;
				clearedEntry.a &= ~2;
				clearedEntry.c = n_2.b_2.f.c;
			}
            typedHolderBuilder.a((n_2.b_2)(av)typedEntryBuilder.t());
        }
        // Details are taken again from the profile's current h, given the new holder with bit
        // 0x100, then stored in h with bit 0x40.
        av detailsMessage = ((ad_2.m_2)builder.b).h;
		detailsMessage = (detailsMessage == null ? ad_2.d_2.l : detailsMessage);
		av.a_2 detailsBuilder = (av.a_2)detailsMessage.a(av.h_2.e, null);
		detailsBuilder.a(detailsMessage);
		ad_2.d_2.b_2 typedDetailsBuilder = (ad_2.d_2.b_2)detailsBuilder;
		n_2.c_2 builtHolder = (n_2.c_2)(av)typedHolderBuilder.t();
        if (typedDetailsBuilder.c) {
            typedDetailsBuilder.p();
            typedDetailsBuilder.c = false;
        }
        ad_2.d_2 newDetails = (ad_2.d_2)typedDetailsBuilder.b;
        builtHolder.getClass();
        newDetails.j = builtHolder;
        newDetails.a |= 0x100;
        ad_2.d_2 builtDetails = (ad_2.d_2)(av)typedDetailsBuilder.t();
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        ad_2.m_2 updatedProfile = (ad_2.m_2)builder.b;
        builtDetails.getClass();
        updatedProfile.h = builtDetails;
        updatedProfile.a |= 0x40;

	}

	private static void sanitizeEntries(ad_2.m_2.a_2 builder) {
        ad_2.i_2 entries = ((ad_2.m_2)builder.b).j;
        // Returns when list j is empty; a null j falls back to default ad_2.i_2.k.
        if ((entries == null ? ad_2.i_2.k : entries).j.size() == 0) return;
        av entriesMessage = ((ad_2.m_2)builder.b).j;
		entriesMessage = (entriesMessage == null ? ad_2.i_2.k : entriesMessage);
        av.a_2 entriesBuilder = (av.a_2)
                entriesMessage.a(av.h_2.e, null);
        entriesBuilder.a(entriesMessage);
        ad_2.i_2.b_2 typedEntriesBuilder = (ad_2.i_2.b_2) entriesBuilder;
		// The bound re-reads the size from the builder's message each pass; each element is read
		// with a(i) and written back with a(i, builder) at the same index.
		for (int i = 0; i < ((ad_2.i_2)typedEntriesBuilder.b).j.size(); ++i) {
            av entry = typedEntriesBuilder.a(i);
			av.a_2 entryBuilder = (av.a_2)entry
					.a(av.h_2.e, null);
			entryBuilder.a(entry);
			ad_2.i_2.a_2.b_2 typedEntryBuilder = (ad_2.i_2.a_2.b_2)entryBuilder;
			// Only an entry with non-empty b gets ids: c is reassigned with av.v(), dropping its
			// previous contents from the field, then the values parseIds derives from b are passed
			// to a(...).
			if (!TextUtils.isEmpty(((ad_2.i_2.a_2)typedEntryBuilder.b).b)) {
				if (typedEntryBuilder.c) {
					typedEntryBuilder.p();
					typedEntryBuilder.c = false;
				}
				((ad_2.i_2.a_2) typedEntryBuilder.b).c = av.v();
				typedEntryBuilder.a(parseIds(((ad_2.i_2.a_2)typedEntryBuilder.b).b));
			}
			if (typedEntryBuilder.c) {
				typedEntryBuilder.p();
				typedEntryBuilder.c = false;
			}
			// Runs for every entry, including those whose b was already empty, so b ends at the
			// default instance's value with bit 1 cleared.
			ad_2.i_2.a_2 updatedEntry = (ad_2.i_2.a_2) typedEntryBuilder.b;
			updatedEntry.a &= ~1;
			updatedEntry.b = ad_2.i_2.a_2.f.b;
			typedEntriesBuilder.a(i, typedEntryBuilder);
        }
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        ad_2.m_2 updatedProfile = (ad_2.m_2)builder.b;
        ad_2.i_2 builtEntries = (ad_2.i_2)(av)typedEntriesBuilder.t();
        builtEntries.getClass();
        updatedProfile.j = builtEntries;
        updatedProfile.a |= 0x100;

	}

	private static void sanitizeGroups(ad_2.m_2.a_2 builder) {
        m_2.d_2 group;
        group = ((ad_2.m_2)builder.b).g;
        // Same rewrite as sanitizeEntries, on list b of group g: a device's string u feeds
        // parseIds into v, then u is reset and bit 0x80000 cleared; the group returns to g with
        // bit 0x20.
        if ((group == null ? m_2.d_2.c : group).b.size() == 0) return;
        av groupMessage;
        groupMessage = ((ad_2.m_2)builder.b).g;
        groupMessage = (groupMessage == null ? m_2.d_2.c : groupMessage);
        av.a_2 groupBuilder = (av.a_2)groupMessage
                .a(av.h_2.e, null);
        groupBuilder.a(groupMessage);
        m_2.d_2.a_2 typedGroupBuilder = (m_2.d_2.a_2) groupBuilder;
		for (int i = 0; i < ((m_2.d_2)typedGroupBuilder.b).b.size(); ++i) {
            av device = typedGroupBuilder.a(i);
			av.a_2 deviceBuilder = (av.a_2)device
					.a(av.h_2.e, null);
			deviceBuilder.a(device);
			m_2.c_2.b_2 typedDeviceBuilder = (m_2.c_2.b_2)deviceBuilder;
			if (!TextUtils.isEmpty(((m_2.c_2)typedDeviceBuilder.b).u)) {
				if (typedDeviceBuilder.c) {
					typedDeviceBuilder.p();
					typedDeviceBuilder.c = false;
				}
				((m_2.c_2) typedDeviceBuilder.b).v = av.v();
				typedDeviceBuilder.a(parseIds(((m_2.c_2)typedDeviceBuilder.b).u));
			}
			if (typedDeviceBuilder.c) {
				typedDeviceBuilder.p();
				typedDeviceBuilder.c = false;
			}
			m_2.c_2 updatedDevice = (m_2.c_2) typedDeviceBuilder.b;
			// ~0x80000 clears that one bit of a and leaves all others as they were.
			updatedDevice.a &= ~0x80000;
			updatedDevice.u = m_2.c_2.z.u;
			typedGroupBuilder.a(i, typedDeviceBuilder);
        }
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        ad_2.m_2 updatedProfile = (ad_2.m_2)builder.b;
        m_2.d_2 builtGroup = (m_2.d_2)(av)typedGroupBuilder.t();
        builtGroup.getClass();
        updatedProfile.g = builtGroup;
        updatedProfile.a |= 0x20;

	}

	private static void sanitizeRefs(ad_2.m_2.a_2 builder) {
        x_2.b_2 refs = ((ad_2.m_2)builder.b).n;
        // Returns when list d is empty; otherwise each ref goes through normalizeTimestamp and is
        // written back at its index before the list message is stored in n.
        if ((refs == null ? x_2.b_2.f : refs).d.size() == 0) return;
        av refsMessage = ((ad_2.m_2)builder.b).n;
        refsMessage = (refsMessage == null ? x_2.b_2.f : refsMessage);
        av.a_2 refsBuilder = (av.a_2)
                refsMessage.a(av.h_2.e, null);
        refsBuilder.a(refsMessage);
        x_2.b_2.a_2 typedRefsBuilder = (x_2.b_2.a_2) refsBuilder;
		for (int i = 0; i < ((x_2.b_2)typedRefsBuilder.b).d.size(); ++i) {
            av ref = typedRefsBuilder.a(i);
			av.a_2 refBuilder = (av.a_2)ref
					.a(av.h_2.e, null);
			refBuilder.a(ref);
			x_2.c_2.a_2 typedRefBuilder = (x_2.c_2.a_2)refBuilder;
			normalizeTimestamp(SECONDARY_ACCESSOR, typedRefBuilder);
            typedRefsBuilder.a(i, typedRefBuilder);
        }
        if (builder.c) {
            builder.p();
            builder.c = false;
        }
        ad_2.m_2 updatedProfile = (ad_2.m_2)builder.b;
        x_2.b_2 builtRefs = (x_2.b_2)(av)typedRefsBuilder.t();
        builtRefs.getClass();
        updatedProfile.n = builtRefs;
        updatedProfile.a |= 0x4000;

	}

	/**
	 * Hands the strings SLASH_SPLITTER.c returns, with a_2::a, to go_2.a; the List<Long> it gives
	 * is what entries and groups pass to their builders' a(...).
	 */
	private static List<Long> parseIds(String s) {
		List<String> parts = SLASH_SPLITTER.c(s);
		return go_2.a(parts, a_2::a);
	}

	static {
		// The accessor classes have no fields, so one shared instance of each serves every call.
		PRIMARY_ACCESSOR = new PrimaryFieldAccessor();
		TERTIARY_ACCESSOR = new TertiaryFieldAccessor();
		SECONDARY_ACCESSOR = new SecondaryFieldAccessor();
		// Configured once with '/' through l_2.b and bh_2.a, then finished with a().
		SLASH_SPLITTER = bh_2.a(l_2.b('/')).a();
	}
}
