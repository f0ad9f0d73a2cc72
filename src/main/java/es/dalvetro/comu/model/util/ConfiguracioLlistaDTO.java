package es.dalvetro.comu.model.util;

/**
 * Configuració d'una llista: el seu identificador, la descripció i la
 * consulta SQL que en recupera els elements.
 *
 */
public class ConfiguracioLlistaDTO {

	private String id = null;
	private String descripcio = null;
	private String consulta = null;

	/**
	 * @return l'identificació de la llista.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id l'identificació a establir.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param descripcio la descripció a establir.
	 */
	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}

	/**
	 * @return la consulta SQL de la llista.
	 */
	public String getConsulta() {
		return consulta;
	}

	/**
	 * @param consulta la consulta SQL a establir.
	 */
	public void setConsulta(String consulta) {
		this.consulta = consulta;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("id: '").append(id).append("'").append("\t");
		buffer.append("descripcio: '").append(descripcio).append("'").append("\t");
		buffer.append("consulta: '").append(consulta).append("'").append("\t");

		return buffer.toString();
	}
}
