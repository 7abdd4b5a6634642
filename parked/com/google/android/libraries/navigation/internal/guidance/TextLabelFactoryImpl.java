/*
 * Lays out a navigation banner as an ordered list of TextElement messages. layoutBanner first
 * builds one space separator styled like the current banner. It then appends, in order, an
 * optional leading element, the restriction spans placed before the text, one element per
 * restriction text, and the spans placed after the text. Which side a span lands on depends on its
 * START or END position and on the configuration's direction: START spans precede the text in
 * left-to-right layouts and follow it in right-to-left ones, and END spans do the opposite.
 */
package com.google.android.libraries.navigation.internal.guidance;

import android.content.res.Configuration;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.elements.TextElement;
import com.google.android.libraries.navigation.internal.proto.SignLayout;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.style.LabelStyle;
import com.google.android.libraries.navigation.internal.support.ConfigUtil;

/**
 * Produce a layout of labels based on the specified content ands config.
 */
public final class TextLabelFactoryImpl implements LayoutProvider {

    private final cb_2<BannerModel> items;
    private final ConfigProvider settings;

    public TextLabelFactoryImpl(cb_2<BannerModel> items, ConfigProvider settings) {
        this.items = items;
        this.settings = settings;
    }

    /**
     * For a left-to-right layout outside simulation, with spans [START x, END y] and texts ["A",
     * "B"], the result is leading, x, space, A, B (leadingSpace true), space, y; in right-to-left,
     * x and y trade places. If there are no texts, no text elements are added, but the spans and
     * separators still appear.
     */
    @Override
    public final ea_2<TextElement> layoutBanner(
            Configuration config,
            LabelStyle labels,
            ea_2<String> restrictionTexts,
            ea_2<RestrictionSpan> restrictionSpans,
            boolean isInSimulation,
            boolean isDebuggingEnabled) {
        // Separator element: a single space in the banner's style
        av.a_2 space = (TextElement.Builder) TextElement.DEFAULT_INSTANCE.s();
        // Copy the message before mutating it if the builder was already built
        if (space.c) {
            space.p();
            space.c = false;
        }
        TextElement spaceText = (TextElement) space.b;
        spaceText.bitField0_ |= 1;
        spaceText.text = " ";
        // The separator's style id is read through items on every call, so it follows the banner's
        // current style rather than one fixed at construction.
        int spaceStyleId = items.a().style.getId();
        if (space.c) {
            space.p();
            space.c = false;
        }
        TextElement spaceStyle = (TextElement) space.b;
        spaceStyle.bitField0_ |= 2;
        spaceStyle.styleId = spaceStyleId;
        // This single spaceElement instance is appended beside every span, before or after it,
        // instead of a new separator being built for each span.
        TextElement spaceElement = (TextElement) space.t();

        du<TextElement> builder = ea_2.i();

        // Leading element without text, left out in simulation
        if (!isInSimulation) {
            // Only this leading element and the text labels start from the labels style; the spans
            // and the separator start from a default TextElement.
            av.a_2 leading = labels.toElementBuilder();
            if (leading.c) {
                leading.p();
                leading.c = false;
            }
            TextElement leadingElement = (TextElement) leading.b;
            leadingElement.bitField0_ |= 0x10;
            leadingElement.leadingSpace = true;
            builder.b((TextElement) leading.t());
        }

        // Add restriction spans placed before the text (start in left-to-right, end in right-to-left)
        for (RestrictionSpan span : restrictionSpans) {
            // && binds tighter than ||, so this reads (START and left-to-right) or (END and
            // right-to-left).
            if (span.getPosition() == SignLayout.Row.Item.Position.POSITION_START
                    && !ConfigUtil.isRtl(config)
                    || span.getPosition() == SignLayout.Row.Item.Position.POSITION_END
                    && ConfigUtil.isRtl(config)) {
                av.a_2 styled = (TextElement.Builder) TextElement.DEFAULT_INSTANCE.s();
                int styleId = span.getRange().getId();
                if (styled.c) {
                    styled.p();
                    styled.c = false;
                }
                TextElement styledElement = (TextElement) styled.b;
                styledElement.bitField0_ |= 2;
                styledElement.styleId = styleId;
                // A span placed before the text is followed by the separator, keeping it apart
                // from whatever comes next.
                builder.a(
                        (TextElement) styled.t(),
                        spaceElement);
            }
        }

        // Add label text
        du<TextElement> textBuilder = ea_2.i();
        for (int i = 0; i < restrictionTexts.size(); i++) {
            av.a_2 label = labels.toElementBuilder();
            // The first text gets leadingSpace false and every later one gets true, so each text
            // after the first is spaced from the one before it.
            boolean separated = i != 0;
            if (label.c) {
                label.p();
                label.c = false;
            }
            TextElement labelSpacing = (TextElement) label.b;
            // Bit 0x10 of bitField0_ is set together with leadingSpace, just as bit 1 goes with
            // text and bit 2 with styleId.
            labelSpacing.bitField0_ |= 0x10;
            labelSpacing.leadingSpace = separated;
            String text = restrictionTexts.get(i);
            if (label.c) {
                label.p();
                label.c = false;
            }
            TextElement labelText = (TextElement) label.b;
            // Rejects a null text
            text.getClass();
            labelText.bitField0_ |= 1;
            labelText.text = text;
            textBuilder.b((TextElement) label.t());
        }

        // The texts are gathered separately and added as one block, after every leading span and
        // before every trailing span.
        builder.a((ea_2<TextElement>) textBuilder.a());

        // Add restriction spans placed after the text (end in left-to-right, start in right-to-left)
        for (RestrictionSpan span : restrictionSpans) {
            // This mirrors the first loop's test: (START and right-to-left) or (END and
            // left-to-right).
            if (span.getPosition() == SignLayout.Row.Item.Position.POSITION_START
                    && ConfigUtil.isRtl(config)
                    || span.getPosition() == SignLayout.Row.Item.Position.POSITION_END
                    && !ConfigUtil.isRtl(config)) {
                av.a_2 styled = (TextElement.Builder) TextElement.DEFAULT_INSTANCE.s();
                int styleId = span.getRange().getId();
                if (styled.c) {
                    styled.p();
                    styled.c = false;
                }
                TextElement styledElement = (TextElement) styled.b;
                styledElement.bitField0_ |= 2;
                styledElement.styleId = styleId;
                // A trailing span comes after the separator, the reverse of the order used for
                // spans placed before the text.
                builder.a(
                        spaceElement,
                        (TextElement) styled.t());
            }
        }

        // A span whose position is neither POSITION_START nor POSITION_END matches neither loop
        // and is left out of the result.
        return (ea_2<TextElement>) builder.a();
    }

}
