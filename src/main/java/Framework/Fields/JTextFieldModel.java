package Framework.Fields;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Componente baseado no JTextField, com limite de caracteres, caracteres
 * invalidos e indicacao de obrigatoriedade.
 * 
 * @see JTextField
 */
public class JTextFieldModel extends JTextField {

	private static final long serialVersionUID = -1893527402141136082L;

	/**
	 * A limit of zero or less means no limit: the document only enforces it when it is greater
	 * than zero.
	 */
	private int limite = -1;

	private String alias = null;

	private boolean transferFocusOnLimit = false;
	public boolean selectedAll = false;

	// Array que define a obrigatoriedade do componente. A posicao 1 define se
	// o componente e obrigatório, e a posicao 2 se o asterisco é exibido
	// quando obrigatório
	private final boolean[] obrigatory = { false, true };

	// Array de caracteres que não devem ser inseridos no componente.
	private char[] caracteresInvalidos = {};
	private JComponent componentFocus;
	private final Runnable focusRecover;

	public JTextFieldModel() {
		// Built once so that recoverFocus can queue the same task on every call.
		focusRecover = new Runnable() {
			@Override
			public void run() {
				JTextFieldModel.this.requestFocusInWindow();
			}
		};
		this.setHorizontalAlignment(JTextField.LEFT);
		this.setDocument(new TextFieldLimitDocument());
		this.addFocusListener(new JTextFieldLimitFocusListener());
		this.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Any key press clears the flag that selectAll sets.
				selectedAll = false;
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Releasing Delete clears the whole text, whatever the selection or caret
				// position.
				if (e.getKeyCode() == KeyEvent.VK_DELETE)
					setText("");
			}
		});
	}

	public JTextFieldModel(int limite) {
		this();
		this.setLimite(limite);
	}

	public JTextFieldModel(int limite, JComponent componentFocus) {
		this();
		this.setLimite(limite);
		this.setComponentFocus(componentFocus);
	}

	public void setComponentFocus(JComponent componentFocus) {
		this.componentFocus = componentFocus;
	}

	public JComponent getComponentFocus() {
		return componentFocus;
	}

	/**
	 * Define o tamanho do limite de caracteres que podem ser inseridos no
	 * JTextFieldModel.
	 * 
	 * @param limite
	 *            = int, número máximo de caracteres que pode ser inserido no
	 *            componente.
	 */
	public void setLimite(int limite) {
		this.limite = limite;
	}

	/**
	 * Retorna o limite de caracteres que pode ser inserido no componente.
	 * 
	 * @return int
	 */
	public int getLimite() {
		return limite;
	}

	/**
	 * Define se o componente é obrigatório.
	 * 
	 * @param obrigatory
	 *            = boolean
	 */
	public void setObrigatory(boolean obrigatory) {
		this.obrigatory[0] = obrigatory;
	}

	/**
	 * Define se o componente e obrigatório e se tem o asterisco
	 * (Obrigatoriedade).
	 * 
	 * @param obrigatory
	 *            = boolean, obrigatório
	 * @param asterisco
	 *            = true se o asterisco deve ser exibido em obrigatórios
	 */
	public void setObrigatory(boolean obrigatory, boolean asterisco) {
		this.obrigatory[0] = obrigatory;
		this.obrigatory[1] = asterisco;
	}

	/**
	 * Verifica se o componente é obrigatório.
	 * 
	 * @return boolean
	 */
	public boolean isObrigatory() {
		return this.obrigatory[0];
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
			// Deferred until the current event has been handled, so the selection is made after
			// the focus change is done.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					selectAll();
				}

			});
		}

		@Override
		public void focusLost(FocusEvent e) {
		}
	}

	@Override
	public void selectAll() {
		selectedAll = true;
		Document doc = getDocument();
		if (doc != null) {
			// Caret at the end, then moved to 0: the whole text is selected and the caret ends at
			// the start.
			setCaretPosition(doc.getLength());
			moveCaretPosition(0);
		}
	}

	@Override
	public void transferFocus() {
		// Only an exact match to the limit with a target set jumps to componentFocus. An unlimited
		// field (-1) never matches a text length.
		if (transferFocusOnLimit && this.getText().length() == limite
				&& componentFocus != null) {
			componentFocus.requestFocus();
		} else {
			super.transferFocus();
		}
	}

	public void clearField() {
		this.setText("");
	}

	private final class TextFieldLimitDocument extends PlainDocument {
		private static final long serialVersionUID = -3802846632709128803L;

		@Override
		public void insertString(int offs, String s, AttributeSet attributeSet)
				throws BadLocationException {

			// Invalid characters are stripped before the limit check, so only the kept characters
			// count toward the limit.
			for (int i = 0; i < caracteresInvalidos.length; i++)
				s = s.replace(caracteresInvalidos[i] + "", "");

			if (limite > 0) {
				if (getLength() < limite) {
					if (getLength() + s.length() <= limite) {
						super.insertString(offs, s, attributeSet);
						if (transferFocusOnLimit && getLength() == limite)
							transferFocus();
					} else {
						// On overflow, only the last characters of the input that fit are kept.
						// With limite 5, length 3 and s "abcd", this inserts "cd".
						super.insertString(offs,
								s.substring(s.length() - (limite - getLength())),
								attributeSet);
						if (transferFocusOnLimit)
							transferFocus();
					}
				} else if (transferFocusOnLimit)
					transferFocus();
			} else
				super.insertString(offs, s, attributeSet);

			// For text set while unfocused, the caret goes to 0 so the start of the text is shown.
			if (!JTextFieldModel.this.isFocusOwner())
				JTextFieldModel.this.getCaret().setDot(0);
		}
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// The whole window is repainted because the asterisk is drawn outside this component's
		// bounds.
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null)
			window.repaint();
	}

	@Override
	public void paint(Graphics g) {
		if (g == null)
			return;
		super.paint(g);
		if (isObrigatory()) {
			// Clearing the clip lets the asterisk at getWidth() + 2, right of the field, actually
			// be drawn.
			g.setClip(null);
			if (obrigatory[1]) {
				g.setColor(this.isEnabled() ? Color.RED : Color.GRAY);
				g.drawString("*", getWidth() + 2, 11);
			}
		}
	}

	/**
	 * Metodo usado para ser possivel utilizar o getValue/setValue de alguns
	 * componentes genericos.
	 * 
	 * @param value
	 */
	public void setValue(Object value) {
		// Null becomes an empty field.
		this.setText(value == null ? "" : value.toString());
	}

	/**
	 * Metodo usado para ser possivel utilizar o getValue/setValue de alguns
	 * componentes genericos.
	 * 
	 * @return Object
	 */
	public Object getValue() {
		return this.getText();
	}

	public char[] getCaracteresInvalidos() {
		return caracteresInvalidos;
	}

	/**
	 * Define um array de caracteres que poderam ser ignorados nos insert
	 * 
	 * @param caracteresInvalidos
	 */
	public void setCaracteresInvalidos(char[] caracteresInvalidos) {
		// The array is kept by reference, so later changes to it affect filtering. The getter
		// returns that same array.
		this.caracteresInvalidos = caracteresInvalidos;
	}

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * @param alias
	 *            the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	@Override
	public void repaint() {
		// Repaint requests are ignored while the field is not editable.
		if (this.isEditable())
			super.repaint();
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	@Override
	public void validate() {
		super.validate();
	}

	@Override
	public void revalidate() {
		super.revalidate();
	}

	public void recoverFocus() {
		// Queued so that focus returns after the current event, such as a focus-lost handler,
		// finishes.
		SwingUtilities.invokeLater(focusRecover);

	}
}
