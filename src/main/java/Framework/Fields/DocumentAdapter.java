/*
 * Wraps a Swing Document and passes every call on unchanged. A subclass can therefore filter
 * insertString or remove while the text, listeners, properties and positions stay in the wrapped
 * document. JNumericField passes in the field's own current document, so the field's existing
 * content and listeners keep working after setDocument installs the adapter.
 */
package Framework.Fields;

import java.io.Serializable;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

/**
 * Document que repassa todas as chamadas ao Document que envolve. Os campos mascarados
 * sobrescrevem insertString e remove e chamam super para gravar no Document envolvido. Como não
 * é um AbstractDocument, o JTextComponent digita, cola, apaga e usa setText por meio de remove e
 * insertString.
 */
public class DocumentAdapter implements Document, Serializable {

	private static final long serialVersionUID = 2931646326128651702L;

	/**
	 * Real store for text and listeners; the adapter holds no state of its own, so listeners added
	 * through it are registered on this document.
	 */
	private final Document document;

	public DocumentAdapter(Document document) {
		this.document = document;
	}

	public int getLength() {
		return document.getLength();
	}

	public void addDocumentListener(DocumentListener listener) {
		document.addDocumentListener(listener);
	}

	public void removeDocumentListener(DocumentListener listener) {
		document.removeDocumentListener(listener);
	}

	public void addUndoableEditListener(UndoableEditListener listener) {
		document.addUndoableEditListener(listener);
	}

	public void removeUndoableEditListener(UndoableEditListener listener) {
		document.removeUndoableEditListener(listener);
	}

	public Object getProperty(Object key) {
		return document.getProperty(key);
	}

	public void putProperty(Object key, Object value) {
		document.putProperty(key, value);
	}

	public void remove(int offs, int len) throws BadLocationException {
		document.remove(offs, len);
	}

	/**
	 * Base for filtering subclasses, which change str or skip the call. Calling super stores the
	 * result with no further checks.
	 */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		document.insertString(offset, str, a);
	}

	public String getText(int offset, int length) throws BadLocationException {
		return document.getText(offset, length);
	}

	public void getText(int offset, int length, Segment txt) throws BadLocationException {
		document.getText(offset, length, txt);
	}

	public Position getStartPosition() {
		return document.getStartPosition();
	}

	public Position getEndPosition() {
		return document.getEndPosition();
	}

	public Position createPosition(int offs) throws BadLocationException {
		return document.createPosition(offs);
	}

	public Element[] getRootElements() {
		return document.getRootElements();
	}

	public Element getDefaultRootElement() {
		return document.getDefaultRootElement();
	}

	/**
	 * Runs r under the wrapped document's render, so reads inside r follow that document's
	 * locking.
	 */
	public void render(Runnable r) {
		document.render(r);
	}
}
