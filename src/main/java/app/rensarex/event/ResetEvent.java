/*
 * Empty event class; with no data, subscribers can tell it apart only by its type.
 */
package app.rensarex.event;

public class ResetEvent {
}
