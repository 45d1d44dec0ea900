/*
 * Keeps one record, one levels table and one Postos de Trabalho page per cooperante in three
 * parallel vectors, where index i of each belongs to the same cooperante. add creates all three
 * and a tab; Clear removes the tabs and empties the vectors.
 */
package fme;

import java.util.Vector;

import org.w3c.dom.Element;

// promotores cooperantes, cada um com a sua página de Postos de Trabalho
class CBListaCoop {
	Vector Lista_Promotor = new Vector();
	Vector Lista_NivelQual = new Vector();
	Vector Lista_PTrabalho = new Vector();

	CBTabela_PTrabalho add() {
		// 1-based number used in the tab title and given to the table: with two cooperantes
		// already present, n is 3.
		int n = Lista_Promotor.size() + 1;
		Lista_Promotor.add(new CBRegisto_Promotor());
		Lista_NivelQual.add(new CBTabela_NivQual());
		Frame_PTrabalho p = new Frame_PTrabalho();
		Lista_PTrabalho.add(p);
		fmeFrame.Paginas.addTab("Postos de Trabalho - Cooperante " + n, p);
		CBTabela_PTrabalho t = new CBTabela_PTrabalho(p, n);
		t.bind_updates();
		t.on_external_update("");
		return t;
	}

	CBTabela_PTrabalho getPTrabalho(int i) {
		// The table is reached through the page's cbd_ptrabalho field.
		return ((Frame_PTrabalho) Lista_PTrabalho.elementAt(i)).cbd_ptrabalho;
	}

	void Clear() {
		for (Object p : Lista_PTrabalho)
			fmeFrame.Paginas.remove((Frame_PTrabalho) p);
		Lista_Promotor.clear();
		Lista_NivelQual.clear();
		Lista_PTrabalho.clear();
	}

	String xml() {
		String s = "";
		for (int i = 0; i < Lista_Promotor.size(); i++)
			s += "<Coop>" + ((CBRegisto) Lista_Promotor.elementAt(i)).xml()
					+ ((CBTabela) Lista_NivelQual.elementAt(i)).xml() + getPTrabalho(i).xml() + "</Coop>\n";
		return s;
	}

	void load(Element coop) {
		CBTabela_PTrabalho t = add();
		((CBRegisto) Lista_Promotor.lastElement()).load(coop);
		((CBTabela) Lista_NivelQual.lastElement()).load(coop);
		t.load(coop);
	}
}
