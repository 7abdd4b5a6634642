/*
 * Holds a voice language's name and code, plus an optional view id and radio button.
 */
package app.common

import android.widget.RadioButton

data class MapsVoiceLanguageDataModel(
    val language: String,
    val languageCode: String,
    val viewId: Int = -1,
    var radioButton: RadioButton? = null)
