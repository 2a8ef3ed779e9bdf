/*
 * Calls methods by name on an object, looking first among public ones and then among those the
 * class itself declares. Every failure becomes a printed stack trace and a null result.
 */
package Framework.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ReflectionUtils {

	/**
	 * Chama o método sem argumentos e devolve o seu retorno. Um método inexistente, ou uma
	 * exceção lançada dentro dele, é impresso e devolve null.
	 */
	public static Object invokeMethod(Object objeto, String metodo) {
		return invoke(objeto, findMethod(objeto.getClass(), metodo), metodo, new Object[0]);
	}

	/**
	 * Chama o método de um argumento cujo tipo é a primeira classe de tipos que o objeto aceita,
	 * passando argumentos, e devolve o seu retorno.
	 */
	public static Object invokeMethod(Object objeto, String metodo, ArrayList argumentos, ArrayList<Class> tipos) {
		// Each class in tipos is tried in order as the single parameter type, and the first match
		// wins. With [Item.class, Object.class], a doEdit(Item) beats a doEdit(Object).
		for (Class tipo : tipos) {
			Method method = findMethod(objeto.getClass(), metodo, tipo);
			if (method != null)
				return invoke(objeto, method, metodo, argumentos.toArray());
		}
		// No match: the null Method makes invoke report a NoSuchMethodException.
		return invoke(objeto, null, metodo, null);
	}

	private static Object invoke(Object objeto, Method method, String metodo, Object[] argumentos) {
		try {
			if (method == null)
				throw new NoSuchMethodException(objeto.getClass().getName() + "." + metodo);
			return method.invoke(objeto, argumentos);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Métodos públicos, herdados ou não, e os declarados pela própria classe; a classe pode não
	 * ser pública.
	 */
	private static Method findMethod(Class classe, String metodo, Class... tipos) {
		Method method;
		try {
			method = classe.getMethod(metodo, tipos);
		} catch (NoSuchMethodException e) {
			try {
				method = classe.getDeclaredMethod(metodo, tipos);
			} catch (NoSuchMethodException e2) {
				return null;
			}
		}
		// Needed even for public methods when the declaring class is not public, such as a nested
		// helper class.
		method.setAccessible(true);
		return method;
	}
}
