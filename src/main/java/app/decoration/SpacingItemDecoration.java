/*
 * Adds extra space above the first item and below the last item of a RecyclerView, judged by
 * adapter position.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int topSpacing;
	private int bottomSpacing;

	public SpacingItemDecoration(int top,int bottom) {
		super();
		this.topSpacing = top;
		this.bottomSpacing = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		//start top spacing.
		if (parent.getChildAdapterPosition(view) == 0) {
			outRect.top = topSpacing;
		}
		//end of list spacing.
		int totalCount = state.getItemCount();
		int position = parent.getChildAdapterPosition(view);
		// The count check stops an empty list from matching a view with no adapter position (-1
		// equals 0 - 1). set also zeroes the other sides, so in a one-item list the top spacing is
		// replaced.
		if (totalCount > 0 && position == totalCount-1) {
			outRect.set(0,0,0,bottomSpacing);
		}
	}
}
