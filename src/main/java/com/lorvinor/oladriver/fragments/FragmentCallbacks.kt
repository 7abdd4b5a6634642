/*
 * Lets a fragment ask its host to dismiss, refresh data or show a message.
 */
package com.lorvinor.oladriver.fragments

interface FragmentCallbacks {
    fun onDismiss()
    fun refreshData()
    fun showMessage(message : String)
}
