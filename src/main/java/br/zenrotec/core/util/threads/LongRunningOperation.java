package br.zenrotec.core.util.threads;

import br.zenrotec.core.interfaces.IThreadLoadData;

import javax.swing.JProgressBar;

/**
 * A Runnable for executing long-running data updates in the background.
 *
 */
public abstract class LongRunningOperation implements Runnable, IThreadLoadData {

    /**
     * The thread
     */
    protected volatile Thread thread = null;
    protected JProgressBar progressBar = null;
    protected int tempoEspera = 10; // tempo em segundos

    /**
     * Parametrized Constructor
     *
     * @param progressBar progress bar updated while {@link #loadData()} runs;
     * may be null
     */
    public LongRunningOperation(JProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Starts the thread
     */
    public void start() {
        // A new Thread is created only when none exists. After stop() clears the field, the next
        // start() builds a fresh one. Calling start() twice without stop() reuses an already
        // started Thread, which makes Thread.start throw IllegalThreadStateException.
        if (thread == null) {
            thread = new Thread(this);
            thread.setName(getClass().getSimpleName());
            // A daemon thread does not keep the JVM alive.
            thread.setDaemon(true);
        }
        thread.start();
    }

    /**
     * Stops the thread from looping it's operation.
     */
    public void stop() {
        if ((thread != null) && (!thread.isInterrupted())) {
            thread.interrupt();
            // Clearing the field also ends the loop condition in run().
            thread = null;
        }
    }

    /**
     * The method executed by the thread for the background operation
     */
    @Override
    public void run() {
        // wait() requires holding this monitor. Holding it across the whole loop lets wait release
        // it between rounds.
        synchronized (this) {
            try {
                // stop() may clear the field at any moment, so the interrupt is read from this
                // thread itself.
                while ((thread != null) && (!Thread.currentThread().isInterrupted())) {
                    if (progressBar != null) {
                        progressBar.setIndeterminate(true);
                        progressBar.setEnabled(true);
                        progressBar.setString("Carregando dados....");
                        progressBar.setStringPainted(true);
                    }
                    loadData();
                    if (progressBar != null) {
                        progressBar.setEnabled(false);
                        progressBar.setIndeterminate(false);
                        progressBar.setStringPainted(false);
                    }
                    // Seconds to milliseconds, e.g. 10 gives 10000 ms. An interrupt from stop()
                    // ends the wait with InterruptedException.
                    wait(tempoEspera * 1000);
                }
            } catch (InterruptedException e) {
                System.out.println(e.getMessage());
            } finally {
                // Leaves the bar disabled whether the loop ends by interrupt or by an exception
                // from loadData().
                if (progressBar != null) {
                    progressBar.setEnabled(false);
                    progressBar.setIndeterminate(false);
                }
            }
        }//synchronized 
    }

    /**
     * Default implementation without loading; subclasses override it.
     */
    @Override
    public void loadData() {
        System.out.println("Chamada ao metodo loadData sem implementacao");
    }
}
