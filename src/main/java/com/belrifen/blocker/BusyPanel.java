/*
 * Builds a transparent glass pane that swallows mouse and key input, shows a wait cursor, and
 * centers a boxed panel holding a message and a row of eight squares. A daemon thread moves a red
 * square along the row every 300 ms by posting color changes to the event dispatch thread.
 * FormBlocker and WindowBlocker install it as a glass pane and make it visible; when unblocking
 * they call stop so the animation loop can end.
 */
package com.belrifen.blocker;

import com.belrifen.resources.DefaultMessages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class BusyPanel extends JPanel
{
    private WaitingPanel wait;

    public BusyPanel()
    {
        // Non-opaque so the blocked form stays visible underneath; it starts hidden and the
        // installing blocker calls setVisible(true).
        this.setOpaque(false);
        this.setVisible(false);

        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // The adapter does nothing, but registering any mouse listener makes this panel the target
        // for mouse events over it, so they no longer reach the components below.
        MouseInputListener mouseListener = new MouseInputAdapter()
        {
            // NB: Do nothing!
        };
        this.addMouseMotionListener(mouseListener);
        this.addMouseListener(mouseListener);

        // Consumes key events that reach this panel while it holds focus; FormBlocker requests
        // focus for it after showing it.
        KeyListener keyListener = new KeyListener()
        {
            public void keyTyped(KeyEvent e)
            {
                e.consume();
            }

            public void keyReleased(KeyEvent e)
            {
                e.consume();
            }

            public void keyPressed(KeyEvent e)
            {
                e.consume();
            }
        };

        this.addKeyListener(keyListener);

        // Glue above and below the waiting panel centers it vertically.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        this.add(Box.createVerticalGlue());

        wait = new WaitingPanel();

        wait.setAlignmentY(Component.CENTER_ALIGNMENT);

        this.add(wait);

        this.add(Box.createVerticalGlue());
    }

    public void stop()
    {
        wait.stop();
    }

    class WaitingPanel extends JPanel
    {
        /**
         * The red marker cycles through these eight squares.
         */
        private JLabel[] chunks = new JLabel[8];
        /**
         * Returned as preferred, minimum and maximum size, so BoxLayout keeps the box at 220x70
         * instead of stretching it.
         */
        private Dimension size = new Dimension(220, 70);
        /**
         * Volatile because stop runs on a different thread from the animation loop that reads it.
         */
        private volatile boolean run = true;

        public WaitingPanel()
        {
            init();
        }

        public void stop()
        {
            run = false;
        }

        private void init()
        {
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            JPanel animatedPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 8));

            for (int i = 0; i < chunks.length; i++)
            {
                chunks[i] = new JLabel();
                chunks[i].setPreferredSize(new Dimension(15, 15));
                chunks[i].setBackground(Color.WHITE);
                chunks[i].setBorder(new LineBorder(Color.BLACK, 2));
                chunks[i].setOpaque(true);

                animatedPanel.add(chunks[i]);
            }

            this.setBorder(new CompoundBorder(new LineBorder(Color.BLACK), new EmptyBorder(8, 8, 8, 8)));
            this.setBackground(Color.WHITE);
            animatedPanel.setBackground(Color.WHITE);
            animatedPanel.setAlignmentY(CENTER_ALIGNMENT);

            JLabel lbl = new JLabel(DefaultMessages.get("POR_FAVOR_AGUARDE"));
            lbl.setFont(lbl.getFont().deriveFont(Font.BOLD, 13f));

            JPanel pnlLabel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            pnlLabel.setAlignmentY(CENTER_ALIGNMENT);
            pnlLabel.setBorder(new LineBorder(Color.BLACK));
            pnlLabel.setBackground(Color.WHITE);
            pnlLabel.add(lbl);

            this.add(pnlLabel);
            this.add(animatedPanel);

            // Each pass of the while loop walks indexes 0 to 7 with a 300 ms sleep after each
            // step, so one sweep takes about 2.4 s; run is checked only between sweeps, so after
            // stop the current sweep finishes first.
            Thread t = new Thread(new Runnable()
            {
                public void run()
                {
                    while (run)
                    {
                        for (int i = 0; i < chunks.length; i++)
                        {
                            final int idx = i;
                            // Swing components are changed only on the event dispatch thread, so
                            // each step is queued there instead of being applied from this thread.
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    // Whitens the previous square, wrapping to index 7 when idx is
                                    // 0; for example, idx 3 turns square 2 white and square 3 red.
                                    if (idx == 0)
                                    {
                                        chunks[chunks.length - 1].setBackground(Color.WHITE);
                                    }
                                    else
                                    {
                                        chunks[idx - 1].setBackground(Color.WHITE);
                                    }

                                    chunks[idx].setBackground(Color.RED);

                                    WaitingPanel.this.validate();
                                }
                            });

                            try
                            {
                                // An interrupt only prints its stack trace and the loop carries
                                // on; only clearing run ends it.
                                Thread.sleep(300);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            // Daemon, so an animation that is still running does not keep the JVM alive.
            t.setDaemon(true);
            t.start();
        }

        public Dimension getPreferredSize()
        {
            return size;
        }

        public Dimension getMinimumSize()
        {
            return size;
        }

        public Dimension getMaximumSize()
        {
            return size;
        }
    }
} // end BusyPanel
