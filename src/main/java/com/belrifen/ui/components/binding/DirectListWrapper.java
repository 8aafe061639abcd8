/*
 * ListWrapper variant whose standard List mutators fire list and wrapper events by default. The
 * add, addAll(Collection), clear and remove variants, and removeAll, pass notifiable=true. Calls
 * that are not overridden here, such as set, retainAll and addAll with an index, still change the
 * list silently.
 */
package com.belrifen.ui.components.binding;

import java.util.Collection;
import java.util.List;

public class DirectListWrapper<T> extends ListWrapper<T>{

  public DirectListWrapper() {
  }

  public DirectListWrapper(List<T> originalList) {
    super(originalList);
  }
  
  public static <T> DirectListWrapper<T> getInstance(List<T> originalList) {
    // An existing DirectListWrapper is reused, so repeated calls do not nest wrappers.
    if (originalList instanceof DirectListWrapper) {
      return (DirectListWrapper<T>) originalList;
    }
    else {
      return new DirectListWrapper<T>(originalList);
    }
  }
  
  @Override
  public void add(int index, T element) {
    super.add(index, element, true);
  }
  
  @Override
  public boolean add(T o) {
    return super.add(o, true);
  }

  @Override
  public boolean addAll(Collection<? extends T> c) {
    return super.addAll(c, true);
  }

  @Override
  public void clear() {
    super.clear(true);
  }

  @Override
  public T remove(int index) {
    return super.remove(index,true);
  }

  @Override
  public boolean remove(Object o) {
    return super.remove(o,true);
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    return super.removeAll(c,true);
  }
  
  
}
