/*
 * Bundles ApiSettings and SyncSettings with six private empty strings; only the two settings
 * objects are public.
 */
package app.wom.config

class MiroRex {
    val apiSettings: ApiSettings = ApiSettings()

    private val name: String = ""

    private val title: String = ""

    private val description: String = ""

    private val category: String = ""

    private val tag: String = ""

    val syncSettings: SyncSettings = SyncSettings()

    private val footer: String = ""
}
