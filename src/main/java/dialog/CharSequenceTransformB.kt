/*
 * Private object that returns each String unchanged as a CharSequence.
 */
package dialog

private object CharSequenceTransformB : (String) -> CharSequence by { s: String -> s }
