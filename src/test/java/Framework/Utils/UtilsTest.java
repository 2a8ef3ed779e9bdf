/*
 * Checks the static helpers of Framework.Utils and Framework.Utils.Data against fixed inputs: date
 * and number formatting, string and money conversion, annotation-driven search, validation,
 * reflective calls and column sorting. Pessoa is the shared bean, and its annotations drive
 * SearchUtils, ValidationUtils and ComparatorUtils, so its field order and annotations set the
 * indexes the tests use. Acoes supplies methods to call by name. Validations that show a
 * JOptionPane run on a worker thread through validarComDialogo, so the test thread can close the
 * dialog.
 */
package Framework.Utils;

import static Framework.Tela.fecharDialogo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Framework.Annotations.Find;
import Framework.Annotations.NotNull;
import Framework.Annotations.Title;
import Framework.Utils.Data.DateUtils;
import Framework.Utils.Data.NumberUtils;
import Framework.Utils.Data.StringUtil;
import Framework.Utils.Data.VariableUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class UtilsTest {

	public static class Pessoa {
		@Find
		@Title(name = "NOME COMPLETO")
		@NotNull
		private String nome;
		@Find
		private String cidade;
		@NotNull
		private Date nascimento;
		@Find
		private Date cadastro;
		@Find
		private float saldo;

		/**
		 * cadastro and saldo are not set here; tests assign them directly.
		 */
		Pessoa(String nome, String cidade, Date nascimento) {
			this.nome = nome;
			this.cidade = cidade;
			this.nascimento = nascimento;
		}
	}

	/**
	 * doEdit takes Object, doCount is package-private and takes String, and doFail throws,
	 * covering type lookup, non-public methods and failure.
	 */
	static class Acoes {
		public String doEdit(Object objeto) {
			return "Object " + objeto;
		}

		String doCount(String texto) {
			return "String " + texto;
		}

		public String doFail() {
			throw new IllegalStateException("falhou");
		}
	}

	private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	/** Roda a validação em outra thread, que fica parada no diálogo até o fecharmos. */
	private static Object[] validarComDialogo(Callable<Boolean> validacao) throws Exception {
		// The single worker blocks inside the modal dialog while the test thread closes it; the
		// result is then collected with a 10-second limit and returned with the message text.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<Boolean> resultado = executor.submit(validacao);
		String mensagem = fecharDialogo();
		executor.shutdown();
		return new Object[] { resultado.get(10, TimeUnit.SECONDS), mensagem };
	}

	@Test
	public void dateUtilsFormataLeComparaENomeiaOMes() throws Exception {
		Date natal = formato.parse("25/12/2023 14:05");
		assertEquals("25/12/2023", DateUtils.formatDate(natal));
		assertEquals("14:05", DateUtils.formatTime(natal));
		assertEquals("25/12/2023 - 14:05h", DateUtils.formatDateTime(natal));
		assertEquals("2023-12-25", DateUtils.formatSqlDate(natal));
		assertEquals("25/12", DateUtils.getResumeFormatDate(natal));
		// null formats to the empty string, while a blank mask or non-date text parses to null.
		assertEquals("", DateUtils.formatDate(null));
		assertEquals(formato.parse("25/12/2023 00:00"), DateUtils.stringToDate("25/12/2023"));
		assertEquals(formato.parse("25/12/2023 00:00"), DateUtils.stringToSqlDate("2023-12-25"));
		assertNull(DateUtils.stringToDate("  /  /    "));
		assertNull(DateUtils.stringToDate("natal"));
		assertNull(DateUtils.stringToSqlDate(""));

		Date outroAno = formato.parse("25/12/2020 08:00");
		// compareDayMonth ignores the year, compareMonthYear ignores the day, and
		// compareDayMonthYear ignores the time of day.
		assertTrue(DateUtils.compareDayMonth(natal, outroAno));
		assertFalse(DateUtils.compareMonthYear(natal, outroAno));
		assertTrue(DateUtils.compareMonthYear(natal, formato.parse("01/12/2023 00:00")));
		assertTrue(DateUtils.compareDayMonthYear(natal, formato.parse("25/12/2023 23:59")));
		assertEquals("Dezembro de 2023", DateUtils.getMonthName(natal));
		assertEquals("Janeiro de 2024", DateUtils.getMonthName(formato.parse("01/01/2024 00:00")));
	}

	@Test
	public void numberUtilsFormataConverteECalculaDigitos() {
		// formatDoubleValue rounds to two decimals: 1234.567 gives 1234.57.
		assertEquals(Double.valueOf(1234.57), NumberUtils.formatDoubleValue(1234.567));
		assertEquals("1.234,50", NumberUtils.formatDoubleToString(1234.5));
		assertEquals(Double.valueOf(1234.5), NumberUtils.formatStringValueToDouble("1.234,50"));
		assertNull(NumberUtils.formatStringValueToDouble("abc"));
		assertNull(NumberUtils.formatDoubleValue(null));
		assertEquals(0, new BigDecimal("2.5").compareTo(NumberUtils.formatStringValueToBigDecimal("2,50")));
		// Only two decimals of convertDoubleToBigDecimal are pinned, since it is rounded before
		// comparing; convertBigDecimalToDouble gives 3.14 by itself.
		assertEquals(0, new BigDecimal("3.14").compareTo(NumberUtils.convertDoubleToBigDecimal(3.14159).setScale(2, BigDecimal.ROUND_HALF_UP)));
		assertEquals(Double.valueOf(3.14), NumberUtils.convertBigDecimalToDouble(new BigDecimal("3.14159")));
		assertEquals("10,00", NumberUtils.formatBigDecimalToString(BigDecimal.TEN));

		assertEquals(3, NumberUtils.mod10("7992739871"));
		assertEquals(0, NumberUtils.mod10("0"));
		assertEquals(6, NumberUtils.mod11("123"));
		// 112223330001 is the first twelve digits of the CNPJ typed in FieldsTest, and 8 is its
		// next digit.
		assertEquals(8, NumberUtils.mod11("112223330001"));
		assertEquals(0, NumberUtils.mod11("0"));
		// Short numbers are left-padded with zeros; longer ones keep their rightmost digits, so
		// 123456 at width 3 gives 456.
		assertEquals("00042", NumberUtils.formatValorInteiro(42, 5));
		assertEquals("456", NumberUtils.formatValorInteiro(123456, 3));
		assertTrue(NumberUtils.compareDoubles(1.5, 1.5));
		// Two null values do not compare equal.
		assertFalse(NumberUtils.compareDoubles(null, null));
	}

	@Test
	public void stringUtilTiraAcentosVerificaVazioEJunta() {
		// Accents and cedilla are stripped and case is kept.
		assertEquals("Acao EIOU aeiou Cc", StringUtil.tirarAcentos("Ação ÉÍÓÚ áéíóú Çç"));
		assertTrue(StringUtil.isEmpty(null));
		assertTrue(StringUtil.isEmpty(" \t "));
		assertFalse(StringUtil.isEmpty("  a "));
		assertFalse(StringUtil.isEmpty("ab  "));
		assertArrayEquals(new String[] { "a", "b", "c" }, StringUtil.appendArray(new String[] { "a" }, new String[] { "b", "c" }));
		// A null second array yields an empty array, not the first array.
		assertArrayEquals(new String[0], StringUtil.appendArray(new String[] { "a" }, null));
	}

	@Test
	public void variableUtilsConverteDinheiroNumerosEMd5() {
		// unparseable input gives R$0,00 here and the empty string from floatToString.
		assertEquals("R$12,50", VariableUtils.floatToMoney(12.5f));
		assertEquals("R$0,00", VariableUtils.floatToMoney("abc"));
		assertEquals("3,00", VariableUtils.floatToString(3));
		assertEquals("", VariableUtils.floatToString("x"));
		// Dot is read as thousands and comma as decimal; null gives 0.
		assertEquals(1234.5f, VariableUtils.moneyToFloat("1.234,5"), 0f);
		assertEquals(0f, VariableUtils.moneyToFloat(null), 0f);
		assertEquals("", VariableUtils.moneyToString("0"));
		assertEquals(42, VariableUtils.stringToInt("42"));
		// stringToFloat takes a dot as decimal mark, unlike the money helpers, and gives 0 on
		// failure.
		assertEquals(2.5f, VariableUtils.stringToFloat("2.5"), 0f);
		assertEquals(0f, VariableUtils.stringToFloat("dois"), 0f);
		assertEquals("900150983cd24fb0d6963f7d28e17f72", VariableUtils.stringToMd5("abc"));
		// Empty input gives the empty string rather than a digest.
		assertEquals("", VariableUtils.stringToMd5(""));
	}

	@Test
	public void searchUtilsBuscaNosCamposFind() throws Exception {
		Pessoa pessoa = new Pessoa("Maria Souza", "Belo Horizonte", null);
		pessoa.cadastro = formato.parse("05/03/2024 00:00");
		// With index -1 every @Find field is searched; matching ignores case and only starts at a
		// word, so sou finds the surname but ouza does not.
		assertTrue(SearchUtils.searchToField(pessoa, "sou", -1));
		assertTrue(SearchUtils.searchToField(pessoa, "horiz", -1));
		// Dates match as dd/MM text, and floats as money text with the R$ prefix and no thousands
		// dot.
		assertTrue(SearchUtils.searchToField(pessoa, "05/03", 2));
		pessoa.saldo = 1234.5f;
		assertTrue(SearchUtils.searchToField(pessoa, "R$1234,50", 3));
		// A non-negative index limits the search to one column; cidade is column 1, so index 0
		// misses it.
		assertFalse(SearchUtils.searchToField(pessoa, "belo", 0));
		assertTrue(SearchUtils.searchToField(pessoa, "belo", 1));
		assertFalse(SearchUtils.searchToField(pessoa, "ouza", -1));
		assertFalse(SearchUtils.searchToField(pessoa, "mariana", -1));
		assertFalse(SearchUtils.searchToField(pessoa, "", -1));
	}

	@Test
	public void validationUtilsListaOsObrigatoriosVazios() throws Exception {
		final Pessoa vazia = new Pessoa("", "Recife", null);
		// Blank nome and null nascimento both fail; @Title's name appears in sentence case, and
		// each line ends with a space and a newline.
		Object[] resultado = validarComDialogo(() -> ValidationUtils.validate(vazia, Pessoa.class));
		assertEquals(false, resultado[0]);
		assertEquals("Campo 'Nome completo' é obrigatório. \nCampo 'Nascimento' é obrigatório. \n", resultado[1]);
		// A passing object opens no dialog, so it runs on the test thread; the null cidade is
		// allowed because it has no @NotNull.
		assertTrue(ValidationUtils.validate(new Pessoa("Ana", null, new Date()), Pessoa.class));

		// The list overload reports each entry as a missing field and joins lines with no trailing
		// newline.
		resultado = validarComDialogo(() -> ValidationUtils.validate(new ArrayList<String>(Arrays.asList("Nome", "CPF"))));
		assertEquals(false, resultado[0]);
		assertEquals("Campo 'Nome' é obrigatório.\nCampo 'CPF' é obrigatório.", resultado[1]);
		resultado = validarComDialogo(() -> ValidationUtils.validateList(new ArrayList<String>(Arrays.asList("Saldo insuficiente."))));
		assertEquals(false, resultado[0]);
		assertEquals("Saldo insuficiente.", resultado[1]);
		assertTrue(ValidationUtils.validate(new String[0]));
	}

	@Test
	public void reflectionUtilsProcuraOTipoEDevolveNullNasFalhas() {
		Acoes acoes = new Acoes();
		// Integer finds no doEdit, but Object does, so doEdit(Object) is called with 5.
		assertEquals("Object 5", ReflectionUtils.invokeMethod(acoes, "doEdit", new ArrayList<Object>(Collections.singletonList(5)),
				new ArrayList<Class>(Arrays.asList(Integer.class, Object.class))));
		assertEquals("String x", ReflectionUtils.invokeMethod(acoes, "doCount", new ArrayList<Object>(Collections.singletonList("x")),
				new ArrayList<Class>(Arrays.asList(String.class, Object.class))));
		// With only String offered, doEdit(Object) is not found and null comes back.
		assertNull(ReflectionUtils.invokeMethod(acoes, "doEdit", new ArrayList<Object>(Collections.singletonList("x")),
				new ArrayList<Class>(Collections.singletonList(String.class))));
		assertNull(ReflectionUtils.invokeMethod(acoes, "inexistente"));
		assertNull(ReflectionUtils.invokeMethod(acoes, "doFail"));
		// Methods inherited from Object are found too, and the int result comes back boxed.
		assertEquals(acoes.hashCode(), ReflectionUtils.invokeMethod(acoes, "hashCode"));
	}

	@Test
	public void comparatorUtilsOrdenaPelaColunaComNulosPrimeiro() throws Exception {
		Pessoa bruno = new Pessoa("bruno", "Natal", null);
		Pessoa ana = new Pessoa("Ana", null, null);
		Pessoa carla = new Pessoa("Carla", "Aracaju", null);
		bruno.cadastro = formato.parse("01/01/2024 00:00");
		carla.cadastro = formato.parse("01/01/2023 00:00");
		List<Pessoa> pessoas = new ArrayList<Pessoa>(Arrays.asList(bruno, ana, carla));
		// Column 0 sorts by nome ignoring case, which is why bruno lands between Ana and Carla.
		Collections.sort(pessoas, new ComparatorUtils(0));
		assertEquals(Arrays.asList(ana, bruno, carla), pessoas);
		Collections.sort(pessoas, new ComparatorUtils(1));
		// Nulls sort first: ana has neither cidade nor cadastro.
		assertEquals(Arrays.asList(ana, carla, bruno), pessoas);
		Collections.sort(pessoas, new ComparatorUtils(2));
		assertEquals(Arrays.asList(ana, carla, bruno), pessoas);
		Collections.shuffle(pessoas);
		List<Pessoa> antes = new ArrayList<Pessoa>(pessoas);
		// Index 4 names no column, so every pair compares equal and the stable sort keeps the
		// shuffled order.
		Collections.sort(pessoas, new ComparatorUtils(4));
		assertEquals(antes, pessoas);
	}
}
