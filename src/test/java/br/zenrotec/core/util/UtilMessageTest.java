/*
 * Opens real UtilMessage dialogs and inspects their components to check the text, the code field
 * and the color shown for an exception chain, a null message and a success code. Each modal dialog
 * is shown by a task queued on the Swing event thread. The test thread waits until the dialog is
 * visible, reads it, closes it through the Escape binding, then waits on a latch that drops only
 * after the show call returns.
 */
package br.zenrotec.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Abre diálogos de verdade: precisa de uma tela (xvfb-run sem monitor).
 */
class UtilMessageTest {

    /**
     * Backgrounds of the code field for an error and for a success.
     */
    private static final Color COR_ERRO = new Color(255, 204, 204);
    private static final Color COR_SUCESSO = new Color(205, 255, 204);

    /** Mostra o diálogo (modal) na thread de eventos e devolve quando ele está na tela. */
    private static UtilMessage mostrar(Consumer<UtilMessage> show, CountDownLatch fechou) throws Exception {
        AtomicReference<UtilMessage> dialogo = new AtomicReference<>();
        // The dialog is created on the event thread, and waiting here ensures it exists before the
        // show task reads it.
        SwingUtilities.invokeAndWait(() -> dialogo.set(UtilMessage.owner()));
        // A modal show does not return until its dialog closes, so it is queued rather than
        // awaited; the latch therefore drops only after the dialog has closed.
        SwingUtilities.invokeLater(() -> {
            show.accept(dialogo.get());
            fechou.countDown();
        });
        // Polls at most 100 times at 50 ms, about five seconds, before the assertion below fails.
        for (int i = 0; i < 100 && !dialogo.get().isShowing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(dialogo.get().isShowing());
        return dialogo.get();
    }

    /**
     * Depth-first search that returns the first component of the type in child order, or null when
     * there is none.
     */
    private static <T> T achar(Container raiz, Class<T> tipo) {
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c)) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T achado = achar((Container) c, tipo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    private static void teclarEscape(UtilMessage dialogo) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JRootPane raiz = dialogo.getRootPane();
            // Fires the action bound to Escape in the root pane directly, with no real key event;
            // without that binding the lookup gives null and the call throws.
            Object acao = raiz.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            raiz.getActionMap().get(acao).actionPerformed(new ActionEvent(raiz, ActionEvent.ACTION_PERFORMED, null));
        });
    }

    @Test
    void showMessageThrowableMostraACadeiaDeCausasComCodigoVazio() throws Exception {
        CountDownLatch fechou = new CountDownLatch(1);
        UtilMessage dialogo = mostrar(d -> d.ShowMessage(new Exception("Falha ao gravar", new IllegalStateException("Banco fora", new RuntimeException("Timeout")))), fechou);

        // The code field stays empty, and the text pane joins the messages of the exception and
        // each cause with newlines.
        assertEquals("", achar(dialogo.getContentPane(), JTextField.class).getText());
        assertEquals("Falha ao gravar\nBanco fora\nTimeout", achar(dialogo.getContentPane(), JTextPane.class).getText());
        assertEquals(COR_ERRO, achar(dialogo.getContentPane(), JTextField.class).getBackground());
        teclarEscape(dialogo);
        assertTrue(fechou.await(5, TimeUnit.SECONDS));

        // mensagem nula no topo, como a de um NullPointerException criado sem texto
        CountDownLatch fechouSemMensagem = new CountDownLatch(1);
        UtilMessage semMensagem = mostrar(d -> d.ShowMessage(new NullPointerException()), fechouSemMensagem);
        // A null top message shows as the text "null".
        assertEquals("null", achar(semMensagem.getContentPane(), JTextPane.class).getText());
        teclarEscape(semMensagem);
        assertTrue(fechouSemMensagem.await(5, TimeUnit.SECONDS));
    }

    @Test
    void escapeFechaEVoltaACorDeErroDepoisDeSucesso() throws Exception {
        UtilMessage.setCorCodeSucesso();
        CountDownLatch fechou = new CountDownLatch(1);
        UtilMessage dialogo = mostrar(d -> d.ShowMessage("200", "Receita gravada"), fechou);

        assertEquals("200", achar(dialogo.getContentPane(), JTextField.class).getText());
        assertEquals("Receita gravada", achar(dialogo.getContentPane(), JTextPane.class).getText());
        assertEquals(COR_SUCESSO, achar(dialogo.getContentPane(), JTextField.class).getBackground());

        teclarEscape(dialogo);
        assertTrue(fechou.await(5, TimeUnit.SECONDS));
        // Not displayable means the dialog was disposed, not just hidden.
        assertFalse(dialogo.isDisplayable());

        CountDownLatch fechouOutro = new CountDownLatch(1);
        UtilMessage outro = mostrar(d -> d.ShowMessage("Outra"), fechouOutro);
        // The next dialog is back to the error color, so setCorCodeSucesso lasts for one dialog
        // only.
        assertEquals(COR_ERRO, achar(outro.getContentPane(), JTextField.class).getBackground());
        teclarEscape(outro);
        assertTrue(fechouOutro.await(5, TimeUnit.SECONDS));
    }

}
