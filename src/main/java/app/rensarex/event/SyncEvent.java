package app.rensarex.event;

/**
 * @说明 同步数据
 */
public class SyncEvent {

}
