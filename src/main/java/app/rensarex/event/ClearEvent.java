/*
 * Empty event; EventPublisher.postClearEvent posts a new instance to the default EventBus.
 */
package app.rensarex.event;

public class ClearEvent {
}
