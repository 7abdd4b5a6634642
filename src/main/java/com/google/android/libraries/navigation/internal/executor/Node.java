/*
 * List cell holding one fixed item plus prev and next links that DoublyLinkedList maintains.
 */
package com.google.android.libraries.navigation.internal.executor;

public final class Node<T> {
    public final T item;
    public Node<T> prev;
    public Node<T> next;

    Node(T t, byte b) {
        this.prev = null;
        this.next = null;
        this.item = t;
    }
}
