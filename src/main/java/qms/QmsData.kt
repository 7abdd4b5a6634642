/*
 * One tutorial step: a number plus resource ids for text and image.
 */
package qms

data class QmsData (
    val id: Int,
    val title: Int,
    val subtitle: Int,
    val image: Int
)
