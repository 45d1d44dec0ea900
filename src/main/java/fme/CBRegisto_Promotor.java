/*
 * Record stored and loaded under the Promotor element.
 */
package fme;

class CBRegisto_Promotor extends CBRegisto {
	CBRegisto_Promotor() {
		super("Promotor");
	}
}
