/*
 * Sends an ack request while the session supplier reports logged in, passing it to the sync
 * controller when sending fails.
 */
package app.ack

import android.util.Log
import androidx.core.util.Supplier
import app.sync.SyncController
import com.lorvinor.partner.wom.core.ack.AckRequest
import javax.inject.Named

class AckSyncer(
    private val ackUseCase: AckUseCase,
    @Named("session") private val loggedIn: Supplier<Boolean>,
    private val syncController: SyncController
) {
    suspend fun postAck(ackRequest: AckRequest) {
        // Logged out, the request is dropped unsent.
        if (!loggedIn.get()) return
        val result = ackUseCase.send(ackRequest)
        // Any non-Failure result ends the call here.
        if (result is AckResult.Failure) {
            Log.d("SyncController", "postAck: Inserting Ack request in database")
            syncController.handleAckRequest(ackRequest)
        }
    }
}
