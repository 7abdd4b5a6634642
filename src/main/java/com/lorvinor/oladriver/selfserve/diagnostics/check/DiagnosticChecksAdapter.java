/*
 * Fills a RecyclerView with diagnostic check rows. Each DiagnosticItem's view type picks the
 * layout: running and finished checks share the success layout and holder, while failed checks get
 * the failure layout with an action button. A tap on that button hands the item's SelfCheck to the
 * ItemActionListener given at construction. The list is held by reference, so clearItems empties
 * the caller's list as well.
 */
package com.lorvinor.oladriver.selfserve.diagnostics.check;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import diagnostic.DiagnosticItem;
import app.selfcheck.SelfCheck;

import com.lorvinor.oladriver.R;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticChecksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller, not copied; getItemCount reports 0 when it is null.
     */
    private List<DiagnosticItem> items;
    private ItemActionListener listener;

    public DiagnosticChecksAdapter(ArrayList<DiagnosticItem> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is what both onCreateViewHolder and onBindViewHolder switch on.
        return items.get(position).getViewType();
    }

    // View types: 0 = finished check, 1 = failed check, 2 = check in progress
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 0 fall through to the same success holder; onBindViewHolder decides whether
        // the icon or the progress bar shows.
        switch (viewType) {
            case 2:
            case 0:
                View successView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_success_item, parent, false);
                return new SuccessViewHolder(successView);
            case 1:
                View failureView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_failure_item, parent, false);
                return new FailureViewHolder(failureView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        // Final so the click listener below can capture it. Each bind installs a fresh listener,
        // so a recycled holder reports the item it shows now, not the one it showed before.
        final DiagnosticItem item = items.get(position);
        switch (getItemViewType(position)) {
            case 1:
                FailureViewHolder failureHolder = (FailureViewHolder) _holder;
                failureHolder.titleView.setText(item.getTitle());
                failureHolder.subtitleView.setText(item.getSubtitle());
                failureHolder.statusView.setText(item.getStatus());
                failureHolder.iconView.setImageResource(item.getIcon());
                failureHolder.actionButton.setText(item.getActionText());
                failureHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener the button still shows, but a tap does nothing.
                        if(listener != null) {
                            listener.onActionClicked(item.getSelfCheck());
                        }
                    }
                });
                break;
            case 2:
                SuccessViewHolder successHolder = (SuccessViewHolder) _holder;
                successHolder.titleView.setText(item.getTitle());
                successHolder.statusView.setText(item.getStatus());
                // Both visibilities are set in each branch, so a holder shows the right state
                // whatever it displayed before; a running check shows the spinner in place of the
                // icon.
                successHolder.iconView.setVisibility(View.GONE);
                successHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 0:
                SuccessViewHolder baseViewHolder = (SuccessViewHolder) _holder;
                baseViewHolder.titleView.setText(item.getTitle());
                baseViewHolder.statusView.setText(item.getStatus());
                baseViewHolder.iconView.setVisibility(View.VISIBLE);
                baseViewHolder.iconView.setImageResource(item.getIcon());
                baseViewHolder.progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only swaps the reference and signals no change, so the caller must notify the adapter for
     * rows to update.
     */
    public void setItems(List<DiagnosticItem> itemsList) {
        this.items = itemsList;
    }

    public void clearItems() {
        if(items != null && items.size() != 0) {
            // The count must be read before clear, which makes size 0; with 3 items this reports
            // positions 0 to 2 as removed.
            int removedCount = items.size();
            items.clear();
            notifyItemRangeRemoved(0, removedCount);
        }
    }

    public static class FailureViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView statusView;
        public ImageView iconView;
        public Button actionButton;

        /**
         * Looks each view up once per holder, so binding does no id searches.
         */
        public FailureViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.subtitle);
            statusView = view.findViewById(R.id.status);
            iconView = view.findViewById(R.id.icon);
            actionButton = view.findViewById(R.id.action_button);
        }
    }

    public static class SuccessViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView statusView;
        public ImageView iconView;
        public ProgressBar progressBar;

        public SuccessViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            statusView = view.findViewById(R.id.status);
            iconView = view.findViewById(R.id.icon);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    /**
     * Called with the SelfCheck of the failed item whose action button was tapped.
     */
    public interface ItemActionListener {
        void onActionClicked(SelfCheck selfCheck);
    }
}
