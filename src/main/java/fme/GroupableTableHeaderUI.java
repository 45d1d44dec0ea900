/*
 * Header UI that draws free-form cells, each spanning a block of view columns and header rows,
 * with the header's default renderer.
 */
package fme;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;

// cabeçalho com células que agrupam colunas (da vista) e linhas
class GroupableTableHeaderUI extends BasicTableHeaderUI {
	int linhas = 1;
	/**
	 * Each cell is {first view column, first row, column count, row count}; textos holds its text
	 * at the same index.
	 */
	Vector<int[]> celulas = new Vector<int[]>();
	Vector<String> textos = new Vector<String>();

	void setH(int rows, JTable j) {
		linhas = rows;
		// Reordering is turned off so that view columns stay where the cells expect them.
		j.getTableHeader().setReorderingAllowed(false);
	}

	void add_col(int col, int row, int ncols, int nrows, String text) {
		celulas.add(new int[] { col, row, ncols, nrows });
		textos.add(text);
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		// Allows two font sizes per header row: 3 rows at font size 12 give 72 pixels.
		d.height = linhas * c.getFont().getSize() * 2;
		return d;
	}

	public void paint(Graphics g, JComponent c) {
		JTableHeader h = (JTableHeader) c;
		// With a 60-pixel header and 3 rows, each row is 20 pixels high, so cell {2,1,3,2} spans
		// columns 2 to 4, starts at y 20 and is 40 high.
		int altura = h.getHeight() / linhas;
		for (int i = 0; i < celulas.size(); i++) {
			int k[] = celulas.get(i);
			Rectangle r = h.getHeaderRect(k[0]);
			for (int n = k[0] + 1; n < k[0] + k[2]; n++)
				r.width += h.getHeaderRect(n).width;
			rendererPane.paintComponent(g, h.getDefaultRenderer().getTableCellRendererComponent(h.getTable(),
					textos.get(i), false, false, -1, k[0]), h, r.x, k[1] * altura, r.width, k[3] * altura, true);
		}
	}
}
