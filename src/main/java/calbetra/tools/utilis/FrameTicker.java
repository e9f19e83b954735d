/*
 * Runs updateFrame on the board's handler, then reposts itself so the game logic ticks every 30
 * ms.
 */
package calbetra.tools.utilis;

final class FrameTicker implements Runnable {
    final WordMatchView board;

    FrameTicker(WordMatchView wordMatchView) {
        board = wordMatchView;
    }

    @Override
    public final void run() {
        board.updateFrame();
        board.handler.postDelayed(this, 30);
    }
}
