/*
 * Read-only hash map whose keys and values sit interleaved in one array, with a separate
 * open-addressing table that holds key positions for lookup. A map with a single entry skips the
 * table and compares its one key directly. Larger maps probe the table, which may be a byte, short
 * or int array. The key, value and entry views are built from the same array on first request and
 * cached in transient fields. equals, hashCode and toString all go through the cached entry set,
 * and every mutating method throws.
 */
package app.immutable;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.singleton.AlarmMapper;
import app.ui.helpers.AppUtils;

public final class ImmutableMap implements Map, Serializable {
    /**
     * Each key sits at an even position with its value right after it, so entry i uses slots 2i
     * and 2i+1; size counts entries, not slots.
     */
    public final transient Object[] alternatingEntries;
    public final transient int size;
    /**
     * Probe table of positions into alternatingEntries, typed byte[], short[] or int[]; get treats
     * it as int[] whenever it is neither of the first two. When it is null, lookups find nothing
     * unless size is 1.
     */
    public final transient Object table;
    /**
     * Lazily built views: null until first requested, then reused.
     */
    public transient EntrySet entries;
    public transient KeySet keys;
    public transient Values values;

    /**
     * Shared empty map with size 0 and a null table, so get reaches the null-table branch and
     * returns null for any key.
     */
    public static final ImmutableMap EMPTY = new ImmutableMap(null, new Object[0], 0);

    public ImmutableMap(Object table, Object[] alternatingEntries, int size) {
        this.table = table;
        this.alternatingEntries = alternatingEntries;
        this.size = size;
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object key) {
        // Presence is judged by a non-null result from get, so a null key answers false.
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        Values valuesView = this.values;
        if (valuesView == null) {
            int size = this.size;
            Object[] entryArray = this.alternatingEntries;
            // Offset 1 makes the view read the value slots (1, 3, 5, ...), while keySet uses
            // offset 0 for the key slots.
            valuesView = new Values(entryArray, 1, size);
            this.values = valuesView;
        }
        return valuesView.contains(value);
    }

    @Override // java.util.Map
    public final Set entrySet() {
        EntrySet entrySetView = this.entries;
        if (entrySetView == null) {
            int size = this.size;
            Object[] entryArray = this.alternatingEntries;
            entrySetView = new EntrySet(this, entryArray, size);
            this.entries = entrySetView;
        }
        return entrySetView;
    }

    @Override // java.util.Map
    public final boolean equals(Object other) {
        // Any Map with an equal entry set counts as equal, whatever its class.
        return other == this || (other instanceof Map) && entrySet().equals(((Map) other).entrySet());
    }

    @Override // java.util.Map
    public final Object get(Object key) {
        Object result = null;
        if (key != null) {
            Object[] entryArray = this.alternatingEntries;
            // With one entry the table is not consulted: the key at slot 0 is compared and the
            // value at slot 1 is returned.
            if (this.size == 1) {
                Object firstKey = entryArray[0];
                Objects.requireNonNull(firstKey);
                if (firstKey.equals(key)) {
                    Object firstValue = entryArray[1];
                    Objects.requireNonNull(firstValue);
                    result = firstValue;
                }
            } else {
                Object hashTable = this.table;
                if (hashTable != null) {
                    // Open-addressing probe; the table stores key positions in alternatingEntries
                    boolean isByteTable = hashTable instanceof byte[];
                    // The mask is the table length minus one, so the masked index stays inside the
                    // table; with a power-of-two length such as 8, the mask 7 wraps index 8 back
                    // to 0.
                    int length = isByteTable ? ((byte[]) hashTable).length - 1 : hashTable instanceof short[] ? ((short[]) hashTable).length - 1 : ((int[]) hashTable).length - 1;
                    // The starting slot comes from AlarmMapper.smear of the key's hash and is
                    // masked on each pass through the loop.
                    int index = AlarmMapper.smear(key.hashCode());
                    // Linear probe that ends only at an empty slot (key absent) or at a slot whose
                    // key matches, so the table needs at least one empty slot.
                    while (true) {
                        index &= length;
                        if (isByteTable) {
                            byte[] byteTable = (byte[]) hashTable;
                            // Bytes are read as unsigned, so a stored byte of -1 reads as 255, the
                            // empty marker, and real positions span 0 to 254.
                            int keyIndex = byteTable[index] & 255;
                            if (keyIndex == 255) {
                                break;
                            } else if (key.equals(entryArray[keyIndex])) {
                                // Key positions are even, so flipping the low bit gives the value
                                // slot: a key at 4 yields its value at 5.
                                result = entryArray[keyIndex ^ 1];
                                break;
                            } else {
                                // On a collision the probe moves to the next slot, and the mask at
                                // the loop head wraps it past the end.
                                index++;
                            }
                        } else if (hashTable instanceof short[]) {
                            short[] shortTable = (short[]) hashTable;
                            // Same scheme with unsigned shorts, where 65535 marks an empty slot.
                            int keyIndex = shortTable[index] & 65535;
                            if (keyIndex == 65535) {
                                break;
                            } else if (key.equals(entryArray[keyIndex])) {
                                result = entryArray[keyIndex ^ 1];
                                break;
                            } else {
                                index++;
                            }
                        } else {
                            int[] intTable = (int[]) hashTable;
                            // The int table stores raw positions, with -1 marking an empty slot.
                            int keyIndex = intTable[index];
                            if (keyIndex == -1) {
                                break;
                            } else if (key.equals(entryArray[keyIndex])) {
                                result = entryArray[keyIndex ^ 1];
                                break;
                            } else {
                                index++;
                            }
                        }
                    }
                }
            }
        }
        return result == null ? null : result;
    }

    @Override // java.util.Map
    public final Object getOrDefault(Object key, Object defaultValue) {
        Object value = get(key);
        // A null from get means the key is absent, so the default replaces it; a stored value is
        // returned unchanged.
        return value != null ? value : defaultValue;
    }

    @Override // java.util.Map
    public final int hashCode() {
        // Builds and caches the entry set the same way entrySet does before summing.
        EntrySet entrySetView = this.entries;
        if (entrySetView == null) {
            int size = this.size;
            Object[] entryArray = this.alternatingEntries;
            entrySetView = new EntrySet(this, entryArray, size);
            this.entries = entrySetView;
        }
        Iterator it = entrySetView.iterator();
        int sum = 0;
        while (true) {
            ImmutableIterator immIter = (ImmutableIterator) it;
            if (!immIter.hasNext()) {
                return sum;
            }
            Object entry = immIter.next();
            // Sum of the entry hash codes, wrapping on int overflow, so the order of entries does
            // not change the result.
            sum = (sum + (entry != null ? entry.hashCode() : 0)) | 0;
        }
    }

    @Override // java.util.Map
    public final boolean isEmpty() {
        return size() == 0;
    }

    @Override // java.util.Map
    public final Set keySet() {
        KeySet keySet = this.keys;
        if (keySet == null) {
            int size = this.size;
            Object[] entryArray = this.alternatingEntries;
            Values values = new Values(entryArray, 0, size);
            keySet = new KeySet(this, values);
            this.keys = keySet;
        }
        return keySet;
    }

    @Override // java.util.Map
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final Object remove(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Map
    public final int size() {
        return this.size;
    }

    @Override
    public final String toString() {
        int size = this.size;
        AppUtils.requireNonNegative(size, "size");
        // Initial capacity assumes 8 characters per entry, computed in long and capped at 2^30 so
        // it cannot overflow int: 3 entries give 24, and a huge size gives 1073741824.
        StringBuilder sb = new StringBuilder((int) Math.min(((long) size) * 8, 1073741824L));
        sb.append('{');
        boolean first = true;
        Iterator it = ((EntrySet) entrySet()).iterator();
        while (true) {
            if (!it.hasNext()) {
                return sb.append('}').toString();
            }
            Object next = it.next();
            Map.Entry entry = (Map.Entry) next;
            // A separator goes before every entry except the first, giving output like {a=1, b=2}.
            if (!first) {
                sb.append(", ");
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
            first = false;
        }
    }

    @Override // java.util.Map
    public final Collection values() {
        Values valuesView = this.values;
        if (valuesView == null) {
            int size = this.size;
            Object[] entryArray = this.alternatingEntries;
            // This is the same cached view that containsValue fills, so whichever of the two calls
            // comes first builds it once.
            valuesView = new Values(entryArray, 1, size);
            this.values = valuesView;
        }
        return valuesView;
    }
}
