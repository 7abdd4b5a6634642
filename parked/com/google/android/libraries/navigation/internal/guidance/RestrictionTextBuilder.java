/*
 * Abstract builder for a RestrictionSpan: each setter fills in the position or label style and
 * returns the builder so calls can be chained, and build produces the span.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.proto.SignLayout;
import com.google.android.libraries.navigation.internal.style.LabelStyle;

/**
 * Builder for {@link RestrictionSpan}
 */
abstract class RestrictionTextBuilder {

    abstract RestrictionTextBuilder setPosition(SignLayout.Row.Item.Position position);

    abstract RestrictionTextBuilder setRange(LabelStyle range);

    abstract RestrictionSpan build();

}
