/*
 * Supplies the fixed tutorial steps for the exterior and interior checks as QmsData lists built
 * from string and drawable resources. Each call builds a new list. Ids start at 1 in each list, so
 * an id such as 3 means the rear view in one list and the rear seat in the other. Callers need the
 * list as well as the id to identify a step.
 */
package qms

import com.lorvinor.oladriver.R

class QmsDataSource {

    /**
     * Four exterior views in the order front, right, rear and left, with ids 1 to 4. The order
     * matches the ids.
     */
    fun exteriorItems(): List<QmsData> {
        val exteriorData = listOf(
            QmsData(
                1,
                R.string.qms_exterior_front_title,
                R.string.qms_exterior_front_subtitle,
                R.drawable.qms_ext_front_side_view
            ),
            QmsData(
                2,
                R.string.qms_exterior_right_title,
                R.string.qms_exterior_right_subtitle,
                R.drawable.qms_ext_right_side_view
            ),
            QmsData(
                3,
                R.string.qms_exterior_rear_title,
                R.string.qms_exterior_rear_subtitle,
                R.drawable.qms_ext_rear_side_view
            ),
            QmsData(
                4,
                R.string.qms_exterior_left_title,
                R.string.qms_exterior_left_subtitle,
                R.drawable.qms_ext_left_side_view
            )
        )
        return exteriorData
    }

    /**
     * Seven interior steps with ids 1 to 7. The dashboard comes first, then the front and rear
     * seats, then four seatbelt views.
     */
    fun interiorItems(): List<QmsData> {
        val interiorData = listOf(
            QmsData(
                1,
                R.string.qms_interior_dashboard_title,
                R.string.qms_interior_dashboard_subtitle,
                R.drawable.qms_intr_dashboard
            ),
            QmsData(
                2,
                R.string.qms_intr_front_seat_title,
                R.string.qms_intr_front_seat_subtitle,
                R.drawable.qms_intr_front_seat
            ),
            QmsData(
                3,
                R.string.qms_intr_rear_seat_title,
                R.string.qms_intr_rear_seat_subtitle,
                R.drawable.qms_intr_rear_seat
            ),
            QmsData(
                4,
                R.string.qms_intr_right_side_rear_seatbelt_title,
                R.string.qms_intr_right_side_rear_seatbelt_subtitle,
                R.drawable.qms_intr_right_side_rear_seatbelt
            ),
            QmsData(
                5,
                R.string.qms_intr_left_side_rear_title,
                R.string.qms_intr_left_side_rear_subtitle,
                R.drawable.qms_intr_left_side_rear_seatbelt
            ),
            QmsData(
                6,
                R.string.qms_intr_driver_seatbelt_title,
                R.string.qms_intr_driver_seatbelt_subtitle,
                R.drawable.qms_intr_driver_seatbelt
            ),
            QmsData(
                7,
                R.string.qms_intr_co_passenger_seatbelt_title,
                R.string.qms_intr_co_passenger_seatbelt_subtitle,
                R.drawable.qms_intr_co_passenger_seatbelt
            )
        )
        return interiorData
    }
}
