package com.hw.velravik.camera.thumbnail.queue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small bounded priority queue that gives both its least and its greatest element. Elements are
 * kept sorted by the comparator, least first; meant for a handful of entries.
 */
public class MinMaxPriorityQueue0<E> {
    private final Comparator<? super E> comparator;
    private final int maximumSize;
    /**
     * Always sorted ascending by the comparator, so index 0 is the least element and the last
     * index is the greatest.
     */
    private final List<E> elements = new ArrayList<>();

    private MinMaxPriorityQueue0(Comparator<? super E> comparator, int maximumSize) {
        this.comparator = comparator;
        this.maximumSize = maximumSize;
    }

    public static <B> Builder<B> orderedBy(Comparator<B> comparator) {
        return new Builder<>(comparator);
    }

    public static final class Builder<B> {
        private final Comparator<B> comparator;
        /**
         * There is no bound unless maximumSize is called.
         */
        private int maximumSize = Integer.MAX_VALUE;

        private Builder(Comparator<B> comparator) {
            this.comparator = comparator;
        }

        public Builder<B> maximumSize(int maximumSize) {
            this.maximumSize = maximumSize;
            return this;
        }

        /**
         * T extends B lets one comparator written for a supertype order a queue of a subtype.
         */
        public <T extends B> MinMaxPriorityQueue0<T> create() {
            return new MinMaxPriorityQueue0<T>(comparator, maximumSize);
        }
    }

    public synchronized int size() {
        return elements.size();
    }

    public synchronized boolean contains(Object o) {
        // Uses equals, not the comparator.
        return elements.contains(o);
    }

    /** Adds e in order; when the queue is full the least element goes, which may be e itself. */
    public synchronized E evictSmallestIfFull(E e) {
        E evicted = null;
        if (elements.size() >= maximumSize) {
            // A tie with the least element also loses, so e is returned instead of displacing an
            // equal. The isEmpty check covers a maximum size of zero or less.
            if (elements.isEmpty() || comparator.compare(e, elements.get(0)) <= 0) {
                return e;
            }
            evicted = elements.remove(0);
        }
        // A missing key gives -(insertion point) - 1, so -3 means insert at 2. Equal keys may land
        // at any matching index.
        int index = Collections.binarySearch(elements, e, comparator);
        elements.add(index < 0 ? -index - 1 : index, e);
        return evicted;
    }

    /** Removes and returns the greatest element, or null when empty. */
    public synchronized E pollLast() {
        return elements.isEmpty() ? null : elements.remove(elements.size() - 1);
    }
}
