/*
 * Shows each notification in one shared always-on-top window near the bottom-right corner of the
 * application frame, or of the screen when there is no frame. handle is synchronized and blocks
 * while the window is visible, waiting on a semaphore that the window releases each time it is
 * hidden, so notifications appear one after another. The window hides itself after five seconds,
 * and the countdown pauses while the mouse is over it. Renderers are chosen by the notification's
 * exact class, with a shared default renderer for the rest.
 */
package com.belrifen.notification;

import com.belrifen.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.LineBorder;

public class DefaultNotificationHandler implements NotificationHandler {

    private final Application application;
    private NotifierWindow popup;
    private NotificationRenderer defaultRenderer;
    private Map<Class<? extends Notification>, NotificationRenderer> renderers = new HashMap<Class<? extends Notification>, NotificationRenderer>();

    private static final int WIDTH = 320, HEIGHT = 90;
    /**
     * Released by every hide of the window; handle acquires it while waiting for the window to go
     * away.
     */
    private Semaphore semaphore = new Semaphore(1);

    public DefaultNotificationHandler(Application application) {
        this.application = application;
    }

    @Override
    public boolean canHandle(Notification notification) {
        // getRenderer falls back to a default renderer, so every notification qualifies.
        return true;
    }

    @Override
    public synchronized boolean handle(Notification notification) {
        // Each hide releases a permit even when the window was already hidden, so permits can
        // build up; visibility is checked again after every acquire instead of relying on one
        // acquire.
        while (getPopup().isVisible()) {
            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                // An interrupt is printed, and the loop keeps waiting as long as the window stays
                // visible.
                e.printStackTrace();
            }
        }

        getPopup().setRenderer(
                getRenderer(notification).getNotificationRendererComponent(
                        notification));

        int x, y;
        // Bottom right of the frame. For a 1024x768 frame at (0,0), x = 1024 - 327 = 697 and
        // y = 768 - 126 = 642.
        if (application.getFrame() != null) {
            x = application.getFrame().getX() + application.getFrame().getSize().width
                    - (WIDTH + 5 + 2);
            y = application.getFrame().getY() + application.getFrame().getSize().height
                    - (HEIGHT + 5 + 31);
        }
        else {
            // Without a frame, the screen's bottom edge is used; a 1366x768 screen gives x = 1366
            // - 327 = 1039 and y = 768 - 96 = 672.
            x = Toolkit.getDefaultToolkit().getScreenSize().width - (WIDTH + 5 + 2);
            y = Toolkit.getDefaultToolkit().getScreenSize().height - (HEIGHT + 6);
        }
        getPopup().setLocation(x, y);
        getPopup().setVisible(true);

        return true;
    }

    /**
     * Creates the window on first use at the fixed 320x90 size and reuses it afterwards.
     */
    private NotifierWindow getPopup() {
        if (popup == null) {
            popup = new NotifierWindow();
            popup.setSize(new Dimension(WIDTH, HEIGHT));
            popup.setAlwaysOnTop(true);
        }
        return popup;
    }

    public void setRenderer(Class<? extends Notification> type,
            NotificationRenderer renderer) {
        // Registering for Notification itself replaces the fallback renderer instead of adding a
        // map entry.
        if (Notification.class == type) {
            this.defaultRenderer = renderer;
        }
        else {
            // Keys are exact classes, so a renderer registered for a type does not apply to its
            // subclasses.
            this.renderers.put(type, renderer);
        }
    }

    public NotificationRenderer getRenderer(Notification notification) {
        NotificationRenderer renderer = this.renderers.get(notification.getClass());
        // If no renderer is registered for the exact class, a default renderer is created lazily
        // and kept.
        if (renderer == null) {
            if (this.defaultRenderer == null) {
                this.defaultRenderer = new DefaultNotificationRenderer();
            }

            renderer = this.defaultRenderer;
        }

        return renderer;
    }

    /**
     * Inner class, so hiding can release the handler's semaphore.
     */
    class NotifierWindow extends JWindow {
        private Timer timer;
        private JPanel content = new JPanel();
        private JButton closeButton;

        public NotifierWindow() {
            // After five seconds of display the window hides, which also stops this timer and
            // releases the semaphore.
            timer = new Timer(5000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                }
            });
            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent e) {
                    timer.stop();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    // Starting again after a stop begins a full five-second delay, so leaving the
                    // window restarts the countdown.
                    timer.start();
                }
            });
            initComponents();
            initLayout();
        }

        private void initComponents() {
            closeButton = new JButton("X");
            closeButton.setFont(closeButton.getFont().deriveFont(Font.BOLD, 8f));
            closeButton.setVerticalAlignment(SwingConstants.TOP);
            closeButton.setMargin(new Insets(0, 0, 0, 0));
            closeButton.setBorderPainted(false);
            closeButton.setContentAreaFilled(false);

            closeButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                }
            });
        }

        private void initLayout() {
            setLayout(new BorderLayout());

            content.setLayout(new BorderLayout());
            // The close button sits in a bordered white strip along the window's right edge.
            add(createTitleBar(), BorderLayout.EAST);
            add(content, BorderLayout.CENTER);
        }

        private Component createTitleBar() {
            JPanel titleBar = new JPanel(new BorderLayout());
            titleBar.setBorder(new LineBorder(Color.DARK_GRAY));
            titleBar.setBackground(Color.WHITE);
            titleBar.add(closeButton, BorderLayout.EAST);

            return titleBar;
        }

        public void setRenderer(Component component) {
            // Drops the previous notification's component before adding the new one; with the
            // default renderer this is the same panel each time.
            content.removeAll();
            content.add(component, BorderLayout.CENTER);
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            if (visible) {
                timer.start();
            }
            else {
                timer.stop();
                // Wakes a handle call that is waiting for the window to close.
                semaphore.release();
            }
        }
    }
}
