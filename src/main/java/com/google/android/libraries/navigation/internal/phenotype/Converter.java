package com.google.android.libraries.navigation.internal.phenotype;

import java.io.IOException;

/**
 * Converts from an input type to an output type.
 */
public interface Converter<I, O> {

  O convert(I input) throws IOException;
}
