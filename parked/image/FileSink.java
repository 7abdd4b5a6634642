/*
 * Declares a package-private handler for streams of File objects, with an empty body.
 */
package image;

import handler.Handler;

import java.io.File;

import stream.Stream;

class FileSink implements Handler<Stream<File>> {
}
