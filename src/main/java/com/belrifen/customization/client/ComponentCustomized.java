/*
 * Serializable holder of per-component settings: enablement, a mandatory flag, default text per
 * form state, a message, a validation class name, numeric min and max, and a bound model name.
 * Plain getters and setters expose each field. getDefaultValue picks the default text that matches
 * a State.
 */
package com.belrifen.customization.client;

import com.belrifen.state.State;

import java.io.Serializable;

/**
 * Define a instance of Component Customized.
 *
 */
public class ComponentCustomized implements Serializable {
    private  String nmProperty;
    private  String nmComponent;
    /**
     * These are boxed Booleans, so null stays distinct from false, and callers must handle null
     * before unboxing.
     */
    private  Boolean dmEnable;
    private  Boolean dmMandatory;
    /**
     * The default values are kept as text, one per state, and getDefaultValue chooses between
     * them.
     */
    private  String defaultValueStateNew;
    private  String defaultValueStateQuery;
    private String txMessage;
    /**
     * The validation class is held only as a name string.
     */
    private String validationClass;
    private Double min;
    private Double max;
    private String nmModel;

    /**
     * Name of property.
     *
     * @return
     */
    public String getNmProperty() {
        return nmProperty;
    }

    public void setNmProperty(String nmProperty) {
        this.nmProperty = nmProperty;
    }

    /**
     * Name of componente.
     *
     * @return
     */
    public String getNmComponent() {
        return nmComponent;
    }

    public void setNmComponent(String nmComponent) {
        this.nmComponent = nmComponent;
    }

    /**
     * Enabled
     *
     * @return
     */
    public Boolean getDmEnable() {
        return dmEnable;
    }

    public void setDmEnable(Boolean dmEnable) {
        this.dmEnable = dmEnable;
    }

    /**
     * State DmMandatory
     *
     * @return
     */
    public Boolean getDmMandatory() {
        return dmMandatory;
    }

    public void setDmMandatory(Boolean dmMandatory) {
        this.dmMandatory = dmMandatory;
    }

    /**
     * Default value for state New.
     *
     * @return
     */
    public String getDefaultValueStateNew() {
        return defaultValueStateNew;
    }

    public void setDefaultValueStateNew(String defaultValueStateNew) {
        this.defaultValueStateNew = defaultValueStateNew;
    }

    /**
     * Default value for state Query.
     *
     * @return
     */
    public String getDefaultValueStateQuery() {
        return defaultValueStateQuery;
    }

    public void setDefaultValueStateQuery(String defaultValueStateQuery) {
        this.defaultValueStateQuery = defaultValueStateQuery;
    }

    /**
     * Message.
     *
     * @return
     */
    public String getTxMessage() {
        return txMessage;
    }

    public void setTxMessage(String txMessage) {
        this.txMessage = txMessage;
    }

    public String getValidationClass() {
        return validationClass;
    }

    public void setValidationClass(String validationClass) {
        this.validationClass = validationClass;
    }

    /**
     * Minimum value.
     *
     * @return
     */
    public Number getMin() {
        // The value is stored and set as a Double but returned typed as Number, so callers get a
        // Double or null.
        return min;
    }

    /**
     * Maximum value.
     *
     * @return
     */
    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    /**
     * Name of model which a component is binded.
     *
     * @return
     */
    public String getNmModel() {
        return nmModel;
    }

    public void setNmModel(String nmModel) {
        this.nmModel = nmModel;
    }

    public String getDefaultValue(State state) {
        // NEW and QUERY return their own default values, and every other state returns null. A
        // null state throws NullPointerException at the switch.
        switch (state) {
            case NEW:
                return getDefaultValueStateNew();
            case QUERY:
                return getDefaultValueStateQuery();
            default:
                return null;
        }
    }

}
