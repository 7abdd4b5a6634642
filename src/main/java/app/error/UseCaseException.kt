/*
 * An error model that carries an optional code and message. Both are set only through the
 * two-argument constructor, and toString prints them with the inherited useCase.
 */
package app.error

import java.io.Serializable
import usecase.UseCaseModel

class UseCaseException : UseCaseModel, Serializable {

    var errorCode: Int? = null; private set
    var errorMessage: String? = null; private set

    constructor() : super()

    constructor(errorCode: Int?, errorMessage: String?) : this() {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    override fun toString(): String {
        return "[useCase:$useCase - errorCode:$errorCode - errorMessage:$errorMessage]"
    }
}
