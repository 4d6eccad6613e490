/*
 * Chains several iterators into one sequence, in the order they were added. next moves a cursor
 * past exhausted iterators and never moves it back, and hasNext looks from that cursor onward.
 * Iterators appended later are still reached. When nothing remains, next returns null instead of
 * throwing NoSuchElementException.
 */
package com.tf.cvcalc.base.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Walks added iterators one after another, passing over empty ones.
 */
public class CompositeIterator implements java.util.Iterator {

  private int currentIndex;
  private ArrayList iterators;

  public CompositeIterator() {
    currentIndex = -1;
    iterators = new ArrayList();
  }

  public void add(Iterator i) {
    iterators.add(i);
  }

  public boolean hasNext() {
    for (int i = Math.max(currentIndex, 0); i < iterators.size(); i++) {
      if (((Iterator) iterators.get(i)).hasNext()) {
        return true;
      }
    }

    return false;
  }

  public Object next() {
    if (iterators.size() <= 0) {
      return null;
    }

    if (currentIndex < 0) {
      currentIndex = 0;
    }

    while (currentIndex < iterators.size() && !((Iterator) iterators.get(currentIndex)).hasNext()) {
      currentIndex++;
    }

    if (currentIndex >= iterators.size()) {
      return null;
    }

    return ((Iterator) iterators.get(currentIndex)).next();
  }

  public void remove() {
    throw new UnsupportedOperationException("CompositeIterator.remove() is not supported");
  }
}
