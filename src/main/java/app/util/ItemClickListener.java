package app.util;

import android.view.View;

/**
 * Callback for clicks on an item view.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position, String tag);
}
