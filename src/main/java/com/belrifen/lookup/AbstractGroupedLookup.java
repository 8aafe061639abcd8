/*
 * Turns a flat list of row arrays into one parent row per distinct value of a key column, each
 * parent carrying its child rows, and sorts the parents. groupBy walks the rows once and builds a
 * parent through createParentObject the first time a key appears. Each row is then appended to its
 * parent's trailing GroupedItem. orderBy sorts the parents by the text of their identifier.
 */
package com.belrifen.lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractGroupedLookup implements GroupedLookup {

    /**
     * Groups the rows by the value at groupId. Each resulting parent row has one
     * extra trailing element holding a GroupedItem with its child rows.
     */
    protected List<Object[]> groupBy(List<Object[]> queryResult, int groupId, ParentFiller parentFiller) {
        // HashMap matches keys by equals and hashCode, so equal key values share one parent, and a
        // null key forms its own group.
        HashMap<Object, Object[]> groups = new HashMap<>();
        for (Object[] child : queryResult) {
            Object key = child[groupId];
            if (!groups.containsKey(key)) {
                Object[] parent = createParentObject(child, parentFiller);
                groups.put(key, parent);
            }
            ((GroupedItem) groups.get(key)[child.length]).addItem(child);
        }
        return orderBy(new ArrayList<>(groups.values()));
    }

    private List<Object[]> orderBy(ArrayList<Object[]> arrayList) {
        Collections.sort(arrayList, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] o1, Object[] o2) {
                // Sorting compares the identifiers' toString forms as text, so 10 sorts before 9
                // because the string "10" is less than "9".
                return getIdentifier(o1).toString().compareTo(getIdentifier(o2).toString());
            }
        });
        return arrayList;
    }

    private Object[] createParentObject(Object[] child, ParentFiller parentFiller) {
        // The filler runs before the trailing slot is set, so whatever the filler writes there is
        // replaced by the new GroupedItem.
        Object[] parent = new Object[child.length + 1];
        parentFiller.fillParent(parent, child);
        parent[child.length] = new GroupedItem();
        return parent;
    }

}
