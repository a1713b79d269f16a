package app.rensarex.event;

/***
 * @说明 刷新内容
 */
public class RefreshEvent {
}
