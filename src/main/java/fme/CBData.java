/*
 * Holds the whole form as static state (field records, row tables and the cooperante list), built
 * by start and then reset, saved to one XML file and loaded back from it. start must run before
 * any other method, since they all read the fields it fills. save writes records, then tables,
 * then Coop elements under an fme root. On load each part finds its own child element by tag, so
 * the order of elements in the file does not matter.
 */
package fme;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

// dados do formulário: registos, tabelas e o ficheiro que os guarda
class CBData {
	/**
	 * True only while Clear resets the parts; it is set back to false before the PME lookup is
	 * refreshed.
	 */
	static boolean clear_pg = false;

	/**
	 * Params is outside registos(), so Clear, save and load never touch it, and ano_cand survives
	 * a Novo.
	 */
	static CBRegisto Params, DadosProjecto, Promotor, CaracConjuntos;
	static CBTabela QInv;
	static CBTabela_NivQual NivQual;
	static CBListaCoop ListaCoop;
	static CBTabela_PME PME;
	static CBTabela_PTrabalho PTrabalho;

	// cria as páginas e os dados
	static void start() {
		Params = new CBRegisto("Params");
		DadosProjecto = new CBRegisto("DadosProjecto");
		Promotor = new CBRegisto_Promotor();
		CaracConjuntos = new CBRegisto("CaracConjuntos");
		QInv = new CBTabela("QInv", "empresa_conj", 0);
		NivQual = new CBTabela_NivQual();
		ListaCoop = new CBListaCoop();
		fmeFrame.Paginas = new CPaginas();
		PME = new CBTabela_PME();
		PTrabalho = new CBTabela_PTrabalho();
		PME.bind_updates();
		PTrabalho.bind_updates();
		// Runs after bind_updates, so any table already bound to ano_cand is notified through
		// CHCampo.setStringValue.
		Params.getByName("ano_cand").setStringValue(CParseConfig.hconfig.get("ano_cand"));
		Clear();
	}

	// o que se guarda, pela ordem em que se lê
	static CBRegisto[] registos() {
		return new CBRegisto[] { DadosProjecto, Promotor, CaracConjuntos };
	}

	static CBTabela[] tabelas() {
		return new CBTabela[] { QInv, NivQual, PME, PTrabalho };
	}

	// Novo
	static void Clear() {
		clear_pg = true;
		for (CBRegisto r : registos())
			r.Clear();
		for (CBTabela t : tabelas())
			t.Clear();
		ListaCoop.Clear();
		clear_pg = false;
		// Rebuilds the PME lookup from the now-empty PME rows, so it no longer lists old
		// companies.
		CTabelas.PME.refresh();
	}

	static void save(File f) throws IOException {
		String s = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fme>\n";
		for (CBRegisto r : registos())
			s += r.xml();
		for (CBTabela t : tabelas())
			s += t.xml();
		// Files.writeString encodes in UTF-8, matching the declaration in the header.
		Files.writeString(f.toPath(), s + ListaCoop.xml() + "</fme>\n");
	}

	static void load(File f) throws Exception {
		// Clearing first drops the cooperante pages and leaves any part missing from the file at
		// its empty values; if parsing then throws, the form stays cleared.
		Clear();
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
		for (CBRegisto r : registos())
			r.load(root);
		for (CBTabela t : tabelas())
			t.load(root);
		for (Element c : filhos(root))
			if (c.getTagName().equals("Coop"))
				ListaCoop.load(c);
	}

	static Vector<Element> filhos(Element e) {
		Vector<Element> v = new Vector<Element>();
		// Keeps only element children, in document order; whitespace text between tags is skipped.
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				v.add((Element) n);
		return v;
	}

	static Element filho(Element e, String tag) {
		for (Element c : filhos(e))
			if (c.getTagName().equals(tag))
				return c;
		return null;
	}

	// mensagens de todos os grupos de validação; "" quando não há erros
	static String validar() {
		Vector<CHValid_Grp> grupos = new Vector<CHValid_Grp>();
		grupos.add(PME.validar(null));
		grupos.add(PTrabalho.validar(null, ""));
		for (int i = 0; i < ListaCoop.Lista_PTrabalho.size(); i++)
			grupos.add(ListaCoop.getPTrabalho(i).validar(null, " - Cooperante " + (i + 1)));
		String s = "";
		for (CHValid_Grp g : grupos)
			if (!g.msgs.isEmpty()) {
				s += g.titulo + "\n";
				for (CHValid_Msg m : g.msgs)
					s += "   " + m.msg + "\n";
			}
		return s;
	}
}
