/*
 * Empty event posted by EventPublisher.postReloadEvent; subscribers match it by type alone.
 */
package app.rensarex.event;

public class ReloadEvent {

}
