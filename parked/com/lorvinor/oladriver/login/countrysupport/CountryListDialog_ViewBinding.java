/*
 * Binds a CountryListDialog to its inflated view by finding the required list view, storing it in
 * the dialog's countryListView field and sending each item click's position to handleClick; unbind
 * undoes both.
 */
package com.lorvinor.oladriver.login.countrysupport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvinor.oladriver.R;

public class CountryListDialog_ViewBinding implements Unbinder {
    private CountryListDialog target;
    private View boundView;

    public CountryListDialog_ViewBinding(final CountryListDialog target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.countryListView, "field 'countryListView' and method 'handleClick'");
        target.countryListView = Utils.castView(view, R.id.countryListView, "field 'countryListView'", ListView.class);
        boundView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.handleClick(position);
            }
        });
    }

    @Override
    public void unbind() {
        CountryListDialog target = this.target;
        // The target is cleared before the views are released, so a second unbind finds null and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.countryListView = null;
        ((AdapterView) boundView).setOnItemClickListener(null);
        boundView = null;
    }
}
