/*
 * Adapts a CBTabela to Swing: counts, values and editability come straight from the table's rows
 * and column models, and user edits pass validation before they reach those rows. Each set_col_*
 * method configures one visible column by model index and translates it to a view index, because
 * hidden columns are taken out of the view. width must be set before those methods, since column
 * widths are shares of it.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

// modelo da JTable de uma CBTabela e configuração das suas colunas
class CHTable extends AbstractTableModel {
	CBTabela t;
	JTable j;
	/**
	 * Total width in pixels that set_col_text shares out among the columns.
	 */
	int width;

	CHTable(CBTabela t, JTable j) {
		this.t = t;
		this.j = j;
		// setModel builds one view column per model column. Hidden ones are then removed from the
		// last backwards, so each lower index i still equals its view index.
		j.setModel(this);
		// colunas escondidas saem da vista
		for (int i = t.cols.length - 1; i >= 0; i--)
			if (!t.cols[i].visible)
				j.removeColumn(j.getColumnModel().getColumn(i));
	}

	public int getRowCount() {
		return t.dados.size();
	}

	public int getColumnCount() {
		return t.cols.length;
	}

	public String getColumnName(int c) {
		// The html prefix makes Swing render the header as centered HTML, so col_name can contain
		// <br>.
		return "<html><center>" + t.cols[c].col_name;
	}

	public Object getValueAt(int r, int c) {
		return ((String[]) t.dados.elementAt(r))[c];
	}

	public boolean isCellEditable(int r, int c) {
		return t.cols[c].editable;
	}

	// edição do utilizador: valida, guarda, on_update
	public void setValueAt(Object o, int r, int c) {
		// null becomes "", which every rule accepts.
		String v = o == null ? "" : o.toString().trim();
		if (!CFLib.valido(t.cols[c].vld, v)) {
			// An invalid value is reported in a dialog and not stored, so on_update does not run.
			JOptionPane.showMessageDialog(j, t.cols[c].vld + ": " + v, "Valor inválido", JOptionPane.ERROR_MESSAGE);
			return;
		}
		((String[]) t.dados.elementAt(r))[c] = v;
		// on_update runs after the store, so hooks read the new value.
		t.on_update(t.cols[c].name, r, v);
		j.repaint();
	}

	TableColumn coluna(int col) {
		// Converts the model index to a view index; a hidden column maps to -1, and getColumn then
		// throws.
		return j.getColumnModel().getColumn(j.convertColumnIndexToView(col));
	}

	void set_col_text(int col, double share, String align) {
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		r.setHorizontalAlignment("C".equals(align) ? JLabel.CENTER : "R".equals(align) ? JLabel.RIGHT : JLabel.LEFT);
		coluna(col).setCellRenderer(r);
		// For example, share 0.25 of a width of 1160 gives 290 pixels.
		coluna(col).setPreferredWidth((int) (share * width));
		// com renderer próprio, a altura do cabeçalho conta todas as colunas
		coluna(col).setHeaderRenderer(j.getTableHeader().getDefaultRenderer());
	}

	void set_col_comboS(int col, double share, String align, CTabela tab, int t_col, int list_width) {
		set_col_combo(col, share, align, tab, t_col, list_width, false);
	}

	void set_col_comboD(int col, double share, String align, CTabela tab, int t_col, int list_width) {
		set_col_combo(col, share, align, tab, t_col, list_width, true);
	}

	// combo com os valores da coluna t_col de tab; com design, cada código mostra a descrição
	void set_col_combo(int col, double share, String align, CTabela tab, int t_col, int list_width, boolean design) {
		set_col_text(col, share, align);
		Vector<String> v = new Vector<String>();
		v.add("");
		// Items are copied once here, so later changes to tab are not listed until the column is
		// configured again.
		for (String[] r : tab.dados)
			v.add(r[t_col]);
		JComboBox<String> cb = new JComboBox<String>(v) {
			// a lista aberta tem pelo menos list_width de largura
			public Dimension getSize() {
				Dimension d = super.getSize();
				d.width = Math.max(d.width, list_width);
				return d;
			}
		};
		if (design)
			cb.setRenderer(new BasicComboBoxRenderer() {
				public Component getListCellRendererComponent(JList l, Object o, int i, boolean s, boolean f) {
					// The empty item stays blank; with CTabelas.Dimensao, item "2" shows as "2 -
					// Pequena".
					return super.getListCellRendererComponent(l, "".equals(o) ? o : o + " - " + tab.getDesign((String) o), i, s, f);
				}
			});
		coluna(col).setCellEditor(new DefaultCellEditor(cb));
	}

	// termina a edição em curso
	void stop_editing() {
		if (j.isEditing())
			j.getCellEditor().stopCellEditing();
	}

	void repaint_col_names() {
		for (int i = 0; i < j.getColumnCount(); i++)
			j.getColumnModel().getColumn(i).setHeaderValue(getColumnName(j.convertColumnIndexToModel(i)));
		j.getTableHeader().repaint();
	}
}
