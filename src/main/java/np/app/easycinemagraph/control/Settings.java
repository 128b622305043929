/*
 * Reuses the base settings controller unchanged under this package.
 */
package np.app.easycinemagraph.control;

public class Settings extends np.app.fixflick.control.Settings {
  
}
