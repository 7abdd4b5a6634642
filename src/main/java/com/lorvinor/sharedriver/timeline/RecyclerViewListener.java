package com.lorvinor.sharedriver.timeline;

/** Told the timeline position the recycler settled on. */
public interface RecyclerViewListener {
    void onItemSelected(int position);
}
