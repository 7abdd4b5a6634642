/*
 * Collects place details and produces a Placemark. mergeFrom copies name, address, attribution
 * text, items and a flag from a ba_2 source into the nested ProtoBuilder. build then has
 * ProtoBuilder write them into a new fc_2.f_2 proto, and passes that proto, together with the
 * outer builder's style, title, subtitle, entries, tags and extras, to the Placemark constructor.
 * The proto fields written here are the ones Placemark reads back: address into j, name into h,
 * and position into f with presence bit 1.
 */
package com.google.android.libraries.navigation.internal.aw;

import com.google.android.apps.gmm.map.api.model.h_2;
import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.aat.aq;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.aec.o_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.age.fc_2;
import com.google.android.libraries.navigation.internal.age.fs;
import com.google.android.libraries.navigation.internal.directions3.ba_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlacemarkBuilder {
    /**
     * Accumulates proto content across mergeFrom calls and is never reset, so a build after
     * several merges reflects all of them.
     */
    private final ProtoBuilder detailsBuilder = new ProtoBuilder();
    private final ConfigHolder optionsBuilder = new ConfigHolder();
    private boolean adsEnabled = true;
    private boolean headerHidden = false;
    private boolean ratingHidden = false;
    private boolean shortcutsHidden = false;
    private boolean reviewsHidden = false;
    private boolean photosHidden = false;
    private boolean tipsHidden = false;
    private boolean hoursHidden = false;
    private boolean phoneHidden = false;
    private boolean websiteHidden = false;
    private boolean modified = false;
    private boolean closed = false;
    /**
     * Unless changed, build passes empty entries, the shared DEFAULT_OPTIONS style, empty title
     * and subtitle, CODE_OK and MODE_ONE.
     */
    private ea_2<fc_2.e_2> entries = ea_2.g();
    private ad_2 style = Placemark.DEFAULT_OPTIONS;
    private String title = "";
    private String subtitle = "";
    private Set<String> tags = new LinkedHashSet<>();
    private List<Object> extras = new ArrayList<>();
    private int typeCode = StatusCodes.CODE_OK;
    private int kind = TravelModes.MODE_ONE;
    private o_2 icon = null;

    static {
        // Runs once when the class is initialised, before any builder instance exists.
        new com.google.android.libraries.navigation.internal.pi.b_2();
    }

    /**
     * Returns this for chaining; merging a null source changes nothing.
     */
    public final PlacemarkBuilder mergeFrom(ba_2 source) {
        this.detailsBuilder.mergeFrom(source);
        return this;
    }

    /**
     * Arguments match Placemark's constructor by position: the built proto first, then null ad
     * info, style as options, title and subtitle as text and description, tags as stops, extras as
     * transit info, and typeCode and kind as orientation and tint. Null avatar and scale make
     * Placemark derive category and position from the proto.
     */
    public final Placemark build() {
        return new Placemark(this.detailsBuilder.buildProto(), null, null, false, this.adsEnabled, false, false,
                false, this.entries, false, false, false, false, null, null, this.style,
                this.title, this.subtitle, null, null, this.tags, null, false, null,
                this.extras, false, false, 0, null, null, null, null, null, false,
                this.typeCode, this.kind, false, false, false, false, null, null, false);
    }

    private static final class ConfigHolder {
        ConfigHolder() {
        }
    }

    /**
     * Gathers values for the place proto; mergeFrom fills them and buildProto writes each one only
     * when it has been set.
     */
    private static final class ProtoBuilder {
        private com.google.android.libraries.navigation.internal.add.b_2 position;
        private com.google.android.libraries.navigation.internal.aen.g_2 attribution;
        private String name;
        private String address;
        private boolean hasPhone = false;
        private boolean flagged = false;
        private final List<fc_2.f_2.a_2> propertyList = new ArrayList<>();
        private final List<String> tagList = new ArrayList<>();
        private final List<fs.a_2> extraList = new ArrayList<>();
        /**
         * The LinkedHashSet drops duplicate items and keeps insertion order, which is the order
         * buildProto appends them in.
         */
        private final Set<com.google.android.libraries.navigation.internal.uc.e_2> itemSet = new LinkedHashSet<>();
        private boolean done = false;

        ProtoBuilder() {
        }

        /**
         * Null items are ignored, so a source flag whose item is null adds nothing.
         */
        private final ProtoBuilder add(com.google.android.libraries.navigation.internal.uc.e_2 item) {
            if (item == null) {
                return this;
            }
            this.itemSet.add(item);
            return this;
        }

        /**
         * Repeated merges overwrite unevenly: address and flagged are replaced every time, name
         * only when h_2.a accepts source.c, and attribution only when the chosen text is non-null,
         * while items accumulate.
         */
        final ProtoBuilder mergeFrom(ba_2 source) {
            if (source == null) {
                return this;
            }
            if (h_2.a(source.c)) {
                this.name = source.c.b();
            }
            if (source.d()) {
                add(source.d);
            }
            if (source.e()) {
                add(source.h);
            }
            // When source.c() is true the raw b field becomes the address; otherwise
            // source.a(true) supplies it.
            this.address = source.c()
                    ? source.b
                    : source.a(true);
            // The attribution text is source.b when aq.a accepts source.a(false), else
            // source.a(true); because this test differs from the address test, the two values can
            // differ.
            String text = aq.a(source.a(false))
                    ? source.b
                    : source.a(true);
            if (text != null) {
                av.a_2 attributionBuilder =
                        (com.google.android.libraries.navigation.internal.aen.g_2.a_2)
                                com.google.android.libraries.navigation.internal.aen.g_2.c.s();
                // The c check and p() call come before message b is written, and c is cleared
                // afterwards.
                if (attributionBuilder.c) {
                    attributionBuilder.p();
                    attributionBuilder.c = false;
                }
                com.google.android.libraries.navigation.internal.aen.g_2 message =
                        (com.google.android.libraries.navigation.internal.aen.g_2)
                                attributionBuilder.b;
                message.a |= 1;
                message.b = text;
                this.attribution = (com.google.android.libraries.navigation.internal.aen.g_2)
                        (av) attributionBuilder.t();
            }
            this.flagged = source.m;
            return this;
        }

        /**
         * Stores value.a in field c with presence bit 2 and value.b in field b with bit 1; a null
         * value leaves any earlier position unchanged.
         */
        private final ProtoBuilder add(s_2 value) {
            if (value == null) {
                return this;
            }
            av.a_2 offsetBuilder =
                    (com.google.android.libraries.navigation.internal.add.b_2.a_2)
                            com.google.android.libraries.navigation.internal.add.b_2.e.s();
            double lat = value.a;
            if (offsetBuilder.c) {
                offsetBuilder.p();
                offsetBuilder.c = false;
            }
            com.google.android.libraries.navigation.internal.add.b_2 builder =
                    (com.google.android.libraries.navigation.internal.add.b_2) offsetBuilder.b;
            builder.a |= 2;
            builder.c = lat;
            double lng = value.b;
            if (offsetBuilder.c) {
                offsetBuilder.p();
                offsetBuilder.c = false;
            }
            com.google.android.libraries.navigation.internal.add.b_2 other =
                    (com.google.android.libraries.navigation.internal.add.b_2) offsetBuilder.b;
            other.a |= 1;
            other.b = lng;
            this.position = (com.google.android.libraries.navigation.internal.add.b_2) (av) offsetBuilder.t();
            return this;
        }

        /**
         * Starts from the default instance's builder and sets each field only when present:
         * address into j (bit 16 of a), name into h (bit 4 of a), flagged into s (bit 1 of b),
         * position into f (bit 1 of a), and attribution into H (bit 1024 of c).
         */
        final fc_2.f_2 buildProto() {
            fc_2.f_2.b_2 details = (fc_2.f_2.b_2) fc_2.f_2.T.s();
            if (this.address != null) {
                if (details.c) {
                    details.p();
                    details.c = false;
                }
                fc_2.f_2 proto = (fc_2.f_2) details.b;
                String address = this.address;
                // getClass() throws NullPointerException on a null value; the enclosing check
                // already rules null out.
                address.getClass();
                proto.a |= 16;
                proto.j = address;
            }
            if (this.name != null) {
                if (details.c) {
                    details.p();
                    details.c = false;
                }
                fc_2.f_2 proto2 = (fc_2.f_2) details.b;
                String name = this.name;
                name.getClass();
                proto2.a |= 4;
                proto2.h = name;
            }
            if (this.flagged) {
                if (details.c) {
                    details.p();
                    details.c = false;
                }
                fc_2.f_2 proto3 = (fc_2.f_2) details.b;
                proto3.b |= 1;
                proto3.s = true;
            }
            if (this.position != null) {
                if (details.c) {
                    details.p();
                    details.c = false;
                }
                fc_2.f_2 proto4 = (fc_2.f_2) details.b;
                com.google.android.libraries.navigation.internal.add.b_2 position = this.position;
                position.getClass();
                proto4.f = position;
                // Setting bit 1 of a is what lets Placemark.getPosition read field f back; without
                // the bit it reports no position.
                proto4.a |= 1;
            }
            // Items are appended in itemSet's insertion order.
            for (com.google.android.libraries.navigation.internal.uc.e_2 item : this.itemSet) {
                details.a(item.a());
            }
            if (this.attribution != null) {
                if (details.c) {
                    details.p();
                    details.c = false;
                }
                fc_2.f_2 proto5 = (fc_2.f_2) details.b;
                com.google.android.libraries.navigation.internal.aen.g_2 attribution = this.attribution;
                attribution.getClass();
                proto5.H = attribution;
                proto5.c |= 1024;
            }
            // Lists are handed over only when non-empty, so a builder that was never filled adds
            // nothing for tags, properties or extras.
            if (!this.tagList.isEmpty()) {
                details.a(this.tagList);
            }
            if (!this.propertyList.isEmpty()) {
                details.b(this.propertyList);
            }
            av props = ((fc_2.f_2) details.b).m;
            if (props == null) {
                props = fc_2.d_2.g;
            }
            av.a_2 propsBuilder = (av.a_2) props.a(av.h_2.e, null);
            propsBuilder.a(props);
            fc_2.d_2.a_2 typedPropsBuilder = (fc_2.d_2.a_2) propsBuilder;
            if (!this.extraList.isEmpty()) {
                details.c(this.extraList);
            }
            return (fc_2.f_2) (av) details.t();
        }
    }
}
