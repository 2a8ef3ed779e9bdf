/*
 * Runtime field annotation that names a field for display; MagicUtils.getTitle falls back to the
 * Java field name when it is absent.
 */
package Framework.Annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Nome do campo exibido ao usuário: título da coluna, rótulo da pesquisa e das mensagens.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Title {

	String name();
}
