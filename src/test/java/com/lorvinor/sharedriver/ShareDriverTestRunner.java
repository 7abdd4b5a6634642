package com.lorvinor.sharedriver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test as the share-driver app: its own manifest, resources and package, read from
 * sharedriver_test_config.properties (written by tools/android-resources.sh) instead of the
 * driver app's test_config.properties.
 */
public class ShareDriverTestRunner extends RobolectricTestRunner {

    public ShareDriverTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        Properties properties = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("sharedriver_test_config.properties")) {
            if (in == null) {
                throw new IllegalStateException("sharedriver_test_config.properties is missing: build with mvn first");
            }
            properties.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }
}
