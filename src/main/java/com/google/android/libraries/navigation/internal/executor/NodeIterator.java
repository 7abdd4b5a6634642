/*
 * Walks a DoublyLinkedList from head to tail and fails fast if the list changes after the iterator
 * is made.
 */
package com.google.android.libraries.navigation.internal.executor;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class NodeIterator<T> implements Iterator<T> {
    private final DoublyLinkedList<T> list;
    private final int expectedModCount;
    private Node<T> next;

    NodeIterator(DoublyLinkedList<T> doublyLinkedList) {
        this.list = doublyLinkedList;
        // modCount is captured once, so any later add or unlink makes next throw.
        this.expectedModCount = doublyLinkedList.modCount;
        this.next = doublyLinkedList.head;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override // java.util.Iterator
    public final T next() {
        Node<T> node = this.next;
        if (node == null) {
            throw new NoSuchElementException();
        }
        // hasNext does no such check. Because this comes after the end-of-list check, a change is
        // reported only by a call to next that still has a node.
        if (this.list.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        T t = node.item;
        this.next = node.next;
        return t;
    }
}
