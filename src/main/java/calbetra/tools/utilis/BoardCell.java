/*
 * Per-cell state of the word board: a cell holds a card (null when empty). While state is 1 it
 * moves position toward targetPosition by velocity, and velocity grows by acceleration each frame;
 * state 0 means settled.
 */
package calbetra.tools.utilis;

final class BoardCell {
    float acceleration;
    WordCard card;				//卡片
    int column;					//第几列
    float[] position;			//当前位置
    int row;					//第几行
    float[] startPosition;
    int state;					//状态，决定行为
    float[] targetPosition;
    final WordMatchView board;
    boolean visible;
    float velocity;				//移动速度

    BoardCell(WordMatchView view) {
        this.board = view;
        this.position = new float[]{0.0f, 0.0f};
        this.startPosition = new float[]{0.0f, 0.0f};
        this.targetPosition = new float[]{0.0f, 0.0f};
        this.velocity = 0.0f;
        this.acceleration = 0.0f;
        this.card = null;
        this.state = 0;
        this.row = 0;
        this.column = 0;
        this.visible = true;
    }
}
