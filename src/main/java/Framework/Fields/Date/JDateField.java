package Framework.Fields.Date;

import Framework.Fields.DocumentAdapter;
import Framework.Fields.JTextFieldModel;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;

/**
 * Componente para campo data.
 * 
 * insertString(int, String, AttributeSet):
 * 
 * O metodo insertString recebe o objeto AttributeSet, responsavel por definir os atributos do item a ser inserido. 
 * No nosso contexto, o uso é para verificar se está sendo feita uma inserção ao digitar, ou se o codigo 
 * foi o responsavel por alterar o valor de text, como em setDate e setText
 * 
 * A intercepção verifica os caracteres numericos relacionados a regra da data
 * 
 * remove(int, int)
 * 
 * Quando o texto é removido por completo (offs != -1), é inserido um texto vazio com o atributo nullAttribute;
 * nos demais casos o texto restante é reinserido e volta a ser tratado de forma mascarada.
 * 
 */
public class JDateField extends JTextFieldModel {

	private static final long serialVersionUID = -8394571751456584252L;

	/**
	 * Compared by identity in insertString. Inserts made with this instance skip masking.
	 */
	private static final SimpleAttributeSet nullAttribute = new SimpleAttributeSet(); // UTILIZADO
																						// PARA
																						// VERIFICAR
																						// NULO
																						// NO
																						// INSERSTRING

	private boolean verificaAno = true;

	private boolean limpoPorDateField = false;

	/**
	 * Shared by all instances. Because it is not lenient, parse rejects impossible dates such as
	 * 30/02/2023 instead of rolling them over.
	 */
	public static final DateFormat simpleDate = new SimpleDateFormat(
			"dd/MM/yyyy") {
		private static final long serialVersionUID = 1L;
		{
			this.setLenient(false);
		}
	};

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"HH:mm");

	private boolean hora = false;

	public JDateField() {
		// 16 is the length of "dd/MM/yyyy HH:mm".
		super(16);

		this.setHorizontalAlignment(JTextField.LEFT);

		setDocument(new DocumentAdapter(getDocument()) {
			private static final long serialVersionUID = -3802846632709128803L;

			@Override
			public void insertString(int offs, String str,
					AttributeSet attributeSet) throws BadLocationException {
				// The whole text is rebuilt from the current text plus str, as digits only. offs
				// is ignored, so input always lands at the end.
				String sAux = getText(0, getLength());
				boolean valido = false;
				boolean validoHora = false;

				// Once 16 characters are present, every insert is ignored.
				if (sAux.length() < 16) {
					StringBuffer sAuxMascarado = new StringBuffer();
					if (attributeSet != nullAttribute) {
						// Offset -1 clears the text without remove reinserting an empty string.
						// The old text is reinserted below if the new one is rejected.
						remove(-1, getLength());
						sAuxMascarado
								.append((sAux + str).replaceAll("[^0-9]", ""));

						// A slash goes after the day once 3 digits exist. For example, "1203"
						// becomes "12/03".
						if (sAuxMascarado.length() > 2) {
							sAuxMascarado.insert(2, '/');
							// Only one month digit is present, and it must be 0 or 1.
							if (sAuxMascarado.length() == 4)
								valido = sAuxMascarado.charAt(3) < '2';
							else {
								valido = Integer.parseInt(sAuxMascarado
										.substring(3, 5)) < 13
										&& Integer.parseInt(sAuxMascarado
												.substring(3, 5)) > 0;

								if (valido) {
									int mes = Integer.parseInt(sAuxMascarado
											.substring(3, 5));
									int dia = Integer.parseInt(sAuxMascarado
											.substring(0, 2));

									// Inserido para que não seja possivel
									// colocar 31/02/yyyy, 31/04/yyyy, etc
									switch (mes) {
									case 2:
										valido = dia < 30;
										break;
									case 4:
									case 6:
									case 9:
									case 11:
										valido = dia < 31;
										break;
									default:
										break;
									}
								}

								if (valido) {
									if (sAuxMascarado.length() > 5)
										sAuxMascarado.insert(5, '/');

									// Years are limited to 19xx and 20xx. After a 2 only 0 may
									// follow, and after a 1 only 9.
									if (isVerificaAno()) {
										if (sAuxMascarado.length() > 6)
											valido = sAuxMascarado.charAt(6) == '1'
													|| sAuxMascarado.charAt(6) == '2';

										if (sAuxMascarado.length() > 7)
											if (sAuxMascarado.charAt(6) == '2')
												valido = sAuxMascarado
														.charAt(7) <= '0';
											else if (sAuxMascarado.charAt(6) == '1')
												valido = sAuxMascarado
														.charAt(7) >= '9';
									}

									if (sAuxMascarado.length() == 10)
										try {
											simpleDate.parse(sAuxMascarado
													.toString());
										} catch (ParseException e) {
											// Data inexistente, como
											// 00/00/0000
											sAux = "";
											valido = false;
											validoHora = false;
											JOptionPane
													.showMessageDialog(
															null,
															"Data inserida inválida ("
																	+ sAuxMascarado
																	+ ").\r\nInsira uma data válida, o campo será limpo.",
															"Data inválida", JOptionPane.ERROR_MESSAGE);
											requestFocus();
										}
								}
							}

						} else if (sAuxMascarado.length() == 1)
							valido = sAuxMascarado.charAt(0) < '4';
						else if (sAuxMascarado.length() == 2)
							valido = Integer.parseInt(sAuxMascarado.toString()) < 32
									&& Integer.parseInt(sAuxMascarado
											.toString()) > 0;

						// Verifica e monta a hora
						if (isHora()) {
							// Date digits plus time digits become "dd/MM/yyyy hh:mm". For example,
							// "251220231430" becomes "25/12/2023 14:30".
							if (sAuxMascarado.length() > 10) { // Insere um
																// espaço entre
																// hora e data
																// XX/XX/XXXX
																// hh:mm
								validoHora = true;
								sAuxMascarado.insert(10, " ");
							}
							if (sAuxMascarado.length() > 13) { // Insere os dois
																// pontos
								sAuxMascarado.insert(13, ':');
							}

							// Hours start with 0-2. With a first digit of 2 or more, a second
							// digit above 3 is rejected (24-29). Minutes start with 0-5.
							if (sAuxMascarado.length() == 12) { // Verifica a
																// primeira casa
																// do hr
								validoHora = sAuxMascarado.charAt(11) < '3';
							}

							if (sAuxMascarado.length() == 13) { // Verifica a
																// segunda casa
																// do hr
								if (sAuxMascarado.charAt(11) > '1'
										&& sAuxMascarado.charAt(12) > '3')
									validoHora = false;
							}

							if (sAuxMascarado.length() == 15) { // Verifica a
																// primeira casa
																// do minuto
								validoHora = sAuxMascarado.charAt(14) < '6';
							}

							if (sAuxMascarado.length() == 16) { // Verifica a
																// segunda casa
																// do minuto
								try {
									timeFormat.parse(sAuxMascarado.substring(
											11, 16));
								} catch (ParseException e) {
									sAux = "";
									valido = false;
									validoHora = false;
									JOptionPane
											.showMessageDialog(
													null,
													"Hora inserida inválida ("
															+ sAuxMascarado.substring(11)
															+ ").\r\nInsira uma hora válida, o campo será limpo.",
													"Hora inválida", JOptionPane.ERROR_MESSAGE);
									requestFocus();
								}
							}
						}

						// Up to 10 characters, only valido decides. Beyond that, only validoHora
						// decides.
						if (valido && sAuxMascarado.length() < 11) {
							super.insertString(0, sAuxMascarado.toString(),
									attributeSet);
						} else if (validoHora && sAuxMascarado.length() > 10) {
							super.insertString(0, sAuxMascarado.toString(),
									attributeSet);
						} else {
							super.insertString(0, sAux, attributeSet);
							limpoPorDateField = false;
						}
					} else if (sAux.length() == 0)
						super.insertString(0, "", attributeSet);
				}
			}

			@Override
			public void remove(int offs, int len) throws BadLocationException {
				// Deleting everything by user action (offs not -1) inserts "" through the bypass
				// path, so the field stays empty.
				if (len == getLength()) {
					super.remove(0, len);
					if (offs != -1)
						insertString(0, "", nullAttribute);
				} else {
					// A partial removal rebuilds the text and masks it again, so separators are
					// re-placed. "12/03/2" minus the last character becomes "12/03". When the rest
					// is refused, as "25/2/2023" is, the text stays as it was.
					String texto = getText(0, getLength());
					String novo = getText(0, getLength()).substring(0, offs)
							+ getText(0, getLength())
									.substring(offs + len);
					super.remove(0, getLength());
					insertString(0, novo, null);
					if (getLength() == 0)
						super.insertString(0, texto, null);
				}
			}

		});

		// Runs alongside the parent's listener, which also selects all, later.
		addFocusListener(new DateFieldFocusListener());

		addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DELETE)
					setText("");
			}
		});
	}

	public void setDate(Date date) {
		if (date != null) {
			// A null date leaves the current text unchanged.
			setText(simpleDate.format(date));
		}
	}

	public Date getDate() {
		Date date = null;
		// Returns null for empty or unparsable text. With a time suffix, only the leading
		// "dd/MM/yyyy" is parsed.
		if (!"".equals(super.getText())) {
			try {
				date = simpleDate.parse(super.getText());
			} catch (ParseException pe) {
				pe.printStackTrace();
			}
		}
		return date;
	}

	private final class DateFieldFocusListener extends FocusAdapter {
		@Override
		public void focusGained(FocusEvent e) {
			selectAll();
			
			
		}

		@Override
		public void focusLost(FocusEvent e) {
			// A partial date (1-9 characters) is rejected on leaving the field: it is cleared and
			// focus is queued back.
			if (getText().length() != 0 && getText().length() < 10) {
				JOptionPane
						.showMessageDialog(
								null,
								"Data inserida inválida ("
										+ getText()
										+ ").\r\nInsira uma data válida, o campo será limpo.",
								"Data inválida", JOptionPane.ERROR_MESSAGE);
				clearField();
				recoverFocus();
			}

			// With hours on, 10 to 15 characters means the time is missing or incomplete. The
			// message shows the text after the date.
			if (isHora() && getText().length() > 9
					&& getText().length() < 16) {
				JOptionPane
						.showMessageDialog(
								null,
								"Hora inserida inválida ("
										+ getText().substring(10,
												getText().length())
										+ ").\r\nInsira uma hora válida, o campo será limpo.",
								"Hora inválida", JOptionPane.ERROR_MESSAGE);
				clearField();
				recoverFocus();
			}

		}
	}

	@Override
	public void setText(String t) {
		// Year checking is switched off so text set by code with years outside 1900-2099 still
		// passes masking. It is switched back on afterward.
		setVerificaAno(false);
		super.setText(t);
		setVerificaAno(true);
	}

	public void limpa() {
		limpoPorDateField = true;
	}

	public boolean isHora() {
		return hora;
	}

	public void setHora(boolean hora) {
		this.hora = hora;
	}

	public boolean isVerificaAno() {
		return verificaAno;
	}

	public void setVerificaAno(boolean verificaAno) {
		this.verificaAno = verificaAno;
	}
}
