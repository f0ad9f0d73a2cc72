package es.dalvetro.comu.model.seguretat.autoritzacio;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Definiciû dels valors necessaris per administrar perfils de seguretat, usuaris i accions.
 *
 */
public class SeguretatDTO {

	private String id = null;
	private String perfils = null;

	// Separa per comes que no vagin precedides d'una barra invertida
	private Pattern delimitadors = Pattern.compile("(?<!\\\\),");

	/**
	 * @return l'identificaciû de l'objecte.
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id l'identificaciû a establir.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("id: '").append(id).append("'").append("\t");
		buffer.append("accio: '").append(perfils).append("'").append("\t");

		return buffer.toString();
	}

	/**
	 * @return la llista de perfils de l'objecte.
	 */
	public String getPerfils() {
		return perfils;
	}

	/**
	 * @return List la llistat d'objectes amb els perfils.
	 */
	public List getPerfilsList() {
		// Splits only on commas not preceded by a backslash: "a,b\,c" gives "a" and "b\,c", and
		// the backslash stays in the element. Trailing empty items are dropped. perfils must not
		// be null.
		String[] _array = delimitadors.split(perfils);
		// A new Vector is built on each call, so changing the returned list never alters perfils.
		Vector _perfilsList = new Vector();

		for (int i=0; i<_array.length; i++)
			_perfilsList.add(_array[i]);

		return _perfilsList;
	}


	/**
	 * @param perfils la llista de perfils a establir.
	 */
	public void setPerfils(String perfils) {
		this.perfils = perfils;
	}

}
