/*
 * Carries one int, which is set in the constructor and read with getIndex.
 */
package app.rensarex.event;

/**
 * @说明 通过Event传递常量值
 */
public class IndexEvent {
    private int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
