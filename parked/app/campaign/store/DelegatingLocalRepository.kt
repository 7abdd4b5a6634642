/*
 * Wraps a LocalRepository and, through Kotlin class delegation, forwards every interface call to
 * the wrapped instance.
 */
package app.campaign.store

import android.os.Bundle
import app.base.SdkInstance
import app.campaign.repository.LocalRepository

internal class DelegatingLocalRepository(
    private val localRepository: LocalRepository,
    private val sdkInstance: SdkInstance,
) : LocalRepository by localRepository {

}
