/*
 * Text part of an I18nMessage: the text is either a resource key looked up through DefaultMessages
 * or literal text, depending on the i18n flag. concat and concatI18n add a new part to the parent
 * and return it, while with and withI18n attach parameters to this part and return this. At render
 * time each parameter is rendered for the same locale and passed to DefaultMessages.formatMessage
 * together with the looked-up or literal text.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A message which can be concatenated as a
 * {@link com.belrifen.antara.exceptions.I18nMessage}.
 *
 * @see com.belrifen.antara.exceptions.I18nMessage
 *
 */
public class MessageString implements Serializable, Message {

    final String message;
    final boolean i18n;
    final I18nMessage parent;
    final List<Message> parameters = new ArrayList<Message>();

    public MessageString(I18nMessage parent, String message, boolean i18n) {
        this.parent = parent;
        this.message = message;
        this.i18n = i18n;
    }

    @Override
    public Message concat(Object message) {
        return parent.concat(message);
    }

    @Override
    public Message concatI18n(Object message) {
        return parent.concatI18n(message);
    }

    @Override
    public I18nMessage copyMessagesFrom(I18nMessage i18nMessage) {
        return parent.copyMessagesFrom(i18nMessage);
    }

    /**
     * The parameter is kept only in this part's list, so it shows up only as a format argument,
     * never as its own text.
     */
    @Override
    public Message with(Object message) {
        parameters.add(MessageFactory.build(parent, message, false));
        return this;
    }

    @Override
    public Message withI18n(Object message) {
        parameters.add(MessageFactory.build(parent, message, true));
        return this;
    }

    @Override
    public MessageString createCopyFor(I18nMessage copyParent) {
        // Copies each parameter against copyParent so nothing in the copy points back to the old
        // parent.
        MessageString copy = new MessageString(copyParent, message, i18n);
        if(!parameters.isEmpty()) {
            for (Message parameter : parameters) {
                copy.parameters.add(parameter.createCopyFor(copyParent));
            }            
        }
        return copy;
    }

    @Override
    public String toString() {
        return toString(Locale.getDefault());
    }

    @Override
    public I18nMessage end() {
        return parent;
    }

    @Override
    public String toString(Locale locale) {
        // Without parameters no formatting call is made; the text is returned as is or looked up.
        if(parameters.isEmpty()) {
            return i18n ? DefaultMessages.get(message, locale) : message;
        }else {
            // Example: with(5).withI18n("unit") yields the arguments {"5", lookup of "unit"} in
            // that order, all for the same locale.
            String[] converted = new String[parameters.size()];
            for (int i = 0; i < converted.length; i++) {
                converted[i] = parameters.get(i).toString(locale);
            }
            return DefaultMessages.formatMessage(i18n ? DefaultMessages.get(message, locale) : message, converted);
        }
    }

}
