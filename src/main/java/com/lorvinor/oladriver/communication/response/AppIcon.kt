/*
 * Plain value pairing a tag with a URL string; it is not Serializable.
 */
package com.lorvinor.oladriver.communication.response

data class AppIcon(val tag: String, val url: String)
