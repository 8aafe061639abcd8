/*
 * One value-meaning pair with a back reference to its Domain; equality and hash code use only
 * value and meaning, so options from different domains can be equal.
 */
package com.belrifen.domain;

import java.io.Serializable;

public class DomainOption implements Serializable {

    private Domain domain;
    private Object value;
    private Object meaning;

    public DomainOption(Domain domain) {
        this.domain = domain;
    }

    public DomainOption(Domain domain, Object value, Object meaning) {
        this.domain = domain;
        this.value = value;
        this.meaning = meaning;
    }

    public Domain getDomain() {
        return domain;
    }

    public Object getMeaning() {
        return meaning;
    }

    public Object getValue() {
        return value;
    }

    public void setMeaning(Object object) {
        this.meaning = object;
    }

    public void setValue(Object object) {
        this.value = object;
    }

    public String toString() {
        Object obj = getMeaning();
        if(obj==null) {
            return "";
        } else {
            // The meaning must be a String or null here; any other type fails the cast.
            return (String)obj;
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class match, so a subclass instance never equals a DomainOption.
        if (obj.getClass() != this.getClass()) return false;

        DomainOption castedObj = (DomainOption) obj;
        return (this.value == null ? castedObj.value == null : this.value.equals(castedObj.value))
            && (this.meaning == null ? castedObj.meaning == null : this.meaning.equals(castedObj.meaning));
    }

    public int hashCode() {
        int result = 17;
        // With value 1 and meaning "A": 31*17+1 = 528, then 528*31+65 = 16433.
        result = 31 * result + (value == null ? 0 : value.hashCode());
        result = 31 * result + (meaning == null ? 0 : meaning.hashCode());
        return result;
    }
}
