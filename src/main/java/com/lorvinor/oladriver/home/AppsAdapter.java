/*
 * Shows app entries from the apps config in a RecyclerView as grid items, list rows or a login
 * card. getItemViewType picks the layout: the login entry gets type 3 only while the driver state
 * machine reports state 110. Every other position gets the single type set through setViewType,
 * and until that is called the default 0 gives the grid layout. Clicks go to OnAppClickListener,
 * with onLoginClick for the login entry and onItemClick for all others. Icons load from each
 * item's URL, or fall back to a bundled image when the URL is empty.
 */
package com.lorvinor.oladriver.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.communication.response.OlaAppsConfigResponse;
import com.lorvinor.oladriver.dashboard.MenuHelper;

import java.util.List;

import app.config2.DriverStateMachine;
import app.image.ImageLoader2;
import app.image.ImageOptions;

class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ItemHolder> {

    private List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> items;
    private LayoutInflater inflater;
    private OnAppClickListener listener;
    private ImageOptions imageOptions;
    /**
     * Layout type shared by every position that is not a login card: 2 gives the list row, and
     * anything else except 3 gives the grid item.
     */
    private int viewType;

    public AppsAdapter(Context context,
                       List<OlaAppsConfigResponse.OlaAppsConfigSubResponse> list,
                       OnAppClickListener clickListener,
                       String sectionType) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
        this.listener = clickListener;
        // The same placeholder is shown while loading, for an empty URL and on failure, and loaded
        // images are cached in memory.
        int defaultImage = resolveDefaultImage(sectionType);
        imageOptions = new ImageOptions.ImageOptionsBuilder()
                .setLoadingImage(defaultImage).setEmptyUriImage(defaultImage)
                .setFailureImage(defaultImage).setCacheInMemory(true)
                .build();
    }

    @SuppressLint("InflateParams")
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 3) {
            // Inflating with a null parent means the RecyclerView does not supply layout
            // parameters for the root of the layout; the lint warning about this is suppressed
            // above.
            view = inflater.inflate(R.layout.login_card_layout, null);
        } else if (2 == viewType) {
            view = inflater.inflate(R.layout.menu_list_item, null);
        } else {
            view = inflater.inflate(R.layout.menu_grid_item, null);
        }
        return new ItemHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item with id "Login" while the state is 110 gives 3; the same item in
        // any other state takes the shared viewType.
        if (DriverStateMachine.getInstance().getCurrentState() == 110
                && "login".equalsIgnoreCase(items.get(position).getId())) {
            return 3;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, @SuppressLint("RecyclerView") int position) {
        final OlaAppsConfigResponse.OlaAppsConfigSubResponse item = items.get(position);
        holder.root.setOnClickListener(null);

        // A login item gets a click handler calling onLoginClick; its title, icon and badge are
        // set only when it is shown in a grid or list holder rather than the login card.
        if ("login".equalsIgnoreCase(item.getId())) {
            if (holder.getItemViewType() != 3) {
                holder.title.setText(MenuHelper.getTitleResource(item));
                if (TextUtils.isEmpty(item.iconUrl)) {
                    holder.thumb.setImageResource(MenuHelper.getImageId(item));
                } else {
                    ImageLoader2.getInstance().displayImage(item.iconUrl, holder.thumb, imageOptions);
                }
                holder.newBadge.setVisibility(item.isNew() ? View.VISIBLE : View.INVISIBLE);
            }
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onLoginClick();
                }
            });
        } else {
            holder.title.setText(MenuHelper.getTitleResource(item));

            if (TextUtils.isEmpty(item.iconUrl)) {
                holder.thumb.setImageResource(MenuHelper.getImageId(item));
            } else {
                ImageLoader2.getInstance().displayImage(item.iconUrl, holder.thumb, imageOptions);
            }

            holder.newBadge.setVisibility(item.isNew() ? View.VISIBLE : View.INVISIBLE);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the item and position captured when this holder was
                    // bound.
                    if (listener != null) listener.onItemClick(view, item, position);
                }
            });
        }
    }

    /**
     * Maps the section type to a placeholder, and an unknown section falls back to a colour
     * resource. A null section throws NullPointerException, as any switch on a null String does.
     */
    private int resolveDefaultImage(String section) {
        switch (section) {
            case "console":
                return R.drawable.img_default_console_apps;
            case "navigation":
                return R.drawable.img_default_navigation_apps;
            case "play":
                return R.drawable.img_default_play_apps;
            case "duty":
                return R.drawable.img_default_duty_apps;
            default:
                return R.color.darker_greyish_white;
        }
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor is kept as is, so it must not be null, and later
        // changes to it appear only after a notify call.
        return items.size();
    }

    public void setViewType(int view_type) {
        this.viewType = view_type;
    }

    @SuppressLint("NonConstantResourceId")
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.newTag)
        TextView newBadge;
        @BindView(R.id.thumb)
        ImageView thumb;
        View root;

        public ItemHolder(View itemView) {
            super(itemView);
            root = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The adapter checks for a null listener on each click, so passing null simply ignores clicks.
     */
    public interface OnAppClickListener {
        void onItemClick(View v, OlaAppsConfigResponse.OlaAppsConfigSubResponse item, int position);

        void onLoginClick();
    }
}
