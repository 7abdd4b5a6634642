/*
 * Immutable value holder pairing a moving flag with activity and confidence strings.
 */
package com.lorvinor.oladriver.mivero

data class MotionParams(val isMoving : Boolean, val activity : String , val confidence : String)
