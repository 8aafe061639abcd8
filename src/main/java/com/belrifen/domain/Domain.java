/*
 * Models a set of value-to-meaning pairs, each held as a DomainOption that points back to its
 * Domain, with lookup by index or by value. A lookup by value that finds nothing returns the
 * shared NULL option instead of null.
 */
package com.belrifen.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Domain implements Serializable {

    public static final DomainOption NULL = new DomainOption(null, " ", " ");

    private List<DomainOption> domainOptions = new ArrayList<DomainOption>();

    public Domain(Object[] values, Object[] meanings) {
        // Both arrays must be non-null and non-empty, and this is checked before the lengths are
        // compared; values {1, 2} with meanings {"a"} passes here and fails on the next check.
        if (values == null || meanings == null || values.length == 0 || meanings.length == 0) {
            throw new DomainException("Neither values and meanings list can be empty.");
        }
        if (values.length != meanings.length) {
            throw new DomainException("Value's list length differs from the meaning's list length");
        }
        for (int x = 0; x < values.length; x++) {
            DomainOption domainOption = new DomainOption(this, values[x], meanings[x]);
            domainOptions.add(domainOption);
        }
    }

    public int getOptionsCount() {
        return domainOptions.size();
    }

    public void addDomainOption(DomainOption domainOption) {
        if(domainOption==null) {
            throw new DomainException("domainOption can't be null.");
        }

        domainOptions.add(domainOption);
    }

    public void removeDomainOption(DomainOption domainOption) {
        domainOptions.remove(domainOption);
    }

    public DomainOption getDomainOption(int index) {
        return domainOptions.get(index);
    }

    public DomainOption getDomainOption(final Object value) {
        int found = -1;
        int size = domainOptions.size();

        // Linear scan that stops at the first option whose value equals the argument, so with
        // duplicate values the earliest wins; each stored option needs a non-null value, since
        // equals is called on it.
        for(int x=0;x<size && found<0;x++) {
            DomainOption domainOption = domainOptions.get(x);
            if(domainOption.getValue().equals(value)) {
                found = x;
            }
        }
        if(found>=0) {
            return domainOptions.get(found);
        }
        return NULL;
    }

    public List<DomainOption> getAllDomainOption() {
        return domainOptions;
    }

    public Object[] values() {
        List values = new java.util.ArrayList();
        // The first element is the NULL option itself, then each raw value in list order; options
        // with values 1 and 2 give [NULL, 1, 2].
        values.add(NULL);

        for (DomainOption option : domainOptions) {
            values.add(option.getValue());
        }
        return values.toArray();
    }
}
