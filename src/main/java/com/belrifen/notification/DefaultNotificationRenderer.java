/*
 * Draws a notification as a panel with a bold title strip on top and an italic, centred message
 * below, framed by a 2-pixel black border.
 */
package com.belrifen.notification;

import com.belrifen.resources.DefaultMessages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * One panel is reused for every call. Each call overwrites the title and message labels and returns
 * this same instance.
 */
public class DefaultNotificationRenderer extends JPanel implements
        NotificationRenderer {

    private JLabel title = new JLabel();
    private JLabel message = new JLabel();

    public DefaultNotificationRenderer() {
        setBorder(new LineBorder(Color.BLACK, 2));
        title.setFont(getFont().deriveFont(Font.BOLD, 12f));
        // Placeholder title from DefaultMessages; each render replaces it with the notification's
        // own title.
        title.setText(DefaultMessages.get("TITLE_ATENCAO"));
        title.setBackground(Color.WHITE);
        title.setOpaque(true);
        title.setBorder(new EmptyBorder(5, 5, 5, 5));

        setLayout(new BorderLayout());
        add(title, BorderLayout.NORTH);

        message.setHorizontalAlignment(SwingConstants.CENTER);
        message.setFont(getFont().deriveFont(Font.ITALIC));
        add(message, BorderLayout.CENTER);
    }

    @Override
    public Component getNotificationRendererComponent(Notification value) {
        // value must not be null; its title and message replace whatever the previous call left in
        // the labels.
        title.setText(value.getTitle());
        message.setText(value.getMessage());
        return this;
    }
}
