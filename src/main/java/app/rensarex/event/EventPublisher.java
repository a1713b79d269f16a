/*
 * Static helpers that each build a new event and post it on the default EventBus, so any
 * subscriber registered there for that event type receives it. Only IndexEvent carries data.
 * Because these are plain posts, not sticky ones, subscribers that register afterwards do not see
 * them.
 */
package app.rensarex.event;

import org.greenrobot.eventbus.EventBus;

/***
 * @说明 事件发布器
 */
public class EventPublisher {

    public static void postSyncEvent() {
        EventBus.getDefault().post(new SyncEvent());
    }

    public static void postReloadEvent() {
        EventBus.getDefault().post(new ReloadEvent());
    }

    public static void postClearEvent() {
        EventBus.getDefault().post(new ClearEvent());
    }

    public static void postUpdateEvent() {
        EventBus.getDefault().post(new UpdateEvent());
    }

    public static void postDismissEvent() {
        EventBus.getDefault().post(new DismissEvent());
    }

    public static void postIndexEvent(int index) {
        EventBus.getDefault().post(new IndexEvent(index));
    }
}
