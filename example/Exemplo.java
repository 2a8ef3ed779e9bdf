/*
 * Runs a demo window with a searchable, editable client list built by JTableList from the
 * annotated Cliente fields, beside a form holding one of each input field and a Validar button.
 * main sets the locale and then moves to the Swing thread. mostrar builds the sample data, gives a
 * copy to the list and the original to Acoes. Acoes.doLoadList filters that original by the
 * criterion the list fills from its search inputs. Validar copies three form fields into a
 * Cadastro and prints them only when ValidationUtils.validate accepts it.
 */
import Framework.Annotations.Find;
import Framework.Annotations.NotNull;
import Framework.Annotations.Time;
import Framework.Annotations.Title;
import Framework.Components.Table.JTableList;
import Framework.Fields.Date.JDateField;
import Framework.Fields.Date.JTimeField;
import Framework.Fields.JCpfCnpjField;
import Framework.Fields.JNumberField;
import Framework.Fields.JPasswordFieldModel;
import Framework.Fields.JTelephoneField;
import Framework.Fields.JTextFieldModel;
import Framework.Utils.Data.DateUtils;
import Framework.Utils.SearchUtils;
import Framework.Utils.ValidationUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Exemplo de uso do Framework: uma lista de clientes com pesquisa e um formulário com cada campo.
 * Após o build: java -cp target/classes example/Exemplo.java
 */
public class Exemplo {

	public static class Cliente {
		/**
		 * size 1.5 makes this column one and a half times the default width, and sizes below 1
		 * narrow their columns.
		 */
		@Find(find = true, size = 1.5)
		@Title(name = "Nome")
		@NotNull
		private String nome;
		@Find(find = true, comboboxFind = { "SP", "RJ", "MG" }, size = 0.6)
		@Title(name = "Estado")
		private String estado;
		@Find(size = 0.6)
		@Title(name = "Idade")
		private int idade;
		/**
		 * enabled makes this column editable in the row, and the edits are written back into the
		 * Cliente.
		 */
		@Find(enabled = true)
		@Title(name = "Limite")
		private float limite;
		@Find(size = 0.7)
		@Time
		@Title(name = "Horário")
		private Date horario;
		@Find(enabled = true, size = 0.5)
		@Title(name = "Ativo")
		private boolean ativo;

		public Cliente() {
		}

		Cliente(String nome, String estado, int idade, float limite, long horario, boolean ativo) {
			this.nome = nome;
			this.estado = estado;
			this.idade = idade;
			this.limite = limite;
			this.horario = new Date(horario);
			this.ativo = ativo;
		}
	}

	public static class Cadastro {
		@NotNull
		@Title(name = "Nome")
		private String nome;
		@NotNull
		@Title(name = "Nascimento")
		private Date nascimento;
		@NotNull
		@Title(name = "CPF/CNPJ")
		private String cpfCnpj;
	}

	/**
	 * Action object the list calls by method name: doLoadList on each search, doNew from the add
	 * button and doEdit from the row button registered in mostrar.
	 */
	public static class Acoes {
		private final ArrayList<Cliente> clientes;

		Acoes(ArrayList<Cliente> clientes) {
			this.clientes = clientes;
		}

		/**
		 * Keeps a client only when both tests pass. An empty name matches everyone, otherwise
		 * SearchUtils.searchToField decides. A null estado matches every state, otherwise the
		 * states must be equal. For example, name "" with estado "SP" keeps Maria Souza and Paulo
		 * Mendes.
		 */
		public ArrayList<Cliente> doLoadList(Cliente criterio) {
			ArrayList<Cliente> encontrados = new ArrayList<Cliente>();
			for (Cliente cliente : clientes) {
				if ((criterio.nome.isEmpty() || SearchUtils.searchToField(cliente, criterio.nome, 0))
						&& (criterio.estado == null || criterio.estado.equals(cliente.estado)))
					encontrados.add(cliente);
			}
			return encontrados;
		}

		public void doNew() {
			System.out.println("doNew: novo cliente");
		}

		public void doEdit(Cliente cliente) {
			System.out.println("doEdit: " + cliente.nome);
		}
	}

	public static void main(String[] args) {
		// Set before the Swing task runs, so anything created in mostrar that reads the default
		// locale sees pt-BR.
		Locale.setDefault(new Locale("pt", "BR"));
		// Builds the window on the Swing event thread, where Swing components must be created and
		// changed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mostrar();
			}
		});
	}

	private static void mostrar() {
		ArrayList<Cliente> clientes = new ArrayList<Cliente>(Arrays.asList(
				new Cliente("Maria Souza", "SP", 34, 1500.5f, 30600000L, true),
				new Cliente("João Pereira", "RJ", 51, 320f, 45000000L, false),
				new Cliente("Ana Lima", "MG", 27, 980.75f, 52200000L, true),
				new Cliente("Paulo Mendes", "SP", 45, 0f, 61200000L, true)));
		JFrame frame = new JFrame("Exemplo");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel painelLista = new JPanel();
		// JTableList builds its header, search inputs and rows inside painelLista, reads the
		// columns from Cliente.class and calls the Acoes methods by name.
		JTableList lista = new JTableList(frame, new Acoes(clientes), painelLista, Cliente.class);
		lista.setTitle("Clientes");
		// The icon comes from the class path. The button appears on every row and calls doEdit
		// with that row's Cliente.
		lista.addButton(new ImageIcon(ClassLoader.getSystemResource("Framework/Imagens/view.png")), "doEdit", "Editar");
		// A new ArrayList, so the list shown and the one Acoes searches are separate collections.
		lista.setList(new ArrayList<Cliente>(clientes));
		// Called after the title, row button and rows are set.
		lista.initGUI();

		final JTextFieldModel nome = new JTextFieldModel(30);
		final JDateField nascimento = new JDateField();
		final JCpfCnpjField cpfCnpj = new JCpfCnpjField();
		JButton validar = new JButton("Validar");
		validar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A fresh Cadastro on each click, so values from an earlier click never carry
				// over.
				Cadastro cadastro = new Cadastro();
				cadastro.nome = nome.getText();
				cadastro.nascimento = nascimento.getDate();
				cadastro.cpfCnpj = cpfCnpj.getText();
				// Prints only a Cadastro that passes the @NotNull checks; otherwise nothing is
				// printed here.
				if (ValidationUtils.validate(cadastro, Cadastro.class))
					System.out.println("Validar: " + cadastro.nome + ", " + DateUtils.formatDate(cadastro.nascimento) + ", " + cadastro.cpfCnpj);
			}
		});

		// Zero rows lets the grid add rows as needed; each row holds a label and then its field.
		JPanel formulario = new JPanel(new GridLayout(0, 2, 5, 5));
		// rotulos and campos are parallel arrays: index i pairs a label with its field, so both
		// need the same length and order.
		String[] rotulos = { "Nome", "Senha", "Idade", "Nascimento", "Horário", "CPF/CNPJ", "Telefone" };
		// nome, nascimento and cpfCnpj are the instances the Validar listener reads; the other
		// fields are new ones placed only for show.
		JComponent[] campos = { nome, new JPasswordFieldModel(8), new JNumberField(3), nascimento, new JTimeField(), cpfCnpj, new JTelephoneField() };
		for (int i = 0; i < campos.length; i++) {
			formulario.add(new JLabel(rotulos[i]));
			formulario.add(campos[i]);
		}
		formulario.add(validar);
		JPanel lado = new JPanel(new BorderLayout());
		// NORTH keeps the form at its preferred height instead of stretching the grid rows down
		// the whole side.
		lado.add(formulario, BorderLayout.NORTH);
		// In EAST, BorderLayout uses only the preferred width and gives the full height, so the 0
		// height has no effect.
		lado.setPreferredSize(new Dimension(300, 0));

		frame.add(painelLista, BorderLayout.CENTER);
		frame.add(lado, BorderLayout.EAST);
		frame.setSize(1100, 420);
		frame.setVisible(true);
	}
}
