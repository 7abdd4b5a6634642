/*
 * Prefixes amounts with the rupee sign. The String version leaves empty text, and text that
 * already contains the sign, unchanged.
 */
package com.lorvinor.oladriver.bottom_sheets.bidding

const val rupeeSymbol: String = "₹"

fun String.addRupeeSymbol(): String =
    if (this.isNotEmpty() && !this.contains(rupeeSymbol)) {
        "$rupeeSymbol$this"
    } else {
        this
    }

fun Int.addRupeeSymbol(): String {
    return "$rupeeSymbol$this"
}

fun Long.addRupeeSymbol(): String {
    return "$rupeeSymbol$this"
}
