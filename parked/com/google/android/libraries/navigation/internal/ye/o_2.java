/*
 * Shows a terms-and-conditions dialog as a retained DialogFragment and reports the user's choice.
 * When built with a logger, callback and check option, it shows the full dialog: under ENABLED it
 * shows clickable policy links with accept and decline buttons, and otherwise it shows a single
 * button. When built with the no-argument constructor, all three are null and d() switches to a
 * message dialog with one button. Acceptance or rejection goes through a(boolean), which logs an
 * action id and then calls the callback. onStart restyles the full dialog with the optional UI
 * parameters once it is shown.
 */
package com.google.android.libraries.navigation.internal.ye;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.libraries.navigation.TermsAndConditionsCheckOption;
import com.google.android.libraries.navigation.TermsAndConditionsUIParams;
import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.q.c_2;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import java.util.Locale;

@Instrumented
public final class o_2 extends DialogFragment implements TraceFieldInterface {
  public static final t_2 d = new u_2();

  private final com.google.android.libraries.navigation.internal.yb.g_2 e;
  private final w_2 f;
  private final TermsAndConditionsCheckOption g;
  /**
   * Inflated content view, set by b() and read by onStart when applying UI parameters.
   */
  private View i;
  /**
   * Optional title override; when null, b() uses a string resource.
   */
  public String b;
  /**
   * Optional message override; when null, the app label from b(Activity) is used.
   */
  public String a;
  public TermsAndConditionsUIParams c;
  /**
   * The dialog built by onCreateDialog, kept so onStart can style it and reach its buttons.
   */
  private AlertDialog h;
  public Trace _nr_trace;

  private AlertDialog b() {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    // Inflated with no parent, because AlertDialog.Builder.setView attaches it.
    i = inflater.inflate(com.google.android.libraries.navigation.internal.q.f_2.a, null, false);
    ((TextView) i.findViewById(c_2.b)).setText(
            b != null ? b : getActivity().getString(com.google.android.libraries.navigation.internal.ot.a_2.j));
    ((TextView) i.findViewById(c_2.a)).setText(
            getActivity().getString(com.google.android.libraries.navigation.internal.ot.a_2.b));
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(i);
    // Only ENABLED shows the links and two buttons; SKIPPED or any other option gets a single
    // positive button with a different label and listener.
    if (g == TermsAndConditionsCheckOption.ENABLED) {
      TextView linksView = (TextView) i.findViewById(c_2.h);
      linksView.setText(a(getActivity()));
      linksView.setMovementMethod(LinkMovementMethod.getInstance());
      builder.setPositiveButton(com.google.android.libraries.navigation.internal.ot.a_2.d,
              new n_2(this));
      builder.setNegativeButton(com.google.android.libraries.navigation.internal.q.h_2.g,
              new q_2(this));
    } else {
      builder.setPositiveButton(com.google.android.libraries.navigation.internal.ot.a_2.c,
              new p_2(this));
    }
    h = builder.create();
    // Touching outside can cancel only under SKIPPED, where onCancel then counts the cancel as
    // acceptance.
    h.setCanceledOnTouchOutside(g == TermsAndConditionsCheckOption.SKIPPED);
    return h;
  }

  private AlertDialog c() {
    h = new AlertDialog.Builder(getActivity())
            .setMessage(com.google.android.libraries.navigation.internal.ot.a_2.i)
            .setPositiveButton(com.google.android.libraries.navigation.internal.ot.a_2.h,
                    new s_2(this))
            .create();
    h.setCanceledOnTouchOutside(false);
    return h;
  }

  /**
   * Leaves logger, callback and option null, which is exactly the state d() detects.
   */
  public o_2() {
    e = null;
    f = null;
    g = null;
  }

  public o_2(com.google.android.libraries.navigation.internal.yb.g_2 logger, w_2 callback,
                             TermsAndConditionsCheckOption checkOption) {
    this.e = logger;
    this.f = callback;
    this.g = checkOption;
  }

  /**
   * Finishes the task and then ends the whole process with status 0.
   */
  final void a() {
    getActivity().finishAndRemoveTask();
    System.exit(0);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Retaining the instance keeps the title, message and UI parameter fields across recreation of
    // the activity.
    setRetainInstance(true);
    if (d()) {
      h = c();
    } else {
      h = b();
    }
    return h;
  }

  @Override
  public void onDestroyView() {
    // For a retained fragment, clearing the dismiss message keeps the dialog from being dismissed
    // when only the view is destroyed.
    if ((getDialog() != null) && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Styling runs after super.onStart, which shows the dialog, so getButton can return its
    // buttons; the message dialog is never styled.
    if (c != null && !d()) {
      a(h, i, c);
    }
  }

  /**
   * Combines the message (custom text or app label) with two clickable spans for locale-specific
   * privacy policy and terms URLs, using string resources through j_2.
   */
  private CharSequence a(Activity context) {
    ClickableSpan privacyPolicyLink = a(context,
            com.google.android.libraries.navigation.internal.pw.c_2.a(Locale.getDefault()));
    ClickableSpan termsOfServiceLink = a(context,
            com.google.android.libraries.navigation.internal.pw.c_2.b(Locale.getDefault()));
    final com.google.android.libraries.navigation.internal.om.j_2 htmlBuilder =
            new com.google.android.libraries.navigation.internal.om.j_2(context.getResources());
    final CharSequence message = this.a != null ? this.a : b(context);
    return htmlBuilder
            .a(com.google.android.libraries.navigation.internal.ot.a_2.e)
            .a(message,
                    htmlBuilder.a(com.google.android.libraries.navigation.internal.ot.a_2.g).a(privacyPolicyLink),
                    htmlBuilder.a(com.google.android.libraries.navigation.internal.ot.a_2.f).a(termsOfServiceLink))
            .a("%s");
  }

  private static ClickableSpan a(Activity context, String url) {
    return new r_2(context, url);
  }

  /**
   * Requires the full dialog's view, because it looks up the title, main text and link views; the
   * link text reuses the main text's color, typeface and size.
   */
  private static void a(AlertDialog dialog, View dialogView, TermsAndConditionsUIParams uiParams) {
    // Container.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(uiParams.backgroundColor));
    dialogView.setBackgroundColor(uiParams.backgroundColor);

    // Title.
    TextView titleView = dialogView.findViewById(c_2.b);
    titleView.setTextColor(uiParams.titleColor);
    titleView.setTypeface(uiParams.titleTypeface);
    titleView.setTextSize(uiParams.titleTextSize);

    // Main text.
    TextView mainTextView = dialogView.findViewById(c_2.a);
    mainTextView.setTextColor(uiParams.mainTextColor);
    mainTextView.setTypeface(uiParams.mainTextTypeface);
    mainTextView.setTextSize(uiParams.mainTextTextSize);

    // Terms texts.
    TextView linksView = dialogView.findViewById(c_2.h);
    linksView.setTextColor(uiParams.mainTextColor);
    linksView.setTypeface(uiParams.mainTextTypeface);
    linksView.setTextSize(uiParams.mainTextTextSize);

    // Buttons.
    Button acceptButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    acceptButton.setTextColor(uiParams.acceptButtonTextColor);
    acceptButton.setTypeface(uiParams.buttonsTypeface);
    acceptButton.setTextSize(uiParams.buttonsTextSize);

    Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    cancelButton.setTextColor(uiParams.cancelButtonTextColor);
    cancelButton.setTypeface(uiParams.buttonsTypeface);
    cancelButton.setTextSize(uiParams.buttonsTextSize);
  }

  /**
   * Falls back step by step: the application label if the context, app info, package manager and
   * label are all non-null, otherwise a fixed string resource.
   */
  private static CharSequence b(Activity context) {
    Context appContext;
    ApplicationInfo appInfo;
    PackageManager pm;

    appContext = context.getApplicationContext();
    if (appContext != null) {
      appInfo = appContext.getApplicationInfo();
      if (appInfo != null) {
        pm = appContext.getPackageManager();
        if (pm != null) {
          final CharSequence result = pm.getApplicationLabel(appInfo);
          if (result != null) {
            return result;
          }
        }
      }
    }
    return context.getString(com.google.android.libraries.navigation.internal.ot.a_2.a);
  }

  final void a(boolean accepted) {
    ad_2 acceptedActionId;
    ad_2 rejectedActionId;
    ad_2 terminatedActionId;

    // For example, acceptance under ENABLED logs P, acceptance under SKIPPED (such as an
    // outside-touch cancel) logs O, and any rejection logs N.
    acceptedActionId = (g == TermsAndConditionsCheckOption.ENABLED) ?
            com.google.android.libraries.navigation.internal.afw.u_2.P :
            com.google.android.libraries.navigation.internal.afw.u_2.O;
    rejectedActionId = com.google.android.libraries.navigation.internal.afw.u_2.N;
    terminatedActionId = (accepted) ? acceptedActionId : rejectedActionId;

    a(terminatedActionId);
    // The callback runs after logging, with the same accepted flag.
    f.a(accepted);
  }

  private void a(ad_2 action) {
    e.a(action);
  }

  /**
   * True only when all three constructor values are null, as the no-argument constructor leaves
   * them.
   */
  private boolean d() {
    return e == null && f == null && g == null;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Cancelling counts as acceptance only under SKIPPED; under any other option it is a
    // rejection. The recreated dialog has no logger or callback, so cancelling it closes the app
    // like its only button.
    if (d()) {
      a();
      return;
    }
    a(g == TermsAndConditionsCheckOption.SKIPPED);
  }
}
