/*
 * Comparator that sorts list rows by a column. The column index maps to an object field by
 * counting @Find fields with grid=true in the order getDeclaredFields returns them. The two values
 * read by reflection are then compared.
 */
package Framework.Utils;

import Framework.Annotations.Find;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Ordena os objetos da lista pela coluna clicada: o campo @Find(grid) da posição dada, na ordem
 * em que foram declarados.
 */
public class ComparatorUtils implements Comparator<Object> {

	private final int posicao;

	public ComparatorUtils(int posicao) {
		this.posicao = posicao;
	}

	/**
	 * Nulos primeiro; textos sem diferenciar maiúsculas; outros Comparable pelo compareTo e o
	 * restante pelo texto. Uma posição sem campo (a coluna "Ações") mantém a ordem.
	 */
	@SuppressWarnings("unchecked")
	public int compare(Object objeto1, Object objeto2) {
		Object valor1 = getValor(objeto1);
		Object valor2 = getValor(objeto2);
		if (valor1 == null || valor2 == null)
			return valor1 == valor2 ? 0 : (valor1 == null ? -1 : 1);
		if (valor1 instanceof String)
			return ((String) valor1).compareToIgnoreCase(valor2.toString());
		if (valor1 instanceof Comparable)
			return ((Comparable<Object>) valor1).compareTo(valor2);
		return valor1.toString().compareTo(valor2.toString());
	}

	private Object getValor(Object objeto) {
		int contador = 0;
		for (Field field : objeto.getClass().getDeclaredFields()) {
			Find find = field.getAnnotation(Find.class);
			// Fields without @Find, or with grid=false, are not counted. For Item, index 2 is
			// therefore preco, because validade is skipped.
			if (find != null && find.grid() && contador++ == posicao) {
				try {
					field.setAccessible(true);
					return field.get(objeto);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		// Also null when the index passes the last column, which makes every pair equal.
		return null;
	}
}
