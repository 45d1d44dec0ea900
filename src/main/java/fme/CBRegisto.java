/*
 * Keeps named string fields that are created on first use, writes them as one XML element named by
 * tag, and reads them back from it.
 */
package fme;

import java.util.HashMap;

import org.w3c.dom.Element;

// registo de campos com nome
class CBRegisto {
	String tag;
	HashMap<String, CHCampo> campos = new HashMap<String, CHCampo>();

	CBRegisto(String tag) {
		this.tag = tag;
	}

	CHCampo getByName(String name) {
		// Any unknown name, whether asked for in code or read from a loaded file, adds a new field
		// with value "".
		return campos.computeIfAbsent(name, CHCampo::new);
	}

	void bind_ano_cand_update(CBTabela t) {
		getByName("ano_cand").tabelas.add(t);
	}

	void bind_dt_fim_update(CBTabela t) {
		getByName("dt_fim").tabelas.add(t);
	}

	void Clear() {
		for (CHCampo c : campos.values())
			c.setStringValue("");
	}

	String xml() {
		String s = "";
		for (CHCampo c : campos.values())
			s += _lib.xml_encode(c.name, c.v);
		return "<" + tag + ">" + s + "</" + tag + ">\n";
	}

	void load(Element pai) {
		Element e = CBData.filho(pai, tag);
		if (e != null)
			for (Element c : CBData.filhos(e))
				getByName(c.getTagName()).setStringValue(c.getTextContent());
	}
}
