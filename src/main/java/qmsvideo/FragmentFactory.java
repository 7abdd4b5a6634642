package qmsvideo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The screens of the vehicle video compliance flow, by id.
 */
public final class FragmentFactory {

    public static final int RECORD = 0;

    private FragmentFactory() {
    }

    /** Any other id gives null. The fragment gets the arguments, or an empty Bundle. */
    public static Fragment createFragment(int id, Bundle args) {
        Fragment fragment = null;
        if (id == RECORD) {
            fragment = new RecordFragment();
        }
        if (fragment != null) {
            fragment.setArguments(args == null ? new Bundle() : args);
        }
        return fragment;
    }
}
