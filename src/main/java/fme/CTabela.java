/*
 * Lookup table of {id, description} rows built from alternating arguments. lookup returns the
 * first match or "", and refresh lets a subclass rebuild the rows.
 */
package fme;

import java.util.Vector;

// tabela de consulta: linhas {id, descrição}
class CTabela {
	Vector<String[]> dados = new Vector<String[]>();

	CTabela(String... v) {
		for (int i = 0; i < v.length; i += 2)
			dados.add(new String[] { v[i], v[i + 1] });
	}

	String lookup(int c_in, String v, int c_out) {
		for (String[] r : dados)
			if (r[c_in].equals(v))
				return r[c_out];
		return "";
	}

	String getDesign(String id) {
		return lookup(0, id, 1);
	}

	void refresh() {
	}
}
