/*
 * Keeps items in a doubly linked chain whose head is the most recently added node. This allows
 * constant-time adds, removal of any node through the handle that add returned, and popping of the
 * newest node. count tracks how many nodes are linked. Each node's linked flag makes a second
 * removal of the same node a no-op, so the count stays correct.
 */
package io.gallero.sdk.dispose;

public class ReferenceList<T> {

    private Node<T> head;
    private int count = 0;

    /**
     * Links the new node after the current head and makes it the head. The returned node is the
     * handle a caller keeps for a later remove.
     */
    public Node<T> add(T item) {
        Node<T> node = new Node<>(item);
        count ++;
        if (head != null) {
            node.previous = head;
            head.next = node;
        }
        head = node;
        return head;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public void remove(Node<T> node) {
        if (!node.linked) { // we can only remove each entry once
            return;
        }
        count --;
        // A node with no next is the head, so the head moves back to its predecessor. For example,
        // with A<-B<-C, removing C makes B the head with no next.
        if (node.next == null) {
            head = node.previous;
            if (node.previous != null) {
                node.previous.next = null;
            }
        } else {
            // An inner node is spliced out by joining its neighbours. If it had no previous node,
            // only the next node's back link is cleared.
            node.next.previous = node.previous;
            if (node.previous != null) {
                node.previous.next = node.next;
            }
        }
        // Clearing the links and the flag detaches the node, so it no longer points into the list
        // and a repeated remove returns early.
        node.next = null;
        node.previous = null;
        node.linked = false;
    }

    /**
     * Pops the head, which is the most recently added node, or returns null when the list is
     * empty. The node comes back unlinked, so a later remove on it does nothing.
     */
    public Node<T> removeLast() {
        Node<T> item = head;
        if (item == null) {
            return null;
        }
        count --;
        if (item.previous != null) {
            item.previous.next = null;
        }
        head = item.previous;
        item.next = null;
        item.previous = null;
        item.linked = false;
        return item;
    }

    public int size() {
        return count;
    }

    public static class Node<T> {

        public Node<T> next;
        public Node<T> previous;
        /**
         * Starts true because a node only exists once add has linked it. It is set false by either
         * removal path.
         */
        public boolean linked = true;

        private final T item;

        public Node(T item) {
            this.item = item;
        }

        @Override
        public String toString() {
            return "Node: " + item;
        }

        public T value() {
            return item;
        }
    }
}
