/*
 * Combines a property reference with a zero-argument function, both yielding V, and declares
 * get().
 */
package typecast

import kotlin.reflect.KProperty as PropertyReference

interface ValueProvider<V> : PropertyReference<V>, () -> V {
    fun get(): V
}
