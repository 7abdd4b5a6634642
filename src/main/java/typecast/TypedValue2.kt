/*
 * Combines a Kotlin callable reference with a function type, both returning R.
 */
package typecast

import kotlin.reflect.KCallable as CallableReference

interface TypedValue2<R> : CallableReference<R>, Function<R>
