/*
 * Abstract fluent builder whose build yields EnableFeatureConfigSettings. It declares one int
 * setter for priority and eighteen boolean display and behaviour flags, and every setter returns
 * the builder so calls can chain. No implementation of it appears here, so nothing about defaults,
 * required values or validation follows from this type alone.
 */
package com.google.android.libraries.navigation.internal.config;

public abstract class LabelerConfigBuilder {
    /**
     * This is the only setter that takes a number rather than a flag; the accepted range is left
     * to the implementing class.
     */
    public abstract LabelerConfigBuilder setPriority(int priority);

    public abstract LabelerConfigBuilder setEnabled(boolean enabled);

    public abstract LabelerConfigBuilder setAllowOverlap(boolean allowOverlap);

    public abstract LabelerConfigBuilder setShowIcons(boolean showIcons);

    public abstract LabelerConfigBuilder setAnimated(boolean animated);

    public abstract LabelerConfigBuilder setClickable(boolean clickable);

    public abstract LabelerConfigBuilder setBold(boolean bold);

    public abstract LabelerConfigBuilder setRotate(boolean rotate);

    public abstract LabelerConfigBuilder setFlip(boolean flip);

    public abstract LabelerConfigBuilder setPreferLeft(boolean preferLeft);

    public abstract LabelerConfigBuilder setCollapsible(boolean collapsible);

    public abstract LabelerConfigBuilder setHidden(boolean hidden);

    public abstract LabelerConfigBuilder setSelectable(boolean selectable);

    public abstract LabelerConfigBuilder setDimmed(boolean dimmed);

    public abstract LabelerConfigBuilder setOutlined(boolean outlined);

    public abstract LabelerConfigBuilder setShadowed(boolean shadowed);

    public abstract LabelerConfigBuilder setRepeatable(boolean repeatable);

    public abstract LabelerConfigBuilder setFadeIn(boolean fadeIn);

    public abstract LabelerConfigBuilder setTinted(boolean tinted);

    /**
     * Returns EnableFeatureConfigSettings rather than a type named after this builder, so callers
     * receive the settings object directly.
     */
    public abstract EnableFeatureConfigSettings build();
}
