/*
 * Starts a LongRunningOperation on a progress bar and records the bar's state from inside
 * loadData. It then stops the operation and checks that the worker thread ended and the bar was
 * reset.
 */
package br.zenrotec.core.util.threads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.Test;

class LongRunningOperationTest {

    @Test
    void loadDataRodaComABarraCarregandoEStopEncerraAThread() throws Exception {
        JProgressBar barra = new JProgressBar();
        CountDownLatch carregou = new CountDownLatch(1);
        StringBuilder estadoDaBarra = new StringBuilder();
        LongRunningOperation operacao = new LongRunningOperation(barra) {
            @Override
            public void loadData() {
                // Read on the worker thread during loading: indeterminate, enabled and showing
                // "Carregando dados....".
                estadoDaBarra.append(barra.isIndeterminate()).append(' ').append(barra.isEnabled()).append(' ').append(barra.getString());
                carregou.countDown();
            }
        };

        operacao.start();
        assertTrue(carregou.await(5, TimeUnit.SECONDS));
        // Kept before stop so the test can join the thread afterwards.
        Thread thread = operacao.thread;
        operacao.stop();
        thread.join(5000);

        assertFalse(thread.isAlive());
        assertEquals("true true Carregando dados....", estadoDaBarra.toString());
        // After stop the bar is disabled and no longer indeterminate.
        assertFalse(barra.isEnabled());
        assertFalse(barra.isIndeterminate());
    }

}
