/*
 * Lets several DocumentFilters work on one text field's AbstractDocument. addFilter installs the
 * first filter directly and, from the second one on, wraps the current filter in a
 * ComposedDocumentFilter and appends to it. On insert or replace, the composed filter runs each
 * filter in order against an InternalByPass, which only records the edit it is asked to make. Each
 * filter sees the edit as recorded by the one before it, and only the final result is written to
 * the real document.
 */
package com.belrifen.ui.components;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class TextFieldFilterHelper {

	static class ComposedDocumentFilter extends DocumentFilter{

		/**
		 * Keyed by filter class and kept in insertion order, so adding a second filter of the same
		 * class replaces the first but keeps its place in the chain.
		 */
		private Map <Class<? extends DocumentFilter>, DocumentFilter> filters = new LinkedHashMap<>();


		public ComposedDocumentFilter(DocumentFilter original) {
			addFilter(original);
		}

		@Override
		public void insertString(DocumentFilter.FilterBypass fb, int offset, String string, AttributeSet attr)
				throws BadLocationException{
			// If any filter does not pass the edit on to the bypass, the whole insert is dropped;
			// e.g. an uppercasing filter turns "a1" into "A1", a digit-rejecting filter then makes
			// no call, and nothing is inserted.
			InternalByPass byPass = new InternalByPass(fb.getDocument(), offset, string);
			for (DocumentFilter documentFilter : this.filters.values()) {
				documentFilter.insertString(byPass, byPass.getOffset(), byPass.getString(), attr);
				if(!byPass.hasChanged())
					return;
				// Clears the flag so the next filter must again pass the edit on for it to go
				// through.
				byPass.resetChanges();
			}
			fb.insertString(byPass.getOffset(), byPass.getString(), attr);

		}

		@Override
		public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
			// Removals skip the chained filters and go straight to the document.
			fb.remove(offset, length);
		}

		@Override
		public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			InternalByPass byPass = new InternalByPass(fb.getDocument(), offset, length, text);
			for (DocumentFilter documentFilter : this.filters.values()) {
				documentFilter.replace(byPass, byPass.getOffset(), byPass.getLength(), byPass.getString(), attrs);
				if(!byPass.hasChanged())
					return;
				byPass.resetChanges();
			}
			fb.replace(byPass.getOffset(), byPass.getLength(), byPass.getString(), attrs);
		}

		public void addFilter(DocumentFilter filter){
			this.filters.put(filter.getClass(), filter);
		}
	}

	/**
	 * Stands in for the real bypass: instead of changing the document it stores the offset, length
	 * and text of the edit it receives and sets a changed flag. getDocument returns the real
	 * document, so filters can read the current text.
	 */
	static class InternalByPass extends DocumentFilter.FilterBypass {

		private Document document;
		private int offset;
		private int length;
		private String string;
		private boolean changed;

		InternalByPass(Document document, int offset, String string) {
			// Inserts have no length, so -1 marks it as unused.
			this(document, offset, -1, string);
		}

		InternalByPass(Document document, int offset, int length, String string){
			this.document = document;
			this.offset = offset;
			this.length = length;
			this.string = string;
		}

		public InternalByPass(Document document, int offset, int length) {
			this(document, offset, length, null);
		}


		public int getOffset() {
			return offset;
		}

		public String getString() {
			return string;
		}

		public int getLength() {
			return length;
		}

		@Override
		public Document getDocument() {
			return document;
		}

		@Override
		public void remove(int offset, int length) throws BadLocationException {
			this.offset = offset;
			this.length = length;
			this.changed = true;
		}

		@Override
		public void insertString(int offset, String string, AttributeSet attrs) throws BadLocationException {
			this.offset = offset;
			this.string = string;
			this.changed = true;
		}

		@Override
		public void replace(int offset, int length, String string, AttributeSet attrs) throws BadLocationException {
			this.offset = offset;
			this.length = length;
			this.string = string;
			this.changed = true;
		}

		public boolean hasChanged() {
			return this.changed;
		}

		public void resetChanges(){
			this.changed = false;
		}

	}


	public static void addFilter(JTextField textField, DocumentFilter filter){
		// Only AbstractDocument supports setDocumentFilter, so any other document type is rejected
		// with an IllegalArgumentException.
		if(!(textField.getDocument() instanceof AbstractDocument)){
			throw new IllegalArgumentException("This field accepts olny instances of javax.swing.text.AbstractDocument");
		}
		AbstractDocument document = (AbstractDocument)textField.getDocument();
		if(document.getDocumentFilter() == null){
			document.setDocumentFilter(filter);
		} else {
			if( !(document.getDocumentFilter() instanceof ComposedDocumentFilter) ){
				// The filter already installed becomes the first in the chain, so it keeps running
				// before the newly added one.
				document.setDocumentFilter(new ComposedDocumentFilter(document.getDocumentFilter()));
			}
			ComposedDocumentFilter composedDocumentFilter = (ComposedDocumentFilter)document.getDocumentFilter();
			composedDocumentFilter.addFilter(filter);
		}

	}


}
