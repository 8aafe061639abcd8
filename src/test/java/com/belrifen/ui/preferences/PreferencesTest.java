/*
 * Covers two preference layers. A typed AbstractAntaraPreferences subclass stores a LocalDate, an
 * EnumDomain constant, an Integer and a Double through finders, and a new instance reads them
 * back. FormPreferences records ValueHolders bound to ComponentFactory fields and restores them
 * with suggestDefault, and the fields then show the restored values. The preferences user root is
 * a fresh temporary directory, so the only stored values are the ones these tests write.
 */
package com.belrifen.ui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.domain.EnumDomain;
import com.belrifen.ui.components.ComponentFactory;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.nio.file.Files;
import java.text.NumberFormat;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.joda.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;

public class PreferencesTest {

	@BeforeClass
	public static void tempUserRoot() throws Exception {
		System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
	}

	/**
	 * The enumDomain extractor gets this class, so a stored code can be mapped back to a constant.
	 */
	enum Turno implements EnumDomain {
		MANHA("M"), TARDE("T");

		private final String value;

		Turno(String value) { this.value = value; }

		public String getValue() { return value; }
	}

	/** A caller's typed preferences; the finders are made while the base constructor runs. */
	static class SalesPreferences extends AbstractAntaraPreferences {
		/**
		 * No field initializers: they would run after the super constructor and wipe out the
		 * finders set during configPreferencesObject.
		 */
		PreferencesObjectFinder<LocalDate> lastDate;
		PreferencesObjectFinder<Turno> shift;
		PreferencesObjectFinder<Integer> pageSize;
		PreferencesObjectFinder<Double> discount;

		SalesPreferences() {
			super(SalesPreferences.class, c -> "vendas");
		}

		@Override
		protected void configPreferencesObject() {
			lastDate = new PreferencesObjectDefault<>("ultimaData", PreferencesObjectExtractorFactory.localDate(null));
			shift = new PreferencesObjectDefault<>("turno", PreferencesObjectExtractorFactory.enumDomain(Turno.class));
			pageSize = new PreferencesObjectLoadPrimitive<>("linhas", Integer.class);
			// Declares 2.5 as the discount default, which getOrDefault returns when nothing is
			// stored.
			discount = new PreferencesObjectDefault<>("desconto", PreferencesObjectExtractorFactory.doubleValue(2.5));
		}

		<T> T getOrDefault(PreferencesObjectFinder<T> finder) {
			// Falls back to the finder's default only when get returns null.
			T value = get(finder);
			return value != null ? value : finder.defaultValue();
		}
	}

	@Test
	public void typedPreferencesSurviveANewInstance() {
		SalesPreferences prefs = new SalesPreferences();
		prefs.putObject(prefs.lastDate, new LocalDate(2024, 2, 1));
		prefs.putObject(prefs.shift, Turno.TARDE);
		prefs.putObject(prefs.pageSize, 50);
		prefs.putObject(prefs.discount, 1.5);
		// Putting null after 1.5 leaves nothing to read, so getOrDefault on a new instance gives
		// the 2.5 default.
		prefs.putObject(prefs.discount, null);

		SalesPreferences again = new SalesPreferences();
		assertEquals(new LocalDate(2024, 2, 1), again.get(again.lastDate));
		assertEquals(Turno.TARDE, again.get(again.shift));
		assertEquals(Integer.valueOf(50), again.get(again.pageSize));
		assertEquals(2.5, again.getOrDefault(again.discount), 0);
		// Writes a raw string under the date key; a new instance then reads null for that finder
		// rather than throwing.
		again.put(again.lastDate, "not a date");
		assertNull(new SalesPreferences().get(again.lastDate));
	}

	@Test
	public void boundFieldsRestoredBySuggestDefault() throws Exception {
		ValueHolder name = new ValueHolder();
		ValueHolder count = new ValueHolder();
		ValueHolder active = new ValueHolder();
		SwingUtilities.invokeAndWait(() -> {
			FormPreferences prefs = new FormPreferences(PreferencesTest.class);
			prefs.registerStringProperty("nome", name);
			prefs.registerIntegerProperty("quantidade", count);
			prefs.registerBooleanProperty("ativo", active);
			JTextField nameField = ComponentFactory.textFieldUpper(name);
			JFormattedTextField countField = ComponentFactory.integerField(count, NumberFormat.getIntegerInstance());
			nameField.setText("ana");
			// Focus-lost is delivered straight to the listeners, because the uppercase field
			// commits on focus loss; the holder then reads "ANA".
			for (FocusListener listener : nameField.getFocusListeners()) {
				listener.focusLost(new FocusEvent(nameField, FocusEvent.FOCUS_LOST));
			}
			countField.setText("42");
			try {
				// commitEdit parses "42" into the holder; its checked ParseException is wrapped
				// because the Runnable cannot throw it.
				countField.commitEdit();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// The click selects the box, storing true in the active holder.
			ComponentFactory.jCheckBox(active).doClick();
		});
		assertEquals("ANA", name.getValue());
		assertEquals(42, count.getValue());

		ValueHolder name2 = new ValueHolder();
		ValueHolder count2 = new ValueHolder();
		ValueHolder active2 = new ValueHolder();
		JTextField[] fields = new JTextField[2];
		JCheckBox[] box = new JCheckBox[1];
		SwingUtilities.invokeAndWait(() -> {
			fields[0] = ComponentFactory.textFieldUpper(name2);
			fields[1] = ComponentFactory.integerField(count2, NumberFormat.getIntegerInstance());
			box[0] = ComponentFactory.jCheckBox(active2);
			FormPreferences prefs = new FormPreferences(PreferencesTest.class);
			prefs.registerStringProperty("nome", name2);
			prefs.registerIntegerProperty("quantidade", count2);
			prefs.registerBooleanProperty("ativo", active2);
			// The fields are bound before the properties are registered, so suggestDefault has to
			// push the stored values into the holders, and the bound fields follow.
			prefs.suggestDefault();
		});
		// Drains updates that the holders queue for their fields before the texts are read.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("ANA", fields[0].getText());
		assertEquals("42", fields[1].getText());
		// The count holder gets an Integer, which assertEquals compares with the boxed 42.
		assertEquals(42, count2.getValue());
		assertTrue(box[0].isSelected());
	}
}
