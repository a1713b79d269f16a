/*
 * Empty event posted by EventPublisher.postUpdateEvent; it carries no data.
 */
package app.rensarex.event;

public class UpdateEvent {

}
