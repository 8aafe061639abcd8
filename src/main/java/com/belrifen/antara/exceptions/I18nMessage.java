package com.belrifen.antara.exceptions;

import com.belrifen.validation.AntaraValidationResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Class to concat and retrieve a message for {@link java.lang.Exception} or
 * other messages. It is allowed to concat
 * messages that they can be combined together. It is also possible to add
 * translations for supported languages. For information, see
 * {@link com.belrifen.antara.exceptions.MessageString}.
 *
 * @see com.belrifen.antara.exceptions.Message
 *
 */
public class I18nMessage implements Serializable {

    private static final long serialVersionUID = 8223395272818868642L;
    /**
     * Parts in concatenation order. getResult joins them with no separator.
     */
    private List<Message> messages = new ArrayList<Message>();

    /**
     * Create a new i18n message.
     *
     * @return a new {@link com.belrifen.antara.exceptions.I18nMessage}
     */
    public static I18nMessage create() {
        return new I18nMessage();
    }

    /**
     * Create a new I18nMessage with the given key which will be translated
     * automatically to the default language.
     *
     * @param message
     *            the message to concat
     * @return the new I18nMessage
     */
    public static I18nMessage translated(String message) {
        // end() returns this new instance, so the result holds one translated part.
        return new I18nMessage().concatI18n(message).end();
    }

    private I18nMessage() {
    }

    /**
     * Concat the given message i18n
     *
     * @param message
     *            the message to concat
     * @return the concatenated message
     */
    public Message concatI18n(Object message) {
        // Returns the new part rather than this, so with and withI18n can follow. end() leads back
        // here.
        Message msg = MessageFactory.build(this, message, true);
        this.messages.add(msg);
        return msg;
    }

    /**
     * Concat one given message without translation. This method act like
     * {@link java.lang.StringBuilder#append(String)}.
     *
     * @param message
     *            the message to concat
     * @return the concatenated message
     */
    public Message concat(Object message) {
        Message msg = MessageFactory.build(this, message, false);
        this.messages.add(msg);
        return msg;
    }

    /**
     * Each part is copied with this message as its parent and appended after the existing parts.
     * The source message is left unchanged.
     */
    public I18nMessage copyMessagesFrom(I18nMessage i18nMessage) {
        for (Message message : i18nMessage.messages) {
            this.messages.add(message.createCopyFor(this));
        }
        return this;
    }

    /**
     * Get the result of the concatenated key-arguments. This will return the
     * value for the current locale.
     *
     * @return the concatenated messages.
     */
    public String getResult() {
        // Uses the JVM default locale at the time of the call.
        return getResult(Locale.getDefault());
    }

    /**
     * Get the result key and the parameters concatenated for the given locale.
     *
     * @param locale
     *            the locale to use for return the concatenated keys.
     * @return the concatenated messages.
     */
    public String getResult(Locale locale) {
        StringBuilder builder = new StringBuilder();
        for (Message message : this.messages) {
            builder.append(message.toString(locale));
        }
        return builder.toString();
    }

    /**
     * Check if the message is empty.
     *
     * @return true, if the message has no information
     */
    public boolean isEmpty() {
        return messages.isEmpty();
    }

    /**
     * Puts one newline between error messages and none after the last. Errors "A" and "B" give
     * "A\nB". An empty list gives an empty message.
     */
    public static I18nMessage from(AntaraValidationResult antaraValidationResult) {
        List<I18nMessage> messages = antaraValidationResult.getErrorMessages();
        I18nMessage result = I18nMessage.create();
        for (Iterator<I18nMessage> iterator = messages.iterator(); iterator.hasNext(); ) {
            I18nMessage message = iterator.next();
            result.copyMessagesFrom(message);
            if (iterator.hasNext()) {
                result.concat("\n");
            }
        }
        return result;
    }
}
