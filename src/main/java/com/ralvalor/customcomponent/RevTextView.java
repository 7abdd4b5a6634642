/*
 * TextView that switches its typeface to match the language detected in its current text. It
 * registers itself as its own text watcher, and both onTextChanged and onPreDraw call
 * updateTypeface only while LocalizationSettings reports localization enabled. updateTypeface
 * reads the text, or the hint when the text is empty, and calls setTypeface only when the detected
 * language differs from the cached currentLanguage.
 */
package com.ralvalor.customcomponent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import ralvalor.language.fonts.LanguageFonts;
import ralvalor.language.settings.LocalizationSettings;

public class RevTextView extends TextView implements TextWatcher {

	/**
	 * Cached language of the last applied typeface; starting at 20 means that if the first
	 * detection also returns 20, setTypeface is skipped and the typeface from XML or the default
	 * stays.
	 */
	private int currentLanguage = 20;

	public RevTextView(Context context, AttributeSet attrs) {

		super(context, attrs);

		final int count = attrs.getAttributeCount();
		for (int i = 0; i < count; ++i) {
			final String attr_name = attrs.getAttributeName(i);
			final String attr_value = attrs.getAttributeValue(i);

			// Prints each XML attribute name and value to standard output for every view inflated.
			System.out.println("NAME:: " + attr_name + "   VALUE:: " + attr_value);

			if (attr_name.equalsIgnoreCase("localize")) {
				Boolean.valueOf(attr_value).booleanValue();
			}
		}
		// Text set by the super constructor from XML comes before this registration, so that
		// initial text gets its typeface through onPreDraw, not onTextChanged.
		this.addTextChangedListener(this);
	}

	// Picks the typeface for the language of the text (or hint, if the text is empty).
	private void updateTypeface() {
		String mText = getText().toString();
		// With empty text the hint decides the typeface; if the hint is null too, the empty string
		// goes to detection.
		if (mText.length() < 1) {
			if (getHint() != null) {
				mText = getHint().toString();
			}
		}
		final int language = LanguageFonts.detectLanguage(mText);
		// Skips setTypeface when the language has not changed, so typing more characters in the
		// same language does not reset the typeface on each change.
		if (language != currentLanguage) {
			currentLanguage = language;
			final Typeface typeface = LanguageFonts.getTypeface(language, getContext());
			setTypeface(typeface);
		}
	}

	/**
	 * Delegates to TextView with no added behaviour; onMeasure, onSizeChanged and setTextSize do
	 * the same.
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(final int desiredWidth, final int desiredHeight) {
		super.onMeasure(desiredWidth, desiredHeight);
	}

	@Override
	public boolean onPreDraw() {
		// Repeats the check here so text that never passed through onTextChanged still gets a
		// matching typeface when this hook runs.
		if (LocalizationSettings.isLocalizationEnabled()) {
			updateTypeface();
		}
		return super.onPreDraw();
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setTextSize(final float size) {
		super.setTextSize(size);
	}

	/**
	 * Left empty; the typeface update happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(final Editable s) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// With localization disabled the typeface is never changed, and currentLanguage keeps its
		// last value until it is enabled again.
		if (LocalizationSettings.isLocalizationEnabled()) {
			updateTypeface();
		}
	}

}
