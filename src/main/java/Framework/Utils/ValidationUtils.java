/*
 * Checks required fields and reports the outcome in a modal Swing dialog: validate(Object, Class)
 * finds empty NotNull-annotated fields by reflection, and the list overloads show given names or
 * messages. Each method beeps and returns false whenever it shows the dialog.
 */
package Framework.Utils;

import Framework.Annotations.NotNull;

import java.awt.Toolkit;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ValidationUtils {
	private static Toolkit toolkit = Toolkit.getDefaultToolkit();
	private static ImageIcon icon = new ImageIcon(ValidationUtils.class.getClassLoader().getResource("Framework/Imagens/about.png"));
	
	public static boolean validate(Object objeto, Class obClass) {
		boolean validate = true;
		// A null object is replaced by a no-arg instance, so fields are checked at their default
		// values; if that fails it beeps and returns false with no dialog.
		if(objeto == null) {
			try {
				objeto = obClass.newInstance();
			} catch (Throwable e) {
				toolkit.beep();
				return false;
			}
		}
		String mensagem = "";
		// Only fields declared on the runtime class itself are checked, not inherited ones.
		Field[] fields = objeto.getClass().getDeclaredFields();
		for (Field field : fields) {
			try {
				field.get(objeto);
			} catch (Exception e) {
				field.setAccessible(true);
			}
			NotNull notNull = field.getAnnotation(NotNull.class);
			if(notNull != null) {
				try {
					boolean isNull = false;
					Object valor = field.get(objeto);
					if(valor == null) {
						isNull = true;
					} else if(valor instanceof String && ((String) valor).equals("")) {
						isNull = true;
					}
					if(isNull) {
						validate = false;
						String title = MagicUtils.getTitle(field).toLowerCase();
						// Lowercases the title then capitalizes its first letter, so "NOME
						// CLIENTE" becomes "Nome cliente".
						title = title.substring(0, 1).toUpperCase()+title.substring(1);
						mensagem += "Campo '"+title+"' é obrigatório. \n";
					}
				} catch(Throwable e) {
					e.printStackTrace();
				}
			}
		}
		if(!mensagem.equals("")) {
			toolkit.beep();
			JOptionPane.showMessageDialog(null, mensagem, "Campos obrigatórios não preenchidos", JOptionPane.INFORMATION_MESSAGE, icon);
		}
		return validate;
	}
	
	public static boolean validate(String[] list) {
		String mensagens = "";
		// Newlines go between entries but not after the last; an empty array shows nothing and
		// returns true.
		for (int i=0; i<list.length; i++) {
			mensagens += "Campo '"+list[i]+"' é obrigatório.";
			if(i != list.length - 1) {
				mensagens += "\n";
			}
		}
		if(!mensagens.equals("")) {
			toolkit.beep();
			JOptionPane.showMessageDialog(null, mensagens, "Campos obrigatórios não preenchidos", JOptionPane.INFORMATION_MESSAGE, icon);
			return false;
		}
		return true;
	}
	
	public static boolean validate(ArrayList<String> listMessage) {
		String [] list = new String[listMessage.size()];
		for (int i=0; i<listMessage.size(); i++) {
			list[i] = listMessage.get(i);
		}
		return validate(list);
	}
	
	public static boolean validateList(ArrayList<String> listMessage) {
		String mensagens = "";
		for (int i=0; i<listMessage.size(); i++) {
			mensagens += listMessage.get(i);
			if(i != listMessage.size() - 1) {
				mensagens += "\n";
			}
		}
        if(!mensagens.equals("")) {
        	toolkit.beep();
        	JOptionPane.showMessageDialog(null, mensagens, "Atenção", JOptionPane.INFORMATION_MESSAGE, icon);
        	return false;
        }
        return true;		
	}
}
