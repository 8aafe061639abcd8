package com.belrifen.antara.exceptions;

import java.util.Locale;

/**
 * One part of an I18nMessage. concat, concatI18n and copyMessagesFrom append to the parent rather
 * than to this part, so a fluent chain keeps building the same I18nMessage.
 */
public interface Message {
    /**
     * Concat the given message i18n
     *
     * @param message
     *            the message to concat
     * @return the concatenated message
     */
    Message concatI18n(Object message);

    /**
     * Concat one given message without translation. This method act like
     * {@link StringBuilder#append(String)}.
     *
     * @param message
     *            the message to concat
     * @return the concatenated message
     */
    Message concat(Object message);

    /**
     * Copies into the parent and returns the parent, not this part.
     */
    I18nMessage copyMessagesFrom(I18nMessage i18nMessage);

    /**
     * Append a parameter to this Message. The parameter will be formatted into the message.
     *
     * @param message
     *            to add.
     * @return the same instance.
     */
    Message with(Object message);

    /**
     * Append a parameter to this Message. The parameter will be formatted into the message. The parameter will be translated by the resource bundle.
     *
     * @param message
     *            to add.
     * @return the same instance.
     */
    Message withI18n(Object message);

    /**
     * Create a copy from the current message but with another parent I18n message. This is to copy the current message into a new
     * {@link I18nMessage}.
     *
     * @param copyParent
     *            the new parent for the copied message.
     * @return A copy of the current message.
     */
    Message createCopyFor(I18nMessage copyParent);

    /**
     * Finish building an {@link I18nMessage} and return the parent I18n message of the current Message.
     *
     * @return {@link I18nMessage}
     */
    I18nMessage end();

    /**
     * The caller chooses the locale. Parameters are rendered in that same locale.
     */
    String toString(Locale locale);

}
