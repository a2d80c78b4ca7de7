package talberen.panels;

/**
 * Opens a {@link SizeToleranceDialog} on its own, with no owner, and prints the values it returns.
 */
class SizeToleranceDemo implements Runnable {

    @Override
    public void run() {
        SizeToleranceDialog dialog = new SizeToleranceDialog(null, 100, 100, 0);
        dialog.setVisible(true);
        System.out.println("cancelled=" + dialog.isExpired() + " max=" + dialog.getMax() + " min=" + dialog.getMin()
                + " jumps=" + dialog.getJumps());
        // The JVM is exited here, since the AWT event thread would otherwise keep it running after
        // the dialog closes.
        System.exit(0);
    }
}
