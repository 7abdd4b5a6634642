/*
 * Minimal doubly linked list that hands out its Node objects, so callers can later remove an
 * element in constant time. size and modCount change on each add and unlink, and the iterator
 * checks modCount to detect changes. The list has no locking of its own.
 */
package com.google.android.libraries.navigation.internal.executor;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DoublyLinkedList<T> implements Iterable<T> {
    public int size;
    public int modCount;
    public Node<T> head;
    private Node<T> tail;

    public DoublyLinkedList() {
        this.size = 0;
        this.modCount = 0;
        this.head = null;
        this.tail = null;
    }

    public final Node<T> addFirst(T t) {
        this.size++;
        this.modCount++;
        Node<T> node = new Node<>(t, (byte) 0);
        node.prev = null;
        node.next = this.head;
        Node<T> node2 = this.head;
        if (node2 != null) {
            node2.prev = node;
        }
        this.head = node;
        if (this.tail == null) {
            this.tail = node;
        }
        return node;
    }

    @Override // java.lang.Iterable
    public final Iterator<T> iterator() {
        return new NodeIterator(this);
    }

    public final boolean isEmpty() {
        return this.head == null;
    }

    // True when the node is not linked into this list.
    public final boolean isDetached(Node<T> node) {
        // A lone node also has null links, so head and tail must be checked too. unlink clears the
        // links, so a removed node tests as detached.
        return node.prev == null && this.head != node && node.next == null && this.tail != node;
    }

    public final boolean remove(Node<T> node) {
        // Returns false for a node already removed, so removing it twice keeps size correct.
        if (isDetached(node)) {
            return false;
        }
        unlink(node);
        return true;
    }

    private final T unlink(Node<T> node) {
        // removeFirst or removeLast on an empty list pass null here and get a
        // NoSuchElementException.
        if (node == null) {
            throw new NoSuchElementException();
        }
        this.size--;
        this.modCount++;
        Node<T> node2 = node.prev;
        if (node2 != null) {
            node2.next = node.next;
        } else {
            this.head = node.next;
        }
        Node<T> node3 = node.next;
        if (node3 != null) {
            node3.prev = node2;
        } else {
            this.tail = node2;
        }
        // Clearing the links is what lets isDetached recognise the node afterwards.
        node.next = null;
        node.prev = null;
        return node.item;
    }

    public final T removeFirst() {
        return unlink(this.head);
    }

    public final T removeLast() {
        return unlink(this.tail);
    }
}
