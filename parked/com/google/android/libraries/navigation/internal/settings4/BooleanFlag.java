package com.google.android.libraries.navigation.internal.settings4;

final class BooleanFlag extends SettingsFlag {
    private final Boolean readBoolean() {
        return SettingsStore.getBoolean(contentResolver, this.key, ((Boolean) this.defaultValue).booleanValue());
    }

    BooleanFlag(String str, Boolean bool) {
        super(str, bool);
    }

    @Override // com.google.android.libraries.navigation.internal.settings4.SettingsFlag
    protected final Object readValue(String str) {
        // Flags built by forBoolean carry the caller's default, so that is the fallback passed here.
        return readBoolean();
    }
}
