/*
 * Single-method callback interface that receives an Android Context when it is invoked.
 */
package app.listeners

import android.content.Context

interface ContextCallback {
    fun accept(context: Context)
}
