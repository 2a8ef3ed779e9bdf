/*
 * Text field that limits insertions to a decimal number and reads the text back as a Float, taking
 * ',' as the decimal mark.
 */
package Framework.Fields;

import Framework.Utils.Data.VariableUtils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * Campo decimal: aceita dígitos e uma única marca decimal (',' ou '.').
 */
public class JNumericField extends JTextFieldModel {

	private static final long serialVersionUID = -4187465021396612817L;

	public JNumericField() {
		setDocument(new DocumentAdapter(getDocument()) {
			private static final long serialVersionUID = 6306413596286218935L;

			@Override
			public void insertString(int offs, String str, AttributeSet attributeSet) throws BadLocationException {
				// Characters other than digits, ',' and '.' are dropped first, so pasting "a1b2"
				// inserts "12".
				String numero = str.replaceAll("[^0-9,.]", "");
				// The check runs on the text as it would be after inserting at offs. With "1,5"
				// present, a further "." would give "1,5.", so the whole insertion is refused.
				String texto = getText(0, getLength());
				// A segunda marca decimal torna o texto inválido e a inserção é ignorada.
				if ((texto.substring(0, offs) + numero + texto.substring(offs)).matches("[0-9]*([,.][0-9]*)?"))
					super.insertString(offs, numero, attributeSet);
			}
		});
	}

	/**
	 * Valor digitado, lendo ',' como marca decimal; 0 quando vazio.
	 */
	@Override
	public Float getValue() {
		return VariableUtils.stringToFloat(getText().replace(',', '.'));
	}
}
