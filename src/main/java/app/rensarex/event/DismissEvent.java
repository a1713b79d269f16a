package app.rensarex.event;

/***
 * @说明 关闭内容
 */
public class DismissEvent {
}
