/*
 * Binds a list of CommPropertyBuilder items to RecyclerView cards. Items whose layout type is
 * LAYOUT_TYPE_MUSIC get a music card, and all others get a snackbar-style card. getItemViewType
 * passes each item's layout type to onCreateViewHolder, which picks the layout and holder, and
 * onBindViewHolder then fills the holder in. Default cards receive theme colours, text, icons and
 * an action area whose tap deletes the item through CommPropertiesManager and then notifies
 * listeners. Music cards receive track details and playback buttons that forward fixed action
 * codes to ActionAndResHandler. Card width depends on whether the list holds exactly one item, and
 * notifyItems swaps in a new list and redraws everything.
 */
package com.lorvinor.oladriver.commproperties;

import app.util.CommonUtility;
import app.util.Logger2;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import analytics3.CrashReporter;

import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;

import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ContextualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and getItemViewType call into it directly, so it
     * must be non-null whenever the RecyclerView queries the adapter.
     */
    private List<CommPropertyBuilder> list;

    /**
     * Card width in pixels, assigned to the card's LayoutParams whenever the list size is anything
     * other than 1.
     */
    private int widthMultiple;

    /**
     * Card width in pixels used only when the list holds exactly one item.
     */
    private int widthSingle;

    /**
     * Alpha applied to the next and previous buttons of a music card when that direction is
     * disabled; enabledAlpha restores full opacity.
     */
    private float disabledAlpha = 0.24f;

    private float enabledAlpha = 1.0f;

    public ContextualAdapter(List<CommPropertyBuilder> list, int widthMultiple, int widthSingle) {
        this.list = list;
        this.widthMultiple = widthMultiple;
        this.widthSingle = widthSingle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View v = null;
        if (viewType==CommPropertyConstants.LAYOUT_TYPE_MUSIC) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_property_music, parent, false);
            holder = new MusicViewHolder(v);
        } else {
            if(CommonUtility.isTabletFlowEnabled())
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_properties_snackbar_landscape, parent, false);
            else
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comm_properties_snackbar, parent, false);

            holder = new DefaultViewHolder(v);
        }
        return holder;
    }

    /**
     * Darkens a colour by converting it to HSV and scaling the value component by 0.8. For
     * example, opaque red 0xFFFF0000 has value 1.0, which becomes 0.8 and gives 0xFFCC0000 (255 ×
     * 0.8 = 204). HSVToColor with no alpha argument returns a fully opaque colour. The result is
     * used as the background of the action area.
     */
    public int getDarkColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Replaces the stored reference and asks for a full rebind, because notifyDataSetChanged gives
     * no per-item change information.
     */
    public void notifyItems(List<CommPropertyBuilder> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderFinal, int position) {
        // Binding switches on the holder's view type; a type other than LAYOUT_TYPE_DEFAULT or
        // LAYOUT_TYPE_MUSIC binds nothing.
        int type = holderFinal.getItemViewType();
        switch (type) {
            case CommPropertyConstants.LAYOUT_TYPE_DEFAULT:
                DefaultViewHolder holder = (DefaultViewHolder) holderFinal;
                Logger2.logVerbose(CommProperty.TAG, "widthMultiple:" + widthMultiple + " widthSingle:" + widthSingle);
                // A single card takes widthSingle, and any other count, zero included, uses
                // widthMultiple; requestLayout makes the new width take effect.
                if(list.size() != 1){
                    holder.mCardView.getLayoutParams().width = widthMultiple;
                    holder.mCardView.requestLayout();
                }else{
                    holder.mCardView.getLayoutParams().width = widthSingle;
                    holder.mCardView.requestLayout();
                }

                if (list == null || list.isEmpty()) {
                    return;
                }
                // Captured as final so the click listener below acts on the item bound at this
                // position.
                final CommPropertyBuilder item = list.get(position);
                // The card body takes the theme's colour resource and the action area takes a 20 %
                // darker shade of it. A theme that is null, empty or not one of the six known
                // strings falls back to orange.
                if (!TextUtils.isEmpty(item.getThemeId())) {
                    switch (item.getThemeId()) {
                        case "alert":
                            holder.mView.setBackgroundResource(R.color.comm_red);
                            int color = OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_red);
                            int darker = getDarkColor(color);

                            holder.snackbarActionLayout.setBackgroundColor(darker);
                            break;
                        case "important":
                            holder.mView.setBackgroundResource(R.color.comm_orange);
                            color = OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_orange);
                            darker = getDarkColor(color);
                            holder.snackbarActionLayout.setBackgroundColor(darker);
                            break;
                        case "fyi":
                            holder.mView.setBackgroundResource(R.color.comm_grey);
                            color = OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_grey);
                            darker = getDarkColor(color);
                            holder.snackbarActionLayout.setBackgroundColor(darker);
                            break;
                        case "playGrey":
                            holder.mView.setBackgroundResource(R.color.comm_music);
                            color = OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_music);
                            darker = getDarkColor(color);
                            holder.snackbarActionLayout.setBackgroundColor(darker);
                            break;
                        case "blue":
                            holder.mView.setBackgroundResource(R.color.comm_blue);
                            color = OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_blue);
                            darker = getDarkColor(color);
                            holder.snackbarActionLayout.setBackgroundColor(darker);
                            break;
                        case "green":
                            holder.mView.setBackgroundResource(R.color.comm_green);
                            color = OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_green);
                            darker = getDarkColor(color);
                            holder.snackbarActionLayout.setBackgroundColor(darker);
                            break;
                        default:
                            holder.mView.setBackgroundResource(R.color.comm_orange);
                            color = OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_orange);
                            darker = getDarkColor(color);
                            holder.snackbarActionLayout.setBackgroundColor(darker);
                    }
                } else {
                    holder.mView.setBackgroundResource(R.color.comm_orange);
                    int color = OlaApplication.getBaseAppContext().getResources().getColor(R.color.comm_orange);
                    int darker = getDarkColor(color);
                    holder.snackbarActionLayout.setBackgroundColor(darker);
                }

                holder.snackbarTitleText.setText(item.getTitle());
                holder.snackbarBodyText.setText(item.getBody());

                // Holders are recycled, so the icon is made visible again here; an earlier binding
                // may have set it to GONE.
                holder.snackbarTitleImage.setVisibility(View.VISIBLE);
                // In the phone flow the icon comes only from the title drawable. A value equal to
                // mUndefinedDrawable, or a resource id that cannot be found, hides the icon, and
                // the lookup failure is reported as a handled exception.
                if (!CommonUtility.isTabletFlowEnabled()) {
                    if (item.getTitleDrawable() != CommPropertyConstants.mUndefinedDrawable) {
                        try {
                            holder.snackbarTitleImage.setImageResource(item.getTitleDrawable());
                        } catch (Resources.NotFoundException e) {
                            CrashReporter.recordHandledException(e);
                            holder.snackbarTitleImage.setVisibility(View.GONE);
                        }
                    } else {
                        holder.snackbarTitleImage.setVisibility(View.GONE);
                    }
                } else {

                    // In the tablet flow a non-empty left icon URL is loaded asynchronously, with
                    // ic_card_default shown while loading, for an empty URI and on failure.
                    // Otherwise a non-zero resource id is used, and failing both, the default card
                    // icon is shown.
                    if (!TextUtils.isEmpty(item.getLeftIconUrl())) {

                        final DisplayImageOptions options  = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.ic_card_default)
                                .showImageForEmptyUri(R.drawable.ic_card_default)
                                .showImageOnFail(R.drawable.ic_card_default)
                                .cacheInMemory(true)
                                .build();
                        ImageLoader.getInstance().displayImage(item.getLeftIconUrl(), holder.snackbarTitleImage, options);
                    } else if (item.getLeftIconResId() != 0) {
                        try {
                            holder.snackbarTitleImage.setImageResource(item.getLeftIconResId());
                        } catch (Resources.NotFoundException e) {
                            CrashReporter.recordHandledException(e);
                            holder.snackbarTitleImage.setVisibility(View.GONE);
                        }
                    } else {
                        holder.snackbarTitleImage.setImageResource(R.drawable.ic_card_default);
                    }
                }

                // A primary button text shows the action area with both label and icon.
                if (!TextUtils.isEmpty(item.getPrimaryBtnText())) {
                    holder.snackbarActionLayout.setVisibility(View.VISIBLE);
                    holder.snackbarActionText.setText(item.getPrimaryBtnText());
                    holder.snackbarActionText.setVisibility(View.VISIBLE);
                    holder.snackbarActionImage.setVisibility(View.VISIBLE);
                    // A label made only of whitespace hides the text but keeps the icon; for
                    // example, "  " trims to "" and the label becomes GONE.
                    String actionText = item.getPrimaryBtnText();
                    if (TextUtils.isEmpty(!TextUtils.isEmpty(actionText) ? actionText.trim() : actionText))
                        holder.snackbarActionText.setVisibility(View.GONE);
                    // The action icon prefers a URL, falling back to ic_dismiss while loading or
                    // on failure, then a non-zero resource id; with neither, the icon is hidden.
                    if (!TextUtils.isEmpty(item.getIconUrl())) {
                        final DisplayImageOptions actionOptions = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.ic_dismiss)
                                .showImageForEmptyUri(R.drawable.ic_dismiss)
                                .showImageOnFail(R.drawable.ic_dismiss)
                                .cacheInMemory(true)
                                .build();
                        ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.snackbarActionImage, actionOptions);
                    } else if (item.getIconResId() != 0) {
                        holder.snackbarActionImage.setImageResource(item.getIconResId());
                    } else {
                        holder.snackbarActionImage.setVisibility(View.GONE);
                    }
                } else {
                    // Without a primary button, offer a dismiss action unless the property is internal.
                    if (!item.isInternal()) {
                        holder.snackbarActionLayout.setVisibility(View.VISIBLE);
                        holder.snackbarActionText.setText(OlaApplication.getContext().getString(R.string.dismiss));
                        holder.snackbarActionText.setVisibility(View.VISIBLE);
                        holder.snackbarActionImage.setImageResource(R.drawable.ic_dismiss);
                        holder.snackbarActionImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.snackbarActionLayout.setVisibility(View.GONE);
                    }

                }


                // The same listener serves both the primary button and the dismiss action, so
                // either tap removes the item. The order is: delete from CommPropertiesManager,
                // call the item's event listener with the primary action id and extras, notify
                // CommPropertiesManager with the same values, then call the action listener with
                // ACTION_PRIMARY and the tapped view.
                holder.snackbarActionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item != null) {
                            CommPropertiesManager.getInstance().delete(item);
                            if (item.getEventListener() != null) {
                                item.getEventListener().onActionClicked(item.getPrimaryActionId(), item.getPrimaryActionExtras());
                            }
                            CommPropertiesManager.getInstance().onActionClicked(item.getPrimaryActionId(), item.getPrimaryActionExtras());
                            if (item.getCommPropertyActionListener() != null) {
                                item.getCommPropertyActionListener().onActionClicked(CommPropertyConstants.ACTION_PRIMARY, v);
                            }
                        }
                    }
                });
                break;
            case CommPropertyConstants.LAYOUT_TYPE_MUSIC:
                // Items with the music layout type must be MusicCommProperty instances, otherwise
                // this cast throws ClassCastException.
                final MusicCommProperty music = (MusicCommProperty) list.get(position);
                final MusicViewHolder viewHolder = (MusicViewHolder) holderFinal;
                if(list.size() != 1){
                    viewHolder.mCardView.getLayoutParams().width = widthMultiple;
                    viewHolder.mCardView.requestLayout();
                }else{
                    viewHolder.mCardView.getLayoutParams().width = widthSingle;
                    viewHolder.mCardView.requestLayout();
                }

                viewHolder.songTitle.setText(music.getTitle());
                viewHolder.albumName.setText(music.getBody());
                viewHolder.songTitle.setText(music.getTitle());
                // When there is no URL, the pending image task for this recycled ImageView is
                // cancelled, so that a load started for an earlier item cannot replace the default
                // artwork.
                if(!TextUtils.isEmpty(music.getIconUrl())) {
                    final DisplayImageOptions musicOptions = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.img_default_music)
                            .showImageForEmptyUri(R.drawable.img_default_music)
                            .showImageOnFail(R.drawable.img_default_music)
                            .cacheInMemory(true)
                            .build();
                    ImageLoader.getInstance().displayImage(music.getIconUrl(), viewHolder.songImage,musicOptions);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolder.songImage);
                    viewHolder.songImage.setImageResource(R.drawable.img_default_music);
                }
                // The play/pause icon mirrors the item's stored playing flag at bind time.
                if(music.isMusicPlaying()){
                    viewHolder.btnPlayPause.setImageResource(R.drawable.ic_pause_dark_mode);
                } else {
                    viewHolder.btnPlayPause.setImageResource(R.drawable.ic_play_dark_mode);
                }
                // Alpha only dims a button, while setEnabled below stops it from delivering
                // clicks; both follow the same enabled flag.
                if(!music.isNextEnabled()){
                    viewHolder.btnNext.setAlpha(disabledAlpha);
                } else {
                    viewHolder.btnNext.setAlpha(enabledAlpha);
                }
                if(!music.isPreviousEnabled()){
                    viewHolder.btnPrevious.setAlpha(disabledAlpha);
                } else {
                    viewHolder.btnPrevious.setAlpha(enabledAlpha);
                }
                viewHolder.btnNext.setEnabled(music.isNextEnabled());
                viewHolder.btnPrevious.setEnabled(music.isPreviousEnabled());
                // Previous and next each send their own fixed action code to ActionAndResHandler,
                // with null for the other two arguments, and change nothing on the card.
                viewHolder.btnPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionAndResHandler.getInstance().handleAction(null, 44, null);
                    }
                });
                viewHolder.btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionAndResHandler.getInstance().handleAction(null, 43, null);
                    }
                });
                // Toggles the item's playing flag and swaps the icon at once, without waiting for
                // any result from ActionAndResHandler; pausing sends one fixed code and playing
                // sends another.
                viewHolder.btnPlayPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(music != null){
                            if(music.isMusicPlaying()){
                                music.musicPlaying(false);
                                ActionAndResHandler.getInstance().handleAction(null, 42, null);
                                viewHolder.btnPlayPause.setImageResource(R.drawable.ic_play_dark_mode);
                            } else {
                                ActionAndResHandler.getInstance().handleAction(null, 41, null);
                                music.musicPlaying(true);
                                viewHolder.btnPlayPause.setImageResource(R.drawable.ic_pause_dark_mode);
                            }

                        }
                    }
                });
                break;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Returns the item's own layout type, which onCreateViewHolder and onBindViewHolder both
        // interpret.
        return list.get(position).getLayoutType();
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so it reflects whatever notifyItems last stored.
        return this.list.size();
    }

    /**
     * Looks up the snackbar card's views once per holder; mView receives the theme colour, and the
     * action_lay layout is the tappable action area.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        public TextView snackbarTitleText;
        public TextView snackbarBodyText;
        public TextView snackbarActionText;
        public LinearLayout snackbarActionLayout;
        public ImageView snackbarActionImage;
        public ImageView snackbarTitleImage;
        public View mView;
        public CardView mCardView;

        public DefaultViewHolder(View itemView) {
            super(itemView);

            snackbarTitleText = (TextView) itemView.findViewById(R.id.sb_title);
            snackbarBodyText = (TextView) itemView.findViewById(R.id.sb_body);
            snackbarActionImage = (ImageView) itemView.findViewById(R.id.action_icon);
            snackbarTitleImage = (ImageView) itemView.findViewById(R.id.sb_icon);
            snackbarActionText = (TextView) itemView.findViewById(R.id.sb_action);
            snackbarActionLayout = (LinearLayout)itemView.findViewById(R.id.action_lay);
            mView = itemView.findViewById(R.id.sb_view);
            mCardView = (CardView) itemView.findViewById(R.id.sb_card_view);
        }
    }

    /**
     * Looks up the music card's views once per holder; the music layout reuses the sb_card_view id
     * so that width can be set the same way as for default cards.
     */
    public class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView songTitle;
        public TextView albumName;
        public ImageView songImage;
        public ImageView btnNext;
        public ImageView btnPlayPause;
        public ImageView btnPrevious;
        public CardView mCardView;

        public MusicViewHolder(View itemView) {
            super(itemView);

            songTitle = (TextView) itemView.findViewById(R.id.song_title);
            albumName = (TextView) itemView.findViewById(R.id.song_album);
            songImage = (ImageView) itemView.findViewById(R.id.song_image);
            btnNext = (ImageView) itemView.findViewById(R.id.next);
            btnPlayPause= (ImageView) itemView.findViewById(R.id.play_pause);
            btnPrevious = (ImageView) itemView.findViewById(R.id.previous);
            mCardView = (CardView) itemView.findViewById(R.id.sb_card_view);
        }
    }

}
