/*
 * Two queue orderings: first in first out, or last in first out.
 */
package imageloader;

public enum QueueOrder {
    FIFO,
    LIFO
}
