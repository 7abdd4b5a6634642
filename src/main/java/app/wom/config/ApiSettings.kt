/*
 * Holds three empty-string settings; only label is readable outside the class.
 */
package app.wom.config

class ApiSettings {

    val label: String = ""

    private val detail: String = ""

    private val note: String = ""
}
