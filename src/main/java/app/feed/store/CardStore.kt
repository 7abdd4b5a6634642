/*
 * Storage contract for feed cards, keyed by string id: a LiveData list for observers plus suspend
 * functions, called from coroutines, for writes, show tracking, counts and deletion.
 */
package app.feed.store

import androidx.lifecycle.LiveData
import app.feed.model.FeedsContentEntity

interface CardStore {
    fun getCardsLiveData(): LiveData<List<FeedsContentEntity>>
    suspend fun insertCard(card: FeedsContentEntity)
    suspend fun updateCard(card: FeedsContentEntity)
    /**
     * Expiry takes two calls: this one, then deleteExpiredCards with the returned ids.
     */
    suspend fun getExpiredCardIds(currentTime: Long): List<String>
    suspend fun deleteExpiredCards(expiredIds: List<String>)
    suspend fun getCardById(id: String): FeedsContentEntity?
    suspend fun updateFeedsCardShown(id: String, isShown: Boolean = true)
    suspend fun getCardShowCount(id: String): Int?
    suspend fun getTotalCardCount(): Int
    suspend fun deleteCard(id: String)
    suspend fun clearFeedCards()
}
