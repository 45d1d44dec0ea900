package fme;

import java.util.Vector;

// grupo de mensagens de validação de uma parte do formulário
class CHValid_Grp {
	String titulo;
	Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();

	CHValid_Grp(Object origem, String titulo) {
		this.titulo = titulo;
	}

	void add_msg(CHValid_Msg m) {
		msgs.add(m);
	}
}
