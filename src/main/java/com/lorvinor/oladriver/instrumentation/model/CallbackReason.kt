/*
 * Lists the reasons a navigation or route callback fires, each paired with a string code.
 * reasonValue is a plain constructor parameter, not a property, so the code cannot be read back
 * from an enum constant.
 */
package com.lorvinor.oladriver.instrumentation.model

enum class CallbackReason(reasonValue: String) {
    ON_ARRIVED("on_arrived"),
    ORIGIN_TOO_CLOSE("origin_too_close"),
    NULL_ORIGIN_DESTINATION("null_origin_destination"),
    OFF_ROUTE("off_route"),
    ETA_REFRESH("eta_refresh"),
    DIRECTION_ROUTE_API("route_api"),
    NO_DROP_LOCATION_FOUND("no_drop_location_found"),
    CAUGHT_EXCEPTION("caught_exception"),
    /**
     * Unlike the other lowercase codes, this one starts with a capital letter.
     */
    DISTANCE_LESS_THAN_50("Distance_between_origin_destination_less_than_50_m"),
    TBT_MAP_LOAD_FAILED("tbt_map_load_failed"),
    TBT_NAVIGATION_START("tbt_navigation_start"),
    TBT_NAVIGATION_DATA_UPDATE("tbt_navigation_data_update"),
    TBT_NAVIGATION_READY("tb_navigation_ready"),
    TBT_NAVIGATION_INIT_FAILED("tb_navigation_init_failed")
}
