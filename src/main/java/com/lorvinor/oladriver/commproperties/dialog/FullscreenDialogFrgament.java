package com.lorvinor.oladriver.commproperties.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvinor.oladriver.OlaApplication;
import com.lorvinor.oladriver.R;
import com.lorvinor.oladriver.commproperties.CommPropertiesManager;
import com.lorvinor.oladriver.commproperties.CommPropertyBuilder;
import com.lorvinor.oladriver.commproperties.CommPropertyConstants;
import com.lorvinor.oladriver.commproperties.listeners.CommPropertyEventListener;
import com.fenrofen.custom.view.StyledTextView;

/**
 * This class help us to show full screen dialog using DialogFragment.
 * This will be shown again if device rotation
 *
 * Use Builder to create a dialog using this class.
 * There are several option to set on {@link com.lorvinor.oladriver.commproperties.dialog.FullscreenDialogFrgament.Builder}
 * use show() to show dialog & use showAllowingStateLoss() to show dialog after onSaveInstanceState
 *
 */

public class FullscreenDialogFrgament extends DialogFragment implements DialogInterface.OnShowListener
{
	/**
	 * Request code used when neither setTargetFragment nor setRequestCode is called.
	 */
	public final static int DEFAULT_REQUEST_CODE = -43;
	//used for fragment manager to discriminate
	public final static String DEFAULT_TAG = "fullscreen_dialog";

	public static final String ARG_REQUEST_CODE = "request_code";
	public static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_oto";

	private int mPositiveBtnTextColor;
	private int mNegativeBtnTextColor;
	
	private String mTitle = null;
	private String mMessage = null;
	private String mPositiveButtonText;
	private String mNegativeButtonText;
	
	private View.OnClickListener mPositiveButtonListener;
	private View.OnClickListener mNegativeButtonListener;
	private CommPropertyEventListener mEventListener;
	private View.OnClickListener	 mCloseButtonListener;
	private CommPropertyBuilder mCommPropertyBuilder;
	private FragmentActivity mActivity;
	private String mImageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A dialog the framework recreates has lost its text and listeners, so it closes;
		// CommPropertiesManager shows the property again when the screen registers.
		if (savedInstanceState != null)
			dismissAllowingStateLoss();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = new Dialog(getActivity(), R.style.fullscreen_dialog);
		Bundle arguments = getArguments();
		// With no arguments setCanceledOnTouchOutside is never called, so the Dialog keeps its own
		// default.
		if(arguments != null)
			dialog.setCanceledOnTouchOutside(arguments.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
		// onShow fires through this listener, so the show callbacks depend on this registration.
		dialog.setOnShowListener(this);
		return dialog;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must be a FragmentActivity, otherwise this cast throws ClassCastException. The
		// click handler in set() needs it to reach getSupportFragmentManager().
		mActivity = (FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.comm_fullscreen_property, container, false);
		ImageView imgView = (ImageView) rl.findViewById(R.id.clipped_circle);
		ImageView closeBtn = (ImageView) rl.findViewById(R.id.full_screen_close);
		StyledTextView mTitleTxtView = (StyledTextView) rl.findViewById(R.id.full_screen_title);
		StyledTextView mMsgTxtView = (StyledTextView) rl.findViewById(R.id.full_screen_text);
		StyledTextView primaryBtn = (StyledTextView) rl.findViewById(R.id.full_screen_primary_btn);
		StyledTextView secondaryBtn = (StyledTextView) rl.findViewById(R.id.full_screen_secondary_btn);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.fullscreen_proeprty_icon)
				.showImageForEmptyUri(R.drawable.fullscreen_proeprty_icon)
				.showImageOnFail(R.drawable.fullscreen_proeprty_icon)
				.cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(mImageUrl, imgView, options);
		//title
		set(mTitleTxtView, mTitle, CommPropertyConstants.mUndefinedColor, false);
		set(mMsgTxtView, mMessage, CommPropertyConstants.mUndefinedColor, false);
		//primary button
		set(primaryBtn, mPositiveButtonText, mPositiveButtonListener, mPositiveBtnTextColor, true);
		//secondary button
		set(secondaryBtn, mNegativeButtonText, mNegativeButtonListener, mNegativeBtnTextColor, false);
		
		// The close listener is attached as given, without the auto-dismiss wrapper the buttons
		// get, so the listener must close the dialog itself. A null listener leaves the close icon
		// with no handler.
		closeBtn.setOnClickListener(mCloseButtonListener);
		return rl;
	}

	private void set(StyledTextView txtView, String text, View.OnClickListener listener, int color, boolean isPrimary)
	{
		set(txtView, text, color, isPrimary);
		// Without a listener no click handler is set, so tapping the button neither dismisses the
		// dialog nor calls anything.
		if(listener != null)
		{
			txtView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The dialog is dismissed only while the host activity is alive and its
					// fragment manager is not destroyed. The caller's listener runs after that
					// check either way, so a click still reaches it even when the dismiss is
					// skipped.
					if(mActivity != null && !mActivity.isFinishing() && !mActivity.getSupportFragmentManager().isDestroyed())
					{
						FullscreenDialogFrgament.this.dismissAllowingStateLoss();
					}
					listener.onClick(view);
				}
			});
		}
	}

	private void set(StyledTextView txtView, String text, int color, boolean isPrimary)
	{
		if(isPrimary)
		{
			if(!TextUtils.isEmpty(text))
			{
				txtView.setText(text);
			}
			else
			{
				// The primary button is always visible. Null or empty text falls back to the
				// literal "continue".
				txtView.setText("continue");
			}
			// A color equal to CommPropertyConstants.mUndefinedColor leaves the layout's own text
			// color. Title and message always pass it, so they keep the layout color.
			if(color != CommPropertyConstants.mUndefinedColor)
				txtView.setTextColor(color);
		}
		else
		{
			if(!TextUtils.isEmpty(text))
			{
				txtView.setText(text);
				if(color != CommPropertyConstants.mUndefinedColor)
					txtView.setTextColor(color);
			}
			else
			{
				// Secondary views, including title and message, are hidden when their text is null
				// or empty. In that case no color is applied.
				txtView.setVisibility(View.GONE);
			}
		}
	}
	

	@Override
	public void onDestroyView()
	{
		// While the instance is retained, clearing the dismiss message stops the Dialog from
		// reporting a dismiss when only the view is torn down, for example on rotation. Without
		// it, onDismiss would run and the fragment would be removed.
		if ((getDialog() != null) && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}
	
	/**
	 * The add is committed with state loss allowed, so it can be called after onSaveInstanceState.
	 * The dialog is then not restored if the activity is recreated from that saved state.
	 */
	public void showAllowingStateLoss(FragmentManager manager, String tag)
	{
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * On cancel the caller's listener runs first, then CommPropertiesManager. The manager is
	 * notified even when no listener was set, and mCommPropertyBuilder may be null if the builder
	 * never received one.
	 */
	@Override
	public void onCancel( DialogInterface dialog)
	{
		super.onCancel(dialog);
		if (mEventListener != null)
		{
			mEventListener.onDialogCancel(mCommPropertyBuilder, dialog);
		}
		CommPropertiesManager.getInstance().onDialogCancel(mCommPropertyBuilder,dialog);
	}

	/**
	 * Same order as onCancel. This also runs after a cancel and after the button-triggered
	 * dismissAllowingStateLoss.
	 */
	@Override
	public void onDismiss( DialogInterface dialog)
	{
		super.onDismiss(dialog);
		if (mEventListener != null)
		{
			mEventListener.onDialogDismiss(mCommPropertyBuilder, dialog);
		}
		CommPropertiesManager.getInstance().onDialogDismiss(mCommPropertyBuilder,dialog);
	}

	@Override
	public void onShow( DialogInterface dialog)
	{
		if (mEventListener != null)
		{
			mEventListener.onDialogShow(mCommPropertyBuilder, dialog);
		}
		CommPropertiesManager.getInstance().onDialogShow(mCommPropertyBuilder,dialog);
	}
	
	/**
     * Builder class to create a fullscreen dialog.
     */
    public static class Builder 
    {

        private FragmentManager mFragmentManager;
        private Context mContext;
        private FragmentActivity mActivity;

        /**
         * The builder's default colors are real colors, so both button colors are applied unless a
         * caller passes mUndefinedColor.
         */
        public int mPositiveBtnTextColor = Color.WHITE;
        public int mNegativeBtnTextColor = 0xff4a95f1;

        private String mTitle = null;
        private String mMessage = null;
        private String mPositiveButtonText;
        private String mNegativeButtonText;

        private View.OnClickListener mPositiveButtonListener;
        private View.OnClickListener mNegativeButtonListener;
        private View.OnClickListener mCloseButtonListener;

        private boolean mCancelable = false;
        private boolean mCancelableOnTouchOutside = false;

        private CommPropertyEventListener mEventListener;
        private CommPropertyBuilder mCommPropertyBuilder;

        private Fragment mTargetFragment;

        private String mTag =DEFAULT_TAG;
        private int mRequestCode = DEFAULT_REQUEST_CODE;
        private String mImageUrl;

        public Builder(FragmentActivity activity)
        {
            mActivity = activity;
            mContext = mActivity;
            // The activity must not be null. It supplies both the fragment manager and the context
            // used for resource strings.
            mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
        }


        public Builder setCommPropertyBuilder(CommPropertyBuilder builder)
        {
            mCommPropertyBuilder = builder;
            return this;
        }

        /**
         * @param resourceId of a String used for the title of the dialog.
         * @return the Builder.
         */
        public Builder setTitle(final int resourceId)
        {
            // toString() drops any styling spans the resource text carries.
            this.mTitle = mContext.getText(resourceId).toString();
            return this;
        }

        /**
         * @param title a String used for the title of the dialog.
         * @return the Builder.
         */
        public Builder setTitle(final String title)
        {
            this.mTitle = title;
            return this;
        }

        /**
         * @param color color int used for the textcolor.
         * @return the Builder.
         */
        public Builder positiveTextColor(int color)
        {
            mPositiveBtnTextColor = color;
            return this;
        }

        /**
         * @param colorResource color resource id used for the textcolor.
         * @return the Builder.
         */
        public Builder positiveTextColorResource(@ColorRes int colorResource)
        {
            return positiveTextColor(OlaApplication.getAppContext().getResources().getColor(colorResource));
        }

        /**
         * @param color color int used for the textcolor.
         * @return the Builder.
         */
        public Builder negativeTextColor(int color)
        {
            mNegativeBtnTextColor = color;
            return this;
        }

        /**
         * @param colorResource color resource id used for the textcolor.
         * @return the Builder.
         */
        public Builder negativeTextColorResource(@ColorRes int colorResource)
        {
            return negativeTextColor(OlaApplication.getAppContext().getResources().getColor(colorResource));
        }

        /**
         * Sets the callback that will be called if a positive button is clicked.
         *
         * @param textId   resource id of the button text
         * @param listener The {@link View.OnClickListener} for the listener
         * @return the Builder.
         */
        public Builder setPositiveButton(final int textId, final View.OnClickListener listener)
        {
            this.mPositiveButtonText = mContext.getText(textId).toString();
            this.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if a positive button is clicked.
         *
         * @param text     text for the button
         * @param listener The {@link View.OnClickListener} for the listener
         * @return the Builder.
         */
        public Builder setPositiveButton(final String text, final View.OnClickListener listener)
        {
            this.mPositiveButtonText = text;
            this.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if a negative button is clicked.
         *
         * @param textId   resource id of the button text
         * @param listener The {@link View.OnClickListener} for the listener
         * @return the Builder.
         */
        public Builder setNegativeButton(final int textId, final View.OnClickListener listener)
        {
            this.mNegativeButtonText = mContext.getText(textId).toString();
            this.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if a negative button is clicked.
         *
         * @param text     for the button
         * @param listener The {@link View.OnClickListener} for the listener
         * @return the Builder.
         */
        public Builder setNegativeButton(final String text, final View.OnClickListener listener)
        {
            this.mNegativeButtonText = text;
            this.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Sets the callback that will be called if a close button is clicked.
         *
         * @param listener The {@link View.OnClickListener} for the listener
         * @return the Builder.
         */
        public Builder setCloseButton(final View.OnClickListener listener)
        {
            this.mCloseButtonListener = listener;
            return this;
        }

        /**
         * @param resourceId int id of a String used for the message of the dialog.
         * @return the Builder.
         */
        public Builder setMessage(final int resourceId)
        {
            this.mMessage = mContext.getText(resourceId).toString();

            return this;
        }

        /**
         * @param msg a String used for the message of the dialog.
         * @return the Builder.
         */
        public Builder setMessage(final String msg)
        {
            this.mMessage = msg;
            return this;
        }

        /**
         * @param imgUrl for the marketing icon to be loaded.
         * @return the Builder.
         */
        public Builder setImageUrl(final String imgUrl)
        {
            this.mImageUrl = imgUrl;
            return this;
        }


        /**
         * @param cancelable a boolean used for defining if dialog is cancelable or not. Default is false.
         * @return the Builder.
         */
        public Builder setCancelable(final boolean cancelable)
        {
            this.mCancelable = cancelable;
            return this;
        }

        /**
         * @param cancelableOnTouchOutside a boolean used for defining if dialog is cancelable on touch outside or not. Default is false.
         * @return the Builder.
         */
        public Builder setCancelableOnTouchOutside(final boolean cancelableOnTouchOutside)
        {
            // Enabling touch-outside cancel also forces cancelable to true. Passing false leaves
            // mCancelable as it was. A later setCancelable(false) overrides the forced value.
            this.mCancelableOnTouchOutside = cancelableOnTouchOutside;
            // If canceable on touch outside the dialog must also be cancelable
            if (cancelableOnTouchOutside)
            {
                setCancelable(cancelableOnTouchOutside);
            }
            return this;
        }

        /**
         * @param listener a CommPropertyEventListener.
         * @return the Builder.
         */
        public Builder setEventListener(final CommPropertyEventListener listener)
        {
            mEventListener = listener;
            return this;
        }

        /**
         * @param fragment    target fragment of the dialog
         * @param requestCode request code passed with the target fragment
         * @return the Builder.
         */
        public Builder setTargetFragment(final Fragment fragment, final int requestCode)
        {
            // This also overwrites any code passed earlier to setRequestCode. The last call wins.
            mTargetFragment = fragment;
            mRequestCode = requestCode;
            return this;
        }

        public Builder setRequestCode(final int requestCode)
        {
            this.mRequestCode = requestCode;
            return this;
        }

        /**
         * @param tag of the dialog
         * @return the Builder.
         */
        public Builder setTag(String tag)
        {
            this.mTag = tag;
            return this;
        }

        /**
         * Create the DialogFragment and show it
         *
         * @return the DialogFragment shown
         */
        public DialogFragment show()
        {
            FullscreenDialogFrgament dialogFragment = createFragment();
            initFragment(dialogFragment);
            //just show
            dialogFragment.show(mFragmentManager, mTag);
            return dialogFragment;
        }

        /**
         * Create the DialogFragment and show it, committing the transaction allowing state loss.
         * It's safe to call this method after onSaveInstanceState(Bundle).
         *
         * @return the DialogFragment shown
         */
        public DialogFragment showAllowingStateLoss()
        {
            FullscreenDialogFrgament dialogFragment = createFragment();
            initFragment(dialogFragment);
            dialogFragment.showAllowingStateLoss(mFragmentManager, mTag);
            return dialogFragment;
        }

        private FullscreenDialogFrgament createFragment()
        {
            Bundle args = new Bundle();
            FullscreenDialogFrgament dialogFragment = (FullscreenDialogFrgament) Fragment.instantiate(mContext,
                    FullscreenDialogFrgament.class.getName(), args);
			// onCreateDialog reads this flag back through getArguments(). It is the only dialog
			// option that goes through the arguments besides the request code.
			args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE,mCancelableOnTouchOutside);
            // With a target fragment the request code goes to setTargetFragment. Otherwise it is
            // stored under ARG_REQUEST_CODE, and without setRequestCode that value is
            // DEFAULT_REQUEST_CODE.
            if (mTargetFragment != null)
            {
                dialogFragment.setTargetFragment(mTargetFragment, mRequestCode);
            }
            else
            {
                args.putInt(ARG_REQUEST_CODE, mRequestCode);
            }
            dialogFragment.setCancelable(mCancelable);
            return dialogFragment;
        }

        /**
         * These values are set straight on the instance and are not put into the arguments Bundle.
         * A fragment the framework recreates from its arguments would get Java defaults instead,
         * so onCreate closes it.
         */
        private void initFragment(FullscreenDialogFrgament dialogFragment)
        {
            dialogFragment.mPositiveButtonListener = mPositiveButtonListener;
            dialogFragment.mNegativeButtonListener = mNegativeButtonListener;
			dialogFragment.mCloseButtonListener = mCloseButtonListener;
            dialogFragment.mPositiveBtnTextColor = mPositiveBtnTextColor;
            dialogFragment.mNegativeBtnTextColor = mNegativeBtnTextColor;
            dialogFragment.mPositiveButtonText = mPositiveButtonText;
            dialogFragment.mNegativeButtonText = mNegativeButtonText;
            dialogFragment.mTitle = mTitle;
            dialogFragment.mMessage = mMessage;
            dialogFragment.mEventListener = mEventListener;
            dialogFragment.mCommPropertyBuilder = mCommPropertyBuilder;
            dialogFragment.mImageUrl = mImageUrl;
        }
    }

}
