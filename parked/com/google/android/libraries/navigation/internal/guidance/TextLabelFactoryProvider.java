package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

/**
 * A producer of label layouts
 */
public interface TextLabelFactoryProvider {

    /**
     * Creates a text label layout provider
     *
     * @param text        A supplier of the current banner
     * @param config       The settings provider
     * @return the layout provider
     */
    LayoutProvider create(cb_2<BannerModel> text, ConfigProvider config);

}
