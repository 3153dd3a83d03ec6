/*
 * Builds a modal Swing dialog that shows a message in a read-only text pane above a code field.
 * The code field's background comes from shared static state. Callers get an instance from an
 * owner factory and then call a ShowMessage overload, which fills both fields and blocks until the
 * dialog is closed. The colour is copied into each dialog when it is built, so setting it only
 * affects dialogs created afterwards. Closing with Escape resets the colour to the error colour.
 */
package br.zenrotec.core.util;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

public class UtilMessage extends JDialog {

    /**
     * Shared by every instance and read once per dialog in init. It starts as the error colour.
     */
    private static Color corCode = new Color(255, 204, 204);

    public static void setCorCodeErro() {
        corCode = new Color(255, 204, 204);
    }

    public static void setCorCodeSucesso() {
        // Has no effect on a dialog already built, because init copies the colour at construction.
        // Call it before owner(...) for the success colour to appear.
        corCode = new Color(205, 255, 204);
    }

    /**
     * Frame and Dialog owners use the boolean modal flag, while the Window and ownerless
     * constructors ask for APPLICATION_MODAL explicitly.
     */
    private UtilMessage(java.awt.Frame parent) {
        super(parent, true);
        init();
    }

    private UtilMessage(java.awt.Dialog parent) {
        super(parent, true);
        init();
    }

    private UtilMessage(java.awt.Window parent) {
        super(parent, Dialog.ModalityType.APPLICATION_MODAL);
        init();
    }

    private UtilMessage() {
        super(null, Dialog.ModalityType.APPLICATION_MODAL);
        init();
    }

    /**
     * initComponents must run first, since every field used below is created there. It also paints
     * the code field with the error colour, which the corCode assignment then overrides. Passing
     * null to setLocationRelativeTo centres the dialog on the screen whatever the owner is.
     */
    private void init() {
        initComponents();
        setLocationRelativeTo(null);
        requestFocusInWindow(true);
        toFront();
        requestFocus();
        jTpnMessagem.setEditable(false);
        jTfdCodigo.setBackground(corCode);
        String mapKey = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work whichever child inside the dialog
        // holds focus.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), mapKey);
        getRootPane().getActionMap().put(mapKey, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doClose();
            }
        });
    }

    /**
     * Resetting here means a dialog built after a success message falls back to the error colour.
     * Only the Escape action reaches this method; the window close button disposes directly
     * through DISPOSE_ON_CLOSE.
     */
    private void doClose() {
        setCorCodeErro();
        dispose();
    }

    /**
     * Return a message instance with owner
     */
    public static UtilMessage owner(java.awt.Frame parent) {
        return new UtilMessage(parent);
    }

    /**
     * Return a message instance without owner
     */
    public static UtilMessage owner() {
        return new UtilMessage();
    }

    /**
     * Return a message instance with owner
     */
    public static UtilMessage owner(java.awt.Dialog parent) {
        return new UtilMessage(parent);
    }

    /**
     * Return a message instance with owner
     */
    public static UtilMessage owner(java.awt.Window parent) {
        return new UtilMessage(parent);
    }

    /**
     * Recursively appends each message in the cause chain, each on its own line. For an exception
     * "A" caused by "B", which is caused by "C", the text becomes "A\nB\nC". A null message is
     * appended as the text "null". The recursion depth equals the length of the chain.
     */
    private void getNextMessage(StringBuilder message, Throwable e) {
        if (e != null) {
            message.append("\n").append(e.getMessage());
            if (e.getCause() != null) {
                getNextMessage(message, e.getCause());
            }
        }
    }

    /**
     * e must not be null, because its message is read directly. The code field is left empty.
     */
    public void ShowMessage(Throwable e) {

        // The top-level message comes first, then the messages of its causes. As in
        // getNextMessage, a null message is shown as the text "null".
        StringBuilder message = new StringBuilder(String.valueOf(e.getMessage()));
        getNextMessage(message, e.getCause());
        ShowMessage("", message.toString());
    }

    public void ShowMessage(String msg) {
        ShowMessage("", msg);
    }

    /**
     * Both texts are set before showing because setVisible(true) blocks on a modal dialog until it
     * is disposed. The caller's thread therefore resumes only after the user closes it.
     */
    public void ShowMessage(String cod, String mg) {
        jTfdCodigo.setText(cod);
        jTpnMessagem.setText(mg);
        setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTpnMessagem = new JTextPane();
        jTfdCodigo = new JTextField();
        jLabel2 = new JLabel();
        jLVesao = new JLabel();

        // The close button disposes the dialog without passing through doClose, so corCode keeps
        // its current value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Código");
        jLabel1.setToolTipText("");

        jTpnMessagem.setBackground(new Color(255, 255, 204));
        jScrollPane1.setViewportView(jTpnMessagem);

        jTfdCodigo.setEditable(false);
        // Overwritten in init by the shared corCode value.
        jTfdCodigo.setBackground(new Color(255, 204, 204));
        jTfdCodigo.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jTfdCodigo.setToolTipText("Código da mensagem");
        jTfdCodigo.setBorder(new LineBorder(new Color(204, 204, 204), 1, true));

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jLabel2.setText("Versão:");

        jLVesao.setFont(new Font("Tahoma", Font.BOLD, 10)); // NOI18N
        jLVesao.setForeground(new Color(255, 0, 0));
        jLVesao.setText("jLabel3");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 366, Short.MAX_VALUE))
                    .addComponent(jTfdCodigo)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLVesao, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jLabel1)
                .addGap(4, 4, 4)
                .addComponent(jTfdCodigo, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLVesao)))
        );

        // pack gives the dialog its preferred size before init centres it. Centring needs a known
        // size, so pack must come first.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLVesao;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTextField jTfdCodigo;
    private JTextPane jTpnMessagem;
    // End of variables declaration//GEN-END:variables
}
