/*
 * Lets callers post notifications without waiting for them to be shown. notify puts each
 * notification on a queue and wakes one daemon worker thread, which takes them one at a time and
 * offers each to the handlers in the order they were added. The constructor registers a
 * DefaultNotificationHandler, whose handle blocks while its window is showing, so the worker shows
 * notifications one after another.
 */
package com.belrifen.notification;

import com.belrifen.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DefaultNotifier implements Notifier {

    private Queue<Notification> notifications = new ConcurrentLinkedQueue<Notification>();
    /**
     * Monitor used only to park the worker while the queue is empty.
     */
    private Object wait = new Object();
    private List<NotificationHandler> handlers = new ArrayList<NotificationHandler>();

    public DefaultNotifier(Application application) {
        addNotificationHandler(new DefaultNotificationHandler(application));
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                // The worker holds this monitor only while waiting and polling, so notify is not
                // held up by handlers. The inner loop also covers spurious wakeups and items
                // offered before the wait began.
                while (true) {
                    try {
                        Notification notification;
                        synchronized (wait) {
                            while (notifications.isEmpty()) {
                                wait.wait();
                            }
                            notification = notifications.poll();
                        }
                        doNotify(notification);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // A daemon thread does not keep the JVM alive when the application exits.
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void notify(Notification notification) {
        notifications.offer(notification);
        synchronized (wait) {
            wait.notify();
        }
    }

    @Override
    public synchronized void addNotificationHandler(NotificationHandler handler) {
        handlers.add(handler);
    }

    @Override
    public synchronized void removeNotificationHandler(NotificationHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Synchronized with add and remove, so the handler list cannot change during the loop, but it
     * also means they wait while a handler blocks.
     */
    private synchronized void doNotify(Notification notification) {
        for (NotificationHandler handler : handlers) {
            if (handler.canHandle(notification)
                    && !handler.handle(notification)) {
                // A handler that accepts a notification and returns false stops it reaching later
                // handlers; handlers that cannot handle it are skipped.
                break;
            }
        }
    }
}
