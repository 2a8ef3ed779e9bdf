/*
 * Password field that limits length, strips a configurable set of characters, selects its content
 * on focus and can move focus on once full. TextFieldLimitDocument enforces the limit on every
 * insert and calls transferFocus when the limit is reached, which jumps to componentFocus if one
 * is set. paint draws a required-field asterisk outside the field's bounds, and setEnabled
 * repaints the window so the asterisk changes colour.
 */
package Framework.Fields;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Campo de senha possibilitando:
 * - limite de caracteres
 * - Selecionamento do conteudo ao entrar no campo
 * - Transferencia de Foco apos o preenchimento do campo
 * - Marcador de 'campo obrigatorio' (asterisco vermelho)
 */

public class JPasswordFieldModel extends JPasswordField {

	private static final long serialVersionUID = -1893527402141136082L;

	/**
	 * Values of 0 or below mean no limit.
	 */
	private int limite = -1;
	private String alias = null;
	private boolean transferFocusOnLimit = false;
	public boolean selectedAll = false;
	/**
	 * Index 0 is the required flag, index 1 whether the asterisk is drawn for it.
	 */
	private final boolean[] obrigatory = {false, true};

	private char[] caracteresInvalidos = new char[] {};

	private JComponent componentFocus;

	public JPasswordFieldModel() {
		setHorizontalAlignment(LEFT);
		setDocument(new TextFieldLimitDocument());
		addFocusListener(new JTextFieldLimitFocusListener());
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) { selectedAll = false; }
			public void keyReleased(KeyEvent e) { if(e.getKeyCode() == KeyEvent.VK_DELETE) setText(""); }
		});
	}

	public JPasswordFieldModel(int limite) {
		this();
		setLimite(limite);
	}

	public JPasswordFieldModel(int limite, JComponent componentFocus) {
		this();
		setLimite(limite);
		setComponentFocus(componentFocus);
	}

	public void setComponentFocus(JComponent componentFocus) {
		this.componentFocus = componentFocus;
	}

	public JComponent getComponentFocus() {
		return componentFocus;
	}

	public void setLimite(int limite) {
		this.limite = limite;
	}

	public int getLimite() {
		return limite;
	}

	public void setObrigatory(boolean obrigatory) {
		this.obrigatory[0] = obrigatory;
	}

	public void setObrigatory(boolean obrigatory, boolean asterisco) {
		this.obrigatory[0] = obrigatory;
		this.obrigatory[1] = asterisco;
	}

	public boolean isObrigatory() {
		return obrigatory[0];
	}

	public boolean isTransferFocusOnLimit() {
		return transferFocusOnLimit;
	}

	public void setTransferFocusOnLimit(boolean transferFocusOnLimit) {
		this.transferFocusOnLimit = transferFocusOnLimit;
	}

	public final class JTextFieldLimitFocusListener extends FocusAdapter {
		@Override
		public void focusGained(FocusEvent e) {
			// Queued on the event thread so the selection runs after the focus change has been
			// processed.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					selectAll();
				}
			});
		}
		@Override
		public void focusLost(FocusEvent e) {}
	}

	public void selectAll() {

		selectedAll = true;

		Document doc = getDocument();

		if (doc != null) {

			// The caret is set at the end and moved to 0, selecting everything with the caret at
			// the start.
			setCaretPosition(doc.getLength());
			moveCaretPosition(0);
		}
	}

	public void transferFocus() {
		// Moves to componentFocus only when the flag is set, the text is exactly limite long and a
		// target exists; otherwise normal traversal applies.
		if(transferFocusOnLimit && getText().length() == limite && componentFocus != null)
			componentFocus.requestFocus();
		else
			super.transferFocus();
	}

	public void clearField() {
		setText("");
	}

	private final class TextFieldLimitDocument extends PlainDocument {

		private static final long serialVersionUID = -3802846632709128803L;

		public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {

			// remove caracteres inválidos
			for (int i = 0; i < caracteresInvalidos.length; i++) {
				// Characters are removed from the inserted string only; existing text is not
				// touched.
				str = str.replace(caracteresInvalidos[i]+"", "");
			}

			if (limite > 0) {

				// Inserts at the limit are dropped, and with transferFocusOnLimit focus moves on
				// instead.
				if (getLength() < limite) {

					if ((getLength() + str.length() <= limite)) {
						super.insertString(offs, str, attributes);
						if (transferFocusOnLimit && getLength() == limite) { transferFocus(); }
					} else {
						// Overflow keeps the tail of the string: with limite 4, 2 characters
						// present and "abcdef" pasted, only "ef" goes in.
						super.insertString(offs, str.substring(str.length() - (limite - getLength())), attributes);
						if (transferFocusOnLimit) { transferFocus(); }
					}

				} else if (transferFocusOnLimit) {
					transferFocus();
				}

			} else {
				super.insertString(offs, str, attributes);
			}

			// Text set while the field lacks focus is shown from its start.
			if(!isFocusOwner()) {
				getCaret().setDot(0);
			}

		}
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);

		// The asterisk lies outside this component's bounds, so the whole window is repainted to
		// update its colour.
		Window window = SwingUtilities.getWindowAncestor(this);

		if(window != null) {
			window.repaint();
		}
	}

	public void paint(Graphics g) {

		if(g != null) {
			super.paint(g);

			if (isObrigatory()) {

				g.setClip(null);

				if (obrigatory[1]) {
					g.setColor(isEnabled() ? Color.RED : Color.GRAY);
					g.drawString("*", getWidth() + 2, 11);
				}
			}

		}
	}

	// substituir getText() e setText(String text) por getValue() e setValue(Object objeto)
	// deve-se ter cuidado ao usar esse elemento em locais em que esses metodos sao utilizados
	// pois podem dar casting errado, por retorno vazio
	public void setValue(Object value) {
		// Null becomes an empty text; any other value is stored through toString.
		setText(value == null ? "" : value.toString());
	}

	public Object getValue() {
		return getText();
	}

	public char[] getCaracteresInvalidos() {
		return caracteresInvalidos;
	}

	public void setCaracteresInvalidos(char[] caracteresInvalidos) {
		this.caracteresInvalidos = caracteresInvalidos;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void repaint() {
		// Non-editable fields skip repaint requests.
		if(isEditable()) {
			super.repaint();
		}
	}

	public void invalidate() {
		super.invalidate();
	}

	public void validate() {
		super.validate();
	}

	public void revalidate() {
		super.revalidate();
	}

	/**
	 * One shared runnable, so each recoverFocus call queues the same request.
	 */
	private final Runnable focusRecover = new Runnable() {
		public void run() {
			requestFocusInWindow();
		}
	};

	public void recoverFocus() {
		// Deferred so the request runs after the current event, such as a focus-lost handler, has
		// finished.
		SwingUtilities.invokeLater(focusRecover);
	}

}
