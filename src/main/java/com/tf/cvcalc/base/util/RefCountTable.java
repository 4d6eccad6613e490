/*
 * Stores Prototype entries in slots with one reference count each; intern reuses an equal entry or
 * a free slot, and add appends. Callers move references between slots with transferRef, addRef and
 * replace. removeAt frees a slot, and at the tail trim shortens size and can shrink the arrays.
 * grow and setCapacity replace entries and refCounts together, so one index addresses both.
 */
package com.tf.cvcalc.base.util;

/* contains Prototypes and their reference count */
public class RefCountTable extends Prototype {

  private static final int MIN_GROWTH = 8;
  private static final int MAX_GROWTH = 64 * 1024;

  public static final int NOT_FOUND = -1;

  protected Prototype[] entries = null;
  protected int[] refCounts = null;
  protected int size = 0;

  public RefCountTable() {
    init(new Prototype[MIN_GROWTH], new int[MIN_GROWTH], 0);
  }

  public RefCountTable(Prototype[] entries, int[] refCounts, int size) {
    init(entries, refCounts, size);
  }

  public final int add(Prototype e) {
    if (size == entries.length) {
      // Growth is half the current length, at least 8 and at most 65536 slots: 8 slots grow to 16,
      // and 40 grow to 60.
      grow(Math.min(Math.max(MIN_GROWTH, entries.length / 2), MAX_GROWTH));
    }

    put(size, e);
    size++;

    return size - 1;
  }

  public final void removeAt(int index) {
    // The slot's count is left as it was; put resets it to 1 when intern reuses the slot.
    entries[index] = null;

    if (index == size - 1) {
      trim();
    }
  }

  public int intern(Prototype e) {
    int empty = -1;

    // A match anywhere wins over a free slot. Only when none matches is the first null slot
    // filled, and only with no null slot is the entry appended.
    for (int i = 0; i < size; i++) {
      if (entries[i] == null) {
        if (empty == -1) {
          empty = i;
        }
      } else {
        if (e.equals(entries[i])) {
          return i;
        }
      }
    }

    if (empty == -1) {
      return add(e);
    } else {
      put(empty, e);
    }

    return empty;
  }

  public int indexOf(Prototype e) {
    for (int i = 0; i < size; i++) {
      if (entries[i] == null) {
        continue;
      }

      if (e.equals(entries[i])) {
        return i;
      }
    }

    return NOT_FOUND;
  }

  public final void transferRef(int from, int to) {
    if (from != to) {
      // NOT_FOUND on either side skips that side, so a count moves only between real slots.
      if (from != NOT_FOUND) {
        --refCounts[from];
      }

      if (to != NOT_FOUND) {
        ++refCounts[to];
      }
    }
  }

  public final int replace(int index, Prototype e) {
    // A new entry starts at a count of 1 in intern, so only an existing one takes the reference.
    int existing = indexOf(e);
    int replaceIndex = existing == NOT_FOUND ? intern(e) : existing;

    transferRef(index, existing);

    return replaceIndex;
  }

  public Prototype get(int index) {
    return entries[index];
  }

  public final int count() {
    return size;
  }

  public Prototype[] getEntries() {
    return entries;
  }

  public final void addRef(int index) {
    refCounts[index]++;
  }

  public void setCapacity(int capacity) {
    entries = new Prototype[capacity];
    refCounts = new int[capacity];

    // size becomes the full capacity with every slot null and every count zero, so every slot
    // counts as in use until setAt fills it.
    size = capacity;
  }

  public void setAt(int index, Prototype e) {
    entries[index] = e;
  }

  protected final void init(Prototype[] entries, int[] refCounts, int size) {
    this.entries = entries;
    this.refCounts = refCounts;
    this.size = size;
  }

  private void put(int index, Prototype e) {
    entries[index] = e;
    refCounts[index] = 1;
  }

  private void grow(int minIncrement) {
    Prototype[] newEntries = new Prototype[entries.length + minIncrement];
    int[] newRefCounts = new int[entries.length + minIncrement];

    System.arraycopy(entries, 0, newEntries, 0, size);
    System.arraycopy(refCounts, 0, newRefCounts, 0, size);

    entries = newEntries;
    refCounts = newRefCounts;
  }

  private void trim() {
    /* remove null entries at the tail end of list */
    while ((size > 0) && (entries[size - 1] == null)) {
      size--;
    }

    /* if the number of allocated slots is 16 more than those used */
    if (entries.length - size > 16) {
      // The negative increment shrinks the arrays to size plus 8: length 40 with size 10 gives
      // grow(-22) and a new length of 18.
      grow(size + MIN_GROWTH - entries.length);
    }
  }

  /* Prototype methods */

  public Object clone() throws CloneNotSupportedException {
    // The copy's entry array is exactly size long, so its first add grows it, while its refCounts
    // keeps the full original length.
    Prototype[] newEntries = new Prototype[size];

    for (int i = 0; i < size; i++) {
      if (entries[i] != null) {
        newEntries[i] = (Prototype) entries[i].clone();
      }
    }

    return new RefCountTable(newEntries, (int[]) refCounts.clone(), size);
  }
}
