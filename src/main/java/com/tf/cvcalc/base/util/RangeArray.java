package com.tf.cvcalc.base.util;

/**
 * Sparse array covering the index range start to end inclusive; elements[i - start] holds index i.
 * An empty elements array means the range holds nothing.
 */
public class RangeArray extends Prototype {

  private int start;
  private int end;
  private Prototype[] elements;

  public RangeArray() {
    elements = new Prototype[0];
  }

  public RangeArray(int start, int end) {

    this.start = start;
    this.end = end;
    elements = new Prototype[end - start + 1];
  }

  /**
   * The range is clamped to the stored one first; clearing at either edge then trims null slots
   * from that side.
   */
  public final void clearRange(int s, int e) {
    if (overlaps(s, e)) {
      if (start > s) {
        s = start;
      }

      if (end < e) {
        e = end;
      }

      for (int i = s; i <= e; i++) {
        elements[i - start] = null;
      }

      if (s == start) {
        /* if starting part, remove empty slots */
        trimStart();
      }

      if (e == end) {
        /* if ending part, remove empty slots */
        trimEnd();
      }
    }
  }

  /* Prototype methods */

  public Object clone() throws CloneNotSupportedException {
    RangeArray newArray = elements.length == 0 ? new RangeArray() : new RangeArray(start, end);

    for (int i = 0; i < elements.length; i++) {
      if (elements[i] != null) {
        newArray.set(start + i, (Prototype) elements[i].clone());
      }
    }

    return newArray;
  }

  /**
   * Removes indexes s..e and shifts later ones down by the removed count. For a range 10..20,
   * deleting 2..4 moves it to 7..17 without touching elements.
   */
  public final void deleteRange(int s, int e) {
    int normalizedEnd = e;

    if (s < start) {
      if (normalizedEnd < start) {
        /* left */
        end -= normalizedEnd - s + 1;
        start -= normalizedEnd - s + 1;

        return;
      } else {
        /* overlaps starting edge */
        end -= start - s;
        normalizedEnd -= start - s;
        start = s;
      }
    }

    if (normalizedEnd > end) {
      if (s > end) {
        /* right, nothing to do */
        return;
      } else {
        /* overlaps ending edge */
        normalizedEnd = end;
      }
    }

    // Data is cut only for the part of the deleted range that falls inside the stored range.
    if (contains(s)) {
      if (s == start) {
        if (normalizedEnd == end) {
          /* same range, clear data */
          elements = new Prototype[0];
          start = 0;
          end = 0;
        } else {
          /* starting edge overlaps */
          resizeArray(normalizedEnd + 1 - start, 0, end - normalizedEnd, end - normalizedEnd);
          start = s; // save the start value
          end = start + elements.length - 1;
        }
      } else if (normalizedEnd == end) {
        /* ending edge overlaps */
        resizeArray(0, 0, s - start, s - start);
        end = s - 1;
      } else {
        /* included between */
        Prototype[] newElements = new Prototype[elements.length - (normalizedEnd - s + 1)];

        System.arraycopy(elements, 0, newElements, 0, s - start);

        System.arraycopy(elements, normalizedEnd + 1 - start, newElements, s - start,
            elements.length -
            (normalizedEnd + 1 - start));

        elements = newElements;
        end = start + elements.length - 1;
      }
    }
  }

  /**
   * Inserting at or before start shifts the whole range right by e - s + 1; inside it opens a gap
   * of null slots at s..e. After end, nothing changes.
   */
  public final void insertRange(int s, int e) {
    if (s <= start) {
      start += e - s + 1;
      end += e - s + 1;
    } else if (contains(s)) {
      Prototype[] tmp = new Prototype[s - start];

      System.arraycopy(elements, 0, tmp, 0, s - start);

      resizeArray(s - start, e - start + 1,
          end - s + 1, size() + (e - s + 1));

      end = start + elements.length - 1;

      System.arraycopy(tmp, 0, elements, 0, tmp.length);
    }
  }

  public final int getStart() {
    return start;
  }

  public final void setStart(int n) {
    start = n;
  }

  public final int getEnd() {
    return end;
  }

  private void setEnd(int n) {
    end = n;
  }

  public final Prototype get(int index) {
    if (contains(index)) {
      return elements[index - start];
    } else {
      return null;
    }
  }

  /**
   * A null never grows the range; a non-null outside the range expands it to reach the index.
   */
  public final void set(int index, Prototype element) {
    if (element == null) {
      if (contains(index)) {
        elements[index - start] = element;
      }
    } else {
      if (!contains(index)) {
        expandTo(index);
      }

      elements[index - start] = element;
    }
  }

  private void expandTo(int index) {
    if (elements.length == 0) {
      elements = new Prototype[1];
      start = index;
      end = index;
    } else if (index < start) {
      resizeArray(0, start - index, size(), end - index + 1);

      start = index;
    } else if (index > end) {
      resizeArray(0, 0, size(), index - start + 1);

      end = index;
    }
  }

  /**
   * Replaces the element array with a new array, copying part of the old one.
   *
   * @param firstIndex is an int indicating the first element to copy
   * @param offset is an int indicating the position of the copied elements in
   *        the new array
   * @param attrCount is an int indicating the number of elements to copy
   * @param newSize is an int indicating the length of the new array
   */
  private void resizeArray(int firstIndex, int offset, int attrCount, int newSize) {
    Prototype[] newElements = new Prototype[newSize];

    System.arraycopy(elements, firstIndex, newElements, offset, attrCount);

    elements = newElements;
  }

  /**
   * One more than end - start because both ends are inclusive.
   */
  public final int size() {
    return end - start + 1;
  }

  protected final void trimStart() {
    int first;

    for (first = 0; first < elements.length; first++) {
      if (elements[first] != null) {
        break;
      }
    }

    resizeArray(first, 0, size() - first, size() - first);
    start += first;
  }

  protected final void trimEnd() {
    int loopend = elements.length - 1;
    int last;

    for (last = loopend; last >= 0; last--) {
      if (elements[last] != null) {
        break;
      }
    }

    end = start + last;
    resizeArray(0, 0, last + 1, last + 1);
  }

  private boolean contains(int index) {
    return overlaps(index, index);
  }

  private boolean overlaps(int s, int e) {
    return ((elements.length > 0) && ((start <= e) && (end >= s)));
  }
}
