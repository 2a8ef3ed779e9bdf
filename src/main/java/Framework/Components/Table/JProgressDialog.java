/*
 * Small borderless progress dialog, owned by a window and centred on it. JTableList shows it
 * during a reload and disposes of it afterwards.
 */
package Framework.Components.Table;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

/**
 * Diálogo sem bordas e não modal com uma barra de progresso, exibido sobre a janela enquanto a
 * lista é carregada.
 */
public class JProgressDialog extends JDialog {

    private static final long serialVersionUID = 5117315286403052937L;

    private final JProgressBar progressBar = new JProgressBar();

    public JProgressDialog(Window window) {
        super(window);
        setUndecorated(true);
        // Not focusable, so showing it leaves keyboard focus in the owner window.
        setFocusableWindowState(false);
        add(progressBar);
        setSize(200, 20);
        // Comes after setSize, so the 200x20 size is what gets centred.
        setLocationRelativeTo(window);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }
}
