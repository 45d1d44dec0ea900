/*
 * Static lookup tables for combo columns and code-to-description lookups; only PME is rebuilt,
 * from the form's own PME rows, when refresh is called.
 */
package fme;

class CTabelas {
	static CTabela Dimensao = new CTabela("1", "Micro", "2", "Pequena", "3", "Média");

	// excerto da CAE Rev.3
	static CTabela Cae = new CTabela("10711", "Panificação",
			"25110", "Fabricação de estruturas de construções metálicas",
			"47111", "Comércio a retalho em supermercados e hipermercados",
			"56101", "Restaurantes tipo tradicional",
			"62010", "Atividades de programação informática",
			"71120", "Atividades de engenharia e técnicas afins");

	static CTabela AreasFunc = new CTabela("1", "Direção e Gestão", "2", "Produção",
			"3", "Comercial e Marketing", "4", "Administrativa e Financeira",
			"5", "Investigação e Desenvolvimento", "6", "Qualidade", "7", "Logística", "8", "Outras");

	static CTabela NiveisQual = new CTabela("1", "Nível 1", "2", "Nível 2", "3", "Nível 3",
			"4", "Nível 4", "5", "Nível 5", "6", "Nível 6", "7", "Nível 7", "8", "Nível 8");

	// {Nº, "Nº - Designação"} das linhas preenchidas da tabela PME
	static CTabela PME = new CTabela() {
		// Only non-empty rows are listed: a row with n_ordem 1 and design Alfa gives {"1", "1 -
		// Alfa"}.
		void refresh() {
			// Cleared first, so each refresh reflects only the current rows.
			dados.clear();
			for (int i = 0; i < CBData.PME.dados.size(); i++)
				if (!CBData.PME.isRowEmpty(i)) {
					String n = CBData.PME.getColValue("n_ordem", i);
					dados.add(new String[] { n, n + " - " + CBData.PME.getColValue("design", i) });
				}
		}
	};
}
