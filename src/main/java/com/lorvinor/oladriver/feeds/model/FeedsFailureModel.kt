/*
 * Describes a card failure with nullable text fields that default to empty strings.
 */
package com.lorvinor.oladriver.feeds.model

data class FeedsFailureModel (var cardID: String? = "", var reason: String? = "",
                              var exceptionMessage: String? = "", var response: String? = "")
