/*
 * Numeric field whose setValue shows the value through VariableUtils.floatToString; the list test
 * shows 2.5f as "2,50".
 */
package Framework.Fields;

import Framework.Utils.Data.VariableUtils;

/**
 * Campo de valor monetário: exibe o valor com duas casas decimais.
 */
public class JMoneyField extends JNumericField {

	private static final long serialVersionUID = 3902135864617301467L;

	@Override
	public void setValue(Object value) {
		setText(VariableUtils.floatToString(value));
	}
}
