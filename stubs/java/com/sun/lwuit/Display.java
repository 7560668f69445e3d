/*
 * Stand-in for LWUIT's com.sun.lwuit.Display (LWUIT is served by no registry).
 */
package com.sun.lwuit;

import com.sun.lwuit.impl.ImplementationFactory;
import com.sun.lwuit.impl.LWUITImplementation;
import com.sun.lwuit.plaf.UIManager;

import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * The screen and its event thread. One thread runs key events and callSerially tasks in order,
 * animates the current form about every 50 ms and paints the current form, and a dialog over it,
 * into the implementation's graphics whenever a repaint was asked for from any thread; then it
 * flushes.
 */
public final class Display {
    public static final int GAME_UP = 1;
    public static final int GAME_DOWN = 6;
    public static final int GAME_LEFT = 2;
    public static final int GAME_RIGHT = 5;
    public static final int GAME_FIRE = 8;
    private static final int FRAME = 50;
    private static Display instance = new Display();
    private LWUITImplementation impl;
    private MIDlet midlet;
    private Thread edt;
    private volatile Form current;
    private boolean thirdSoftButton;
    private final Vector queue = new Vector();
    private volatile boolean repaintPending;
    private volatile boolean layoutPending;
    private long lastAnimation;

    private Display() {
    }

    /**
     * Takes the implementation from ImplementationFactory, lets it show its canvas and starts the
     * event thread.
     */
    public static void init(Object midlet) {
        final Display d = instance;
        d.midlet = (MIDlet) midlet;
        d.impl = ImplementationFactory.getInstance().createImplementation();
        d.impl.init(midlet);
        d.edt = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    d.processEvents();
                }
            }
        }, "EDT");
        d.edt.setDaemon(true);
        d.edt.start();
    }

    public static Display getInstance() {
        return instance;
    }

    public boolean isEdt() {
        return Thread.currentThread() == edt;
    }

    public void setThirdSoftButton(boolean b) {
        thirdSoftButton = b;
    }

    public boolean isThirdSoftButton() {
        return thirdSoftButton;
    }

    public int getDisplayWidth() {
        return (impl == null) ? 240 : impl.getDisplayWidth();
    }

    public int getDisplayHeight() {
        return (impl == null) ? 320 : impl.getDisplayHeight();
    }

    /**
     * @return the game action of the key, or 0 for keys that have none (soft keys)
     */
    public int getGameAction(int keyCode) {
        try {
            return (impl == null) ? 0 : impl.getGameAction(keyCode);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * @return the form or dialog on the screen
     */
    public Form getCurrent() {
        return current;
    }

    /**
     * Runs the task on the event thread, after the events before it.
     */
    public void callSerially(Runnable r) {
        synchronized (queue) {
            queue.addElement(r);
            queue.notifyAll();
        }
    }

    public void keyPressed(final int keyCode) {
        callSerially(new Runnable() {
            public void run() {
                Form f = current;
                if (f != null) {
                    f.keyPressed(keyCode);
                }
            }
        });
    }

    public void keyReleased(final int keyCode) {
        callSerially(new Runnable() {
            public void run() {
                Form f = current;
                if (f != null) {
                    f.keyReleased(keyCode);
                }
            }
        });
    }

    public void sizeChanged(int w, int h) {
        revalidate();
        repaint();
    }

    /**
     * Asks for a repaint of the whole screen; requests are merged.
     */
    void repaint() {
        synchronized (queue) {
            repaintPending = true;
            queue.notifyAll();
        }
    }

    /**
     * Asks for a new layout of the current form before the next paint.
     */
    void revalidate() {
        layoutPending = true;
    }

    void setCurrent(Form f) {
        current = f;
        f.layoutForm();
        f.initFocus();
        repaint();
    }

    void showDialog(Dialog d) {
        if (d != current) {
            d.previous = current;
        }
        setCurrent(d);
    }

    void closeDialog(Dialog d) {
        if (current == d) {
            current = d.previous;
            revalidate();
        }
        repaint();
    }

    /**
     * Blocks until the dialog is disposed; on the event thread, events go on being served.
     */
    void waitForDispose(Dialog d) {
        if (isEdt()) {
            while (!d.isDisposed()) {
                processEvents();
            }
            return;
        }
        synchronized (d) {
            while (!d.isDisposed()) {
                try {
                    d.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * One turn of the event thread: waits at most a frame for work, then runs one queued task,
     * the animations and a pending paint.
     */
    private void processEvents() {
        Runnable task = null;
        synchronized (queue) {
            if (queue.isEmpty() && !repaintPending) {
                try {
                    queue.wait(FRAME);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (!queue.isEmpty()) {
                task = (Runnable) queue.elementAt(0);
                queue.removeElementAt(0);
            }
        }
        if (task != null) {
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        long now = System.currentTimeMillis();
        Form f = current;
        if (f != null && now - lastAnimation >= FRAME) {
            lastAnimation = now;
            try {
                Form under = (f instanceof Dialog) ? ((Dialog) f).previous : null;
                if (f.animateAll() | (under != null && under.animateAll())) {
                    repaintPending = true;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (repaintPending) {
            paint();
        }
    }

    private void paint() {
        repaintPending = false;
        Form f = current;
        if (f == null || impl == null) {
            return;
        }
        try {
            Form under = (f instanceof Dialog) ? ((Dialog) f).previous : null;
            if (layoutPending) {
                layoutPending = false;
                if (under != null) {
                    under.layoutForm();
                }
                f.layoutForm();
            }
            javax.microedition.lcdui.Graphics native_ = (javax.microedition.lcdui.Graphics) impl.getNativeGraphics();
            Graphics g = new Graphics(native_);
            if (under != null) {
                paintForm(g, under);
            }
            paintForm(g, f);
            impl.flushGraphics();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void paintForm(Graphics g, Form f) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, getDisplayWidth(), getDisplayHeight());
        f.paintComponent(g);
    }

    /**
     * Edits the text area's text in the phone's own text box; OK sets the text and fires the
     * text area's action event; both return to the canvas.
     */
    void editString(final TextArea ta) {
        final javax.microedition.lcdui.Display lcd = javax.microedition.lcdui.Display.getDisplay(midlet);
        final Displayable canvas = lcd.getCurrent();
        String text = ta.getText();
        if (text.length() > ta.getMaxSize()) {
            text = text.substring(0, ta.getMaxSize());
        }
        final TextBox box = new TextBox("", text, ta.getMaxSize(), ta.getConstraint());
        final javax.microedition.lcdui.Command ok = new javax.microedition.lcdui.Command(UIManager.getInstance()
                .localize("ok", "OK"), javax.microedition.lcdui.Command.OK, 1);
        box.addCommand(ok);
        box.addCommand(new javax.microedition.lcdui.Command(UIManager.getInstance().localize("cancel", "Cancel"),
                javax.microedition.lcdui.Command.CANCEL, 1));
        box.setCommandListener(new CommandListener() {
            public void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
                lcd.setCurrent(canvas);
                if (c == ok) {
                    final String value = box.getString();
                    callSerially(new Runnable() {
                        public void run() {
                            ta.setText(value);
                            ta.fireAction();
                        }
                    });
                }
                repaint();
            }
        });
        lcd.setCurrent(box);
    }
}
