package Framework.Utils;

import Framework.Annotations.Find;
import Framework.Utils.Data.DateUtils;
import Framework.Utils.Data.VariableUtils;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.StringTokenizer;

public class SearchUtils {
	/**
	 * Compares the search text against fields marked with Find. posicao picks one of those fields
	 * by its order among Find fields only; -1 checks every one. Any reflection error is printed
	 * and the result is false.
	 */
	public static boolean searchToField(Object campoComparador, String campoBuscador, int posicao) {
		try {
			/*
			 * Pega todos os campos declarados da classe do objeto, criando um array
			 */
			Field[] fields = campoComparador.getClass().getDeclaredFields();
			/*
			 * Posição atual entre os campos anotados com Find
			 */
			int posicaoTemp = 0;
			/*
			 * Busca a partir da classe, os campos que serão buscados
			 */
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				try {
					// A failing read marks the field accessible, so the get below also works on
					// private fields.
					field.get(campoComparador);
				} catch (Exception e) {
					field.setAccessible(true);
				}
				/*
				 * Busca a partir da annotation dos campos anotados como Find
				 */
				Find find = field.getAnnotation(Find.class);
				if(find != null) {
					if(posicao == posicaoTemp || posicao == -1) {
						/*
						 * Fará a formatação conforme o tipo do campo
						 */
						String campo = formaterField(field.get(campoComparador));
						/*
						 * Efetua a consulta, caso haja correspondência, retorna true e para a busca, caso contrário vai
						 * até o final
						 */
						if(searchToField(campo, campoBuscador)) {
							return true;
						}
					}
					// Counted for every Find field, matched or not, so posicao stays aligned with
					// the annotated order.
					posicaoTemp++;
				}
			} // Fim do for que pega todos os campos de anotações Find
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private static String formaterField(Object valor) {
		// A null value becomes the text "null" and is searched as such.
		String campo = valor+"";
		if(valor != null) {
		    /*
		     * Caso seja uma data fara uma forma de tratar a data
		     */
			if(Date.class.equals(valor.getClass()) || 
			   java.sql.Date.class.equals(valor.getClass())) {
			    campo = DateUtils.formatDate((Date) valor);
			}
			/*
			 * Caso seja um valor money ira efetuar uma formatacao
			 */
			if(Float.class.equals(valor.getClass()) || 
			   Double.class.equals(valor.getClass())) {
				campo = VariableUtils.floatToMoney(valor);
			}
		}
		return campo;
	}
	
	public static boolean searchToField(String campoComparador, String campoBuscador) {
		boolean existe = false;
		// Both texts are split on spaces; the outer loop ends as soon as existe is true after a
		// comparator word.
		StringTokenizer campoComparadorTokenizer = new StringTokenizer(campoComparador);
		while(campoComparadorTokenizer.hasMoreTokens() && !existe){
			String comparadorPalavra = campoComparadorTokenizer.nextToken(" ");
			StringTokenizer campoBuscadorTokenizer = new StringTokenizer(campoBuscador);
			/*
			 * O resultado reflete a comparação com a última palavra buscada
			 */
			while(campoBuscadorTokenizer.hasMoreTokens()){
				String buscadorPalavra = campoBuscadorTokenizer.nextToken(" ");
				existe = searchToWord(comparadorPalavra, buscadorPalavra);
			}
		}
		return existe;
	}

	private static boolean searchToWord(String campo, String busca){
		boolean existe = false;
		// Case-insensitive prefix test: campo "Paulo" matches busca "pau" but not "paulos", which
		// is longer than campo.
		if((campo.length() >= busca.length()) && campo.substring(0, busca.length()).toUpperCase().equals(busca.toUpperCase())){
			existe = true;
		}
		return existe;
	}
}
