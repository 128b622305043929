/*
 * Editor contract for creating and then returning the filter panel; initFilterPanel must run
 * before getFiltersPanel has one to return.
 */
package np.app.fixflick.control;

public interface IEditor {

	void initFilterPanel();

	FiltersPanel getFiltersPanel();
}
