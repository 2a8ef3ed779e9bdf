/*
 * Runtime field annotation, read by reflection to decide how JTableList shows a field: as a
 * column, a search input, an editable cell, a combo or an interval, and at what width.
 */
package Framework.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marca um campo exibido pelo JTableList: coluna da lista (grid), campo de pesquisa (find) e
 * edição na lista (enabled).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Find {

	boolean grid() default true;

	boolean find() default false;

	boolean enabled() default false;

	boolean interval() default false;

	boolean enabledFind() default true;

	String[] combobox() default {};

	String[] comboboxFind() default {};

	int comboSelectedFind() default 0;

	/**
	 * Fator da largura da coluna, onde 1 é a largura padrão.
	 */
	double size() default 1;
}
