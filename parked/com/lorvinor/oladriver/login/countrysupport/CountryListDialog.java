/*
 * Shows a dialog that lists the supported countries, each row with a flag, a name and a bracketed
 * dial code. It reports the tapped country to the listener given at construction, then closes.
 * onAttach must run before onCreateView, because the adapter is built on the stored host activity;
 * the list data is read from CountryRepository each time the view is created. show and dismiss
 * wrap the fragment calls so that an exception falls back to a transaction that tolerates state
 * loss instead of propagating.
 */
package com.lorvinor.oladriver.login.countrysupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

import java.util.List;

public class CountryListDialog extends DialogFragment {

    @BindView
    ListView countryListView;

    private Unbinder unbinder;
    private FragmentActivity hostActivity;
    private CountryAdapter adapter;
    private CountrySelectionListener listener;

    /**
     * The listener may be null; then a click only closes the dialog.
     */
    public CountryListDialog(CountrySelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        // Tapping outside the dialog cancels it, and no country is reported.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(OlaApplication.getInstance().getString(R.string.select_country));
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        hostActivity = (FragmentActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.country_list_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The -1 resource id is never inflated, because getView always inflates country_item
        // itself.
        adapter = new CountryAdapter(hostActivity, -1, CountryRepository.getSupportedCountries());
        countryListView.setAdapter(adapter);
        return view;
    }

    @OnItemClick
    public void handleClick(int position) {
        if (listener != null) {
            // position indexes the same list the adapter was built on, so the item is the row the
            // user tapped.
            listener.onCountrySelected(adapter.getItem(position));
        }
        // The dialog closes after every click, whether or not a listener is set.
        dismiss();
    }

    public static class CountryAdapter extends ArrayAdapter<CountryItem> {
        LayoutInflater inflater;

        public CountryAdapter(Context context, int layoutResourceId, List<CountryItem> data) {
            super(context, layoutResourceId, data);
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its holder in its tag, which was set when the row was
            // first inflated, so no lookup by id is repeated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.country_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            CountryItem item = getItem(position);
            holder.mName.setText(item.getName());
            // A dial code value d is shown as "(d)".
            holder.mCode.setText("(" + item.getDialCode() + ")");
            holder.mIcon.setImageResource(item.getFlagResId());
            return convertView;
        }

        static class ViewHolder {
            @BindView
            ImageView mIcon;

            @BindView
            TextView mName;

            @BindView
            TextView mCode;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public void addFragment(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        // The dialog is added as a fragment without the show path, and the commit goes through
        // even after state has been saved.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Any fragment already under this tag is removed first, so two copies never stack.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        try {
            super.show(fm, tag);
        } catch (Exception E) {
            addFragment(fm, tag);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception E) {
            super.dismissAllowingStateLoss();
        }
    }

    public interface CountrySelectionListener {
        /**
         * Receives the country behind the tapped row.
         */
        void onCountrySelected(CountryItem country);
    }
}
