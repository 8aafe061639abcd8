package com.belrifen.ui.components;

import com.belrifen.Action;
import com.belrifen.FormContext;
import com.belrifen.JobManager;
import com.belrifen.action.ActionContext;
import com.belrifen.action.DefaultActionContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.state.StateManager;
import com.belrifen.ui.error.DefaultMessageModel;
import com.belrifen.util.ExceptionMessage;

import java.util.List;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * 
 * Componente tipo panel que pode carregar ações com contexto na execução da ação e proporciona
 * informações ao contexto como o panel corrente, interaçõa com outro código, etc.
 *  
 * 
 *
 */
public class ActionPanel extends JPanel implements ActionContext {
    
    private JobManager jobManager;
    private ActionContext delegate;
    protected Logger logger = Logger.getLogger(getClass().getName());
    private FormContext formContext;
    
    public ActionPanel(){
        // After-action tasks are kept by a DefaultActionContext; this panel forwards every
        // ActionContext call to it.
        delegate = new DefaultActionContext();
        // JobManager and FormContext both receive this panel, so they are bound to this instance
        // from construction.
        this.jobManager = new JobManager(this);
        
        this.formContext = new FormContext(this);
    }
    
    /**
     * Obtém uma ação por seu nome
     * @param name
     * @return
     */
    public Action getAction(String name){
        // Actions are looked up by name in this panel's JobManager.
        return jobManager.getJob(name);
    }

    /**
     * Executa uma tarefa após a execução da ação
     * @param task
     */
    @Override
    public void doAfterAction(Runnable task) {
         delegate.doAfterAction(task);
    }

    @Override
    public void clearAfterAction() {
        delegate.clearAfterAction();
    }

    @Override
    public List<Runnable> afterActionList() {
        return delegate.afterActionList();
    }
    
    public StateManager getStateManager(){
        return formContext.getStateManager();
    }
    
    public void processMessage(String message){
        // The message is logged first, then shown to the user under the TITLE_ATENCAO title, with
        // this panel as the owning component.
        logger.info(message);
        //Gera uma mensagem padrão com o mensagem da exception
        ExceptionMessage.processMessage(
                DefaultMessages.get("TITLE_ATENCAO"), //titulo da mensagem
                new DefaultMessageModel(message), //modelo da mensagem
                this);     //panel corrente
    }

}
