/*
 * Text field for a CPF or CNPJ that re-masks its whole content on every edit and verifies the
 * check digits when focus leaves. The wrapping document's insertString reduces the text to digits,
 * punctuates it by length and rewrites it from offset 0, while remove rebuilds what is left and
 * sends it back through insertString. A caret listener pins the caret to the end, and selectAll
 * detaches that listener while it selects.
 */
package Framework.Fields;

import Framework.Utils.Data.NumberUtils;
import Framework.Utils.Data.StringUtil;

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

public class JCpfCnpjField extends JTextFieldModel {

	private static final long serialVersionUID = -8394571751456584252L;
	/**
	 * Compared by identity: an insert carrying this set skips masking, which lets remove clear the
	 * field without the text being re-masked.
	 */
	private static final SimpleAttributeSet nullAttribute = new SimpleAttributeSet();

	private final CaretListener caretListener;

	private boolean cnpj;
	private boolean selectedAll = false;

	boolean firstTime = true;

	public JCpfCnpjField() {
		super(18);

		setHorizontalAlignment(LEFT);

		setDocument(new DocumentAdapter(getDocument()) {
			
			private static final long serialVersionUID = -3802846632709128803L;

			@Override
			public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
				String original = getText(0, getLength());
				// Inserts stop once the text reaches 18 characters, the full CNPJ layout
				// 11.222.333/0001-81.
				if(original.length() < 18) {

					StringBuffer mascarado = new StringBuffer();

					if (attributes != nullAttribute && str != null) {

						// Offset -1 makes remove clear the text without calling back into
						// insertString.
						remove(-1, getLength());
						mascarado.append((original + str).replaceAll("[^0-9]", ""));

						if(str.equals("/")) {
							while (mascarado.length() < 9) {
								mascarado.insert(0, '0');
							}
						}

						// CNPJ mask built from the right: 11222333000181 becomes 11222333/000181,
						// then 11222.333/000181, then 11222.333/0001-81, then 11.222.333/0001-81.
						if (mascarado.length() > 11) {
							cnpj = true;
							mascarado.insert(mascarado.length() - 6, '/');
							mascarado.insert(mascarado.length() - 10, '.');
							mascarado.insert(mascarado.length() - 2, '-');
							if (mascarado.length() > 15) {
								mascarado.insert(mascarado.length() - 15, '.');
							}
						} else if(mascarado.length() > 2) {
							cnpj = false;
							mascarado.insert(mascarado.length() - 2, '-');
							if (mascarado.length() > 6) {
								mascarado.insert(mascarado.length() - 6, '.');
								if (mascarado.length() > 10) {
									mascarado.insert(mascarado.length() - 10, '.');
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
						insertString(0, "", nullAttribute);
					}
				} else {
					// Partial removal re-inserts the remaining text with null attributes so it is
					// masked again: dropping the last 9 of 123.456.789-09 leaves 1234567890, shown
					// as 12.345.678-90.
					String original = getText(0, getLength()).substring(0, offs) +
							getText(0, getLength()).substring(offs + len);

					super.remove(0, getLength());
					insertString(0, original, null);
				}
			}

		});

		addFocusListener(new JCpfCnpjFieldDocFocusListener());
		addCaretListener(caretListener = new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				// Any caret move away from the end is undone, so typing and deleting always act on
				// the tail.
				if(e.getDot() != getText().length()) {
					getCaret().setDot(getText().length());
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

	private final class JCpfCnpjFieldDocFocusListener extends FocusAdapter {

		@Override
		public void focusGained(FocusEvent e) {
			selectAll();
		}

		@Override
		public void focusLost(FocusEvent e) {

			// verificacao de CPF/CNPJ;
			String text = getText().replaceAll("[^0-9]", "");

			// All zeros, e.g. 000.000.000-00, would pass the check digits, so they are rejected
			// first.
			if(!StringUtil.isEmpty(text) && Long.parseLong(text) == 0) {

				JOptionPane.showMessageDialog(null, "O CPF/CNPJ informado foi preenchido incorretamente ou é inválido (" +
						getText() + "), por favor preencha novamente.",
						"CPF inválido", JOptionPane.ERROR_MESSAGE);
				clearField();
				recoverFocus();
				return;

			} else {

				if (text.length() > 0) {

					if (text.length() <= 11) {

						for (int i=0; i < 11 - text.length(); i++) {
							setText("0" + getText());
						}

						// Fewer than 2 digits fail outright; otherwise the last two digits must
						// each match modCpf of the digits before them.
						if((text.length() < 2) || (modCpf(text.substring(0, text.length() - 2)) != Integer.parseInt(text.substring(text.length() - 2, text.length() - 1))) ||
								(modCpf(text.substring(0, text.length() - 1)) != Integer.parseInt(text.substring(text.length() - 1, text.length())))
								) {
							JOptionPane.showMessageDialog(null, "O CPF/CNPJ informado foi preenchido incorretamente ou é inválido (" + getText()+ "), por favor preencha novamente.",
									"CPF inválido", JOptionPane.ERROR_MESSAGE);
							clearField();
							recoverFocus();
						}

					} else if (text.length() > 11) {

						// More than 11 digits is a CNPJ, checked the same way with
						// NumberUtils.mod11.
						for (int i=0; i < getLimite() - text.length(); i++) {
							setText("0" + getText());
						}

						if((NumberUtils.mod11(text.substring(0, text.length() - 2)) != Integer.parseInt(text.substring(text.length() - 2, text.length() - 1))) || 
								(NumberUtils.mod11(text.substring(0, text.length() - 1)) != Integer.parseInt(text.substring(text.length() - 1, text.length())))	) {

							JOptionPane.showMessageDialog(null, "O CPF/CNPJ informado foi preenchido incorretamente ou é inválido (" + getText()+ "), por favor preencha novamente.",
									"CNPJ inválido", JOptionPane.ERROR_MESSAGE);
							clearField();
							recoverFocus();
						}

					}
				}
			}	
			firstTime = true;
		}
	}

	public boolean isCnpj() {
		return cnpj;
	}

	public void selectAll() {
		this.selectedAll = true;
		// seleciona todo o conteudo sem que o caret listener mova o cursor, tambem na selecao
		// adiada do JTextFieldModel
		removeCaretListener(caretListener);
		super.selectAll();
		addCaretListener(caretListener);
	} 

	/**
	 * Weights 2, 3, 4 and so on run leftward from the last digit; with r the weighted sum mod 11,
	 * the result is 11 - r, where r = 0 gives 0 and 10 becomes 0. For 123456789 the sum is 210, r
	 * = 1, result 0; for 1234567890 the sum is 255, r = 2, result 9.
	 */
	public static final int modCpf(String cpf) {
		int soma = 0;
		int returnMod = 0;
		int peso = 2;
		byte bytes[];
		bytes = cpf.getBytes();
		for (int i = bytes.length-1; i >= 0; i--) {
			// A digit character's low four bits give its value, so '7' yields 7.
			soma += (bytes[i] & 0x0F) * peso;
			peso++;
		}
		returnMod = soma % 11;
		if (returnMod != 0) {
			returnMod = 11 - returnMod;
		}
		returnMod %= 10;
		return returnMod;
	}

}
