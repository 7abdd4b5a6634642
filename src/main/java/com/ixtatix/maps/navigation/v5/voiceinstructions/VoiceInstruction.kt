package com.ixtatix.maps.navigation.v5.voiceinstructions

import androidx.annotation.Keep

/**
 * Contains all of the information about any given voice instruction given during a navigation session
 */
@Keep
data class VoiceInstruction(val longTurnMessage: String, val beforeTurnMessage: String, val atTurnMessage: String,
                            val arrivedMessage: String = "You have arrived at your destination"
)
