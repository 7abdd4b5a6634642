/*
 * Builds DevicePlatformComponent instances that hold no bindings. create() is shorthand for
 * builder().build(), each call yields a new object, and the private constructors make these
 * factories the only entry points.
 */
package com.ixtatix.sdk.deviceplatform.dagger;

import dagger.internal.Preconditions;

/**
 * Dagger sdk component.
 */
public final class DaggerDevicePlatformComponent implements DevicePlatformComponent {
    private DaggerDevicePlatformComponent() {}

    public static Builder builder() {
        return new Builder();
    }

    public static DevicePlatformComponent create() {
        return new Builder().build();
    }

    /**
     * Builder class.
     */
    public static final class Builder {
        private Builder() {}
        public DevicePlatformComponent build() {
            return new DaggerDevicePlatformComponent();
        }

        /**
         * Only null-checks the module, throwing on null; the argument is otherwise discarded.
         */
        @Deprecated
        public Builder devicePlatformModule(DevicePlatformModule devicePlatformModule) {
            Preconditions.checkNotNull(devicePlatformModule);
            return this;
        }
    }
}
