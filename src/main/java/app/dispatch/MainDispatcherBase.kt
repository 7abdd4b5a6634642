@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class for Android dispatchers. Supports delayed invocations.
 */
internal sealed class MainDispatcherBase : MainCoroutineDispatcher(), Delay {

}
