/*
 * Holds the job-post table: rows of functional area and qualification level, each with a
 * pre-project count and an end-of-project count. The second count is labelled n_anos years after
 * the end, which is 3 for the "i20" extension and 1 otherwise. A table is either the main
 * promoter's (tab_index 0, from the page registry) or a cooperating one built with an explicit
 * frame and index. on_external_update relabels the two year columns from ano_cand and dt_fim.
 * validar checks the rows and compares the pre-project total with the qualification-level table's
 * total.
 */
package fme;

// Postos de Trabalho
class CBTabela_PTrabalho extends CBTabela {
	public String getPagina() {
		return "PTrabalho";
	}

	Frame_PTrabalho P12;
	int tab_index = 0;
	/**
	 * Read once per instance from CParseConfig.hconfig; it shifts both the header text and the
	 * year computed in on_external_update.
	 */
	int n_anos = CParseConfig.hconfig.get("extensao").equals("i20")?3:1;
	
	CBTabela_PTrabalho() {
		P12 = (Frame_PTrabalho) fmeFrame.Paginas.getPage("PTrabalho");
		if (P12 == null)
			return;

		initialize();
	}

	/**
	 * A positive idx points at entry idx - 1 of the CBData.ListaCoop lists, which validar reads
	 * for start date and totals.
	 */
	CBTabela_PTrabalho(Frame_PTrabalho p, int idx) {
		P12 = p;
		tab_index = idx;

		initialize();
	}

	void initialize() {
		tag = "PTrabalho";
		started = true;

		// Registers this table on its frame as cbd_ptrabalho, so with several frames each one
		// refers to its own table.
		P12.cbd_ptrabalho = this;

		cols = new CHTabColModel[6];

		cols[0] = new CHTabColModel("area", "Área Funcional (id)", true, true,
				false, null);
		cols[1] = new CHTabColModel("area_d", "Área Funcional", false, true,
				true, null);
		
		cols[2] = new CHTabColModel("nivel", "Nível (id)", true, true, false,
				null);
		cols[3] = new CHTabColModel("nivel_d", "Nível de<br>Qualificação",
				false, true, true, null);

		cols[4] = new CHTabColModel("val_pre", "Ano<br>Pré-Proj.", true, true,
				true, CFLib.VLD_NUM_0); 
		cols[5] = new CHTabColModel("val_pos", "Ano<br>Fim Proj.+"+n_anos, true, true, true,
		CFLib.VLD_NUM_0); 

		init_dados(13);
		init_handler(P12.getJTable_PTrabalho());

		P12.getJTable_PTrabalho()
				.addKeyListener(new TableKeyListener(this));

		handler.width = P12.getJScrollPane_PTrabalho().getWidth();

		handler.set_col_comboS(1, 0.495, null, CTabelas.AreasFunc, 1, 250);
		handler.set_col_comboS(3, 0.165d, null, CTabelas.NiveisQual, 1, 80);

		// ano pre/pos-projeto
		handler.set_col_text(4, 0.15d, "R");
		handler.set_col_text(5, 0.15d, "R");
	}
	
	void bind_updates() {
		// atualiza anos 'Pré-Proj.'/'Fim Proj.' qdo estes dados são
		// alterados na db
		CBData.Params.bind_ano_cand_update(this);
		CBData.DadosProjecto.bind_dt_fim_update(this);
	}

	/**
	 * Each id/description pair is kept in step both ways through CTabelas lookups (column 0 ↔ 1),
	 * and an empty value clears the partner.
	 */
	void on_update(String colname, int nRow, String v) {
		// converte chaves para ID's/siglas
		if (colname.equals("area_d")) {
			String area = "";
			if (v.length() > 0)
				area = CTabelas.AreasFunc.lookup(1, v, 0);
			setColValue("area", nRow, area);
		}

		if (colname.equals("area")) {
			String area_d = "";
			if (v.length() > 0)
				area_d = CTabelas.AreasFunc.lookup(0, v, 1);
			setColValue("area_d", nRow, area_d);
		}

		if (colname.equals("nivel_d")) {
			String nivel = "";
			if (v.length() > 0)
				nivel = CTabelas.NiveisQual.lookup(1, v, 0);
			setColValue("nivel", nRow, nivel);
		}

		if (colname.equals("nivel")) {
			String nivel_d = "";
			if (v.length() > 0)
				nivel_d = CTabelas.NiveisQual.lookup(0, v, 1);
			setColValue("nivel_d", nRow, nivel_d);
		}
	}
	
	// Objeto atualizado
	// -----------------------------------
	public void on_external_update(String tag) {
		if (!started)
			return;

		// atualiza dados dos cabeçalhos (anos)
		// ------------------------------------------------------------------------
		int ano = (int) CBData.Params.getByName("ano_cand").valueAsDouble();
		cols[4].col_name = Integer.toString(ano - 1);
		
		String dt_fim = CBData.DadosProjecto.getByName("dt_fim").v;
		if (!dt_fim.equals("")) {
			if (dt_fim.length() == 10) {
				int ano_fim = Integer.parseInt(dt_fim.substring(0, 4));
				cols[5].col_name = Integer.toString(ano_fim + n_anos);
			}
		}
		
		// redesenha tabela
		handler.repaint_col_names();
	}

	// adiciona configurações à string gerada para xml
	String on_xml(String tag, int row, String v) {
		String s = "";

		if (tag.equals("area"))
			s += _lib
					.xml_encode("area_d", getColValue("area_d", row));

		if (tag.equals("nivel"))
			s += _lib.xml_encode("nivel_d", getColValue(
					"nivel_d", row));

		return s;
	}

	// Validações
	// ------------------------------------------

	// adiciona Grupo de Validação se ainda não existir
	CHValid_Grp validar(CHValid_Grp err_list, String cp) {
		String titulo = "Postos de Trabalho do Promotor";
		// cp is appended directly to the group title.
		if (cp.length() > 0)
			titulo += cp;

		if (err_list == null)
			err_list = new CHValid_Grp(this, titulo);

		if (!started)
			return err_list;

		// tabela vazia ?
		if (isEmpty()) {
			// exceção para natureza jurídica 199
			if (tab_index == 0
					&& !CBData.Promotor.getByName("carac_jur").v
							.equals("199"))
				err_list.add_msg(new CHValid_Msg("ptrabalho", "Lista vazia"));
		}

		// verifica se total bate certo com o do Quadro dos Níveis de
		// Qualificação
		int ano_cand = (int) CBData.Params.getByName("ano_cand").valueAsDouble();
		int ano_inicial = ano_cand;
		int pt_tt_nq = _lib
				.numUnNull(CBData.NivQual.getColValue("total", 8));
		String v = CBData.Promotor.getByName("dt_inicio_act").v;
		if(tab_index > 0) {
			CBRegisto_Promotor prom = (CBRegisto_Promotor) CBData.ListaCoop.Lista_Promotor
			.elementAt(tab_index-1);
			v = prom.getByName("dt_inicio_act").v;
			
			CBTabela_NivQual niv_qual = (CBTabela_NivQual) CBData.ListaCoop.Lista_NivelQual
			.elementAt(tab_index-1);
			pt_tt_nq = _lib.numUnNull(niv_qual
			.getColValue("total", 8));
		}
		
		// When dt_inicio_act has no full 10-character date, ano_inicial stays equal to ano_cand.
		if(v.length() == 10)
			ano_inicial = Integer.parseInt(v.substring(0, 4));
		 
		// idx_i is 4 only when activity began at least one year before ano_cand; for example,
		// ano_inicial = ano_cand - 1 gives 4 - 0 = 4, so column 4 is required. Starting in
		// ano_cand itself gives 5, which leaves the pre-project column optional. Older starts give
		// a lower idx_i, clamped to 0.
		int idx_i = 4-(ano_cand - ano_inicial - 1);
		if(idx_i < 0) idx_i = 0;

		// valida linhas da tabela...
		for (int j = 0; j < dados.size(); j++) {
			// valida campos obrigatórios

			String mask = "-R-R--";
			// Requires area_d and nivel_d; the counts are checked separately below so that the
			// messages can use the current year headers.
			TabError e[] = isIncompletAll(j, mask);
			for (int ii = 0; e != null && ii < e.length; ii++)
				err_list.add_msg(new CHValid_Msg("incomplet", e[ii]
						.msg("Linha %L incompleta: %T - %o")));

			// continua ?
			if (isRowEmpty(j))
				continue;

			// valida campos obrigatórios
			for (int i = 4; i <= 5; i++) {
				// ano
				String ano_s = cols[i].col_name;

				// valor
				String s = ((String[]) dados.elementAt(j))[i];
				
				// On a non-empty row the end-of-project count is always required, and the
				// pre-project count only when idx_i allows it.
				if ((i==4 && i >= idx_i && s.length() == 0) 
						|| (i==5 && s.length() == 0)) {
					String _msg = "Linha " + (j + 1) + " incompleta: "
					+ ano_s + " - %o";
					// Column names carry HTML and line breaks for the header, so these are removed
					// to keep the message plain text.
					_msg = _msg.replaceAll("\n", " ");
					_msg = _msg.replaceAll("<br>", " ");

					_msg = _msg.replaceAll("<html>", "");
					_msg = _msg.replaceAll("</html>", "");
					_msg = _msg.replaceAll("<div align='center'>", "");
					_msg = _msg.replaceAll("</div>", "");

					err_list.add_msg(new CHValid_Msg("ptrabalho", _msg));

				}
			}
		}

		// valida total anos iniciais
		if (ano_inicial <= ano_cand - 1) {
			// Under the same condition that makes the pre-project column required, the val_pre sum
			// must equal the qualification-level total; a mismatch reports both totals.
			int pt_tt = (int) getSum("val_pre");
			if (pt_tt != pt_tt_nq)
				err_list.add_msg(new CHValid_Msg("ptrabalho",
					(ano_cand - 1)
						+ " (total = "
						+ pt_tt
						+ ") - "
						+
						"deve totalizar o mesmo valor que o indicado "
						+
						"no quadro Distribuição dos Postos de Trabalho por Níveis de Qualificação "
						+ "(total = " + pt_tt_nq + ")"));
		}

		return err_list;
	}
}
