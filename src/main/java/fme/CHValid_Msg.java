package fme;

class CHValid_Msg {
	String tipo, msg;

	CHValid_Msg(String tipo, String msg) {
		this.tipo = tipo;
		this.msg = msg.replace("%o", "preenchimento obrigatório");
	}
}
