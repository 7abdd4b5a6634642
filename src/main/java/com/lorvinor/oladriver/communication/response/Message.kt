/*
 * Immutable title and body pair, compared by value as a data class.
 */
package com.lorvinor.oladriver.communication.response

data class Message(val title:String,val body:String)
