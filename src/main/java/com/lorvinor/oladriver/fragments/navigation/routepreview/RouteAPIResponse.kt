/*
 * Route info response whose useCase reads and writes a private UseCaseModel held by each instance.
 */
package com.lorvinor.oladriver.fragments.navigation.routepreview

import androidx.annotation.Keep
import com.ixtatix.maps.navigation.v5.model.route.RouteInfoData
import usecase.UseCaseModel

@Keep
class RouteAPIResponse : RouteInfoData() {

    private val model = UseCaseModel()

    var useCase: String?
        get() = model.useCase
        set(value) {
            model.useCase = value
        }
}
