/*
 * Binds and later clears the three views of one country row holder. The constructor looks up the
 * flag image and the name and dial-code text views in the row view, and stores them on the holder.
 * unbind drops those references and the link to the holder.
 */
package com.lorvinor.oladriver.login.countrysupport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;

public class CountryListDialog$CountryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryListDialog.CountryAdapter.ViewHolder target;

  @UiThread
  public CountryListDialog$CountryAdapter$ViewHolder_ViewBinding(
      CountryListDialog.CountryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from source or when the view is not of the given
    // class. The quoted field name is the text used in that failure.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.countryFlag, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.countryName, "field 'mName'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.countryDialCode, "field 'mCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryListDialog.CountryAdapter.ViewHolder target = this.target;
    // Unbinding works once only: a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mCode = null;
  }
}
