/*
 * Moves values between objects and list components by reflection. getComponent makes the row
 * editor for a field's type. getObjectPanel and setObjectPanel walk the search panel, whose rows
 * are JPanels named after fields: the first reads inputs into an object, the second writes object
 * values into inputs. getField and getInput find a row's field and its first input for both
 * directions.
 */
package Framework.Utils;

import Framework.Annotations.Time;
import Framework.Annotations.Title;
import Framework.Fields.Date.JDateField;
import Framework.Fields.Date.JTimeField;
import Framework.Fields.JMoneyField;
import Framework.Fields.JNumberField;
import Framework.Fields.JNumericField;
import Framework.Fields.JTextFieldModel;
import Framework.Utils.Data.DateUtils;

import java.awt.Component;
import java.lang.reflect.Field;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Liga os campos dos objetos aos componentes do JTableList.
 */
public class MagicUtils {

	/**
	 * O nome de @Title do campo, ou o nome do próprio campo.
	 */
	public static String getTitle(Field field) {
		Title title = field.getAnnotation(Title.class);
		return title != null ? title.name() : field.getName();
	}

	/**
	 * Componente da lista para o tipo do campo, exibindo valor. São as classes que
	 * JTableList.getList lê de volta.
	 */
	public static JComponent getComponent(Field field, Object valor) {
		Class tipo = field.getType();
		// int, Integer and Long share the integer field, and a Long is passed on as its intValue.
		if (tipo.equals(int.class) || tipo.equals(Integer.class) || tipo.equals(Long.class)) {
			JNumberField campo = new JNumberField();
			campo.setValue(valor == null ? null : ((Number) valor).intValue());
			return campo;
		}
		if (tipo.equals(float.class) || tipo.equals(Float.class) || tipo.equals(double.class)) {
			JMoneyField campo = new JMoneyField();
			campo.setValue(valor);
			return campo;
		}
		// Any Date subclass. @Time picks the hours-only field; otherwise a date field is used.
		if (Date.class.isAssignableFrom(tipo)) {
			if (field.getAnnotation(Time.class) != null) {
				JTimeField campo = new JTimeField();
				campo.setDate((Date) valor);
				return campo;
			}
			JDateField campo = new JDateField();
			campo.setDate((Date) valor);
			return campo;
		}
		if (tipo.equals(boolean.class) || tipo.equals(Boolean.class)) {
			// Selected only for Boolean.TRUE, so a null Boolean shows unchecked.
			return new JCheckBox("", Boolean.TRUE.equals(valor));
		}
		JTextFieldModel campo = new JTextFieldModel();
		campo.setValue(valor);
		return campo;
	}

	/**
	 * Preenche objeto com os campos de pesquisa do JTableList: cada linha é um JPanel com o nome
	 * do campo, e o primeiro componente que não é JLabel dá o valor. "Todos" (índice 0) do combo
	 * dá null.
	 */
	public static void getObjectPanel(JPanel panel, Object objeto) {
		// Children that are not named JPanels, such as title labels, are skipped by getField.
		for (Component linha : panel.getComponents()) {
			Field field = getField(linha, objeto);
			if (field == null)
				continue;
			try {
				Class tipo = field.getType();
				Component componente = getInput((JPanel) linha);
				Object valor;
				// The input's class decides how it is read; the field's type matters only for
				// plain text inputs.
				if (componente instanceof JNumberField) {
					Integer numero = ((JNumberField) componente).getValue();
					valor = numero;
					// JNumberField gives an Integer, which Field.set will not store in a Long
					// field, so it is converted: 12 becomes 12L.
					if (numero != null && tipo.equals(Long.class))
						valor = Long.valueOf(numero.longValue());
				} else if (componente instanceof JNumericField) {
					valor = ((JNumericField) componente).getValue();
				} else if (componente instanceof JCheckBox) {
					valor = ((JCheckBox) componente).isSelected();
				} else if (componente instanceof JComboBox) {
					JComboBox combo = (JComboBox) componente;
					valor = combo.getSelectedIndex() == 0 ? null : combo.getSelectedItem();
				} else if (Date.class.isAssignableFrom(tipo)) {
					valor = DateUtils.stringToDate(((JTextField) componente).getText());
				} else if (tipo.equals(String.class)) {
					valor = ((JTextField) componente).getText();
				} else {
					// Text inputs for other field types are left alone.
					continue;
				}
				// Um campo primitivo sem valor mantém o seu padrão.
				if (valor != null || !tipo.isPrimitive())
					field.set(objeto, valor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Preenche os campos de pesquisa do JTableList com os valores de objeto.
	 */
	public static void setObjectPanel(JPanel panel, Object objeto) {
		for (Component linha : panel.getComponents()) {
			Field field = getField(linha, objeto);
			if (field == null)
				continue;
			try {
				Object valor = field.get(objeto);
				Component componente = getInput((JPanel) linha);
				if (componente instanceof JCheckBox) {
					((JCheckBox) componente).setSelected(Boolean.TRUE.equals(valor));
				} else if (componente instanceof JComboBox) {
					if (valor == null)
						((JComboBox) componente).setSelectedIndex(0);
					else
						((JComboBox) componente).setSelectedItem(valor);
				} else if (valor instanceof Date) {
					((JTextField) componente).setText(DateUtils.formatDate((Date) valor));
				} else {
					((JTextField) componente).setText(valor == null ? "" : valor.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * O campo de objeto com o nome da linha de pesquisa, ou null para uma linha sem nome.
	 */
	private static Field getField(Component linha, Object objeto) {
		if (!(linha instanceof JPanel) || linha.getName() == null)
			return null;
		try {
			// Looks only in the object's own class, not its superclasses. A missing field is
			// printed and its row skipped.
			Field field = objeto.getClass().getDeclaredField(linha.getName());
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns only the first input, so for an interval row with two inputs the second is never
	 * read or set here.
	 */
	private static Component getInput(JPanel linha) {
		for (Component componente : linha.getComponents()) {
			if (!(componente instanceof JLabel))
				return componente;
		}
		return null;
	}
}
