/*
 * Fixed list of six incident categories. Each one pairs a display label and a numeric id with a
 * drawable and a border-colour resource.
 */
package app.incident

import com.lorvinor.oladriver.R

/**
 * The five properties have the same types and order as IncidentDataItem's constructor, with
 * incidentDisplayName in the incidentName position.
 */
enum class IncidentType(val incidentDisplayName: String,
                    val incidentId: Int,
                    val incidentImageUrl: String,
                    val incidentIcon: Int,
                   val incidentIconBorderColor: Int) {
    /**
     * incidentId runs from 0 to 5 in declaration order, the same as the ordinal. It is a separate
     * value, so reordering the entries does not change any id.
     */
    Accidents(
        incidentDisplayName = "Accidents",
        incidentId = 0,
        incidentImageUrl = "",
        incidentIcon = R.drawable.accidents,
        incidentIconBorderColor = R.color.accidents_border_color
    ),
    Traffic(
        incidentDisplayName = "Traffic",
        incidentId = 1,
        incidentImageUrl = "",
        incidentIcon = R.drawable.traffic,
        incidentIconBorderColor = R.color.traffic_border_color
    ),
    RoadClosure(
        incidentDisplayName = "Road Closure",
        incidentId = 2,
        incidentImageUrl = "",
        incidentIcon = R.drawable.road_closure,
        incidentIconBorderColor = R.color.road_closure_border_color
    ),
    MissingRoad(
        incidentDisplayName = "Missing Road",
        incidentId = 3,
        incidentImageUrl = "",
        incidentIcon = R.drawable.missing_road,
        incidentIconBorderColor = R.color.missing_road_border_color
    ),
    TurnNotAllowed(
        incidentDisplayName = "Turn not allowed",
        incidentId = 4,
        incidentImageUrl = "",
        incidentIcon = R.drawable.turn_not_allowed,
        incidentIconBorderColor = R.color.turn_not_allowed_border_color
    ),
    WrongDirections(
    incidentDisplayName = "Wrong Directions",
    incidentId = 5,
    incidentImageUrl = "",
    incidentIcon = R.drawable.wrong_directions,
    incidentIconBorderColor = R.color.wrong_direction_border_color
    )
}
