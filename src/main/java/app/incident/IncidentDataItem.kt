/*
 * Holds one incident entry. As a data class, two items are equal only when all five fields match.
 */
package app.incident

data class IncidentDataItem(val incidentName: String,
                            val incidentId: Int,
                            val incidentImageUrl: String,
                            val incidentIcon: Int,
                            val incidentIconBorderColor: Int){

}
