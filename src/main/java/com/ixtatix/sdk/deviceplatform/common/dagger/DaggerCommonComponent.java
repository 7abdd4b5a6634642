/*
 * Builds CommonComponent instances that carry no bindings. create() and builder().build() each
 * return a new empty object, and the private constructors leave these factories as the only way to
 * get one.
 */
package com.ixtatix.sdk.deviceplatform.common.dagger;

import dagger.internal.Preconditions;

/**
 * Dagger ccommon component.
 */
public final class DaggerCommonComponent implements CommonComponent {
    private DaggerCommonComponent() {}

    public static Builder builder() {
        return new Builder();
    }

    public static CommonComponent create() {
        return new Builder().build();
    }

    /**
     * Builder class.
     */
    public static final class Builder {
        private Builder() {}
        public CommonComponent build() {
            return new DaggerCommonComponent();
        }

        /**
         * Throws on a null module through checkNotNull and otherwise ignores the argument, so the
         * output of build() stays the same.
         */
        @Deprecated
        public Builder commonModule(CommonModule commonModule) {
            Preconditions.checkNotNull(commonModule);
            return this;
        }
    }
}
