/*
 * Fills a horizontal holder with one view per default MenuItem2, keeps at most one of them
 * selected and reports each selection to the host activity. Each item view carries its MenuItem2
 * as its tag, and one shared click listener selects the tapped view and passes the view and item
 * to the host. On view creation the item labelled home is selected through that same listener, so
 * the host is notified as if that item had been tapped.
 */
package com.lorvinor.oladriver.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.fragments.BaseFragment;

import app.dashboard.MenuItem2;

import java.util.List;

/**
 * Bottom menu with one equal-width item per default MenuItem2. The host must implement
 * OnMenuChangeListener.
 */
public class MenuFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.menuHolder)
    LinearLayout mMenuHolder;
    private OnMenuChangeListener menuListener;
    /**
     * Selection is updated before the listener is told. Every view's tag must be the MenuItem2 set
     * in populateMenu.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectItem(v);
            MenuItem2 menuItem = (MenuItem2) v.getTag();
            if (menuListener != null) {
                menuListener.onMenuItemSelected(v, menuItem);
            }
        }
    };
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMenuChangeListener) {
            menuListener = (OnMenuChangeListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMenuChangeListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        populateMenu();
        return view;
    }

    private void populateMenu() {
        List<MenuItem2> items = MenuItem2.createDefaultItems();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (MenuItem2 aItem : items) {
            // Inflating against mMenuHolder without attaching gives LinearLayout params that can
            // be cast and weighted; the view is then added explicitly below.
            View menuItem = inflater.inflate(R.layout.menu_item_layout, mMenuHolder, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuItem.getLayoutParams();
            params.weight = 1;
            menuItem.setLayoutParams(params);
            ImageView iconView = (ImageView) menuItem.findViewById(R.id.thumb);
            iconView.setImageResource(aItem.getIconRes());

            menuItem.setOnClickListener(itemClickListener);
            // The tag carries the MenuItem2 for the click listener and for selectHomeItem.
            menuItem.setTag(aItem);
            mMenuHolder.addView(menuItem);
        }
        // Runs after all items are added, so the home item can be found among the holder's
        // children.
        selectHomeItem();
    }

    private void clearSelection() {
        if (mMenuHolder != null) {
            int childCount = mMenuHolder.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = mMenuHolder.getChildAt(i);
                v.setSelected(false);
            }
        }
    }

    /**
     * Every child is cleared first, so at most one item shows as selected.
     */
    private void selectItem(final View currentView) {
        clearSelection();
        currentView.setSelected(true);
    }

    /**
     * Matches the label case-insensitively and stops at the first match; with no home item,
     * nothing is selected or reported. This needs the view to exist, because mMenuHolder is read
     * here without a null check.
     */
    public void selectHomeItem() {
        int childCount = mMenuHolder.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = mMenuHolder.getChildAt(i);
            MenuItem2 item = (MenuItem2) v.getTag();
            if ("home".equalsIgnoreCase(item.getLabel())) {
                itemClickListener.onClick(v);
                break;
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDetach() {
        // With the listener cleared, item clicks after detach still update the selection but no
        // longer reach the old host.
        super.onDetach();
        menuListener = null;
    }

    public interface OnMenuChangeListener {

        void onMenuItemSelected(View view, MenuItem2 item);
    }
}
