/*
 * Data class grouping title, message and summary text, with value-based equality and copy.
 */
package notify.content

internal data class TextContent(
  val title: CharSequence,
  val message: CharSequence,
  val summary: CharSequence,
)
