/*
 * Mutable holder for one country's code, name, dialing code and flag drawable id.
 */
package country

class CountryInfo {
    var code: String? = null
    var dialingCode: String? = null
    var name: String? = null
    var flag: Int = 0
}
