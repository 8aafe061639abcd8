package com.belrifen.customization.client;

import com.jgoodies.binding.beans.Model;
import com.belrifen.Action;
import com.belrifen.ActionProxyInterface;
import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.JobActionProxy;
import com.belrifen.state.State;
import com.belrifen.state.StateEvent;
import com.belrifen.state.StateListener;
import com.belrifen.state.StateListenerCoreImpl;
import com.belrifen.state.StateMachine;
import com.belrifen.ui.components.binding.UIBindingModel;

import java.awt.Component;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

/**
 * The core form is a base form that will be maintained on base default
 * implementation, while the customization can neglect operations. This form has
 * not default values, and the customization attributes are loaded from the
 * screen metadata. The methods "protected" should be used to override
 * functionalities. The other usual methods can be used as well. One forms
 * <li> Define the components to use in the form.
 * <li> Define listeners to be reused.
 * <li> Define actions to be reused.
 */
public abstract class CoreForm<T extends Application> extends Form<T> implements ModelRepository{

    private FormController formController;
    private CustomizedAntaraInitializer customizedInitializer;

    /**
     * Calls the abstract loadScreenMetaData before subclass field initializers run, so
     * implementations must not rely on their own fields. A null result is replaced by
     * NullScreenMetadata named after the concrete class.
     */
    public CoreForm() {
        ScreenMetadataInterface screenMetadata = loadScreenMetaData();
        formController = new DefaultFormController(screenMetadata != null ? screenMetadata :
                new NullScreenMetadata(getClass().getName()));
        customizedInitializer = new DefaultCustomizedAntaraInitializer(this);
    }

    protected void setFormController(FormController formController) {
        this.formController = formController;
    }

    protected FormController getFormController() {
        return formController;
    }

    /**
     * Package-private so that registerSubForm can replace the initializer of a sub form.
     */
    void setCustomizedInitializer(CustomizedAntaraInitializer customizedInitializer) {
        this.customizedInitializer = customizedInitializer;
    }

    public abstract ScreenMetadataInterface loadScreenMetaData();

    protected abstract void addInfoComponentListener();

    /**
     * Customization listeners are attached before the initial state is set, so they receive the
     * transition into that state.
     */
    @Override
    protected void afterStartForm() {
        executeCustomizedInitListeners();
        addComponentCustomizedListener();
        addCustomizedStateListeners();
        addInfoComponentListener();

        if (getStateManager().getMainControl() != null) {
            getStateManager().getMainControl().setState(getInitialState());
        }
    }

    /**
     * Overriding this changes both the starting state and the state that triggers customization in
     * addComponentCustomizedListener.
     */
    protected State getInitialState(){
        return State.QUERY;
    }

    /**
     * Adds one listener to every control of the state manager.
     */
    private void addComponentCustomizedListener() {
        if(getStateManager().hasControls()) {
            for(final StateMachine control : getStateManager().getControls()) {
                control.addStateListener(new StateListener() {
                    @Override
                    public void stateChanged(StateEvent event) {

                        // Customization runs only when entering NEW or the initial state.
                        // getInitialState is called again on each event.
                        if(event.getNewValue()!=null && (event.getNewValue() == State.NEW || event.getNewValue() == getInitialState())) {
                            formController.getCustomizedManagement().execute(control, event.getNewValue());
                        }
                    }
                });
            }
        }
    }

    private void executeCustomizedInitListeners() {
        customizedInitializer.initialize();
    }

    /**
     * Listeners whose control name matches no state machine are skipped without error.
     */
    protected void addCustomizedStateListeners() {
        List<CustomizedStateListenerInterface> customizedStateListeners = formController.getScreenMetadata().getCustomizedStateListenersInterfaces();

        for(CustomizedStateListenerInterface customizedStateListenerInterface : customizedStateListeners) {
            StateMachine stateMachine = getStateManager().getControl(customizedStateListenerInterface.getStateControlName());

            if(stateMachine != null) {
                StateListener stateListener = new StateListenerCoreImpl(customizedStateListenerInterface.getCustomizedStateListenerInstance(), this);
                stateMachine.addStateListener(stateListener);
            }
        }
    }

    /**
     * It is responsible to aggregate other existing actions with core actions.
     * It is neglected by the user. The order of proxied action is important to
     * hierarchy customization. The Customized Action is set with lower
     * hierarchy and the JobAction is set as higher hierarchy to default
     * behavior of application.
     */
    @Override
    public Action getAction(String name) {
        Action action = super.getAction(name);

        // An action already reported as proxied is returned without adding the customized proxies.
        if (JobActionProxy.isProxied(action) == false) {
            // Raw cast: the map entries for an action name are expected to be lists of
            // ActionProxyInterface.
            List<ActionProxyInterface> actionsProxyInterfaces = (List) formController.getActionsMap().get(name);

            if (actionsProxyInterfaces != null) {
                // Each proxy wraps the chain built so far, so the last entry in the list ends up
                // outermost.
                for (ActionProxyInterface actionProxyInterface : actionsProxyInterfaces) {
                    action = createCustomizedAction(actionProxyInterface, action);
                }
                action = super.getActionProxy(name, action);
            }
        }

        return action;
    }

    protected Action createCustomizedAction(ActionProxyInterface actionProxyInterface, Action nextAction) {
        return actionProxyInterface.getActionProxyInstance(nextAction, this);
    }


    /**
     * The result type is inferred at the call site; a wrong type fails with ClassCastException
     * there.
     */
    public <U> U runAction(String actionName, Component source, Object... params) {
        return (U) getAction(actionName).execute(source, params);
    }

    /**
     * Binds the component to the main control of the state manager.
     */
    public void assignComponent(String nmComponent, JComponent component) {
        assignComponent(getStateManager().getMainControl(), nmComponent, component);
    }

    public void assignComponent(StateMachine stateMachine, String nmComponent, JComponent component) {
        formController.getComponentRepository().assignComponent(stateMachine, nmComponent, component);
    }

    public void assignComponent(String nmComponent, JComponent component, Boolean configurable) {
        assignComponent(getStateManager().getMainControl(), nmComponent, component, configurable);
    }

    public void assignComponent(StateMachine stateMachine, String nmComponent, JComponent component, Boolean configurable) {
        formController.getComponentRepository().assignComponent(stateMachine, nmComponent, component, configurable);
    }


    /**
     * Returns the component.
     *
     * @param nmComponent
     * @return
     */
    public JComponent getComponent(String nmComponent){
        // Returns null when the name is not registered.
        return formController.getComponentRepository().getComponent(nmComponent, JComponent.class);
    }

    /**
     * The customized components are responsible to satisfy two
     * functionalities:
     * <li> provide a customizable interface for the components
     * <li> provide a enabling tool to customization mechanisms to store default
     * values and define behavior methods to be used after the form validation
     *
     * @param nmComponent
     * @param clazz
     * @return
     */
    public <E> E getComponent(String nmComponent, Class<E> clazz) {
        return formController.getComponentRepository().getComponent(nmComponent, clazz);
    }

    public Set<String> getComponentNames(){
        return formController.getComponentRepository().getComponentNames();
    }

    public ScreenMetadataInterface getScreenMetadataInterface() {
        return formController.getScreenMetadata();
    }

    /**
     * Assign the Model to internal maps.
     *
     * @param nmModel
     * @param model
     */
    @Override
    public void assignModel(String nmModel, Model model) {
        formController.getModelRepository().assignModel(nmModel, model);
    }

    /**
     * Returns a Model for a model name.
     *
     * @param nmModel
     * @return
     */
    @Override
    public Model getModel(String nmModel) {
        return formController.getModelRepository().getModel(nmModel);
    }

    /**
     * Returns the suitable binding model according the modelName.
     *
     * @param nmModel
     * @param beanClass
     * @return
     */
    @Override
    public <E> UIBindingModel<E> getBindingModel(String nmModel, Class<E> beanClass) {
        return formController.getModelRepository().getBindingModel(nmModel, beanClass);
    }

    /**
     * Returns true when the screen metadata has custom metadata.
     * The customized components are responsible to satisfy two
     * functionalities:
     * <li> provide a customizable interface for the components
     * <li> provide a enabling tool to customization mechanisms to store default
     * values and define behavior methods to be used after the form validation
     *
     * @return
     */
    @Override
    public boolean hasCustomization() {
        return formController.getScreenMetadata().hasCustomMetadata();
    }

    public void registerSubForm(CoreForm<T> form) {
        // Registration with the application happens only when this form has one.
        if (getApplication() != null) {
            getApplication().registerForm(form);
        }

        // The sub form shares this form's controller, so its components, models and metadata go
        // into the same repositories, replacing the controller built in its own constructor.
        form.setFormController(formController);

        form.setJobManager(context.getJobManager());
        // The controller, job manager and initializer are set before defaultInitialization so that
        // call sees them.
        form.setCustomizedInitializer(new NullCustomizedAntaraInitializer());
        form.defaultInitialization();
    }
}
