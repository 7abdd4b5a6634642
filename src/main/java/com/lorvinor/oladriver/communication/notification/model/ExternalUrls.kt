/*
 * Holds the same URL parts as CompleteUrlModel, but with a Query-typed query.
 */
package com.lorvinor.oladriver.communication.notification.model

data class ExternalUrls (

	val host : String,
	val path : String,
	val query : Query,
	val scheme : List<String>
)
