/*
 * A card whose text shows one of a symbol's three forms; rowIndex identifies the symbol.
 */
package calbetra.tools.utilis;

final class WordCard {
    String text;
    int variant;	//变形
    int rowIndex;
    final WordMatchView board;

    WordCard(WordMatchView view) {
        this.board = view;
    }
}
