package fme;

// coluna de uma tabela: xml = guardada no ficheiro, vld = validação CFLib ou null
class CHTabColModel {
	String name, col_name, vld;
	boolean xml, editable, visible;

	CHTabColModel(String name, String col_name, boolean xml, boolean editable, boolean visible, String vld) {
		this.name = name;
		this.col_name = col_name;
		this.xml = xml;
		this.editable = editable;
		this.visible = visible;
		this.vld = vld;
	}
}
