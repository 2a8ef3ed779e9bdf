/*
 * Exercises JTableList in a real JFrame. Each test builds a list over a fixture class, then finds
 * its parts by walking the component tree: rows in the scroll pane's view, titles by label text,
 * buttons by tooltip, search rows by panel name. It checks columns, editors, sorting, searching,
 * in-row editing, vector mode and keyboard selection, while Acoes records every call the list
 * makes. frame, panel and lista are replaced in each test, UI work is wrapped in edt, and results
 * of reloads are awaited with esperar.
 */
package Framework.Components.Table;

import static Framework.Tela.buscar;
import static Framework.Tela.edt;
import static Framework.Tela.esperar;
import static Framework.Tela.fecharDialogo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Framework.Annotations.Find;
import Framework.Annotations.Time;
import Framework.Annotations.Title;
import Framework.Constants;
import Framework.Fields.Date.JTimeField;
import Framework.Fields.JMoneyField;
import Framework.Fields.JNumberField;
import Framework.Fields.JNumericField;
import Framework.Fields.JTextFieldModel;
import Framework.Utils.Data.DateUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class JTableListTest {

	/**
	 * Fixture with one field per editor type. Every field but hora is searchable, and validade is
	 * search-only because grid is false.
	 */
	public static class Item {
		@Find(find = true, size = 2)
		@Title(name = "Nome")
		private String nome;
		@Find(find = true)
		@Title(name = "Quantidade")
		private Integer quantidade;
		/**
		 * A search-only interval: no column and two search inputs, the second reached with
		 * entrada("validade", 1).
		 */
		@Find(grid = false, find = true, interval = true)
		@Title(name = "Validade")
		private Date validade;
		@Find(find = true, enabled = true)
		@Title(name = "Preço")
		private Float preco;
		@Find(find = true, comboboxFind = { "A", "B" })
		@Title(name = "Categoria")
		private String categoria;
		@Find(find = true, enabled = true)
		@Title(name = "Ativo")
		private boolean ativo;
		/**
		 * Editable hours-only column, compared through the HH:mm formatter.
		 */
		@Find(enabled = true)
		@Time
		@Title(name = "Hora")
		private Date hora;

		public Item() {
		}

		Item(String nome, Integer quantidade, float preco, String categoria, boolean ativo, Date hora) {
			this.nome = nome;
			this.quantidade = quantidade;
			this.preco = preco;
			this.categoria = categoria;
			this.ativo = ativo;
			this.hora = hora;
		}
	}

	/**
	 * Fixture without search fields; its Long codigo is left null to test an empty Long cell.
	 */
	public static class Simples {
		@Find
		@Title(name = "Código")
		private Long codigo;
		@Find
		@Title(name = "Nome")
		private String nome;
	}

	/**
	 * Records the calls the list makes by name. chamadas is synchronized and criterio volatile
	 * because the test thread reads them while waiting for a reload with esperar.
	 */
	public static class Acoes {
		final List<String> chamadas = Collections.synchronizedList(new ArrayList<String>());
		volatile Item criterio;
		/**
		 * Returned by both loaders; tests fill or reorder it before triggering a search.
		 */
		ArrayList<Item> resultado = new ArrayList<Item>();

		public ArrayList<Item> doLoadList(Item criterio) {
			this.criterio = criterio;
			chamadas.add("doLoadList");
			return resultado;
		}

		public ArrayList<Item> doSearch() {
			chamadas.add("doSearch");
			return resultado;
		}

		public void doNew() {
			chamadas.add("doNew");
		}

		public void doReport() {
			chamadas.add("doReport");
		}

		public void closed() {
			chamadas.add("closed");
		}

		public void doEdit(Item item) {
			chamadas.add("doEdit " + item.nome);
		}
	}

	/**
	 * Per-instance formatter. JUnit 4 creates a new instance for each test method, so it is never
	 * shared between tests.
	 */
	private final SimpleDateFormat hora = new SimpleDateFormat("HH:mm");
	private final Acoes acoes = new Acoes();
	private JFrame frame;
	private JPanel panel;
	private JTableList lista;

	/**
	 * Disposes of this test's frame and restores the static limitRegister that one test lowers.
	 */
	@After
	public void fechar() throws Exception {
		edt(frame::dispose);
		Constants.limitRegister = 100;
	}

	/**
	 * The lowercase "borracha" checks that sorting by name ignores case.
	 */
	private List<Item> itens() throws Exception {
		return Arrays.asList(new Item("Caneta", 10, 2.5f, "A", true, hora.parse("08:30")),
				new Item("borracha", 3, 1f, "B", false, hora.parse("09:00")),
				new Item("Apontador", 7, 4f, "A", true, hora.parse("10:15")));
	}

	/**
	 * Builds the frame and list in one edt call; titulo adds the report, close and Editar buttons.
	 */
	private void mostrar(final Class classe, final List linhas, final boolean titulo) throws Exception {
		edt(() -> {
			frame = new JFrame();
			panel = new JPanel();
			frame.add(panel);
			frame.setSize(900, 400);
			lista = new JTableList(frame, acoes, panel, classe);
			if (titulo) {
				lista.setTitle("Itens");
				lista.setReportMethod("doReport");
				lista.setButtonClose(true);
				lista.addButton(new ImageIcon(getClass().getClassLoader().getResource("Framework/Imagens/view.png")), "doEdit", "Editar");
			}
			lista.setList(new ArrayList(linhas));
			lista.initGUI();
			frame.setVisible(true);
		});
	}

	private List<JPanel> linhas() {
		// Rows are the children of the scroll pane's view, and each row is a JPanel whose
		// components follow column order.
		Container tabela = (Container) buscar(panel, JScrollPane.class).get(0).getViewport().getView();
		List<JPanel> linhas = new ArrayList<JPanel>();
		for (Component linha : tabela.getComponents())
			linhas.add((JPanel) linha);
		return linhas;
	}

	/**
	 * Text of one column across all rows; only valid where that column holds a JTextField.
	 */
	private List<String> coluna(int posicao) {
		List<String> textos = new ArrayList<String>();
		for (JPanel linha : linhas())
			textos.add(((JTextField) linha.getComponent(posicao)).getText());
		return textos;
	}

	private JLabel rotulo(String texto) {
		for (JLabel rotulo : buscar(panel, JLabel.class))
			if (texto.equals(rotulo.getText()))
				return rotulo;
		throw new AssertionError(texto);
	}

	private List<String> titulos(String primeiro) {
		List<String> titulos = new ArrayList<String>();
		// Headers are the labels that share a parent with the given title, in component order.
		for (JLabel rotulo : buscar(rotulo(primeiro).getParent(), JLabel.class))
			titulos.add(rotulo.getText());
		return titulos;
	}

	/**
	 * Header buttons carry tooltips such as Adicionar, Imprimir, Fechar and Pesquisar, which are
	 * used here to find them.
	 */
	private JButton botao(String dica) {
		for (JButton botao : buscar(panel, JButton.class))
			if (dica.equals(botao.getToolTipText()))
				return botao;
		throw new AssertionError(dica);
	}

	/** Os campos de pesquisa, cada linha pelo nome do seu campo. */
	private Component entrada(String campo, int indice) {
		// indice counts only non-label children, so 1 reaches the second input of an interval row.
		for (JPanel linha : buscar(panel, JPanel.class))
			if (campo.equals(linha.getName()))
				return Arrays.stream(linha.getComponents()).filter(c -> !(c instanceof JLabel)).skip(indice).findFirst().get();
		throw new AssertionError(campo);
	}

	private static void clicar(final Component componente) throws Exception {
		// A single MOUSE_CLICKED at (5, 5), sent straight to the component with no press or
		// release.
		edt(() -> componente.dispatchEvent(new MouseEvent(componente, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
	}

	@Test
	public void exibeOsObjetosNasColunasAnotadasERedimensiona() throws Exception {
		mostrar(Item.class, itens(), true);
		// validade is missing because grid is false, and "Ações" closes the header because a row
		// button exists.
		assertEquals(Arrays.asList("Nome", "Quantidade", "Preço", "Categoria", "Ativo", "Hora", "Ações"), titulos("Nome"));
		assertEquals(3, linhas().size());
		JPanel linha = linhas().get(0);
		Class[] classes = { JTextFieldModel.class, JNumberField.class, JMoneyField.class, JTextFieldModel.class, JCheckBox.class,
				JTimeField.class, JButton.class };
		for (int i = 0; i < classes.length; i++)
			assertEquals(classes[i], linha.getComponent(i).getClass());
		// The money field shows 2.5f as "2,50".
		assertEquals(Arrays.asList("Caneta", "10", "2,50", "A"), Arrays.asList(coluna(0).get(0), coluna(1).get(0), coluna(2).get(0), coluna(3).get(0)));
		assertTrue(((JCheckBox) linha.getComponent(4)).isSelected());
		assertEquals("08:30", coluna(5).get(0));

		esperar(() -> rotulo("Nome").getWidth() > 0);
		// Nome has size 2 against Quantidade's default 1, so its header should be nearly twice as
		// wide.
		assertTrue(rotulo("Nome").getWidth() > 1.8 * rotulo("Quantidade").getWidth());
		final int largura = linha.getWidth();
		// 300 extra pixels of frame width must widen the rows by more than 200.
		edt(() -> frame.setSize(1200, 400));
		esperar(() -> linhas().get(0).getWidth() > largura + 200);
	}

	@Test
	public void botoesDaLinhaEDoCabecalhoChamamAsAcoes() throws Exception {
		mostrar(Item.class, itens(), true);
		// Component 6 is the Editar button, which passes row 1's Item.
		edt(() -> ((JButton) linhas().get(1).getComponent(6)).doClick());
		// A click on the row itself also calls doEdit, here for row 2.
		clicar(linhas().get(2));
		edt(() -> botao("Adicionar").doClick());
		edt(() -> botao("Imprimir").doClick());
		edt(() -> botao("Fechar").doClick());
		// Fechar calls closed and disposes of the frame, which is checked next.
		assertEquals(Arrays.asList("doEdit borracha", "doEdit Apontador", "doNew", "doReport", "closed"), acoes.chamadas);
		assertFalse(frame.isDisplayable());
		// A janela fechada não deixa a thread de redimensionamento; reaberta, as linhas voltam a acompanhá-la.
		esperar(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "ReSize Process".equals(t.getName())));
		// Width taken while the frame is disposed; the later resize must grow the rows from this
		// value.
		final int largura = linhas().get(0).getWidth();
		edt(() -> frame.setVisible(true));
		edt(() -> frame.setSize(1200, 400));
		esperar(() -> linhas().get(0).getWidth() > largura + 200);
	}

	@Test
	public void pesquisaPreencheOCriterioERecarregaAsLinhas() throws Exception {
		mostrar(Item.class, itens(), true);
		assertEquals(Arrays.asList("Todos", "A", "B"), Arrays.asList(((JComboBox) entrada("categoria", 0)).getItemAt(0),
				((JComboBox) entrada("categoria", 0)).getItemAt(1), ((JComboBox) entrada("categoria", 0)).getItemAt(2)));
		assertTrue(entrada("preco", 0) instanceof JNumericField);
		assertTrue(entrada("validade", 1) instanceof JTextField);
		// The reload will show only borracha, so the wait below can tell the new rows from the old
		// three.
		acoes.resultado.add(itens().get(1));
		edt(() -> {
			((JTextField) entrada("nome", 0)).setText("bor");
			((JTextField) entrada("quantidade", 0)).setText("3");
			((JTextField) entrada("preco", 0)).setText("1,5");
			((JComboBox) entrada("categoria", 0)).setSelectedIndex(2);
			((JCheckBox) entrada("ativo", 0)).setSelected(true);
			((JTextField) entrada("validade", 0)).setText("01/02/2024");
		});
		final Component nome = entrada("nome", 0);
		// Enter in a search input starts the search, the same as Pesquisar.
		edt(() -> nome.dispatchEvent(new KeyEvent(nome, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
		esperar(() -> linhas().size() == 1 && coluna(0).get(0).equals("borracha"));
		Item criterio = acoes.criterio;
		assertEquals("bor", criterio.nome);
		assertEquals(Integer.valueOf(3), criterio.quantidade);
		// "1,5" is read with ',' as the decimal mark, giving 1.5f.
		assertEquals(1.5f, criterio.preco, 0f);
		assertEquals("B", criterio.categoria);
		assertTrue(criterio.ativo);
		assertEquals(DateUtils.stringToDate("01/02/2024"), criterio.validade);

		Item outro = new Item("Lápis", 12, 0f, null, false, null);
		edt(() -> lista.setCriteria(outro));
		assertEquals("Lápis", ((JTextField) entrada("nome", 0)).getText());
		assertEquals("12", ((JTextField) entrada("quantidade", 0)).getText());
		assertEquals("Todos", ((JComboBox) entrada("categoria", 0)).getSelectedItem());
		edt(() -> botao("Pesquisar").doClick());
		esperar(() -> acoes.chamadas.size() == 2);
		assertNull(acoes.criterio.categoria);
		assertFalse(acoes.criterio.ativo);

		// Com a lista rolada, uma nova pesquisa mantém a posição.
		for (int i = 0; i < 40; i++)
			acoes.resultado.add(itens().get(i % 3));
		edt(() -> botao("Pesquisar").doClick());
		final JScrollBar rolagem = buscar(panel, JScrollPane.class).get(0).getVerticalScrollBar();
		edt(() -> rolagem.setValue(300));
		Collections.reverse(acoes.resultado);
		edt(() -> botao("Pesquisar").doClick());
		esperar(() -> coluna(0).get(0).equals("Caneta"));
		// The scroll position set before the reload is kept.
		assertEquals(300, rolagem.getValue());
	}

	@Test
	public void semCamposDePesquisaChamaSearchMethod() throws Exception {
		edt(() -> {
			frame = new JFrame();
			panel = new JPanel();
			frame.add(panel);
			lista = new JTableList(frame, acoes, panel, Simples.class);
			lista.setTitle("Simples");
			// With no find fields, Pesquisar calls this argument-free method instead of
			// doLoadList.
			lista.setSearchMethod("doSearch");
			lista.setList(new ArrayList());
			lista.initGUI();
		});
		edt(() -> botao("Pesquisar").doClick());
		// doLoadList never ran, so only doSearch is recorded.
		assertEquals(Arrays.asList("doSearch"), acoes.chamadas);
	}

	@Test
	public void cliqueNoTituloOrdenaAsLinhas() throws Exception {
		mostrar(Item.class, itens(), true);
		clicar(rotulo("Nome"));
		// Case is ignored, so "borracha" sits between "Apontador" and "Caneta".
		assertEquals(Arrays.asList("Apontador", "borracha", "Caneta"), coluna(0));
		clicar(rotulo("Quantidade"));
		// Integers compare by value, so 10 follows 7 instead of coming first as it would as text.
		assertEquals(Arrays.asList("3", "7", "10"), coluna(1));
	}

	@Test
	public void edicaoNaListaVoltaParaOsObjetos() throws Exception {
		mostrar(Item.class, itens(), true);
		final JPanel linha = linhas().get(0);
		// nome is not enabled, so its cell is read-only; preco is enabled, so its cell is
		// editable.
		assertFalse(((JTextField) linha.getComponent(0)).isEditable());
		assertTrue(((JTextField) linha.getComponent(2)).isEditable());
		edt(() -> {
			((JTextField) linha.getComponent(2)).setText("7,25");
			((JCheckBox) linha.getComponent(4)).setSelected(false);
			((JTextField) linha.getComponent(5)).setText("11:45");
		});
		// getList returns the objects with the edits applied: "7,25" gives 7.25f, the unchecked
		// box gives false, and "11:45" gives a new hour.
		Item item = (Item) lista.getList().get(0);
		assertEquals("Caneta", item.nome);
		assertEquals(Integer.valueOf(10), item.quantidade);
		assertEquals(7.25f, item.preco, 0f);
		assertFalse(item.ativo);
		assertEquals(hora.parse("11:45"), item.hora);

		// Um Long vazio não impede que os campos seguintes voltem ao objeto.
		edt(frame::dispose);
		// Simples with a null codigo: its empty Long cell must not stop nome from reaching the
		// object.
		mostrar(Simples.class, Arrays.asList(new Simples()), false);
		edt(() -> ((JTextField) linhas().get(0).getComponent(1)).setText("Régua"));
		assertEquals("Régua", ((Simples) lista.getList().get(0)).nome);
	}

	@Test
	public void modoVectorUsaAsColunasDadas() throws Exception {
		edt(() -> {
			frame = new JFrame();
			panel = new JPanel();
			frame.add(panel);
			// No class is given, so rows are Vectors and columns come from addColumnTitle.
			lista = new JTableList(frame, acoes, panel);
			lista.addColumnTitle("Código", 1);
			lista.addColumnTitle("Descrição", 2);
			lista.setList(new ArrayList(Arrays.asList(new Vector(Arrays.asList(1, "Um")), new Vector(Arrays.asList(2, "Dois")))));
			lista.initGUI();
			frame.setSize(600, 300);
			frame.setVisible(true);
		});
		assertEquals(Arrays.asList("Código", "Descrição"), titulos("Código"));
		// Titles numbered 1 and 2 show vector elements 0 and 1.
		assertEquals(Arrays.asList("1", "2"), coluna(0));
		assertEquals(Arrays.asList("Um", "Dois"), coluna(1));
	}

	@Test
	public void selecaoPeloTecladoAvisoDeLimiteEMensagem() throws Exception {
		// With a limit of 3 and three items, the row count reaches the limit and the notice
		// appears.
		Constants.limitRegister = 3;
		mostrar(Item.class, itens(), true);
		final JLabel aviso = rotulo("Somente os 3 primeiros registros foram exibidos. Refine sua pesquisa!");
		assertTrue(aviso.getParent().isVisible());

		// -1 means no row is highlighted. Two next calls reach row 1; two back calls go from 1 to
		// 0 and then stay at 0.
		assertEquals(-1, lista.getPainted());
		edt(lista::next);
		edt(lista::next);
		assertEquals(1, lista.getPainted());
		assertEquals(Constants.selectedColor, linhas().get(1).getBackground());
		edt(lista::back);
		edt(lista::back);
		assertEquals(0, lista.getPainted());
		// Only the highlighted row is opaque.
		assertTrue(linhas().get(0).isOpaque());
		assertFalse(linhas().get(1).isOpaque());

		// Called from the test thread; the wait covers the reload that hides the notice and clears
		// the highlight.
		lista.setLimited(false);
		lista.doReloadTableList();
		esperar(() -> !aviso.getParent().isVisible() && lista.getPainted() == -1);
		// O diálogo de progresso da recarga é descartado.
		assertEquals(0, Arrays.stream(frame.getOwnedWindows()).filter(Window::isDisplayable).count());

		// Queued with invokeLater rather than edt, so the test thread can go on to fecharDialogo,
		// which returns the message shown.
		SwingUtilities.invokeLater(() -> lista.showMessage("Registro salvo"));
		assertEquals("Registro salvo", fecharDialogo());
	}
}
