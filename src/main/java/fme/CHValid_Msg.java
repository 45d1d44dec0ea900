/*
 * Keeps one validation message, with %o expanded to "preenchimento obrigatório".
 */
package fme;

class CHValid_Msg {
	String msg;

	CHValid_Msg(String tipo, String msg) {
		this.msg = msg.replace("%o", "preenchimento obrigatório");
	}
}
