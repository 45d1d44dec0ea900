/*
 * Tabbed pane that starts with the PME and Postos de Trabalho pages and names them so getPage can
 * find them.
 */
package fme;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

// páginas do formulário
class CPaginas extends JTabbedPane {
	CPaginas() {
		addTab("Identificação das Empresas envolvidas", new Frame_PME());
		addTab("Postos de Trabalho", new Frame_PTrabalho());
		// Only these two tabs get names here; getPage returns null for any other name.
		getComponentAt(0).setName("PME");
		getComponentAt(1).setName("PTrabalho");
	}

	JPanel getPage(String name) {
		for (int i = 0; i < getTabCount(); i++)
			if (name.equals(getComponentAt(i).getName()))
				return (JPanel) getComponentAt(i);
		return null;
	}
}
