/*
 * Text field that accepts only digits and spaces up to a digit limit, and reads and writes its
 * content as an Integer through a US-locale integer formatter. The WholeNumberDocument returned by
 * createDefaultModel does the filtering, and paint can add a required-field asterisk.
 */
package Framework.Fields;

import java.awt.Color;
import java.awt.Graphics;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class JNumberField extends JTextField {
	
	private static final long serialVersionUID = 7944531197907747375L;
	private NumberFormat integerFormatter;
	/**
	 * Caps the document length, whitespace included; any value below 1 falls back to 99.
	 */
	private int maxDigits;
	private boolean obrigatory = false;

	public JNumberField(int maxNoDigits) {
		integerFormatter = NumberFormat.getNumberInstance(Locale.US);
		integerFormatter.setParseIntegerOnly(true);

		if (maxNoDigits < 1) {
			maxDigits = 99;
		} else {
			maxDigits = maxNoDigits;
		}
	}

	public JNumberField() {
		integerFormatter = NumberFormat.getNumberInstance(Locale.US);
		integerFormatter.setParseIntegerOnly(true);
		maxDigits = 99;
	}

	public int getlength() {
		String fieldValue = getText();
		return fieldValue.length();
	}

	public Integer getValue() {
		Integer retVal = null;
		try {
			// parse reads only the leading number, so "12 34" gives 12.
			retVal = Math.toIntExact(integerFormatter.parse(getText()).longValue());
		} catch (ParseException | ArithmeticException e) {
			// texto vazio, nao numerico ou alem de um Integer: retorna null
		}
		return retVal;
	}

	public void getValues() {

	}

	public void setValue(Integer value) {
		// A null value leaves the text unchanged; grouping commas from the US format are dropped
		// by the document, so 12345 is stored as 12345 and still counts against maxDigits.
		if(value != null)
			setText(integerFormatter.format(value));
	}

	public void setMaxDigits(int value) {
		if (value > 0)
			maxDigits = value;
	}

	public int getMaxDigits() {
		return maxDigits;
	}

	public void clearField() {		
		setText("");
	}

	protected Document createDefaultModel() {
		return new WholeNumberDocument();
	}

	protected class WholeNumberDocument extends PlainDocument {

		private static final long serialVersionUID = -3584113612927515941L;

		public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {

			char[] source = str.toCharArray();
			char[] result = new char[source.length];

			int j = 0;
			for (int i = 0; i < result.length; i++) {
				// Keeps digits and whitespace but not newlines, while the text stays within
				// maxDigits.
				if ((Character.isWhitespace(source[i]) || Character.isDigit(source[i])) && getLength() + j < maxDigits && source[i] != '\n')
					result[j++] = source[i];
			}
			// Only the first j kept characters are inserted; with maxDigits 3 and "12" present,
			// inserting "345" adds just "3".
			super.insertString(offs, new String(result, 0, j), attributes);
		}
	}

	public void paint(Graphics g) {

		if(g != null) {
			super.paint(g);

			if (isObrigatory()) {

				// The clip is cleared so the asterisk can be drawn just right of the field,
				// outside its bounds; red when enabled, gray otherwise.
				g.setClip(null);
				if (obrigatory) {
					g.setColor(isEnabled() ? Color.RED : Color.GRAY);
					g.drawString("*", getWidth() + 2, 11);
				}

			}
		}

	}

	public void setObrigatory(boolean obrigatory) {
		this.obrigatory = obrigatory;
	}

	public boolean isObrigatory() {
		return obrigatory;
	}

}
