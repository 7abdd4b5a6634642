/*
 * Private object that returns each String unchanged as a CharSequence.
 */
package dialog

private object CharSequenceTransformC : (String) -> CharSequence by { s: String -> s }
