package fme;

// coluna por preencher numa linha
class TabError {
	CBTabela t;
	int row, col;

	TabError(CBTabela t, int row, int col) {
		this.t = t;
		this.row = row;
		this.col = col;
	}

	// %L = nº da linha, %T = nome da coluna
	String msg(String fmt) {
		return fmt.replace("%L", Integer.toString(row + 1)).replace("%T",
				t.cols[col].col_name.replace("<br>", " "));
	}
}
