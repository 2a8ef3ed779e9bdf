/*
 * Text field for a phone number with area code, masked as (11) 3333-4444 on every edit. As in the
 * CPF/CNPJ field, the wrapping document re-masks the full digit string on each insert and remove,
 * a caret listener keeps the caret at the end, and selectAll detaches that listener while
 * selecting. On focus loss any text shorter than the full 14 characters is reported and cleared.
 */
package Framework.Fields;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

public class JTelephoneField extends JTextFieldModel {

	private static final long serialVersionUID = -8394571751456584252L;
	private final CaretListener caretListener;
	private static final SimpleAttributeSet nullAttribute = new SimpleAttributeSet();

	private boolean selectedAll = false;

	public JTelephoneField() {
		super(14);

		addFocusListener(new TelephoneFieldFocusListener());

		addCaretListener(caretListener = new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				// Undoes any caret move away from the end, so edits act on the tail.
				if(e.getDot() != getText().length()) {
					getCaret().setDot(getText().length());
				}
			}
		});

		super.setHorizontalAlignment(JTextFieldModel.LEFT);

		setDocument(new DocumentAdapter(getDocument()) {
			@Override
			public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
				String original = getText(0, getLength());
				// Inserts stop once the text reaches 14 characters, the full mask.
				if(original.length() < 14) {

					StringBuffer mascarado = new StringBuffer();

					if(attributes != nullAttribute) {

						// Offset -1 clears without a recursive empty insert.
						remove(-1, getLength());
						mascarado.append((original + str).replaceAll("[^0-9]", ""));

						// Mask built from the right: 1133334444 becomes 113333-4444, then 11)
						// 3333-4444, then (11) 3333-4444; up to 4 digits stay bare.
						if(mascarado.length() > 4) {
							mascarado.insert(mascarado.length() - 4, '-');
							if(mascarado.length() > 9) {
								mascarado.insert(mascarado.length() - 9, ") ");
								if(mascarado.length() > 12) {
									mascarado.insert(0, '(');
								}
							}
						}

						super.insertString(0, mascarado.toString(), attributes);

					} else if(original.length() == 0) {
						super.insertString(0, "", attributes);
					}

				}
			}

			@Override
			public void remove(int offs, int len) throws BadLocationException {
				if(len == getLength()) {
					super.remove(0, len);
					if(offs != -1) {
						// The marker attribute makes insertString skip masking and only admit the
						// empty string.
						insertString(0, "", nullAttribute);
					}
				} else {
					String original = getText(0, getLength()).substring(0, offs) +
							getText(0, getLength()).substring(offs + len);

					super.remove(0, getLength());
					// Null attributes send the remaining text through masking again.
					insertString(0, original, null);
				}
			}
		});

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// After a select-all, a digit as the first key clears the field so that typing
				// replaces the content. Any key ends the select-all.
				if(selectedAll && Character.isDigit(e.getKeyChar())) {
					setText("");
				}
				selectedAll = false;
			}

			@Override
			public void keyReleased(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_DELETE) {
					// Delete clears the whole field.
					setText("");
				}
			}
		});

	}

	private final class TelephoneFieldFocusListener extends FocusAdapter {

		@Override
		public void focusGained(FocusEvent e) {
			selectAll();
		}

		@Override
		public void focusLost(FocusEvent e) {

			if (!(getText().length() == 0) && getText().length() < 14) {
				// Under 10 characters, e.g. 3333-4444 from 8 digits, the message asks for the area
				// code.
				if (getText().length() < 10) {
					JOptionPane.showMessageDialog(null, "Número inserido inválido (" + getText() + ").\r\n" +
							"Insira um código DDD válido, o campo será limpo.",
							"Número inválido", JOptionPane.ERROR_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(null, "Número inserido inválido (" + getText() + ").\r\n" +
							"Insira um número válido, o campo será limpo.",
							"Número inválido", JOptionPane.ERROR_MESSAGE);
				}

				// The field is cleared but focus is not reclaimed.
				clearField();

			}
		}
	}

	public void selectAll() {
		selectedAll = true;
		// Detached so the listener does not collapse the selection by forcing the caret to the
		// end. The parent's deferred select-all on focus comes here too.
		removeCaretListener(caretListener);
		super.selectAll();
		addCaretListener(caretListener);
	}

}
