/*
 * Link span for the terms text. On a tap, it opens its URL in an ACTION_VIEW intent started from
 * the stored activity. It is drawn without an underline, in a fixed resource color.
 */
package com.google.android.libraries.navigation.internal.ye;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class r_2 extends ClickableSpan {
  private final Activity a;
  private final String b;

  r_2(Activity activity, String url) {
    super();
    this.a = activity;
    this.b = url;
  }

  @Override
  public final void onClick(View widget) {
    // The URL string is parsed only when the link is tapped.
    a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(b)));
  }

  @Override
  public final void updateDrawState(TextPaint drawState) {
    super.updateDrawState(drawState);
    // `super` sets the default link style first, and these lines then override the underline and
    // color.
    drawState.setUnderlineText(false);
    drawState.setColor(a.getResources().getColor(com.google.android.libraries.navigation.internal.q.b_2.h));
  }
}
