/*
 * Reads header lines until the first empty one and builds them into Headers, with all lines
 * sharing one length budget.
 */
package httpparse

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

internal class HeaderReader(private val source: BufferedSource) {
  private var limit = HEADER_LIMIT.toLong()

  fun readHeaders(): Headers {
    val result = Headers.Builder()
    while (true) {
      val line = readLine()
      if (line.isEmpty()) break
      addHeaderLenient(result, line)
    }
    return result.build()
  }

  fun readLine(): String {
    val result = source.readUtf8LineStrict(limit)
    // Each line shrinks the shared budget, so a later line longer than what remains makes
    // readUtf8LineStrict throw.
    limit -= result.length.toLong()
    return result
  }

  companion object {
    /** The header lines read by one reader may total at most 256 KiB. */
    const val HEADER_LIMIT = 256L * 1024L
  }
}
