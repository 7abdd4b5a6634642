/*
 * Pairs a rule number with an optional target ViewRef; the factory methods pass fixed numbers to
 * create and take the target from a layout's viewRef or leave it null.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import com.google.android.libraries.navigation.internal.layout.LayoutElement;

/**
 * RelativeLayout 规则及其目标视图。
 */
public abstract class ViewRule {

    public static ViewRule create(int id, ViewRef subject) {
        // The number is mapped by BaseDashboardFragment.ruleOf before storage; RuleSet.of uses
        // rule() as an array index, so it must be below RuleSet's rule count.
        return new ViewRuleImpl(BaseDashboardFragment.ruleOf(id), subject);
    }

    /** @see ViewRule#create(int, ViewRef) */
    public static ViewRule above(LayoutElement<?> layout) {
        return create(2, layout.viewRef());
    }

    /** @see ViewRule#create(int, ViewRef) */
    public static ViewRule below(LayoutElement<?> layout) {
        return create(3, layout.viewRef());
    }

    /** @see ViewRule#create(int, ViewRef) */
    public static ViewRule centerInParent() {
        // A null subject makes RuleSet.apply add this rule with -1 instead of a view id.
        return create(13, null);
    }

    /** @see ViewRule#create(int, ViewRef) */
    public static ViewRule alignParentStart() {
        return create(20, null);
    }

    /** @see ViewRule#create(int, ViewRef) */
    public static ViewRule alignParentEnd() {
        return create(21, null);
    }

    /** @see ViewRule#create(int, ViewRef) */
    public static ViewRule alignParentTop() {
        return create(10, null);
    }

    /** @see ViewRule#create(int, ViewRef) */
    public static ViewRule alignParentBottom() {
        return create(12, null);
    }

    /** @see ViewRule#create(int, ViewRef) */
    public static ViewRule centerVertical() {
        return create(15, null);
    }

    public abstract int rule();

    public abstract ViewRef subject();

}
