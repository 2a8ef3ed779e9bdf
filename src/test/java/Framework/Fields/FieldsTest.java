/*
 * Drives the custom fields through a real, visible JFrame on the Swing event thread, typing one
 * character at a time with replaceSelection and checking the text, value and focus that result.
 * Each test gets a fresh frame from abrir and loses it in fechar. mostrar places the shared saida
 * field beside the field under test, shows the frame and moves focus to saida, so a later focar on
 * the field is a real focus change. Leaving a field is modelled by focusing saida again, and
 * fields that reject their content on exit are expected to open a JOptionPane, which fecharDialogo
 * closes.
 */
package Framework.Fields;

import static Framework.Tela.digitar;
import static Framework.Tela.edt;
import static Framework.Tela.esperar;
import static Framework.Tela.fecharDialogo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Framework.Fields.Date.JDateField;
import Framework.Fields.Date.JTimeField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FieldsTest {

	/**
	 * Only builds expected Date values; it is an instance field, so each test gets its own
	 * instance, since JUnit creates one per test method and SimpleDateFormat is not thread-safe.
	 */
	private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	private JFrame frame;
	/**
	 * Neighbour field that takes focus whenever a test leaves the field under test; it is also
	 * passed to the JTextFieldModel constructor.
	 */
	private JTextField saida;

	@Before
	public void abrir() throws Exception {
		// The frame and saida are built on the event thread, as Swing's threading rule requires.
		edt(() -> {
			frame = new JFrame();
			frame.setLayout(new FlowLayout());
			saida = new JTextField(5);
		});
	}

	@After
	public void fechar() throws Exception {
		edt(frame::dispose);
	}

	private <T extends JComponent> T mostrar(final T campo) throws Exception {
		edt(() -> {
			// The fixed size gives every field a known width and height, which the asterisk check
			// later uses to size its image.
			campo.setPreferredSize(new Dimension(150, 20));
			frame.add(saida);
			frame.add(campo);
			frame.pack();
			frame.setVisible(true);
		});
		// Focus starts on saida, so that focusing the field afterward fires its focus-gained
		// handling.
		focar(saida);
		return campo;
	}

	private void focar(final JComponent campo) throws Exception {
		// requestFocus is retried until the component owns focus, because window activation can
		// lag behind setVisible.
		esperar(() -> {
			edt(campo::requestFocus);
			return campo.isFocusOwner();
		});
		// An empty task flushes events queued by the focus change, such as handlers that select
		// the text, before the test reads anything.
		edt(() -> { });
	}

	/** Sai do campo; o texto que ficou. */
	private String sair(JTextComponent campo) throws Exception {
		focar(saida);
		return campo.getText();
	}

	/** Sai do campo, que exibe uma mensagem e é limpo; o texto da mensagem. */
	private String sairComMensagem(JTextComponent campo) throws Exception {
		// Unlike focar, this does not wait for saida to own focus: the field opens a dialog when
		// it loses focus, and closing that dialog is left to fecharDialogo.
		edt(saida::requestFocus);
		String mensagem = fecharDialogo();
		// Rejecting the content must also empty the field.
		assertEquals("", campo.getText());
		return mensagem;
	}

	private static String digitado(JTextComponent campo, String texto) throws Exception {
		digitar(campo, texto);
		return campo.getText();
	}

	private static void tecla(final JComponent campo, final int id, final int codigo, final char caractere) throws Exception {
		// Sends a raw key event straight to the component, with no modifiers and bypassing the
		// focus system, for keys that replaceSelection cannot express.
		edt(() -> campo.dispatchEvent(new KeyEvent(campo, id, System.currentTimeMillis(), 0, codigo, caractere)));
	}

	@Test
	public void textFieldModelLimitaTransfereFocoSelecionaELimpa() throws Exception {
		// Limit of 5, '#' refused, focus jumps on reaching the limit: typing ab#c leaves abc.
		final JTextFieldModel campo = mostrar(new JTextFieldModel(5, saida));
		campo.setCaracteresInvalidos(new char[] { '#' });
		campo.setTransferFocusOnLimit(true);
		focar(campo);
		assertEquals("abc", digitado(campo, "ab#c"));
		// Only the last two characters, zw, fit, because 3 + 2 reaches the limit of 5; the full
		// field then hands focus to saida.
		edt(() -> campo.replaceSelection("xyzw"));
		assertEquals("abczw", campo.getText());
		esperar(saida::isFocusOwner);

		focar(campo);
		// Regaining focus selects the whole text, and esperar is used because that selection comes
		// from an event after focus.
		esperar(() -> "abczw".equals(campo.getSelectedText()));
		// A DELETE key release clears the field, and getValue then gives the empty string rather
		// than null.
		tecla(campo, KeyEvent.KEY_RELEASED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
		assertEquals("", campo.getValue());
		campo.setValue(12);
		assertEquals("12", campo.getValue());
		campo.setValue(null);
		assertEquals("", campo.getText());

		campo.setObrigatory(true);
		// The image is 12 pixels wider than the field so the strip to its right is captured; the
		// loops scan only that strip for an opaque pure-red pixel, which marks the mandatory
		// field.
		final BufferedImage imagem = new BufferedImage(campo.getWidth() + 12, campo.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> campo.paint(imagem.getGraphics()));
		boolean asterisco = false;
		for (int x = campo.getWidth(); x < imagem.getWidth(); x++)
			for (int y = 0; y < imagem.getHeight(); y++)
				asterisco |= imagem.getRGB(x, y) == 0xFFFF0000;
		assertTrue(asterisco);
	}

	@Test
	public void passwordFieldModelLimitaEFiltra() throws Exception {
		// Same rules as the text field: limit 4 and space refused, so 'a 1b' gives a1b, and
		// pasting xyz keeps only z.
		final JPasswordFieldModel campo = mostrar(new JPasswordFieldModel(4));
		campo.setCaracteresInvalidos(new char[] { ' ' });
		focar(campo);
		assertEquals("a1b", digitado(campo, "a 1b"));
		edt(() -> campo.replaceSelection("xyz"));
		assertEquals("a1bz", campo.getValue());
		tecla(campo, KeyEvent.KEY_RELEASED, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED);
		// getPassword is read instead of getValue to confirm that the DELETE release empties the
		// document itself.
		assertEquals("", new String(campo.getPassword()));
	}

	@Test
	public void numberFieldAceitaSoDigitosAteOLimite() throws Exception {
		// Letters are dropped and the cap of 3 refuses the last digit: 4a2x79 keeps 4, 2 and 7.
		JNumberField campo = mostrar(new JNumberField(3));
		assertEquals("427", digitado(campo, "4a2x79"));
		assertEquals(Integer.valueOf(427), campo.getValue());
		campo.setValue(15);
		assertEquals("15", campo.getText());
		campo.clearField();
		assertNull(campo.getValue());
		// A paste is cut to its first three digits.
		edt(() -> campo.replaceSelection("98765"));
		assertEquals("987", campo.getText());
		// With the cap raised, eleven digits exceed the Integer range, and getValue then returns
		// null.
		campo.setMaxDigits(99);
		campo.setText("12345678901");
		assertNull(campo.getValue());
	}

	@Test
	public void dateFieldMascaraDataEHora() throws Exception {
		// The mask inserts the slashes, so only digits are typed.
		final JDateField campo = mostrar(new JDateField());
		focar(campo);
		assertEquals("25/12/2023", digitado(campo, "25122023"));
		// getDate is midnight of the typed day.
		assertEquals(formato.parse("25/12/2023 00:00"), campo.getDate());
		// deletePrevCharAction is run directly, as Backspace would run it, so the field's removal
		// path is exercised.
		edt(() -> campo.getActionMap().get(DefaultEditorKit.deletePrevCharAction).actionPerformed(new ActionEvent(campo, 0, null)));
		assertEquals("25/12/202", campo.getText());
		// Apagar o primeiro dígito do mês daria "25/2/202", recusado: o texto fica.
		edt(() -> {
			campo.setCaretPosition(4);
			campo.getActionMap().get(DefaultEditorKit.deletePrevCharAction).actionPerformed(new ActionEvent(campo, 0, null));
		});
		assertEquals("25/12/202", campo.getText());
		// A year as early as 1850 is accepted through setDate, even though typing a year that
		// starts with 18 is refused.
		campo.setDate(formato.parse("01/02/1850 00:00"));
		assertEquals("01/02/1850", campo.getText());

		campo.setText("");
		// setHora extends the mask with a space and HH:mm, so 12 digits fill both parts.
		campo.setHora(true);
		assertEquals("25/12/2023 14:30", digitado(campo, "251220231430"));
		campo.setText("");
		// An incomplete date is refused on exit, with a message quoting the partial text.
		digitar(campo, "2512");
		assertTrue(sairComMensagem(campo).startsWith("Data inserida inválida (25/12)"));
	}

	@Test
	public void dateFieldRecusaDiasMesesAnosEHorasImpossiveis() throws Exception {
		// Each pair is the typed digits and the text expected to remain, and in every case only
		// the last digit is refused: day 32 or 00, day 31 in February or April, month 13 or 00,
		// and a year starting 18 or 21. The typed digits also serve as the failure message.
		String[][] casos = { { "32", "3" }, { "00", "0" }, { "3102", "31/0" }, { "3104", "31/0" }, { "1213", "12/1" },
				{ "1200", "12/0" }, { "120318", "12/03/1" }, { "120321", "12/03/2" }, { "2902202", "29/02/202" } };
		for (String[] caso : casos)
			assertEquals(caso[0], caso[1], digitado(new JDateField(), caso[0]));
		// After limpa the field still reads 25/1 once a 3 is typed, so month 13 is refused as
		// before.
		JDateField limpo = new JDateField();
		digitar(limpo, "251");
		limpo.limpa();
		assertEquals("25/1", digitado(limpo, "3"));

		JDateField comHora = new JDateField();
		comHora.setHora(true);
		// Hour 24 is refused, leaving 2; then 3 is accepted, and 6 is refused because minutes
		// cannot start with 6.
		assertEquals("25/12/2023 2", digitado(comHora, "2512202324"));
		assertEquals("25/12/2023 23", digitado(comHora, "36"));

		// 29/02/2023 não existe: o campo é limpo com uma mensagem.
		final JDateField inexistente = mostrar(new JDateField());
		digitar(inexistente, "2902202");
		// The last digit goes through invokeLater, not edt, because refusing it opens a modal
		// dialog that would block invokeAndWait until closed; fecharDialogo closes it from this
		// thread.
		SwingUtilities.invokeLater(() -> inexistente.replaceSelection("3"));
		fecharDialogo();
		assertEquals("", inexistente.getText());
	}

	@Test
	public void timeFieldMascaraHora() throws Exception {
		JTimeField campo = mostrar(new JTimeField());
		focar(campo);
		assertEquals("14:30", digitado(campo, "1430"));
		assertEquals(14, campo.getHora());
		assertEquals(30, campo.getMinuto());
		// getDate is compared with the same 1970 date, so the round trip is only checked for that
		// day.
		campo.setDate(formato.parse("01/01/1970 08:05"));
		assertEquals("08:05", campo.getText());
		assertEquals(formato.parse("01/01/1970 08:05"), campo.getDate());

		campo.setText("");
		// Hours are filtered digit by digit: 3 cannot start an hour, 4 after 2 is refused, 1 makes
		// 21, and 6 cannot start the minutes, so leaving the field at 21 brings up a message.
		assertEquals("", digitado(campo, "3"));
		assertEquals("2", digitado(campo, "24"));
		assertEquals("21", digitado(campo, "1"));
		assertEquals("21", digitado(campo, "6"));
		assertTrue(sairComMensagem(campo).startsWith("Hora inserida inválida (21)"));
	}

	@Test
	public void cpfCnpjMascaraEValidaOsDigitos() throws Exception {
		// Eleven digits are masked as a CPF and fourteen as a CNPJ; both valid numbers survive
		// leaving the field, and isCnpj follows the length.
		JCpfCnpjField campo = mostrar(new JCpfCnpjField());
		focar(campo);
		assertEquals("123.456.789-09", digitado(campo, "12345678909"));
		assertEquals("123.456.789-09", sair(campo));
		assertFalse(campo.isCnpj());

		campo.setText("");
		focar(campo);
		assertEquals("11.222.333/0001-81", digitado(campo, "11222333000181"));
		assertEquals("11.222.333/0001-81", sair(campo));
		assertTrue(campo.isCnpj());

		// Changing either check digit, a CPF of repeated digits, or a too-short entry makes the
		// exit check fail and clear the field; each value is also the assertion message.
		String[] invalidos = { "12345678908", "12345678919", "11222333000180", "11222333000191", "00000000000", "5" };
		for (String invalido : invalidos) {
			campo.setText("");
			focar(campo);
			digitar(campo, invalido);
			assertTrue(invalido, sairComMensagem(campo).startsWith("O CPF/CNPJ informado foi preenchido incorretamente"));
		}
	}

	@Test
	public void telephoneMascaraELimpaNumeroIncompleto() throws Exception {
		JTelephoneField campo = mostrar(new JTelephoneField());
		focar(campo);
		// Ten digits give the area code in parentheses, then the number split 4-4.
		assertEquals("(11) 3344-5566", digitado(campo, "1133445566"));
		assertEquals("(11) 3344-5566", sair(campo));
		focar(campo);
		// Flushes focus events so the selection made on focus gain can be read.
		edt(() -> { });
		assertEquals("(11) 3344-5566", campo.getSelectedText());
		// Uma tecla que não é dígito encerra a seleção: o próximo dígito não apaga o número.
		tecla(campo, KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
		// The Backspace press runs the delete action and removes the final 6; the VK_7 press only
		// reaches the field's key handling, and the digit itself is inserted by digitado.
		tecla(campo, KeyEvent.KEY_PRESSED, KeyEvent.VK_BACK_SPACE, '\b');
		tecla(campo, KeyEvent.KEY_PRESSED, KeyEvent.VK_7, '7');
		assertEquals("(11) 3344-5567", digitado(campo, "7"));

		campo.setText("");
		focar(campo);
		// Six digits without an area code are masked as a short number, and leaving reports the
		// missing DDD code; nine digits with an area code are one short and are refused too.
		assertEquals("33-4455", digitado(campo, "334455"));
		assertTrue(sairComMensagem(campo).contains("código DDD"));
		focar(campo);
		digitar(campo, "113344556");
		assertTrue(sairComMensagem(campo).contains("Insira um número válido"));
	}

	@Test
	public void numericEMoneyFieldAceitamUmaMarcaDecimal() throws Exception {
		JNumericField numerico = mostrar(new JNumericField());
		focar(numerico);
		// An empty numeric field reads 0; only the first comma is kept as the decimal mark and
		// letters are dropped, so 12,5x,3 gives 12,53.
		assertEquals(0f, numerico.getValue(), 0f);
		assertEquals("12,53", digitado(numerico, "12,5x,3"));
		assertEquals(12.53f, numerico.getValue(), 0.0001f);

		// The money field is never shown: setValue alone formats it with two decimals and a comma.
		JMoneyField dinheiro = new JMoneyField();
		dinheiro.setValue(3.5f);
		assertEquals("3,50", dinheiro.getText());
		assertEquals(3.5f, dinheiro.getValue(), 0f);
	}
}
