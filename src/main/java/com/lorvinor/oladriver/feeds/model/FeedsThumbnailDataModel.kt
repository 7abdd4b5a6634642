/*
 * Holds a thumbnail as a url or a resource id, which default to null and -1.
 */
package com.lorvinor.oladriver.feeds.model

data class FeedsThumbnailDataModel (var url: String? = null, var resId: Int = -1)
