/*
 * Holds the table of companies (PMEs) taking part in a group project, with 14 columns, a three-row
 * grouped header and combo editors for size and CAE. Each edit goes through on_update, which
 * renumbers the rows and refreshes CTabelas.PME. It also keeps the "empresa_conj" labels in
 * CBData.QInv in step, derives the pre-project export intensity, and writes the count of filled
 * rows into CBData.CaracConjuntos "n_pme_apres". del_ins_ok blocks row insertion or deletion while
 * QInv rows point at the selected company or a later one. validar collects the page's errors, and
 * on_xml adds description tags to the XML output.
 */
package fme;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

// ------------------------- PME ------------------------------
class CBTabela_PME extends CBTabela {
	public String getPagina() {
		return "PME";
	}

	Frame_PME P01 = null;

	JComboBox cboEstabs;

	CBTabela_PME() {
		tag = "PME";

		// When the page is not registered, the constructor returns early, so started stays unset
		// and no columns or handler exist.
		P01 = (Frame_PME) fmeFrame.Paginas.getPage("PME");
		if (P01 == null)
			return;

		started = true;

		cols = new CHTabColModel[14];

		cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
		cols[1] = new CHTabColModel("nif", "NIF", true, true, true,
				CFLib.VLD_NIF);
		cols[2] = new CHTabColModel("design", "Designação", true, true, true,
				null);
		cols[3] = new CHTabColModel("dt_contrato",
				"Data do<br>Acordo<br>de pré-adesão", true, true, true,
				CFLib.VLD_DATA);

		// dimensao holds the id and dimensao_d its description; on_update keeps the pair in step
		// through CTabelas.Dimensao.
		cols[4] = new CHTabColModel("dimensao", "Dimensão (id)", true, true,
				false, null);
		cols[5] = new CHTabColModel("dimensao_d", "Dimensão", false, true,
				true, null);

		cols[6] = new CHTabColModel("cae", "CAE", true, true, true, null);
		cols[7] = new CHTabColModel("n_pt", "PTs", true, true, true,
				CFLib.VLD_INT);
		cols[8] = new CHTabColModel("vol_neg_tt_pre",
				"Volume de Negócios Total (Pré-Projeto)", true, true, true,
				CFLib.VLD_VALOR_0);
		cols[9] = new CHTabColModel("vol_neg_tt_pos",
				"Volume de Negócios Total (Pós-Projeto)", true, true, true,
				CFLib.VLD_VALOR);
		cols[10] = new CHTabColModel("vol_neg_ext_pre",
				"Volume de Negócios no Exterior (Pré-Projeto)", true, true,
				true, CFLib.VLD_VALOR_0);
		cols[11] = new CHTabColModel("vol_neg_ext_pos",
				"Volume de Negócios no Exterior (Pós-Projeto)", true, true,
				true, CFLib.VLD_VALOR_0);
		cols[12] = new CHTabColModel("int_exp_pre",
				"Intensidade de Exportação (Pré-Projeto)", true, false, true,
				CFLib.VLD_PERC_0);
		cols[13] = new CHTabColModel("marca", "Marca", true, true, true, null);

		init_dados(5);
		init_handler(P01.getJTable_PME());

		P01.getJTable_PME().addKeyListener(new TableKeyListener(this));
		handler.width = P01.getJScrollPane_PME().getWidth() - 2;

		// Header positions count only displayed columns and so run one lower than cols indices
		// from Dimensão on; header 12 is Marca, which is cols[13]. "Volume de Negócios" spans
		// header columns 7 to 11 in row 0, and the intensity cell starts at row 1 and spans two
		// rows.
		ui = new GroupableTableHeaderUI();
		ui.setH(3, P01.getJTable_PME());
		ui.add_col(0, 0, 1, 3, "Nº");
		ui.add_col(1, 0, 1, 3, "NIF");
		ui.add_col(2, 0, 1, 3, "Designação");
		ui.add_col(3, 0, 1, 3,
				"<html><div style='text-align:center'>Data do<br>Acordo de<br>pré-adesão</div></html>");
		ui.add_col(4, 0, 1, 3, "Dimensão");
		ui.add_col(5, 0, 1, 3, "CAE");
		ui.add_col(6, 0, 1, 3, "PTs");
		ui.add_col(7, 0, 5, 1, "Volume de Negócios");
		ui.add_col(7, 1, 2, 1, "Total");
		ui.add_col(9, 1, 2, 1, "no Exterior");
		ui.add_col(7, 2, 1, 1, "Pré-Projeto");
		ui.add_col(8, 2, 1, 1, "Pós-Projeto");
		ui.add_col(9, 2, 1, 1, "Pré-Projeto");
		ui.add_col(10, 2, 1, 1, "Pós-Projeto");
		ui.add_col(
				11,
				1,
				1,
				2,
				"<html><div style='text-align:center'>Intensidade<br>de Exportação<br>Pré-Projeto (%)</div></html>");
		ui.add_col(12, 0, 1, 3, "Marca");
		P01.getJTable_PME().getTableHeader().setUI(ui);

		// These indices are cols indices, unlike the header positions above; the fractions passed
		// here add up to 0.988.
		handler.set_col_text(0, 0.023d, "C");
		handler.set_col_text(1, 0.062d, null);
		handler.set_col_text(2, 0.186d, null);

		handler.set_col_text(3, 0.064d, null);

		handler.set_col_comboS(5, 0.058d, null, CTabelas.Dimensao, 1, 60);

		handler.set_col_comboD(6, 0.047d, null, CTabelas.Cae, 0, 450);

		handler.set_col_text(7, 0.047d, "R");

		handler.set_col_text(8, 0.081d, "R");
		handler.set_col_text(9, 0.081d, "R");
		handler.set_col_text(10, 0.081d, "R");
		handler.set_col_text(11, 0.081d, "R");

		handler.set_col_text(12, 0.084d, "C");
		handler.set_col_text(13, 0.093d, null);
	}

	// limpa tabela
	public void Clear() {
		super.Clear();
		// Rows are rebuilt after the base clear and numbered again so that "Nº" is not left blank.
		init_dados(5);
		numerar(0);
		handler.j.revalidate();
		handler.j.repaint();
	}

	/**
	 * A company counts when its row is not empty; on_update repeats the same loop to fill
	 * n_pme_apres.
	 */
	int count_pme() {
		int n = 0;
		for (int i = 0; i < dados.size(); i++) {
			if (!isRowEmpty(i))
				n++;
		}

		return n;
	}

	// numerar dados de uma coluna
	void numerar(int nCol) {
		// Writes 1, 2, 3… into every row, empty ones included, so a row's number is always its
		// position plus one.
		int n = 1;
		for (int i = 0; i < dados.size(); i++)
			((String[]) dados.elementAt(i))[nCol] = Integer.toString(n++);
	}

	void on_update(String colname, int nRow, String v) {
		// atualiza ID's/siglas no Quadro de Conjuntos de investimento
		numerar(0);

		// The PME lookup table is not refreshed while CBData.clear_pg is set.
		if (!CBData.clear_pg)
			CTabelas.PME.refresh();

		if (colname.equals("design")) {
			String n_ordem = getColValue("n_ordem", nRow);

			for (int i = 0; i < CBData.QInv.dados.size(); i++) {
				String empresa = CBData.QInv.getColValue("empresa_conj", i);
				if (empresa.equals(""))
					continue;

				// Expects labels shaped like "12 - Name": indexOf("-") is 3, so substring(0, 2)
				// gives "12", which is compared with this row's n_ordem before the label is
				// rebuilt from the new designation.
				String emp = empresa.substring(0, empresa.indexOf("-") - 1);
				if (n_ordem.equals(emp)) {
					String v_qi = CTabelas.PME.lookup(0, emp, 1);
					CBData.QInv.setColValue("empresa_conj", i, v_qi);
				}
			}
		}

		if (colname.equals("vol_neg_tt_pre")
				|| colname.equals("vol_neg_ext_pre")) {
			// The intensity is ext_pre / tt_pre × 100 passed to _lib.round; for example, 250000
			// abroad out of 1000000 total gives 25. A zero total clears the cell instead of
			// dividing.
			double tt_pre = _lib.to_double(getColValue("vol_neg_tt_pre", nRow));
			double ext_pre = _lib.to_double(getColValue("vol_neg_ext_pre",
					nRow));

			setColValue(
					"int_exp_pre", nRow,
					tt_pre == 0 ? "" : Double.toString(_lib
							.round((ext_pre / tt_pre) * 100)));
		}

		if (colname.equals("dimensao_d")) {
			String dimensao = "";
			if (v.length() > 0)
				dimensao = CTabelas.Dimensao.lookup(1, v, 0);
			setColValue("dimensao", nRow, dimensao);
		}

		if (colname.equals("dimensao")) {
			String dimensao_d = "";
			if (v.length() > 0)
				dimensao_d = CTabelas.Dimensao.lookup(0, v, 1);
			setColValue("dimensao_d", nRow, dimensao_d);
		}

		// Empty rows are left out of the count, and a count of 0 clears the field rather than
		// storing "0".
		int n = 0;
		for (int i = 0; i < dados.size(); i++) {
			if (!isRowEmpty(i))
				n++;
		}

		if (n == 0) {
			CBData.CaracConjuntos.getByName("n_pme_apres")
					.setStringValue("");
		} else {
			CBData.CaracConjuntos.getByName("n_pme_apres")
					.setStringValue(Integer.toString(n));
		}
	}

	// verifica se é possível eliminar/inserir linha
	boolean del_ins_ok(String option) {
		handler.stop_editing();

		int n = handler.j.getSelectedRow();
		int m = handler.j.getRowCount();

		// não é ultima linha
		boolean existe_qinv = false;
		String msg = "";

		// Runs only when a row is selected; -1 means no selection.
		if (n < m && n != -1) {
			// verifica se não existem entradas no Quadro de Investimentos
			// para a(s)
			// empresa(s) abaixo
			String emp = getColValue("n_ordem", n);
			if (emp.length() > 0) {
				// Any QInv row whose company number is equal to or above the selected one blocks
				// the action, because insertion or deletion renumbers every row below. For
				// example, with row 3 selected, a QInv entry "4 - …" is enough to refuse.
				int emp_ = Integer.parseInt(emp);
				for (int i = 0; i < CBData.QInv.dados.size(); i++) {
					if (CBData.QInv.getColValue("empresa_conj", i).length() > 0) {
						String emp_qinv = CBData.QInv.getColValue(
								"empresa_conj", i);
						// Uses the same "N - Name" label format as on_update, here parsed as an
						// integer.
						emp_qinv = emp_qinv.substring(
								0,
								emp_qinv.indexOf("-") - 1);
						int emp_qi = Integer.parseInt(emp_qinv);
						if (emp_ <= emp_qi) {
							existe_qinv = true;
							msg = "Já existem linhas no Quadro de Investimentos definidas para a PME com o Nº "
									+ emp
									+ " e/ou superior.\n"
									+ "Impossível "
									+ option
									+ " Linha!";
							break;
						}
					}
				}

				if (existe_qinv) {
					JOptionPane.showMessageDialog(null, msg, option + " Linha",
							JOptionPane.ERROR_MESSAGE, null);
					return false;
				}
			}
		}

		return true;
	}

	// Validações
	// ------------------------------------------
	CHValid_Grp validar(CHValid_Grp err_list) {
		if (err_list == null)
			err_list = new CHValid_Grp(this,
					"Identificação das Empresas envolvidas");

		for (int i = 0; i < dados.size(); i++) {
			// valida campos obrigatórios

			String mask = "-RRR-RRRRRRR--";
			// The mask has one character per column. It requires NIF, designation, date, size
			// description, CAE, PTs and the four turnover values, and leaves out n_ordem, the size
			// id, the derived intensity and marca.
			TabError e[] = isIncompletAll(i, mask);
			for (int ii = 0; e != null && ii < e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii]
						.msg("Linha %L incompleta: %T - %o")));

			// Empty cells pass through _lib.to_double on both sides, and the same check is
			// repeated below for the post-project pair.
			double vendas_tt_pre = _lib
					.to_double(getColValue("vol_neg_tt_pre", i));

			double vendas_ext_pre = _lib.to_double(getColValue(
					"vol_neg_ext_pre", i));
			if (vendas_tt_pre < vendas_ext_pre) {
				err_list.add_msg(new CHValid_Msg("incomplet", "Linha " + (i + 1) +
						": o Volume de Negócios Total não pode ser inferior ao Volume de Negócios no Exterior (Pré-Projeto)"));
			}

			double vendas_ext_pos = _lib.to_double(getColValue(
					"vol_neg_ext_pos", i));
			double vendas_tt_pos = _lib.to_double(getColValue("vol_neg_tt_pos",
					i));
			if (vendas_tt_pos < vendas_ext_pos) {
				err_list.add_msg(new CHValid_Msg("incomplet", "Linha " + (i + 1) +
						": o Volume de Negócios Total não pode ser inferior ao Volume de Negócios no Exterior (Pós-Projeto)"));
			}

		}

		// - nif unique
		if (!isUnique("nif"))
			err_list.add_msg(new CHValid_Msg("unique",
					"Não podem existir NIF's repetidos"));

		// ok
		return err_list;
	}

	// adiciona configurações à string gerada para xml
	String on_xml(String tag, int row, String v) {
		// Called per tag while the row is serialised; the returned fragment is added next to the
		// id value. CAE adds a description only when a code is present.
		String s = "";

		if (tag.equals("dimensao"))
			s += _lib.xml_encode("dimensao_d", getColValue("dimensao_d", row));

		if (tag.equals("cae") && v.length() > 0)
			s += _lib.xml_encode("cae_d", CTabelas.Cae.getDesign(v));

		return s;
	}

}
