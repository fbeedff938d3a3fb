/*
 * Read-only set of exactly one element, which answers size, membership, hashing and printing
 * straight from that element.
 */
package app.immutable;

import java.util.Iterator;

public final class SingletonImmutableSet extends ImmutableCollection {
    /**
     * Must be non-null, since contains, hashCode and toString call methods on it.
     */
    public final transient Object element;

    public SingletonImmutableSet(Object element) {
        this.element = element;
    }

    @Override
    public final int copyIntoArray(Object[] destination) {
        Object value = this.element;
        // The caller's array needs at least one slot; the return value is the number of elements
        // written.
        destination[0] = value;
        return 1;
    }

    @Override
    public final boolean contains(Object target) {
        return this.element.equals(target);
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final String toString() {
        String str = this.element.toString();
        int length = String.valueOf(str).length();
        // The buffer fits the text plus two brackets, so an element "a" prints as [a].
        StringBuilder sb = new StringBuilder(length + 2);
        sb.append('[');
        sb.append(str);
        sb.append(']');
        return sb.toString();
    }
}
