/*
 * Declares five constants for the states a login can be in.
 */
package com.belrifen.ui.touch.components;

public enum SituacaoLogin {
    VALIDO,
    INVALIDO,
    CANCELADO,
    USER_INVALIDO,
    AGUARDANDO_LOGIN;
}
