/*
 * Binds a GuiderStationActivity's views by building a GuiderStationUnbinder, whose constructor
 * does the lookups; the returned Unbinder later clears those fields.
 */
package app.rensarex.home.waystation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuiderStationActivity_ViewBinder implements ViewBinder<GuiderStationActivity> {
  @Override
  public Unbinder bind(Finder finder, GuiderStationActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, GuiderStationActivity target, Object source) {
    return new GuiderStationUnbinder<>(target, finder, source);
  }
}
