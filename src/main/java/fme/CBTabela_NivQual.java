package fme;

// Níveis de Qualificação: a linha 8 tem o total
class CBTabela_NivQual extends CBTabela {
	CBTabela_NivQual() {
		super("NivQual", "total", 9);
	}
}
