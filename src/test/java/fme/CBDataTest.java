/*
 * JUnit tests that drive the form through the same paths as the UI: edits go through the table
 * model's setValueAt, keys go through the table's key listeners, and files go through CBData.load
 * and save. Each test starts from a fresh CBData.start. Where a dialog would open, the tests
 * expect HeadlessException, so they assume a headless run.
 */
package fme;

import static fme.CFLib.*;
import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.table.JTableHeader;

import org.junit.Before;
import org.junit.Test;

public class CBDataTest {
	/**
	 * Sample file with company 1 (size code 2, CAE 62010), company 2 with only a name, a NivQual
	 * table whose ninth row totals 3, one Postos de Trabalho row for the promoter, and one
	 * cooperante.
	 */
	static final String FORM = "<fme><DadosProjecto><dt_fim>2027-06-30</dt_fim></DadosProjecto>"
			+ "<Promotor><dt_inicio_act>2020-01-01</dt_inicio_act></Promotor>"
			+ "<QInv><Reg><empresa_conj>1 - Alfa</empresa_conj></Reg></QInv><NivQual>"
			+ "<Reg/>".repeat(8) + "<Reg><total>3</total></Reg></NivQual>"
			+ "<PME><Reg><n_ordem>1</n_ordem><design>Alfa</design><dimensao>2</dimensao><cae>62010</cae></Reg>"
			+ "<Reg><n_ordem>2</n_ordem><design>Beta</design></Reg></PME>"
			+ "<PTrabalho><Reg><area>2</area><nivel>6</nivel><val_pre>3</val_pre><val_pos>4</val_pos></Reg></PTrabalho>"
			+ "<Coop><Promotor><dt_inicio_act>2026-02-01</dt_inicio_act></Promotor>"
			+ "<PTrabalho><Reg><area>1</area><nivel>7</nivel><val_pos>1</val_pos></Reg></PTrabalho></Coop></fme>";

	@Before
	public void start() {
		// Resets the extension that anosCabecalho changes, then rebuilds all data.
		CParseConfig.hconfig.put("extensao", "fme");
		CBData.start();
	}

	static void abrir(String xml) throws Exception {
		// Writes the XML to a temporary file so that loading uses the real parser path.
		File f = File.createTempFile("form", ".fme");
		Files.writeString(f.toPath(), xml);
		CBData.load(f);
	}

	static void editar(CBTabela t, int r, String col, String v) {
		t.handler.setValueAt(v, r, t.col(col));
	}

	static void tecla(CBTabela t, int row, int key) {
		// Selects the row first, since TableKeyListener acts on the selected row.
		t.handler.j.setRowSelectionInterval(row, row);
		// Sends the key press straight to every key listener of the table, with no window
		// involved.
		for (KeyListener l : t.handler.j.getKeyListeners())
			l.keyPressed(new KeyEvent(t.handler.j, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Checks that column 4 of Postos de Trabalho is headed by ano_cand minus 1, and that the PME
	 * header uses its grouped UI with a height of at least three font sizes.
	 */
	@Test
	public void paginasETabelas() {
		assertTrue(CBData.PME.started && CBData.PTrabalho.started);
		int ano = Integer.parseInt(CParseConfig.hconfig.get("ano_cand"));
		assertEquals(Integer.toString(ano - 1), CBData.PTrabalho.cols[4].col_name);
		JTableHeader h = CBData.PME.handler.j.getTableHeader();
		assertSame(CBData.PME.ui, h.getUI());
		assertTrue(h.getPreferredSize().height >= 3 * h.getFont().getSize());
	}

	/**
	 * Expects row numbering, code 3 stored for "Média", int_exp_pre 33.33 from export 100 over
	 * turnover 300, and a count of 2 companies.
	 */
	@Test
	public void editarTabelas() {
		CBTabela_PME t = CBData.PME;
		for (int r = 0; r < 2; r++) {
			editar(t, r, "design", "E" + r);
			editar(t, r, "dimensao_d", "Média");
			editar(t, r, "vol_neg_tt_pre", "300");
			editar(t, r, "vol_neg_ext_pre", "100");
		}
		assertEquals("2", t.getColValue("n_ordem", 1));
		assertEquals("3", t.getColValue("dimensao", 0));
		assertEquals("33.33", t.getColValue("int_exp_pre", 1));
		assertEquals("2", CBData.CaracConjuntos.getByName("n_pme_apres").v);
		try {
			// 123456788 fails the check digit (9 is expected), so the error dialog throws and the
			// value is not stored.
			editar(t, 0, "nif", "123456788");
			fail();
		} catch (HeadlessException e) {
		}
		assertEquals("", t.getColValue("nif", 0));
		// Choosing a description stores the matching code: Produção is 2 and Nível 6 is 6.
		editar(CBData.PTrabalho, 0, "area_d", "Produção");
		editar(CBData.PTrabalho, 0, "nivel_d", "Nível 6");
		assertEquals("2", CBData.PTrabalho.getColValue("area", 0));
		assertEquals("6", CBData.PTrabalho.getColValue("nivel", 0));
	}

	/**
	 * Inserting before row 1 pushes Beta to row 2 as n_ordem 3, and deleting row 0 must open a
	 * dialog. Deleting the blank row 1 brings Beta back to number 2. Novo returns to 5 rows
	 * numbered up to 5 and drops the cooperante tab.
	 */
	@Test
	public void inserirEliminarNovo() throws Exception {
		abrir(FORM);
		CBTabela_PME t = CBData.PME;
		tecla(t, 1, KeyEvent.VK_INSERT);
		assertEquals("3", t.getColValue("n_ordem", 2));
		assertEquals("Beta", t.getColValue("design", 2));
		try {
			tecla(t, 0, KeyEvent.VK_DELETE);
			fail();
		} catch (HeadlessException e) {
		}
		tecla(t, 1, KeyEvent.VK_DELETE);
		assertEquals(2, t.dados.size());
		assertEquals("2", t.getColValue("n_ordem", 1));
		CBData.Clear();
		assertEquals(5, t.dados.size());
		assertEquals("5", t.getColValue("n_ordem", 4));
		assertEquals("", t.getColValue("design", 0));
		assertEquals(2, fmeFrame.Paginas.getTabCount());
	}

	/**
	 * Loaded codes get their descriptions and the cooperante adds a third tab. Saving writes the
	 * derived description columns. Loading the saved text and saving again must give the same
	 * text.
	 */
	@Test
	public void abrirGuardar() throws Exception {
		abrir(FORM);
		assertEquals("Pequena", CBData.PME.getColValue("dimensao_d", 0));
		assertEquals("Produção", CBData.PTrabalho.getColValue("area_d", 0));
		assertEquals(3, fmeFrame.Paginas.getTabCount());
		assertEquals("Nível 7", CBData.ListaCoop.getPTrabalho(0).getColValue("nivel_d", 0));
		File f = File.createTempFile("form", ".fme");
		CBData.save(f);
		String s = Files.readString(f.toPath());
		assertTrue(s.contains("<dimensao_d>Pequena</dimensao_d><cae>62010</cae><cae_d>Atividades de programação informática</cae_d>"));
		assertTrue(s.contains("<area_d>Produção</area_d>") && s.contains("<nivel_d>Nível 7</nivel_d>"));
		abrir(s);
		CBData.save(f);
		assertEquals(s, Files.readString(f.toPath()));
	}

	/**
	 * Renaming company 1 to Gama must turn QInv's "1 - Alfa" into "1 - Gama".
	 */
	@Test
	public void renomearEmpresa() throws Exception {
		abrir(FORM);
		editar(CBData.PME, 0, "design", "Gama");
		assertEquals("1 - Gama", CBData.QInv.getColValue("empresa_conj", 0));
	}

	/**
	 * Checks the column 5 year headers after loading, with extensao fme and then i20, and checks
	 * that a later ano_cand change leaves column 4 at the asserted year.
	 */
	@Test
	public void anosCabecalho() throws Exception {
		abrir(FORM);
		assertEquals("2028", CBData.ListaCoop.getPTrabalho(0).cols[5].col_name);
		CParseConfig.hconfig.put("extensao", "i20");
		CBData.start();
		abrir(FORM);
		assertEquals("2030", CBData.PTrabalho.cols[5].col_name);
		CBData.Params.getByName("ano_cand").setStringValue("2031");
		assertEquals("2030", CBData.PTrabalho.cols[4].col_name);
	}

	/**
	 * Both rows get the valid NIF 123456789, so the duplicate message appears; row 2 also has
	 * export 20 above turnover 10.
	 */
	@Test
	public void validarPME() {
		CBTabela_PME t = CBData.PME;
		editar(t, 0, "nif", "123456789");
		editar(t, 1, "nif", "123456789");
		editar(t, 1, "vol_neg_tt_pos", "10");
		editar(t, 1, "vol_neg_ext_pos", "20");
		String s = CBData.validar();
		// A split into 10 parts means 9 missing-field messages for row 1.
		assertEquals(10, s.split("Linha 1 incompleta").length);
		assertTrue(s.contains("Linha 1 incompleta: Data do Acordo de pré-adesão - preenchimento obrigatório"));
		assertTrue(s.contains("Linha 2: o Volume de Negócios Total não pode ser inferior ao Volume de Negócios no Exterior (Pós-Projeto)"));
		assertTrue(s.contains("Não podem existir NIF's repetidos"));
	}

	/**
	 * The empty-list message shows until carac_jur is set to 199. After loading, the Postos de
	 * Trabalho groups have no messages until val_pre is blanked and the cooperante data is
	 * changed.
	 */
	@Test
	public void validarPTrabalho() throws Exception {
		assertTrue(CBData.validar().contains("Lista vazia"));
		CBData.Promotor.getByName("carac_jur").setStringValue("199");
		assertFalse(CBData.validar().contains("Lista vazia"));
		abrir(FORM);
		assertFalse(CBData.validar().contains("Postos de Trabalho do Promotor"));
		editar(CBData.PTrabalho, 0, "val_pre", "");
		((CBRegisto) CBData.ListaCoop.Lista_Promotor.get(0)).getByName("dt_inicio_act").setStringValue("2024-05-01");
		((CBTabela) CBData.ListaCoop.Lista_NivelQual.get(0)).setColValue("total", 8, "2");
		String s = CBData.validar();
		String e = "   Linha 1 incompleta: 2025 - preenchimento obrigatório\n   2025 (total = 0) - deve totalizar";
		// Both groups must show the same two lines. The file gives the promoter's ninth NivQual
		// row a total of 3, and the test sets the cooperante's to 2, the two totals expected in
		// the text.
		assertTrue(s.contains("Postos de Trabalho do Promotor\n" + e));
		assertTrue(s.contains("Postos de Trabalho do Promotor - Cooperante 1\n" + e));
		assertTrue(s.contains("(total = 3)") && s.contains("(total = 2)"));
	}

	/**
	 * For NIF, 123456789 and 500000000 pass the weighted mod 11 check, 123456788 fails it, and 8
	 * digits fail the pattern. Dates must exist, VALOR excludes 0, PERC caps at 100, and no rule
	 * takes negatives.
	 */
	@Test
	public void regrasCFLib() {
		assertTrue(valido(VLD_NIF, "123456789") && valido(VLD_NIF, "500000000"));
		assertFalse(valido(VLD_NIF, "123456788") || valido(VLD_NIF, "12345678"));
		assertTrue(valido(VLD_DATA, "2024-02-29") && valido(VLD_DATA, ""));
		assertFalse(valido(VLD_DATA, "2025-02-29") || valido(VLD_DATA, "2025-13-40"));
		assertTrue(valido(VLD_VALOR_0, "0") && valido(VLD_PERC_0, "100"));
		assertFalse(valido(VLD_VALOR, "0") || valido(VLD_INT, "1.5"));
		assertFalse(valido(VLD_PERC_0, "100.5") || valido(VLD_NUM_0, "-1"));
	}
}
