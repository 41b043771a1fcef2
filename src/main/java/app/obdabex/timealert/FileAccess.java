/*
 * Declares an empty class with only a no-argument constructor and no state.
 */
package app.obdabex.timealert;

public class FileAccess {

	public FileAccess(){}

}
