package mymethods;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Closes the dialogs that a job opens, so that no test waits for a person. */
final class Dialogs {

    private Dialogs() {
    }

    /**
     * Runs the job, disposes the first dialog it shows and returns that dialog's title and label
     * texts, one a line; null when the job showed none.
     */
    static String close(Runnable job) throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        Thread closer = new Thread(() -> {
            while (seen.get() == null && !done.get()) {
                try {
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w instanceof JDialog && w.isShowing()) {
                                seen.set(((JDialog) w).getTitle() + texts(w));
                                w.dispose();
                                return;
                            }
                        }
                    });
                    Thread.sleep(20);
                } catch (Exception e) {
                    return;
                }
            }
        });
        closer.start();
        try {
            job.run();
        } finally {
            done.set(true);
            closer.join();
        }
        return seen.get();
    }

    private static String texts(Component c) {
        String label = c instanceof JLabel ? ((JLabel) c).getText() : null;
        String text = label == null || label.isEmpty() ? "" : "\n" + label;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                text += texts(child);
            }
        }
        return text;
    }
}
