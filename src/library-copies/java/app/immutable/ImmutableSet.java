/*
 * Read-only set that keeps its elements in an array, in order, for iteration and copying, and a
 * separate open-addressing table, with null as the empty marker, for contains. The hash code is
 * fixed at construction and returned as given. Iteration goes through a list view that is built
 * from the element array on first use and cached in cachedList.
 */
package app.immutable;

import java.util.Iterator;

import app.singleton.AlarmMapper;

public final class ImmutableSet extends ImmutableCollection {
    public final transient Object[] elements;
    public final transient int elementCount;
    public final transient int hashCodeValue;
    public final transient int hashMask;
    /**
     * Slots hold elements or null, and hashMask wraps the probe indices, so it has to be the table
     * length minus one.
     */
    public final transient Object[] hashTable;

    public static final Object[] EMPTY_ELEMENTS = new Object[0];
    public static final ImmutableSet EMPTY = new ImmutableSet(EMPTY_ELEMENTS, 0, EMPTY_ELEMENTS, 0, 0);

    public ImmutableSet(Object[] elements, int hashCodeValue, Object[] hashTable, int hashMask, int elementCount) {
        this.elements = elements;
        this.hashCodeValue = hashCodeValue;
        this.hashTable = hashTable;
        this.hashMask = hashMask;
        this.elementCount = elementCount;
    }

    @Override
    public final boolean contains(Object target) {
        int mask;
        // Null targets and empty tables (as in EMPTY) answer false without probing.
        if (target == null || (mask = this.hashTable.length) == 0) {
            return false;
        }
        int index = AlarmMapper.smearedHash(target);
        // The probe ends at a match or at the first null slot.
        while (true) {
            index &= this.hashMask;
            Object candidate = this.hashTable[index];
            if (candidate != null) {
                if (candidate.equals(target)) {
                    return true;
                }
                index++;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int copyIntoArray(Object[] destination) {
        Object[] source = this.elements;
        int i = this.elementCount;
        // Copies positions 0 up to elementCount into the start of destination, which needs room
        // for that many.
        System.arraycopy(source, 0, destination, 0, i);
        return i;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayEnd() {
        return this.elementCount;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int size() {
        return this.elementCount;
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final Iterator iterator() {
        ImmutableList list = this.cachedList;
        // The list is built only once; later iterators reuse it and start from index 0.
        if (list == null) {
            list = asList();
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    public final ImmutableList asList() {
        int i = this.elementCount;
        return ImmutableList.fromArray(i, this.elements);
    }
}
