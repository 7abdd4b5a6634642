/*
 * An ApiRequest carrying os and channel, preset for feed cards.
 */
package com.lorvinor.oladriver.feeds.model.request

import androidx.annotation.Keep
import ui.ApiRequest

@Keep
data class FeedsCardsDataRequestModel(var os: String = "android", var channel: String = "dapp_feed") : ApiRequest()
