/*
 * Indexes ViewRules by rule number into a fixed-size list and writes all of them to a view's
 * RelativeLayout params, resolving target views against the view's parent.
 */
package com.google.android.libraries.navigation.internal.viewbinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.libraries.navigation.internal.aat.Preconditions;

import java.util.Arrays;
import java.util.List;

/**
 * 按规则序号排列的 {@link ViewRule}，可应用到视图的 RelativeLayout.LayoutParams。
 */
public abstract class RuleSet {

    /**
     * Sized from an empty RelativeLayout.LayoutParams so the list has one slot per rule the
     * platform supports.
     */
    private static final int RULE_COUNT = new RelativeLayout.LayoutParams(0, 0).getRules().length;

    public static RuleSet of(ViewRule[] rules) {
        ViewRule[] ea = new ViewRule[RULE_COUNT];
        int len = rules.length;
        for (int i = 0; i < len; i++) {
            ViewRule ra = rules[i];
            // A rule number outside 0 to RULE_COUNT - 1 throws here; two rules with the same
            // number leave only the later one.
            ea[ra.rule()] = ra;
        }
        final List<ViewRule> rules2 = Arrays.asList(ea);
        return new RuleSetImpl(rules2);
    }

    public abstract List<ViewRule> rules();

    public final void apply(View v, ViewRefResolver s) {
        // Params of any other type fail this cast; null params leave the view untouched.
        RelativeLayout.LayoutParams layoutParms = (RelativeLayout.LayoutParams) v.getLayoutParams();
        if (layoutParms != null) {
            List<ViewRule> rules2 = rules();
            int count = rules2.size();
            for (int i = 0; i < count; i++) {
                ViewRule rule = rules2.get(i);
                // 无规则为 0，无目标为 -1，否则为目标视图的 id。
                int subjectId = rule == null ? 0 : -1;
                if (subjectId != 0) {
                    ViewRef subject = rule.subject();
                    if (subject != null) {
                        subjectId = Preconditions.checkNotNull(s.resolve((View) v.getParent(), subject)).getId();
                    }
                }
                // Every slot is written, so a null slot adds 0 and clears any rule the view had
                // there before.
                layoutParms.addRule(i, subjectId);
            }
            v.setLayoutParams(layoutParms);
        }
    }

}
