/*
 * Snapshot of a list element that can restore the element's properties when the edit is not
 * confirmed.
 */
package com.belrifen.ui.components.binding;

import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;

public class ExistentSelectedItem extends SelectedItem {

  private Object objectCopy;

  public ExistentSelectedItem(List<?> list, int index) {
    // The element is taken by index, so an index out of range throws before any copy is made.
    super(index, list, list.get(index));

    try {
      // cloneBean copies the bean's properties into a new instance. If cloning fails, the trace is
      // printed and objectCopy stays null.
      objectCopy = BeanUtils.cloneBean(object);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean rollback() {
    if (confirmed) {
      return false;
    } else {
      try {
        // Null defaults make null Double, Integer and Date properties copy as null instead of
        // failing conversion. These registrations are static and apply to every BeanUtils
        // conversion in the JVM.
        ConvertUtils.register(new DoubleConverter(null), Double.class);
        ConvertUtils.register(new IntegerConverter(null), Integer.class);
        ConvertUtils.register(new DateConverter(null), Date.class);
        // Writes the snapshot back into the same object, so anything holding that reference sees
        // the restored values.
        BeanUtils.copyProperties(object, objectCopy);
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
      return super.rollback();
    }
  }
}
