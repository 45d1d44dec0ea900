/*
 * Key listener on a table's JTable that inserts a blank row before the selected row, or deletes
 * the selected row, when del_ins_ok allows it.
 */
package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Insert / Delete: insere ou elimina a linha selecionada
class TableKeyListener extends KeyAdapter {
	CBTabela t;

	TableKeyListener(CBTabela t) {
		this.t = t;
	}

	public void keyPressed(KeyEvent e) {
		int r = t.handler.j.getSelectedRow();
		if (r < 0)
			return;
		if (e.getKeyCode() == KeyEvent.VK_INSERT && t.del_ins_ok("Inserir"))
			t.dados.insertElementAt(t.new_row(), r);
		else if (e.getKeyCode() == KeyEvent.VK_DELETE && t.del_ins_ok("Eliminar"))
			t.dados.removeElementAt(r);
		else
			return;
		// Consumed so the JTable does not also act on the key.
		e.consume();
		// Points at the row now at r, or at the new last row after the last one was deleted.
		// on_update for column 0 then lets the table react; an empty table skips it.
		r = Math.min(r, t.dados.size() - 1);
		if (r >= 0)
			t.on_update(t.cols[0].name, r, ((String[]) t.dados.elementAt(r))[0]);
		t.handler.fireTableDataChanged();
	}
}
