/*
 * Holds the display state for one route step in a navigation step list: distance text, optional
 * head/tail instruction text, step and next-step icons, an icon list view and a snapshot. The
 * constructor compares references to decide whether the step is the navigation state's current
 * step. Only that step is refreshed by a(navigationState); other steps get fixed text from their
 * own distance. a(navigationState) re-reads the route state, rebuilds text and icon visibility,
 * and sets dirty when it swaps in a new h_2 snapshot whose o, z or H values differ. a(boolean)
 * rebuilds the icon list view and re-renders existing text when the highlight changes, with
 * colours and insets taken from c_2.
 */
package com.google.android.libraries.navigation.internal.iv;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.gmm.navigation.ui.guidednav.views.k;
import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.aat.ce_2;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aek.w_2;
import com.google.android.libraries.navigation.internal.directions3.am_2;
import com.google.android.libraries.navigation.internal.directions3.ay;
import com.google.android.libraries.navigation.internal.it.d_2;
import com.google.android.libraries.navigation.internal.om.n_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.tj.ah_2;
import com.google.android.libraries.navigation.internal.tj.r_2;
import com.google.android.libraries.navigation.internal.wo.o_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class a_2 implements com.google.android.libraries.navigation.internal.gd.a_2.f_2, com.google.android.libraries.navigation.internal.ix.a_2 {

    public final am_2 a;
    private final Context context;
    private final d_2 stepFormatter;
    private final com.google.android.libraries.navigation.internal.om.b_2 formatter;
    private final com.google.android.libraries.navigation.internal.ix.e_2 stepHandler;
    private final boolean isCurrentStep;
    private final c_2 textStyle;
    private final com.google.android.libraries.navigation.internal.ix.c_2 layoutConfig;
    private final com.google.android.libraries.navigation.internal.ix.b_2 styleConfig;
    private final com.google.android.libraries.navigation.internal.ix.d_2 textConfig;
    private final com.google.android.libraries.navigation.internal.iq.c_2 iconSource;
    private final k stepViewModel;
    private final com.google.android.libraries.navigation.internal.iq.d_2 iconStyle;
    private final com.google.android.libraries.navigation.internal.iq.d_2 highlightedIconStyle;
    private final com.google.android.libraries.navigation.internal.iq.d_2 alternateIconStyle;
    private final com.google.android.libraries.navigation.internal.iq.d_2 alternateHighlightedIconStyle;
    private final int iconSize;
    private final Callable<Boolean> enabledCallable;
    private final boolean firstFlag;
    private final boolean secondFlag;
    private final Runnable onEventRunnable;
    private final boolean thirdFlag;
    private final int baseOffset;
    private final com.google.android.libraries.navigation.internal.cz.d_2 nextStepIcon;
    private final com.google.android.libraries.navigation.internal.cz.d_2 stepIcon;
    /**
     * Refreshed from navigationState.m.l.c() on each live update of the current step; its a value
     * supplies the route label and the unit system used by all text builders.
     */
    private com.google.android.libraries.navigation.internal.vf.a_2 navState;
    private final com.google.android.libraries.navigation.internal.dt.a_2 directionsStepViewModel;
    private final boolean alternateStyle;
    private final boolean configFlag;
    private CharSequence primaryText;
    private CharSequence secondaryText;
    private com.google.android.apps.gmm.navigation.ui.guidednav.views.c_2 listView;
    private boolean suppressed;
    private boolean active;
    private CharSequence headText;
    private CharSequence tailText;
    private CharSequence fullText;
    private boolean canShowIcons;
    private com.google.android.libraries.navigation.internal.ix.a_2 snapshot;
    private final boolean showsSnapshot;
    private boolean dirty;
    private boolean highlighted;
    private boolean dismissed;

    public a_2(Context context, d_2 stepFormatter, com.google.android.libraries.navigation.internal.om.b_2 formatter, com.google.android.libraries.navigation.internal.db.a_2 directionsHelper, c_2 textStyle, com.google.android.libraries.navigation.internal.ix.c_2 layoutConfig, com.google.android.libraries.navigation.internal.ix.b_2 styleConfig, com.google.android.libraries.navigation.internal.ix.d_2 textConfig, com.google.android.libraries.navigation.internal.iq.c_2 iconSource, com.google.android.libraries.navigation.internal.iq.e_2 iconStyleFactory, boolean configFlag, com.google.android.libraries.navigation.internal.dt.d_2 directionsStepViewModelImplFactory, com.google.android.libraries.navigation.internal.mp.e_2 settings, com.google.android.libraries.navigation.internal.dt.e_2 stepViewModelDependency, am_2 step, com.google.android.libraries.navigation.internal.iu.a_2 navigationState, com.google.android.libraries.navigation.internal.ix.e_2 stepHandler, boolean initiallyHighlighted, Callable<Boolean> enabledCallable, boolean firstFlag, boolean secondFlag, com.google.android.libraries.navigation.internal.ix.a_2 initialSnapshot, Runnable directionsRunnable, Runnable onEventRunnable, boolean thirdFlag, boolean suppressed, boolean alternateStyle, int baseOffset) {
        this.context = context;
        this.a = step;
        this.stepFormatter = stepFormatter;
        this.formatter = formatter;
        this.stepHandler = stepHandler;
        // Reference comparison with the navigation state's current step; the flag is fixed for the
        // object's lifetime and gates the live refresh in a(navigationState) and the next-step
        // icon.
        this.isCurrentStep = step == navigationState.m.l.c().b;
        this.textStyle = textStyle;
        this.layoutConfig = layoutConfig;
        this.styleConfig = styleConfig;
        this.textConfig = textConfig;
        this.iconSource = iconSource;
        this.stepViewModel = new k(step, stepFormatter);
        // Four icon styles are built once: plain and highlighted, in the factory's normal (a) and
        // alternate (b) variants. currentIconStyle picks among them, so highlight changes need no
        // factory call.
        this.iconStyle = iconStyleFactory.a(false, this.isCurrentStep);
        this.highlightedIconStyle = iconStyleFactory.a(true, this.isCurrentStep);
        this.alternateIconStyle = iconStyleFactory.b(false, this.isCurrentStep);
        this.alternateHighlightedIconStyle = iconStyleFactory.b(true, this.isCurrentStep);
        this.iconSize = iconStyleFactory.a;
        this.enabledCallable = enabledCallable;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.onEventRunnable = onEventRunnable;
        this.thirdFlag = thirdFlag;
        this.baseOffset = baseOffset;
        // One settings flag chooses between flaggedIcon and defaultIcon for both the step icon and
        // the next-step icon. resolveNextStepIcon reads this.a and isCurrentStep, so both must be
        // assigned before this call.
        boolean useFlaggedIcons = settings.F().m;
        this.nextStepIcon = resolveNextStepIcon(useFlaggedIcons);
        this.stepIcon = useFlaggedIcons ? flaggedIcon(step) : defaultIcon(step);
        this.navState = navigationState.m.l.c();
        String routeLabel = this.navState.a.c();
        w_2.a_2 unitSystem = this.navState.a.F;
        // Built only when a factory is supplied, in which case the dependency goes through as.a
        // with a message requiring it to be set; otherwise b() returns null.
        this.directionsStepViewModel = directionsStepViewModelImplFactory != null ? com.google.android.libraries.navigation.internal.dt.a_2.a(directionsStepViewModelImplFactory, as.a(stepViewModelDependency, "Should be set if directionsStepViewModelImplFactory is"), step, this.navState.a, routeLabel, formatter, unitSystem, directionsHelper, initiallyHighlighted, directionsRunnable, false, null) : null;
        this.alternateStyle = alternateStyle;
        // listView is still null here, so this call always builds the icon list view. Primary and
        // split text are not set yet, so nothing is re-rendered. alternateStyle must already be
        // assigned because currentIconStyle reads it.
        a(initiallyHighlighted);
        this.configFlag = configFlag;
        this.suppressed = suppressed;
        // The current step takes the live path. Any other step is inactive and has no split text.
        // Its icon permission checks only the suppressed and dismissed flags, and its text uses
        // the step's own distance.
        if (this.isCurrentStep) {
            a(navigationState);
        } else {
            this.active = false;
            this.headText = null;
            this.tailText = null;
            this.fullText = null;
            this.canShowIcons = canShowIconsFor(step, this.navState.c, false);
            updateStepText();
        }
        // Assigned after the live update above, so snapshot equals initialSnapshot when the
        // constructor returns; only later a(navigationState) calls replace it.
        this.snapshot = initialSnapshot;
        // True only when navigationState.c() holds, this is the current step, and a non-null
        // initial snapshot reports H() as true.
        this.showsSnapshot = navigationState.c() && this.isCurrentStep && initialSnapshot != null && initialSnapshot.H().booleanValue();
        this.dirty = true;
    }

    /**
     * Renders head text from the step's next cue (ay.c) and tail text from the step with the nav
     * state's e value, then joins them with one space. All three fields are set together, so B()
     * treats them as a unit.
     */
    private final void updateSplitText() {
        CharSequence head = buildHeadText(this.context, this.stepFormatter, this.a, this.textStyle, this.highlighted, this.alternateStyle);
        CharSequence tail = buildTailText(this.context, this.formatter, this.stepFormatter, this.a, this.navState, this.textStyle, this.highlighted, this.alternateStyle);
        this.fullText = TextUtils.concat(head, " ", tail);
        this.headText = head;
        this.tailText = tail;
    }

    /**
     * The current step shows the nav state's e distance and other steps their own k distance.
     * primaryText is the styled form and secondaryText the formatter's plain form of the same
     * distance and units.
     */
    private final void updateStepText() {
        w_2.a_2 unitSystem = this.navState.a.F;
        boolean current = this.isCurrentStep;
        int distance = current ? this.navState.e : this.a.k;
        this.primaryText = buildStepText(distance, unitSystem, this.textStyle, this.formatter, this.highlighted, this.alternateStyle, this.textConfig, Boolean.valueOf(current), this.context);
        this.secondaryText = this.formatter.a(distance, unitSystem, true, false);
    }

    /**
     * In alternate style, highlighted gives alternateHighlightedIconStyle and plain gives
     * alternateIconStyle, passed through as.a. Normal style uses highlightedIconStyle or
     * iconStyle.
     */
    private final com.google.android.libraries.navigation.internal.iq.d_2 currentIconStyle() {
        if (Boolean.valueOf(this.alternateStyle).booleanValue()) {
            return as.a(this.highlighted ? this.alternateHighlightedIconStyle : this.alternateIconStyle);
        }
        return this.highlighted ? this.highlightedIconStyle : this.iconStyle;
    }

    /**
     * True only when a step icon exists and its a value is DESTINATION.
     */
    @Override
    public final Boolean F() {
        return Boolean.valueOf(this.stepIcon != null && this.stepIcon.a == com.google.android.libraries.navigation.internal.acm.b_2.DESTINATION);
    }

    /**
     * Without primary text this is just the step's p. Otherwise the om.c_2 builder joins
     * secondaryText and p, with secondaryText first.
     */
    @Override
    public final String K() {
        if (!h().booleanValue()) {
            return this.a.p;
        }
        return new com.google.android.libraries.navigation.internal.om.c_2(this.context).a(this.secondaryText).a(this.a.p).toString();
    }

    /**
     * Formats the next step's p into string resource P. Returns an empty string when the step has
     * no next step (N is null).
     */
    @Override
    public final String L() {
        am_2 step = this.a;
        am_2 nextStep = step.N;
        if (nextStep != null) {
            return this.context.getString(com.google.android.libraries.navigation.internal.hr.i_2.P, nextStep.p);
        }
        return "";
    }

    /**
     * Hands this step to stepHandler and returns cm_2.a_2.a.
     */
    @Override
    public final cm_2.a_2 c() {
        this.stepHandler.a(this.a);
        return cm_2.a_2.a;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.ix.a_2 a() {
        return this.snapshot;
    }

    @Override
    public final String k() {
        return this.a.o.toString();
    }

    @Override
    public final CharSequence l() {
        return this.a.r;
    }

    @Override
    public final Boolean m() {
        return true;
    }

    /**
     * Any exception thrown by enabledCallable is treated as true.
     */
    @Override
    public final Boolean w() {
        try {
            return this.enabledCallable.call();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The next-step icon shows only when it exists and the row is active and may show icons. Split
     * text (B), list-view icons (o) and suppression (I) each take priority over it.
     */
    @Override
    public final Boolean z() {
        return Boolean.valueOf(this.nextStepIcon != null && this.active && this.canShowIcons && !B().booleanValue() && !o().booleanValue() && !I().booleanValue());
    }

    /**
     * Sets active for every step, but only the current step with a non-null m goes on to refresh.
     * Split text needs the row to be active, navigation.e() to be true and the step to have a next
     * cue; otherwise the three split fields are cleared together. Icon permission checks the step
     * through ay.a only while active, and requires icons when both active and navState.c are true.
     */
    public final void a(com.google.android.libraries.navigation.internal.iu.a_2 navigationState) {
        this.active = navigationState.p;
        o_2 navigation = navigationState.m;
        if (this.isCurrentStep && navigation != null) {
            this.navState = navigation.l.c();
            updateStepText();
            boolean hasSplitText = this.active && navigation.e();
            boolean hasNextCue = ay.c(this.a) != null;
            if (hasSplitText && hasNextCue) {
                updateSplitText();
            } else {
                this.headText = null;
                this.tailText = null;
                this.fullText = null;
            }
            this.canShowIcons = canShowIconsFor(this.a, this.active && this.navState.c, this.active);
            // A new h_2 is built from this object and compared with the previous snapshot on o, z
            // and H; dirty is set only together with a replacement.
            com.google.android.libraries.navigation.internal.ix.a_2 newSnapshot = new h_2(this);
            com.google.android.libraries.navigation.internal.ix.a_2 oldSnapshot = this.snapshot;
            // Only replace the snapshot when its visible state differs.
            if (oldSnapshot == null || !newSnapshot.o().equals(oldSnapshot.o()) || !newSnapshot.z().equals(oldSnapshot.z()) || !newSnapshot.H().equals(oldSnapshot.H())) {
                this.snapshot = newSnapshot;
                this.dirty = true;
            }
        }
    }

    /**
     * Returns an icon for the following step only when this is the current step, ay.a accepts it
     * and a next step exists. Otherwise it returns null, which keeps z() false.
     */
    private final com.google.android.libraries.navigation.internal.cz.d_2 resolveNextStepIcon(boolean useFlaggedIcons) {
        am_2 step = this.a;
        am_2 nextStep = step.N;
        if (this.isCurrentStep && ay.a(step) && nextStep != null) {
            return useFlaggedIcons ? flaggedIcon(nextStep) : defaultIcon(nextStep);
        }
        return null;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.ds.b_2 b() {
        return this.directionsStepViewModel;
    }

    @Override
    public final void a(com.google.android.libraries.navigation.internal.gd.a_2 event) {
        this.onEventRunnable.run();
    }

    /**
     * Adds baseOffset to 48 plus layoutConfig's extra for (false, secondOption, current,
     * highlighted). For example, baseOffset 10 and an extra of 8 give 66.
     */
    @Override
    public final int a(int value, boolean firstOption, boolean secondOption) {
        return this.baseOffset + withLayoutOffset(48, false, secondOption);
    }

    /**
     * False whenever the row is suppressed or dismissed. Otherwise true when checkStep is false,
     * else decided by ay.a(step, requireIcons).
     */
    private final boolean canShowIconsFor(am_2 step, boolean requireIcons, boolean checkStep) {
        return !this.suppressed && !this.dismissed && (!checkStep || ay.a(step, requireIcons));
    }

    /**
     * Colour rule shared by all three text builders: not highlighted gives b; highlighted gives c,
     * except in alternate style, where g wins when non-null. The next cue is rendered into one
     * builder and the first result entry is returned.
     */
    private static CharSequence buildHeadText(Context context, d_2 stepFormatter, am_2 step, c_2 textStyle, boolean highlighted, boolean alternateStyle) {
        boolean bold = textStyle.a;
        int textColor = highlighted ? alternateStyle ? textStyle.g != null ? textStyle.g.intValue() : textStyle.c : textStyle.c : textStyle.b;
        com.google.android.libraries.navigation.internal.it.a_2 textBuilder = com.google.android.libraries.navigation.internal.it.a_2.a(context, bold, textColor, textStyle.e, 1.0f, textStyle.f);
        stepFormatter.a(ay.c(step), true, null, textBuilder);
        return (CharSequence) ea_2.a(textBuilder.a).get(0);
    }

    /**
     * Works like buildHeadText but renders the whole step with the nav state's e value. It adds
     * the c_2 inset for the current highlight and style, and the nav state's unit system.
     */
    private static CharSequence buildTailText(Context context, com.google.android.libraries.navigation.internal.om.b_2 formatter, d_2 stepFormatter, am_2 step, com.google.android.libraries.navigation.internal.vf.a_2 navState, c_2 textStyle, boolean highlighted, boolean alternateStyle) {
        boolean bold = textStyle.a;
        int textColor = highlighted ? alternateStyle ? textStyle.g != null ? textStyle.g.intValue() : textStyle.c : textStyle.c : textStyle.b;
        float primaryScale = textStyle.e;
        float secondaryScale = textStyle.f;
        int inset = textStyle.a(highlighted, alternateStyle);
        com.google.android.libraries.navigation.internal.mh.a_2 formatterHolder = com.google.android.libraries.navigation.internal.mh.a_2.a(ce_2.a(formatter));
        w_2.a_2 unitSystem = navState.a.F;
        com.google.android.libraries.navigation.internal.it.a_2 textBuilder = new com.google.android.libraries.navigation.internal.it.a_2(context, 1, 1, -1, true, null, bold, textColor, primaryScale, 1.0f, secondaryScale, inset, formatterHolder, unitSystem);
        stepFormatter.a(step, navState.e, null, textBuilder);
        return (CharSequence) ea_2.a(textBuilder.a).get(0);
    }

    /**
     * When textConfig, isCurrentStep and context are all present, config colours and sizes
     * override c_2. A missing secondary colour falls back to the colour rule. The secondary size
     * ratio is secondarySize / primarySize, e.g. 15 / 20 = 0.75, and falls back to c_2.d when
     * either size is missing or the primary size is not positive. Otherwise only the bold flag,
     * c_2.d and the colour rule apply.
     */
    private static CharSequence buildStepText(int distance, w_2.a_2 unitSystem, c_2 textStyle, com.google.android.libraries.navigation.internal.om.b_2 formatter, boolean highlighted, boolean alternateStyle, com.google.android.libraries.navigation.internal.ix.d_2 textConfig, Boolean isCurrentStep, Context context) {
        n_2 primaryStyle = new n_2();
        n_2 secondaryStyle = new n_2();
        int textColor = highlighted ? alternateStyle ? textStyle.g != null ? textStyle.g.intValue() : textStyle.c : textStyle.c : textStyle.b;
        if (textConfig != null && isCurrentStep != null && context != null) {
            r_2 primaryColorValue = textConfig.c(isCurrentStep.booleanValue());
            Integer primaryColor = primaryColorValue != null ? primaryColorValue.b(context) : null;
            r_2 secondaryColorValue = textConfig.d(isCurrentStep.booleanValue());
            Integer secondaryColor = secondaryColorValue != null ? secondaryColorValue.b(context) : null;
            if (secondaryColor == null) {
                secondaryColor = Integer.valueOf(textColor);
            }
            isCurrentStep.booleanValue();
            ah_2 primarySizeValue = textConfig.g();
            Float primarySize = primarySizeValue != null ? primarySizeValue.a(context) : null;
            isCurrentStep.booleanValue();
            ah_2 secondarySizeValue = textConfig.h();
            Float secondarySize = secondarySizeValue != null ? secondarySizeValue.a(context) : null;
            Float sizeRatio = (secondarySize == null || primarySize == null || primarySize.floatValue() <= 0.0f) ? null : Float.valueOf(secondarySize.floatValue() / primarySize.floatValue());
            if (sizeRatio == null) {
                sizeRatio = Float.valueOf(textStyle.d);
            }
            if (textStyle.a) {
                primaryStyle = primaryStyle.a();
            }
            // A missing primary colour leaves the primary style's default colour unchanged.
            if (primaryColor != null) {
                primaryStyle = primaryStyle.a(primaryColor.intValue());
            }
            secondaryStyle = secondaryStyle.a(sizeRatio.floatValue()).a(secondaryColor.intValue());
        } else {
            if (textStyle.a) {
                primaryStyle = primaryStyle.a();
            }
            secondaryStyle = secondaryStyle.a(textStyle.d).a(textColor);
        }
        return com.google.android.libraries.navigation.internal.it.c_2.a(distance, unitSystem, formatter, primaryStyle, secondaryStyle);
    }

    /**
     * Returns b_2.a's icon only when b_2.e accepts the step, else null; flaggedIcon mirrors this
     * with f and b.
     */
    private static com.google.android.libraries.navigation.internal.cz.d_2 defaultIcon(am_2 step) {
        if (com.google.android.libraries.navigation.internal.cz.b_2.e(step)) {
            return com.google.android.libraries.navigation.internal.cz.b_2.a(step);
        }
        return null;
    }

    private static com.google.android.libraries.navigation.internal.cz.d_2 flaggedIcon(am_2 step) {
        if (com.google.android.libraries.navigation.internal.cz.b_2.f(step)) {
            return com.google.android.libraries.navigation.internal.cz.b_2.b(step);
        }
        return null;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.cz.d_2 A() {
        return this.nextStepIcon;
    }

    /**
     * Split text counts only when all three parts are set; they are assigned and cleared together.
     */
    @Override
    public final Boolean B() {
        return Boolean.valueOf(this.fullText != null && this.headText != null && this.tailText != null);
    }

    @Override
    public final CharSequence C() {
        return this.fullText;
    }

    @Override
    public final CharSequence D() {
        return this.headText;
    }

    @Override
    public final CharSequence E() {
        return this.tailText;
    }

    @Override
    public final Boolean G() {
        return Boolean.valueOf(this.thirdFlag);
    }

    @Override
    public final Boolean H() {
        return Boolean.valueOf(this.dismissed);
    }

    @Override
    public final Boolean I() {
        return Boolean.valueOf(this.suppressed);
    }

    @Override
    public final Boolean J() {
        return Boolean.valueOf(this.alternateStyle);
    }

    @Override
    public final Boolean d() {
        return Boolean.valueOf(this.isCurrentStep);
    }

    @Override
    public final Boolean e() {
        return Boolean.valueOf(this.active);
    }

    @Override
    public final Boolean f() {
        return Boolean.valueOf(this.stepIcon != null);
    }

    @Override
    public final com.google.android.libraries.navigation.internal.cz.d_2 g() {
        return this.stepIcon;
    }

    @Override
    public final Boolean h() {
        return Boolean.valueOf(this.primaryText != null && this.primaryText.length() > 0);
    }

    @Override
    public final CharSequence i() {
        return this.primaryText;
    }

    @Override
    public final CharSequence j() {
        return this.secondaryText;
    }

    /**
     * listView is built by the constructor's a(boolean) call. List icons show only when its a
     * value is non-null, icons are allowed and there is no split text.
     */
    @Override
    public final Boolean o() {
        return Boolean.valueOf(this.listView.a != null && this.canShowIcons && !B().booleanValue());
    }

    @Override
    public final int p() {
        return this.baseOffset;
    }

    @Override
    public final com.google.android.apps.gmm.navigation.ui.guidednav.views.c_2 q() {
        return this.listView;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.ix.c_2 r() {
        return this.layoutConfig;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.ix.b_2 s() {
        return this.styleConfig;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.ix.d_2 t() {
        return this.textConfig;
    }

    @Override
    public final Boolean u() {
        return Boolean.valueOf(this.highlighted);
    }

    @Override
    public final Boolean v() {
        return Boolean.valueOf(this.configFlag);
    }

    @Override
    public final Boolean x() {
        return Boolean.valueOf(this.firstFlag);
    }

    @Override
    public final k n() {
        return this.stepViewModel;
    }

    @Override
    public final Boolean y() {
        return Boolean.valueOf(this.secondFlag);
    }

    /**
     * Runs on a highlight change, or on the first call while listView is null. The list view gets
     * the step's C icons only when ay.b accepts the step. Text is re-rendered only if it already
     * exists, because its colours depend on highlighted; rows without text stay without it.
     */
    @Override
    public final void a(boolean highlighted) {
        List icons;
        if (this.highlighted != highlighted || this.listView == null) {
            this.highlighted = highlighted;
            if (ay.b(this.a)) {
                icons = this.a.C;
            } else {
                icons = null;
            }
            this.listView = new com.google.android.apps.gmm.navigation.ui.guidednav.views.c_2(icons, this.iconSource, currentIconStyle(), this.iconSize);
            if (B().booleanValue()) {
                updateSplitText();
            }
            if (h().booleanValue()) {
                updateStepText();
            }
        }
    }

    /**
     * Adds the layout config's extra for the given options, the current-step flag and the
     * highlight state.
     */
    private final int withLayoutOffset(int offset, boolean firstOption, boolean secondOption) {
        return offset + this.layoutConfig.b(firstOption, secondOption, Boolean.valueOf(this.isCurrentStep), Boolean.valueOf(this.highlighted));
    }
}
