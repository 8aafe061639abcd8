/*
 * Date part of an I18nMessage that prints its joda LocalDate in the short date style of the
 * requested locale. Its concat methods hand off to the owning I18nMessage, so a builder chain
 * keeps appending parts there. createCopyFor rebuilds the date and each parameter under a new
 * parent, which is how copyMessagesFrom moves parts between messages.
 */
package com.belrifen.antara.exceptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class MessageLocalDate implements Message, Serializable {

    final I18nMessage parent;
    final List<Message> parameters = new ArrayList<Message>();
    final LocalDate date;

    public MessageLocalDate(I18nMessage parent, LocalDate date) {
        this.parent = parent;
        this.date = date;
    }

    /**
     * Returns the new sibling part created by the parent, not this one, so later chained calls act
     * on that sibling.
     */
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
     * The parameter is built against the same parent but kept in this list, not the parent's, so
     * it never becomes a top-level part.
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
    public Message createCopyFor(I18nMessage copyParent) {
        MessageLocalDate copy = new MessageLocalDate(copyParent, date);
        // Parameters are copied recursively so the copy refers only to copyParent.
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
        // A null date renders as empty text rather than reaching the formatter.
        if(date==null) {
            return "";
        }
        return DateTimeFormat.shortDate().withLocale(locale).print(date);
    }
}
