/*
 * Maps a notification to the Swing component that displays it.
 */
package com.belrifen.notification;

import java.awt.Component;

public interface NotificationRenderer {

    public Component getNotificationRendererComponent(Notification notification);
}
