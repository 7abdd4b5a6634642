/*
 * Shows a full-screen dialog whose content comes from a chained builder. Callers set texts, icons,
 * a header image and a continue listener on FullPageDialogBuilder, then call show. show checks the
 * mandatory fields and passes the builder itself as a Parcelable argument to a new
 * FullPageDialogFragment. The fragment reads that argument back in onCreate, binds its views with
 * ButterKnife in onCreateView and fills them from it. Close only dismisses; continue dismisses and
 * then calls the listener.
 */
package com.lorvinor.oladriver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.activity.BaseActivity;
import com.fenrofen.custom.view.StyledTextView;

/**
 * populateViews uses params without a null check, so the arguments must hold the builder under
 * builder_param before the view is created, as FullPageDialogBuilder.show arranges.
 */
public class FullPageDialogFragment extends DialogFragment {

    @BindView(R.id.header_image)
    ImageView mHeaderImage;
    @BindView(R.id.label)
    StyledTextView mLabel;
    @BindView(R.id.title)
    StyledTextView mTitle;
    @BindView(R.id.msg1)
    StyledTextView mMsg1;
    @BindView(R.id.msg2)
    StyledTextView mMsg2;
    @BindView(R.id.btn_continue)
    StyledTextView mBtnContinue;
    @BindView(R.id.close)
    ImageView mClose;


    /**
     * Created in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Read in onCreate; stays null when the fragment has no arguments.
     */
    private FullPageDialogBuilder params;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            params = args.getParcelable("builder_param");
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.full_pager_dialog, container);
        unbinder = ButterKnife.bind(this, view);
        // Must run after bind, since it writes into the bound views.
        populateViews();
        return view;
    }


    private void populateViews() {
        mLabel.setText(params.label);
        mTitle.setText(params.title);
        mMsg1.setText(params.msg1);
        // An icon id of 0 sets no left drawable, so msg1 can be shown without an icon.
        mMsg1.setCompoundDrawablesWithIntrinsicBounds(params.msg1IconRes, 0, 0, 0);
        // msg2 is optional: when null or empty its view is set to GONE, so it takes no space, and
        // its icon is never applied.
        if (!TextUtils.isEmpty(params.msg2)) {
            mMsg2.setText(params.msg2);
            mMsg2.setCompoundDrawablesWithIntrinsicBounds(params.msg2IconRes, 0, 0, 0);
        } else {
            mMsg2.setVisibility(View.GONE);
        }
        // show has already rejected a header id of 0. The drawable becomes the view's background,
        // not its image source.
        mHeaderImage.setBackground(getActivity().getResources().getDrawable(params.headerImageRes));
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * dismiss throws IllegalStateException once the activity state has been saved. The fallback
     * still closes the dialog, accepting that the removal may be missing from the saved state.
     */
    @OnClick(R.id.close)
    public void closeDialog() {
        try {
            dismiss();
        } catch (IllegalStateException e) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses before notifying and passes the continue button as the clicked view. The listener
     * is not written to the Parcel, so a builder rebuilt from one has it null, hence the check.
     */
    @Nullable @OnClick(R.id.btn_continue)
    public void onContinue() {
        closeDialog();
        if (params.continueListener != null) {
            params.continueListener.onClick(mBtnContinue);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Supplies a plain Dialog themed with fullscreen_dialog, which the inflated layout fills.
        return new Dialog(getActivity(), R.style.fullscreen_dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view is gone; a recreated view is bound again
        // in onCreateView.
        unbinder.unbind();
    }

    /**
     * Unchecked, so show can throw it without callers declaring it.
     */
    public static class MissingFieldException extends RuntimeException {

        public MissingFieldException(String message) {
            super(message);
        }
    }

    /**
     * Holds the dialog content and is itself the fragment argument. Only the ints and strings go
     * into the Parcel; the activity and the listener stay in this object alone.
     */
    public static class FullPageDialogBuilder implements Parcelable {
        private BaseActivity activity;
        private int headerImageRes;
        private String label;
        private String title;
        private String msg1;
        private String msg2;
        private View.OnClickListener continueListener;
        private int msg1IconRes;
        private int msg2IconRes;
        private String tag;

        public FullPageDialogBuilder(BaseActivity baseActivity) {
            activity = baseActivity;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other mixes up the values.
         */
        protected FullPageDialogBuilder(Parcel in) {
            headerImageRes = in.readInt();
            label = in.readString();
            title = in.readString();
            msg1 = in.readString();
            msg2 = in.readString();
            msg1IconRes = in.readInt();
            msg2IconRes = in.readInt();
            tag = in.readString();
        }

        public static final Creator<FullPageDialogBuilder> CREATOR = new Creator<FullPageDialogBuilder>() {
            @Override
            public FullPageDialogBuilder createFromParcel(Parcel in) {
                return new FullPageDialogBuilder(in);
            }

            @Override
            public FullPageDialogBuilder[] newArray(int size) {
                return new FullPageDialogBuilder[size];
            }
        };

        public FullPageDialogBuilder setHeaderImage(int headerImageRes) {
            this.headerImageRes = headerImageRes;
            return this;
        }

        public FullPageDialogBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public FullPageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public FullPageDialogBuilder setMsg1(String msg1, int imageRes) {
            this.msg1 = msg1;
            this.msg1IconRes = imageRes;
            return this;
        }

        public FullPageDialogBuilder setMsg2(String msg2, int imageRes) {
            this.msg2 = msg2;
            this.msg2IconRes = imageRes;
            return this;
        }

        public FullPageDialogBuilder setContinueListener(View.OnClickListener continueListener) {
            this.continueListener = continueListener;
            return this;
        }

        /**
         * Throws MissingFieldException unless label, msg1 and title are non-empty and
         * headerImageRes is set; a header id of 0 counts as unset. msg2 and both icons are
         * optional.
         */
        public void show(String tag) {
            if (TextUtils.isEmpty(label) || TextUtils.isEmpty(msg1)||TextUtils.isEmpty(title) || headerImageRes == 0) {
                throw new MissingFieldException("FullPagerPopupException: Missing mandatory fields");
            }
            // Kept in the builder and also used as the fragment manager tag.
            this.tag = tag;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FullPageDialogFragment fullPageDialogFragment = new FullPageDialogFragment();
            Bundle args = new Bundle();
            // Uses the same key that onCreate reads back.
            args.putParcelable("builder_param", this);
            fullPageDialogFragment.setArguments(args);
            fullPageDialogFragment.show(fragmentManager, tag);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special contents are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(headerImageRes);
            dest.writeString(label);
            dest.writeString(title);
            dest.writeString(msg1);
            dest.writeString(msg2);
            dest.writeInt(msg1IconRes);
            dest.writeInt(msg2IconRes);
            dest.writeString(tag);
        }
    }
}
