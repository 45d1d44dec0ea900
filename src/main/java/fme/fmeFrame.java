/*
 * Main window: it builds the form data and pages, shows them under a Ficheiro menu, and routes
 * Novo, Abrir, Guardar and Validar to CBData. Opening and saving use the file extension from the
 * configuration.
 */
package fme;

import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

// janela principal do formulário
class fmeFrame extends JFrame {
	static CPaginas Paginas;

	public static void main(String[] args) {
		// The window is built on the Swing event thread.
		SwingUtilities.invokeLater(() -> new fmeFrame().setVisible(true));
	}

	fmeFrame() {
		super("Formulário de Candidatura");
		// start creates Paginas, so it must run before Paginas is added.
		CBData.start();
		add(Paginas);
		JMenu m = new JMenu("Ficheiro");
		item(m, "Novo", e -> CBData.Clear());
		item(m, "Abrir…", e -> ficheiro(true));
		item(m, "Guardar…", e -> ficheiro(false));
		item(m, "Validar", e -> {
			String s = CBData.validar();
			// Long validation text goes into a scrolling text area rather than a plain message.
			JOptionPane.showMessageDialog(this, s.isEmpty() ? "Não foram encontrados erros."
					: new JScrollPane(new JTextArea(s, 20, 80)), "Validar", JOptionPane.INFORMATION_MESSAGE);
		});
		JMenuBar b = new JMenuBar();
		b.add(m);
		setJMenuBar(b);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(1200, 400);
	}

	void item(JMenu m, String nome, ActionListener a) {
		JMenuItem i = new JMenuItem(nome);
		i.addActionListener(a);
		m.add(i);
	}

	// Abrir… / Guardar… ficheiros com a extensão da configuração
	void ficheiro(boolean abrir) {
		String ext = CParseConfig.hconfig.get("extensao");
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter("*." + ext, ext));
		if ((abrir ? fc.showOpenDialog(this) : fc.showSaveDialog(this)) != JFileChooser.APPROVE_OPTION)
			return;
		File f = fc.getSelectedFile();
		try {
			if (abrir)
				CBData.load(f);
			else
				CBData.save(f.getName().endsWith("." + ext) ? f : new File(f.getPath() + "." + ext));
		} catch (Exception ex) {
			// Any load or save failure, including an XML parse error, is shown in a dialog.
			JOptionPane.showMessageDialog(this, ex.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
}
