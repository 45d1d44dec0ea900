package fme;

import java.util.Vector;

// campo de um registo; avisa as tabelas ligadas quando muda
class CHCampo {
	String name, v = "";
	Vector<CBTabela> tabelas = new Vector<CBTabela>();

	CHCampo(String name) {
		this.name = name;
	}

	void setStringValue(String s) {
		v = s;
		for (CBTabela t : tabelas)
			t.on_external_update(name);
	}

	double valueAsDouble() {
		return _lib.to_double(v);
	}
}
