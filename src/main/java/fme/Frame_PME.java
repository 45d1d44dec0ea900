/*
 * Panel with absolute layout that holds the PME table in a scroll pane at fixed bounds; each
 * getter creates its component once and returns the same one afterwards.
 */
package fme;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

// página "Identificação das Empresas envolvidas"
class Frame_PME extends JPanel {
	JScrollPane jScrollPane_PME = null;
	JTable jTable_PME = null;

	Frame_PME() {
		setLayout(null);
		add(getJScrollPane_PME());
	}

	JScrollPane getJScrollPane_PME() {
		if (jScrollPane_PME == null) {
			jScrollPane_PME = new JScrollPane(getJTable_PME());
			jScrollPane_PME.setBounds(10, 10, 1160, 260);
		}
		return jScrollPane_PME;
	}

	JTable getJTable_PME() {
		if (jTable_PME == null)
			jTable_PME = new JTable();
		return jTable_PME;
	}
}
