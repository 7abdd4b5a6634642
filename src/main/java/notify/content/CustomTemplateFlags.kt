/*
 * Two independent flags, both false by default, for custom collapsed and expanded templates.
 */
package notify.content

internal class CustomTemplateFlags(
  val hasCustomCollapsedTemplate: Boolean = false,
  val hasCustomExpandedTemplate: Boolean = false,
)
