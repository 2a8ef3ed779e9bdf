/*
 * Test helpers that run Swing work synchronously on the event thread, type text, poll for
 * conditions and close option dialogs. edt is the building block: digitar calls it once per
 * character, and fecharDialogo polls through esperar, then ends with an edt flush. buscar walks a
 * container tree without touching the event thread.
 */
package Framework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Ajudantes dos testes: a tela é usada como o usuário a usa, na thread do Swing.
 */
public final class Tela {

	private Tela() {
	}

	public static void edt(Runnable acao) throws Exception {
		// invokeAndWait throws when called from the event thread itself, so these helpers belong
		// to the test thread only.
		SwingUtilities.invokeAndWait(acao);
	}

	/**
	 * Digita o texto um caractere por vez, como o teclado faz (replaceSelection).
	 */
	public static void digitar(final JTextComponent campo, final String texto) throws Exception {
		// One event-thread task per character lets listeners and filters react to each character
		// before the next, as with real typing.
		for (final char c : texto.toCharArray())
			edt(() -> campo.replaceSelection(String.valueOf(c)));
	}

	/**
	 * Espera, no máximo 10 segundos, que a condição seja verdadeira.
	 */
	public static void esperar(Callable<Boolean> condicao) throws Exception {
		// The deadline is 10000 ms and the condition is polled every 20 ms; it is checked again
		// before the time test, so a condition met at the last moment still passes.
		long fim = System.currentTimeMillis() + 10000;
		while (!atingida(condicao)) {
			if (System.currentTimeMillis() > fim)
				throw new AssertionError("condição não atingida");
			Thread.sleep(20);
		}
	}

	/**
	 * A lista é refeita em outra thread: uma leitura no meio dela ainda não conta.
	 */
	private static boolean atingida(Callable<Boolean> condicao) throws Exception {
		try {
			return condicao.call();
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Espera o próximo JOptionPane exibido, fecha-o e devolve o texto da sua mensagem.
	 */
	public static String fecharDialogo() throws Exception {
		final String[] texto = new String[1];
		esperar(() -> {
			for (Window janela : Window.getWindows()) {
				// Only a showing dialog whose first content component is a JOptionPane counts;
				// getComponent(0) on an empty content pane throws, which atingida treats as not
				// yet.
				if (janela instanceof JDialog && janela.isShowing()
						&& ((JDialog) janela).getContentPane().getComponent(0) instanceof JOptionPane) {
					texto[0] = String.valueOf(((JOptionPane) ((JDialog) janela).getContentPane().getComponent(0)).getMessage());
					// Disposing the modal dialog unblocks whichever thread opened it.
					janela.dispose();
					return true;
				}
			}
			return false;
		});
		// Flushes events set off by the closing, such as the field clearing itself, before the
		// caller inspects it.
		edt(() -> { });
		return texto[0];
	}

	/**
	 * Componentes da classe pedida dentro do container, na ordem da árvore.
	 */
	public static <T> List<T> buscar(Container container, Class<T> classe) {
		List<T> encontrados = new ArrayList<T>();
		for (Component componente : container.getComponents()) {
			if (classe.isInstance(componente))
				encontrados.add(classe.cast(componente));
			if (componente instanceof Container)
				encontrados.addAll(buscar((Container) componente, classe));
		}
		return encontrados;
	}
}
