package com.lorvinor.oladriver.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the plain screens FragmentNavigator shows by id: a title from the screen's string
 * resource, then one line per argument FragmentNavigator handed over (key and value).
 */
public abstract class ScreenArgumentsFragment extends Fragment {

    /** The string resource holding this screen's title. */
    protected abstract int getTitleResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setText(getTitleResId());
        title.setTextSize(20f);
        content.addView(title);

        Bundle arguments = getArguments();
        if (arguments != null) {
            for (String key : arguments.keySet()) {
                TextView line = new TextView(context);
                line.setText(key + ": " + arguments.get(key));
                content.addView(line);
            }
        }

        ScrollView root = new ScrollView(context);
        root.setClickable(true);
        root.addView(content);
        return root;
    }
}
