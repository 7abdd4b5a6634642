package com.lorvinor.sharedriver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;

/**
 * Runs a test as the share-driver app: its own manifest, resources and package, read from
 * sharedriver_test_config.properties (written by tools/android-resources.sh) instead of the
 * driver app's test_config.properties. As on a phone, a start of an activity the manifest does
 * not declare fails (LaunchAppAccess.enforceDeclarations, before each test's own set-up), and the
 * driver app is installed beside it.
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

    @Override
    protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass)
            throws InitializationError {
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement withBefores(FrameworkMethod method, Object target, Statement statement) {
                Statement befores = super.withBefores(method, target, statement);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        // The test's class loader is the sandbox's, where the Android classes live.
                        Class<?> phone = target.getClass().getClassLoader().loadClass("com.lorvinor.oladriver.LaunchAppAccess");
                        phone.getMethod("enforceDeclarations").invoke(null);
                        phone.getMethod("driverAppInstalled").invoke(null);
                        befores.evaluate();
                    }
                };
            }
        };
    }
}
