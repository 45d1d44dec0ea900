/*
 * Keeps a table as a vector of String rows, one slot per column model, and writes and reads it as
 * an element of Reg children. Subclasses override the empty hooks (on_update, on_xml,
 * on_external_update, bind_updates, del_ins_ok) to react to edits, add derived XML and veto row
 * changes. When a CHTable handler exists, Clear and load notify it so the JTable redraws.
 */
package fme;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.w3c.dom.Element;

// tabela de dados do formulário: linhas de String[], uma posição por coluna
class CBTabela {
	String tag;
	boolean started = false;
	CHTabColModel cols[];
	Vector dados = new Vector();
	/**
	 * Row count that Clear restores; rows inserted or deleted by the user do not change it.
	 */
	int n_linhas;
	CHTable handler;
	GroupableTableHeaderUI ui;

	CBTabela() {
	}

	// tabela sem página, de uma coluna
	CBTabela(String tag, String col, int n) {
		this.tag = tag;
		started = true;
		// One column whose name is also its header; it is saved, editable and visible, and has no
		// validation.
		cols = new CHTabColModel[] { new CHTabColModel(col, col, true, true, true, null) };
		init_dados(n);
	}

	String[] new_row() {
		String r[] = new String[cols.length];
		Arrays.fill(r, "");
		return r;
	}

	void init_dados(int n) {
		n_linhas = n;
		dados = new Vector();
		for (int i = 0; i < n; i++)
			dados.add(new_row());
	}

	void init_handler(JTable j) {
		handler = new CHTable(this, j);
	}

	public void Clear() {
		init_dados(n_linhas);
		if (handler != null)
			handler.fireTableDataChanged();
	}

	int col(String name) {
		for (int i = 0; i < cols.length; i++)
			if (cols[i].name.equals(name))
				return i;
		// Returns -1 when no column has that name; getColValue and setColValue then throw when
		// indexing with it.
		return -1;
	}

	String getColValue(String name, int r) {
		return ((String[]) dados.elementAt(r))[col(name)];
	}

	void setColValue(String name, int r, String v) {
		((String[]) dados.elementAt(r))[col(name)] = v;
	}

	boolean isRowEmpty(int r) {
		for (int i = 0; i < cols.length; i++)
			if (cols[i].editable && ((String[]) dados.elementAt(r))[i].length() > 0)
				return false;
		return true;
	}

	boolean isEmpty() {
		for (int r = 0; r < dados.size(); r++)
			if (!isRowEmpty(r))
				return false;
		return true;
	}

	// erros das colunas 'R' da máscara por preencher; null se a linha está vazia ou completa
	TabError[] isIncompletAll(int r, String mask) {
		if (isRowEmpty(r))
			return null;
		Vector<TabError> e = new Vector<TabError>();
		for (int i = 0; i < mask.length(); i++)
			if (mask.charAt(i) == 'R' && ((String[]) dados.elementAt(r))[i].length() == 0)
				e.add(new TabError(this, r, i));
		return e.isEmpty() ? null : e.toArray(new TabError[0]);
	}

	boolean isUnique(String name) {
		Vector<String> v = new Vector<String>();
		for (int r = 0; r < dados.size(); r++) {
			String s = getColValue(name, r);
			// Blank values may repeat: for {"1","","","1"} the result turns false only at the
			// second "1".
			if (s.length() > 0 && v.contains(s))
				return false;
			v.add(s);
		}
		return true;
	}

	double getSum(String name) {
		double s = 0;
		for (int r = 0; r < dados.size(); r++)
			s += _lib.to_double(getColValue(name, r));
		return s;
	}

	void on_update(String colname, int nRow, String v) {
	}

	String on_xml(String tag, int row, String v) {
		return "";
	}

	public void on_external_update(String tag) {
	}

	void bind_updates() {
	}

	boolean del_ins_ok(String option) {
		return true;
	}

	String xml() {
		String s = "";
		for (int r = 0; r < dados.size(); r++) {
			s += "<Reg>";
			for (int i = 0; i < cols.length; i++) {
				String v = ((String[]) dados.elementAt(r))[i];
				if (cols[i].xml)
					s += _lib.xml_encode(cols[i].name, v) + on_xml(cols[i].name, r, v);
			}
			s += "</Reg>";
		}
		return "<" + tag + ">" + s + "</" + tag + ">\n";
	}

	// repõe as linhas do elemento 'tag' de pai, chamando on_update por cada valor
	void load(Element pai) {
		Element e = CBData.filho(pai, tag);
		if (e == null)
			return;
		dados = new Vector();
		// Every child element becomes a row, whatever its tag; unknown or unsaved columns are
		// skipped.
		for (Element reg : CBData.filhos(e)) {
			dados.add(new_row());
			for (Element c : CBData.filhos(reg)) {
				int i = col(c.getTagName());
				if (i >= 0 && cols[i].xml) {
					((String[]) dados.lastElement())[i] = c.getTextContent();
					on_update(cols[i].name, dados.size() - 1, c.getTextContent());
				}
			}
		}
		if (handler != null)
			handler.fireTableDataChanged();
	}
}
