package es.dalvetro.comu.model.util;

/**
 * Element d'una llista: un codi i el seu valor.
 *
 */
public class ElemLlistaDTO {

	private String codi = null;
	private String valor = null;

	/**
	 * Constructor
	 * @param unCodi El codi de l'element.
	 * @param unValor El valor de l'element.
	 */
	public ElemLlistaDTO(String unCodi, String unValor) {
		codi = unCodi;
		valor = unValor;
	}

	/**
	 * @return El codi de l'element.
	 */
	public String getCodi() {
		return codi;
	}

	/**
	 * @return El valor de l'element.
	 */
	public String getValor() {
		return valor;
	}
}
