/*
 * Checks the message bundles and the images the library's components load. The first test formats
 * messages through DefaultMessages, I18nMessage and a Form's translation; the second reads every
 * public URL field of Resources; the third builds a wide set of components on the event thread and
 * opens the popups that load images only when shown. Produto and ProdutoLookup give the lookup
 * components a definition with no parameters, and PlainForm is a Form whose hooks do nothing.
 */
package com.belrifen.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrifen.Application;
import com.belrifen.Form;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.DefaultLookupView;
import com.belrifen.lookup.Lookup;
import com.belrifen.lookup.LookupComponent;
import com.belrifen.lookup.LookupMultiSelection;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.lookup.MultiSelectionComponent;
import com.belrifen.lookup.TableLookupEditor;
import com.belrifen.ui.components.ActionBar;
import com.belrifen.ui.components.ActionDetailBar;
import com.belrifen.ui.components.ActionUpDownBar;
import com.belrifen.ui.components.DefaultExpandablePanel;
import com.belrifen.ui.components.FileChooserField;
import com.belrifen.ui.components.HelpContentLabel;
import com.belrifen.ui.components.MonthYearDateField;
import com.belrifen.ui.components.PeriodSelectionPopup;
import com.belrifen.ui.components.SimpleInternalFrame;
import com.belrifen.ui.components.YearDateField;
import com.belrifen.ui.components.binding.AbstractListTableAdapter;
import com.belrifen.ui.components.money.MoneyField;
import com.belrifen.ui.components.table.ComponentCellEditor;
import com.belrifen.ui.components.table.autofilter.AutoFilterTableHeader;
import com.belrifen.ui.components.text.HelpContentMessage;
import com.belrifen.ui.desktop.AntaraDesktop;
import com.belrifen.ui.desktop.CrazyInternalFrameTitleBar;
import com.belrifen.ui.desktop.dashboard.DashBoard;
import com.belrifen.ui.desktop.dashboard.Widget;
import com.belrifen.ui.desktop.dashboard.WidgetContainer;
import com.belrifen.ui.renderers.DeleteTableCellRenderer;
import com.belrifen.ui.touch.EntityPanel;
import com.belrifen.util.annotation.LookupFilter;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueHolder;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class ResourcesTest {

	/**
	 * Lifecycle hooks that do nothing, enough for getTranslation and SimpleInternalFrame.
	 */
	static class PlainForm extends Form<Application> {
		protected boolean canClose() { return true; }
		protected void initialize(String... parameter) { }
		protected void startup() { }
		protected void shutdown() { }
	}

	public static class Produto extends Model {
		@LookupFilter(maxLenght = 5)
		private Integer codigo;
		public Integer getCodigo() { return codigo; }
		public void setCodigo(Integer codigo) { this.codigo = codigo; }
	}

	static class ProdutoLookup extends AbstractLookupDefinition<Produto> {
		public String getQuery() { return "produtos"; }
		public LookupParameter[] getParameters() { return new LookupParameter[0]; }
		/**
		 * One column, "Codigo", read from the bean's codigo property.
		 */
		public LookupView getView() { return new DefaultLookupView(new String[] { "Codigo" }, new String[] { "codigo" }, 300, 200); }
		public String getName() { return "produtos"; }
		public Produto getBean() { return new Produto(); }
	}

	@Test
	public void messagesComeTranslatedFromTheBundleWithTheirParameters() {
		// The bundle message takes "Nome" as its parameter and ends in a newline; the next one
		// fills its count with 3 from the pt_BR bundle.
		assertEquals("O campo Nome \u00e9 obrigat\u00f3rio.\n",
				DefaultMessages.formatMessage(DefaultMessages.get(DefaultMessages.DIALOG_CAMPO_REQUERIDO), "Nome"));
		assertEquals("3 registro(s) encontrado(s)\n", I18nMessage.create()
				.concatI18n(DefaultMessages.STATUS_BAR_REGISTROS_ENCONTRADOS).with(3).end().getResult(new Locale("pt", "BR")));
		assertEquals("Aten\u00e7\u00e3o", new PlainForm().getTranslation(DefaultMessages.TITLE_ATENCAO));
	}

	@Test
	public void everyImageThatResourcesNamesIsThere() throws Exception {
		// getFields returns only public fields; each URL field is read statically and must not be
		// null, and a failure reports the field's name.
		for (Field field : Resources.class.getFields()) {
			if (field.getType() == URL.class) {
				assertNotNull(field.getName(), field.get(null));
			}
		}
	}

	/** Each component here loads images while it is built, so a missing file fails this test. */
	@Test
	public void componentsThatLoadImagesAreBuilt() throws Exception {
		JFrame frame = new JFrame();
		// A one-element array, so the lambda can hand the popup over to the finally block.
		PeriodSelectionPopup[] period = new PeriodSelectionPopup[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				JPanel content = new JPanel();
				MoneyField money = new MoneyField(new DecimalFormat("#,##0.00"));
				Lookup lookup = new Lookup(new ProdutoLookup());
				MultiSelectionComponent multi = new MultiSelectionComponent(new ValueHolder(), lookup);
				JButton multiButton = multi.createLookupButton();
				LookupComponent single = new LookupComponent(new ValueHolder(new Produto()), lookup);
				JButton singleButton = single.createLookupButton();
				content.add(money);
				content.add(multiButton);
				content.add(singleButton);
				frame.add(content);
				frame.pack();
				frame.setVisible(true);
				((JButton) money.getComponent(1)).doClick();
				// Component 1 of the money field is the button clicked just above; clearing the
				// menu selection path closes any popup that click opened before the next button is
				// clicked.
				MenuSelectionManager.defaultManager().clearSelectedPath();
				multiButton.doClick();
				MenuSelectionManager.defaultManager().clearSelectedPath();
				// The single-record button opens the lookup popup, which is closed directly before
				// the Ctrl hover.
				singleButton.doClick();
				single.getLookupPopup().close();
				// Ctrl over the button shows the eye icon, which LookupComponent loads quietly.
				singleButton.dispatchEvent(new MouseEvent(singleButton, MouseEvent.MOUSE_ENTERED, 0,
						InputEvent.CTRL_DOWN_MASK, 1, 1, 0, false));
				// The hover must have left an icon on the button.
				assertNotNull(singleButton.getIcon());
				new TableLookupEditor(lookup);
				new LookupMultiSelection(new ValueHolder(new ArrayList<Object>(), true), lookup);

				// The components from here on are only constructed, since building them is what
				// loads their images.
				new ActionBar();
				new ActionDetailBar();
				new ActionUpDownBar();
				new SimpleInternalFrame(new PlainForm());
				new DefaultExpandablePanel("Detalhes", new JLabel());
				new AutoFilterTableHeader(new JTable(new DefaultTableModel(1, 1)).getColumnModel());
				new FileChooserField(new ValueHolder());
				new MonthYearDateField();
				new YearDateField();
				new HelpContentLabel("Ajuda", HelpContentMessage.create());
				// Kept so that finally can dispose it.
				period[0] = PeriodSelectionPopup.create(content, PeriodSelectionPopup.PeriodType.MONTH_OF_YEAR);
				new WidgetContainer(new Widget() {
					public String getTitle() { return "Vendas"; }
					public JComponent getPanel() { return new JPanel(); }
					public Dimension getWidgetSize() { return new Dimension(100, 100); }
					public void remove() { }
				}, new DashBoard());
				new DeleteTableCellRenderer<String>(new SelectionInList<String>());
				new ComponentCellEditor(new AbstractListTableAdapter<String>(new SelectionInList<String>(), new String[] { "Nome" }) {
					public Object getValueAt(int row, int column) { return getRow(row); }
				}, 100, 100, "Itens");
				new EntityPanel(new JLabel("Nome"), new JTextField(), null, true, true);
				new CrazyInternalFrameTitleBar(new JInternalFrame());
				new AntaraDesktop();
			});
		} finally {
			// Disposal runs on the event thread even when a construction above failed; the null
			// check covers a failure before the period popup was created.
			SwingUtilities.invokeAndWait(() -> {
				if (period[0] != null) {
					period[0].dispose();
				}
				frame.dispose();
			});
		}
	}
}
