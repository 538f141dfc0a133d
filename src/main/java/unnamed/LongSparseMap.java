/*
 * Maps long keys to objects using two parallel arrays kept sorted by key and searched by binary
 * search over the first count slots. remove only marks a slot with EmptyMarker.DELETED and sets
 * garbage. The marked slots are squeezed out later by size, keyAt or valueAt, or by put when the
 * arrays are full; squeezing shifts live entries left in key order. put inserts at the
 * binary-search point, reuses a deleted slot there when possible, and grows both arrays together.
 * Indexes given to keyAt and valueAt therefore refer to the compacted order.
 */
package unnamed;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class LongSparseMap implements Cloneable {
    public boolean garbage;
    public int count;
    public long[] keys;
    public Object[] values;

    /**
     * Ignores its argument and starts with room for 10 entries, which rounds up to 14 slots.
     */
    public LongSparseMap(Object ignored) {
        this(10);
    }

    /**
     * Nulls the values so the held objects can be collected, but leaves the keys and the array
     * capacity in place.
     */
    public final void clear() {
        int i = this.count;
        Object[] objArr = this.values;
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        this.count = 0;
        this.garbage = false;
    }

    public final Object get(long key) {
        int index = BinarySearchUtils.binarySearch(this.keys, this.count, key);
        // A negative search result means the key is absent.
        if (index < 0) {
            return null;
        }
        Object obj = this.values[index];
        // A removed key still sits in keys, so its marker must read as null, the same as an absent
        // key.
        if (obj == EmptyMarker.DELETED) {
            obj = null;
        }
        return obj;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies only the fields, so both arrays are cloned to keep the copy's puts
        // and removes away from this map; the stored values themselves are shared.
        LongSparseMap copy = (LongSparseMap) super.clone();
        copy.keys = (long[]) this.keys.clone();
        copy.values = (Object[]) this.values.clone();
        return copy;
    }

    public final long keyAt(int index) {
        if (index < 0 || index >= this.count) {
            ErrorHelper.indexOutOfBounds(StringConcat.concat(index, "Expected index to be within 0..size()-1, but was "));
            return 0L;
        }
        // Compacts first so that the index counts only live entries. For example, keys 1,2,3 with
        // 2 removed become keys 1,3 with count 2, so keyAt(1) returns 3.
        if (this.garbage) {
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i = this.count;
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                Object obj = objArr[i3];
                if (obj != EmptyMarker.DELETED) {
                    if (i3 != i2) {
                        jArr[i2] = jArr[i3];
                        objArr[i2] = obj;
                        objArr[i3] = null;
                    }
                    i2++;
                }
            }
            this.garbage = false;
            this.count = i2;
        }
        return this.keys[index];
    }

    public final void put(long key, Object obj) {
        Object deleted = EmptyMarker.DELETED;
        int index = BinarySearchUtils.binarySearch(this.keys, this.count, key);
        // An existing key, whether live or marked deleted, is overwritten in place; this also
        // brings back a removed key.
        if (index >= 0) {
            this.values[index] = obj;
            return;
        }
        // ~index is the insertion point, the first slot whose key is greater than the new key.
        int insertAt = ~index;
        int size = this.count;
        // If that slot holds a deleted marker, its old key lies between the same neighbors, so
        // writing the new key there keeps the keys sorted without shifting.
        if (insertAt < size && this.values[insertAt] == deleted) {
            this.keys[insertAt] = key;
            this.values[insertAt] = obj;
            return;
        }
        // Compacts only when deleted slots exist and the arrays are full, since reclaiming space
        // may avoid growing. The insertion point is searched again because live entries have moved
        // left.
        if (this.garbage && size >= this.keys.length) {
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                Object obj2 = objArr[i2];
                if (obj2 != deleted) {
                    if (i2 != i) {
                        jArr[i] = jArr[i2];
                        objArr[i] = obj2;
                        objArr[i2] = null;
                    }
                    i++;
                }
            }
            this.garbage = false;
            this.count = i;
            insertAt = ~BinarySearchUtils.binarySearch(this.keys, i, key);
        }
        // Growth example: count 14 gives (14+1)*8 = 120 bytes. The first candidate not below that
        // is 256-12 = 244, so the capacity becomes 244/8 = 30.
        if (this.count >= this.keys.length) {
            // Round the byte size up to the next (2^n - 12) allocation size
            int bytes = this.count + 1 << 3;
            for (int bit = 4; bit < 32; bit++) {
                int candidate = (1 << bit) - 12;
                if (bytes <= candidate) {
                    bytes = candidate;
                    break;
                }
            }
            int capacity = bytes / 8;
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        // Shifts the entries from insertAt upward by one slot to open a gap; this is skipped when
        // appending at the end.
        if (this.count - insertAt != 0) {
            long[] jArr = this.keys;
            ArraysKt.copyInto(jArr, jArr, insertAt + 1, insertAt, this.count);
            Object[] objArr = this.values;
            ArraysKt.copyInto(objArr, objArr, insertAt + 1, insertAt, this.count);
        }
        this.keys[insertAt] = key;
        this.values[insertAt] = obj;
        this.count += 1;
    }

    /**
     * Removal only marks the slot, so nothing shifts. Removing an absent or already removed key
     * changes nothing.
     */
    public final void remove(long key) {
        int index = BinarySearchUtils.binarySearch(this.keys, this.count, key);
        if (index >= 0) {
            Object[] objArr = this.values;
            if (objArr[index] != EmptyMarker.DELETED) {
                objArr[index] = EmptyMarker.DELETED;
                this.garbage = true;
            }
        }
    }

    public final int size() {
        // Compacts first, so the returned count excludes deleted markers.
        if (this.garbage) {
            int i = this.count;
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                Object obj = objArr[i3];
                if (obj != EmptyMarker.DELETED) {
                    if (i3 != i2) {
                        jArr[i2] = jArr[i3];
                        objArr[i2] = obj;
                        objArr[i3] = null;
                    }
                    i2++;
                }
            }
            this.garbage = false;
            this.count = i2;
        }
        return this.count;
    }

    public final Object valueAt(int index) {
        if (index < 0 || index >= this.count) {
            ErrorHelper.indexOutOfBounds(StringConcat.concat(index, "Expected index to be within 0..size()-1, but was "));
            return null;
        }
        // The same compaction as in keyAt, so index refers to live entries only.
        if (this.garbage) {
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i = this.count;
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                Object obj = objArr[i3];
                if (obj != EmptyMarker.DELETED) {
                    if (i3 != i2) {
                        jArr[i2] = jArr[i3];
                        objArr[i2] = obj;
                        objArr[i3] = null;
                    }
                    i2++;
                }
            }
            this.garbage = false;
            this.count = i2;
        }
        return this.values[index];
    }

    @Override
    public final String toString() {
        // size() compacts, so the loop below sees only live entries in key order, and each keyAt
        // and valueAt call finds garbage already false.
        if (size() <= 0) {
            return "{}";
        }
        // Presizes the builder at 28 characters per entry.
        StringBuilder sb = new StringBuilder(this.count * 28);
        sb.append('{');
        int i = this.count;
        int i2 = 0;
        while (true) {
            int position = i2;
            if (position < i) {
                if (position > 0) {
                    sb.append(", ");
                }
                sb.append(keyAt(position));
                sb.append('=');
                Object obj = valueAt(position);
                // A map that holds itself as a value prints a placeholder instead of recursing
                // into its own toString.
                if (obj != this) {
                    sb.append(obj);
                } else {
                    sb.append("(this Map)");
                }
                i2 = position + 1;
            } else {
                sb.append('}');
                return sb.toString();
            }
        }
    }

    public LongSparseMap(int initialCapacity) {
        // Zero capacity shares the empty arrays from BinarySearchUtils. The first put then grows
        // them: 8 bytes rounds up to 32-12 = 20, which gives 2 slots.
        if (initialCapacity == 0) {
            this.keys = BinarySearchUtils.EMPTY_LONGS;
            this.values = BinarySearchUtils.EMPTY_OBJECTS;
        } else {
            // Round the byte size up to the next (2^n - 12) allocation size
            int bytes = initialCapacity << 3;
            for (int bit = 4; bit < 32; bit++) {
                int candidate = (1 << bit) - 12;
                if (bytes <= candidate) {
                    bytes = candidate;
                    break;
                }
            }
            // For initialCapacity 10, 80 bytes rounds up to 128-12 = 116, and 116/8 gives 14
            // slots.
            int capacity = bytes / 8;
            this.keys = new long[capacity];
            this.values = new Object[capacity];
        }
    }
}
