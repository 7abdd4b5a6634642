/*
 * Extends KClassifier with a runtime instance check and the names used when reporting a failed
 * cast.
 */
package typecast

import kotlin.reflect.KClassifier as TypeClassifier

interface CastTarget<T> : TypeClassifier {
    fun isInstance(value: Any?): Boolean
    val typeName: String
    val qualifiedName: String
}
