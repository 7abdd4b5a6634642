/*
 * Shows a dialog with one checkbox, labelled with the stored voice language name, that switches
 * voice guidance on or off in MapsPrefs.
 */
package com.lorvinor.oladriver.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lorvinor.oladriver.R;

import app.preferences.MapsPrefs;

/**
 * The map voice guidance preference: voice instructions on or off, in the stored voice language.
 */
public class NavigationVoiceFragment extends DialogFragment {

    public static final String TAG = "NavigationVoiceFragment";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final MapsPrefs prefs = MapsPrefs.INSTANCE;
        // Each tap writes the new checked state to MapsPrefs at once, so the OK button needs no
        // handler and closing the dialog any way keeps the change.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_map_voice_guidance_lang)
                .setMultiChoiceItems(new CharSequence[]{prefs.getVoiceLanguageName()},
                        new boolean[]{prefs.isVoiceModeEnabled()},
                        (dialog, which, isChecked) -> prefs.setVoiceModeEnabled(isChecked))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
