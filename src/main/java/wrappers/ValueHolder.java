/*
 * Abstract BaseEntity carrying one value set at construction. The field is final, but the object
 * it refers to can still change.
 */
package wrappers;

import base.BaseEntity;

public abstract class ValueHolder extends BaseEntity {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
