/*
 * Panel with absolute layout that holds a Postos de Trabalho table in a scroll pane at fixed
 * bounds, with getters that create each component once. cbd_ptrabalho is never assigned in this
 * class and is how CBListaCoop reaches the page's table.
 */
package fme;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

// página "Postos de Trabalho"
class Frame_PTrabalho extends JPanel {
	JScrollPane jScrollPane_PTrabalho = null;
	JTable jTable_PTrabalho = null;
	CBTabela_PTrabalho cbd_ptrabalho;

	Frame_PTrabalho() {
		setLayout(null);
		add(getJScrollPane_PTrabalho());
	}

	JScrollPane getJScrollPane_PTrabalho() {
		if (jScrollPane_PTrabalho == null) {
			jScrollPane_PTrabalho = new JScrollPane(getJTable_PTrabalho());
			jScrollPane_PTrabalho.setBounds(10, 10, 700, 280);
		}
		return jScrollPane_PTrabalho;
	}

	JTable getJTable_PTrabalho() {
		if (jTable_PTrabalho == null)
			jTable_PTrabalho = new JTable();
		return jTable_PTrabalho;
	}
}
