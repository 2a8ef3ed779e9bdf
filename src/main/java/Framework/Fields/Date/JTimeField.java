/*
 * Keeps a Swing text field holding a 24-hour time as "HH:mm" and rebuilds the whole text on every
 * edit. The replacement document takes the digits of the old text plus the new text, puts the
 * colon back after two digits, and restores the old text when a digit is refused. Removals go
 * through the same masking. A caret listener pins the caret to the end so input always appends,
 * and selectAll lifts that listener briefly so a selection can exist. When focus is lost, a partly
 * typed time is cleared. setDate stores the date's calendar in the formatter, and the getters read
 * it.
 */
package Framework.Fields.Date;

import Framework.Fields.DocumentAdapter;
import Framework.Fields.JTextFieldModel;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

/**
 * Componente de hora
 * 
 */
public class JTimeField extends JTextFieldModel {

	private static final long serialVersionUID = -8394571751456584252L;

	private static final SimpleAttributeSet nullAttribute = new SimpleAttributeSet(); // UTILIZADO
																						// PARA
																						// VERIFICAR
																						// NULO
																						// NO
																						// INSERSTRING

	private final CaretListener caretListener;

	private boolean selectedAll = false;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	public JTimeField() {
		super(5);

		this.setHorizontalAlignment(JTextField.LEFT);

	
		setDocument(new DocumentAdapter(getDocument()) {
			private static final long serialVersionUID = -3802846632709128803L;

			@Override
			public void insertString(int offs, String str,
					AttributeSet attributeSet) throws BadLocationException {
				// The offset is ignored. The masked result is always inserted at 0, which works
				// because the caret is held at the end. Once the field has five characters,
				// further input is dropped.
				String sAux = getText(0, getLength());
				boolean valido = true;

				if (sAux.length() < 5) {
					StringBuffer sAuxMascarado = new StringBuffer();
					// nullAttribute marks internal inserts of "" that must skip masking. In
					// remove, an offset of -1 empties the document without that reinsert.
					if (attributeSet != nullAttribute) {
						remove(-1, getLength());
						sAuxMascarado
								.append((sAux + str).replaceAll("[^0-9]", ""));
						if (sAuxMascarado.length() > 2)
							sAuxMascarado.insert(2, ':');

						// Worked example: "12" then "7" gives "127", masked to "12:7". The minute
						// digit is not below '6', so "12" is restored. "24" fails the two-digit
						// check because '2' > '1' and '4' > '3'.
						if (sAuxMascarado.length() == 1)
							valido = sAuxMascarado.charAt(0) < '3';
						if (sAuxMascarado.length() == 2)
							if (sAuxMascarado.charAt(0) > '1'
									&& sAuxMascarado.charAt(1) > '3')
								valido = false;

						if (sAuxMascarado.length() == 4)
							valido = sAuxMascarado.charAt(3) < '6';
						if (sAuxMascarado.length() == 5) {
							try {
								timeFormat.parse(sAuxMascarado.toString());
							} catch (ParseException e) {
								// A parse failure clears the field instead of restoring the old
								// text.
								sAux = "";
								valido = false;
								JOptionPane.showMessageDialog(
										null, "Hora inserida inválida (" + sAuxMascarado
												+ ").\r\nInsira uma hora válida, o campo será limpo.",
										"Hora inválida", JOptionPane.ERROR_MESSAGE);
								requestFocus();
							}
						}
						if (valido)
							super.insertString(0, sAuxMascarado.toString(),
									attributeSet);
						else
							super.insertString(0, sAux, attributeSet);
					} else if (sAux.length() == 0)
						super.insertString(0, "", attributeSet);
				}
			}

			@Override
			public void remove(int offs, int len) throws BadLocationException {
				if (len == getLength()) {
					super.remove(0, len);
					if (offs != -1)
						insertString(0, "", nullAttribute);
				} else {
					// A partial removal re-masks what is left. Deleting the colon from "12:30"
					// leaves "1230", which is masked back to "12:30".
					String novo = getText(0, getLength()).substring(0, offs)
							+ getText(0, getLength())
									.substring(offs + len);
					super.remove(0, getLength());
					insertString(0, novo, null);
				}
			}

		});

		addFocusListener(new TimeFieldFocusListener());
		addCaretListener(caretListener = new CaretListener() {

			public void caretUpdate(CaretEvent e) {
				// Keeps the caret at the end after every move, to match the append-only masking in
				// insertString.
				if (e.getDot() != getText().length())
					getCaret().setDot(getText().length());
			}

		});

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// After a select-all, a digit as the first key clears the old time so it can be
				// replaced. A full field would otherwise ignore it. Any key ends the select-all.
				if (selectedAll && Character.isDigit(e.getKeyChar()))
					setText("");
				selectedAll = false;
			}

			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DELETE)
					setText("");
			}
		});
	}

	private final class TimeFieldFocusListener extends FocusAdapter {
		@Override
		public void focusGained(FocusEvent e) {
			selectAll();
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Lengths 1 to 4 are an unfinished time. The field is cleared and focus is requested
			// again later on the event queue.
			if (getText().length() != 0 && getText().length() < 5) {
				JOptionPane
						.showMessageDialog(
								null,
								"Hora inserida inválida ("
										+ getText()
										+ ").\r\nInsira uma hora válida, o campo será limpo.",
								"Hora inválida", JOptionPane.ERROR_MESSAGE);
				clearField();
				recoverFocus();
			}
		}
	}

	@Override
	public void selectAll() {
		selectedAll = true;
		// The caret listener is detached while selecting, because it would move the caret back
		// to the end and drop the selection. The parent's deferred select-all comes here too.
		removeCaretListener(caretListener);
		super.selectAll();
		addCaretListener(caretListener);
	}

	public void setDate(Date date) {
		// A null date leaves both the field and the calendar unchanged.
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			timeFormat.setCalendar(calendar);
			setText(timeFormat.format(date));
		}
	}

	/**
	 * Reads the calendar held by timeFormat, which setDate sets from the given date.
	 */
	public int getHora() {
		return timeFormat.getCalendar().get(Calendar.HOUR_OF_DAY);
	}

	public int getMinuto() {
		return timeFormat.getCalendar().get(Calendar.MINUTE);
	}

	public Date getDate() {
		return timeFormat.getCalendar().getTime();
	}
}
