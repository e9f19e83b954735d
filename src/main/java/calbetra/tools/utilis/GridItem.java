/*
 * Records the cursor row and script one game cell showed.
 */
package calbetra.tools.utilis;

final class GridItem {
	Boolean isHiragana;
	int cursorPosition = -1;

}
