/*
 * Serializable screen key: the fragment and tag to display, and a task type that defaults to null.
 */
package framework.routing.screen

import androidx.fragment.app.Fragment
import app.task.TaskType
import java.io.Serializable

interface Screen : Serializable {
    fun type(): TaskType? {
        return null
    }
    val fragment: Fragment?
    val tag: String?
}
