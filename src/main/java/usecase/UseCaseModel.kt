/*
 * Open Gson model that maps the JSON key useCase to a nullable string.
 */
package usecase

import com.google.gson.annotations.SerializedName

open class UseCaseModel {

    @SerializedName("useCase")
    var useCase: String? = null

}
