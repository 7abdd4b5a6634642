/*
 * Holds a tile's x, y and zoom integers plus an optional nested e_2 value, with one bitmask
 * recording which of the four fields are set. a(u) writes the set fields in field order 1 to 4,
 * and b() computes the matching size once and caches it. parseFrom passes raw bytes and the shared
 * defaultInstance to aa.a. The dispatch method a(aa.g, ...) is where instances are created, fields
 * are read from a q input, Tiles are merged and a lazily created shared parser is handed out.
 */
package com.google.maps.gmm.render.photo.api;

import com.google.android.m4b.maps.bv.aa;
import com.google.android.m4b.maps.bv.ak;
import com.google.android.m4b.maps.bv.at;
import com.google.android.m4b.maps.bv.aw;
import com.google.android.m4b.maps.bv.d_2;
import com.google.android.m4b.maps.bv.q;
import com.google.android.m4b.maps.bv.u;
import com.google.android.m4b.maps.bv.w;

import java.io.IOException;

public final class Tile extends aa<Tile, com.google.maps.gmm.render.photo.api.Tile.Builder> implements at {
    private static final com.google.maps.gmm.render.photo.api.Tile defaultInstance = new com.google.maps.gmm.render.photo.api.Tile();
    private static volatile aw<com.google.maps.gmm.render.photo.api.Tile> parser = null;
    /**
     * Bit 1 marks tileX as set, 2 marks tileY, 4 marks zoom and 8 marks details. Writing, sizing
     * and parsing test and set these bits rather than comparing values with zero.
     */
    private int presenceBits;
    private e_2 details_;
    private int tileX_;
    private int tileY_;
    private int zoom_;

    private Tile() {
    }

    @Override
    public final void a(u out) throws IOException {
        // Only fields whose presence bit is set are written, so a field set to 0 is still emitted
        // while an unset field is omitted.
        if ((this.presenceBits & 1) == 1) {
            out.c(1, this.tileX_);
        }
        if ((this.presenceBits & 2) == 2) {
            out.c(2, this.tileY_);
        }
        if ((this.presenceBits & 4) == 4) {
            out.c(3, this.zoom_);
        }
        if ((this.presenceBits & 8) == 8) {
            e_2 details = this.details_;
            // When the bit is set but details_ is null, the e_2 default instance is written
            // instead, the same substitution b() makes when sizing.
            out.a(4, details != null ? details : e_2.a());
        }
        this.c.a(out);
    }

    @Override
    public final int b() {
        // d caches the size: -1 means it has not been computed yet, and any other value is
        // returned without walking the fields again.
        int i = this.d;
        if (i != -1) {
            return i;
        }
        int size = 0;
        if ((this.presenceBits & 1) == 1) {
            size = 0 + u.g(1, this.tileX_);
        }
        if ((this.presenceBits & 2) == 2) {
            size += u.g(2, this.tileY_);
        }
        if ((this.presenceBits & 4) == 4) {
            size += u.g(3, this.zoom_);
        }
        if ((this.presenceBits & 8) == 8) {
            e_2 details = this.details_;
            size += u.b(4, details != null ? details : e_2.a());
        }
        // The field sizes are added to c.e() and the total is stored in d, so the next call
        // returns early.
        this.d = this.c.e() + size;
        return this.d;
    }

    public static com.google.maps.gmm.render.photo.api.Tile parseFrom(byte[] data) throws ak {
        return aa.a(defaultInstance, data);
    }

    @Override
    protected final Object a(aa.g method, Object arg0, Object arg1) {
        // Dispatches on the ordinal of aa.g: 0 returns the default instance, 1 merges from another
        // Tile, 2 parses, 3 returns null, 4 and 5 create a fresh Tile or Builder, and 7 supplies
        // the parser. Case 6 and the end of parsing fall through to return defaultInstance.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1:
                aa.h visitor = (aa.h) arg0;
                com.google.maps.gmm.render.photo.api.Tile other = (com.google.maps.gmm.render.photo.api.Tile) arg1;
                // Each integer is passed to the visitor together with both sides' presence flags,
                // while details_ is passed as the two references only.
                this.tileX_ = visitor.a((this.presenceBits & 1) == 1, this.tileX_, (other.presenceBits & 1) == 1, other.tileX_);
                this.tileY_ = visitor.a((this.presenceBits & 2) == 2, this.tileY_, (other.presenceBits & 2) == 2, other.tileY_);
                this.zoom_ = visitor.a((this.presenceBits & 4) == 4, this.zoom_, (other.presenceBits & 4) == 4, other.zoom_);
                this.details_ = visitor.a(this.details_, other.details_);
                // Presence bits are OR-ed in only for the aa.f_2.a visitor; other visitors leave
                // this Tile's bits as they were.
                if (visitor == aa.f_2.a) {
                    this.presenceBits |= other.presenceBits;
                }
                return this;
            case 2: {
                // Reads the fields from the coded input until the end tag
                q input = (q) arg0;
                w extensionRegistry = (w) arg1;
                // A null registry is rejected before anything is read, even though only the nested
                // details parsing uses it.
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is field number × 8 + wire type: 8, 16 and 24 are fields 1 to 3
                        // with type 0, and 34 is field 4 with type 2, matching the numbers a(u)
                        // writes.
                        int tag = input.a();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.presenceBits |= 1;
                                this.tileX_ = input.l();
                                break;
                            case 16:
                                this.presenceBits |= 2;
                                this.tileY_ = input.l();
                                break;
                            case 24:
                                this.presenceBits |= 4;
                                this.zoom_ = input.l();
                                break;
                            case 34: {
                                e_2.a_2 subBuilder = null;
                                // If details was already present, the held value is copied into a
                                // builder and the newly read value is merged on top, so repeated
                                // occurrences of field 4 combine rather than replace.
                                if ((this.presenceBits & 8) == 8) {
                                    e_2 current = this.details_;
                                    aa.a_2 builder = (aa.a_2) current.a(aa.g.NEW_BUILDER, null, null);
                                    builder.a(current);
                                    subBuilder = (e_2.a_2) builder;
                                }
                                this.details_ = input.a(e_2.a(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.a(this.details_);
                                    this.details_ = (e_2) subBuilder.e();
                                }
                                this.presenceBits |= 8;
                                break;
                            }
                            default:
                                // Unrecognised tags go to a(tag, input); a false result stops the
                                // loop just as tag 0 does.
                                if (!a(tag, input)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (ak e) {
                        // Parse errors escape as unchecked exceptions. An IOException is first
                        // turned into an ak carrying its message, and in both cases this partly
                        // filled Tile is passed to a(this).
                        throw new RuntimeException(e.a(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new ak(e.getMessage()).a(this));
                    }
                }
                break;
            }
            case 3:
                return null;
            case 4:
                return new com.google.maps.gmm.render.photo.api.Tile();
            case 5:
                return new com.google.maps.gmm.render.photo.api.Tile.Builder((byte) 0);
            case 6:
                break;
            case 7:
                // Double-checked locking on the volatile parser field creates only one d_2 for the
                // class, even when several threads ask at once.
                if (parser == null) {
                    synchronized (com.google.maps.gmm.render.photo.api.Tile.class) {
                        if (parser == null) {
                            parser = new d_2<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    static {
        defaultInstance.w();
    }

    public static final class Builder extends aa.a_2<com.google.maps.gmm.render.photo.api.Tile, com.google.maps.gmm.render.photo.api.Tile.Builder> implements at {
        private Builder() {
            super(com.google.maps.gmm.render.photo.api.Tile.defaultInstance);
        }

        /**
         * The byte argument is ignored; it gives case 5 of the dispatch method a non-private way
         * to reach the private constructor.
         */
        Builder(byte b) {
            this();
        }
    }
}
